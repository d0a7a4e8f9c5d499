/*
 * Drives a survey that is answered one question at a time. loadSurveyById fills survey,
 * hasAttendeeId and userId, either from the cached argument or from a fetch, and submitAnswers and
 * skipQuestion do nothing while survey is still null. Each answer or skip is saved locally. For a
 * middle question the view moves on to the next one, while the last question is saved as pending
 * and then sent through submitAnswer. submitAnswer identifies the user by attendee id or by the
 * view's user id. The view must be attached through attachView before any other call, because
 * mView is lateinit.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions

import app.analytics.AnalyticsRepository
import android.text.TextUtils
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract
import local.SurveyLocalRepo
import app.survey.SurveyRepository
import app.user.UserRepository

class SurveyQuestionPresenter(
    mSurveyRepo: SurveyRepository,
    mAnalyticsRepo: AnalyticsRepository,
    mLinkedInLocalRepository: UserRepository,
    mSurveyLocalRepo: SurveyLocalRepo
) : SurveyQuestionContract.Presenter {
    /**
     * Set in loadSurveyById before the fetch and passed with userId to fetchSurvey.
     */
    var hasAttendeeId: Boolean = false
    private val surveyRepo = mSurveyRepo
    private var analyticsRepo = mAnalyticsRepo
    private var linkedInLocalRepository = mLinkedInLocalRepository
    var userId = ""

    private val surveyLocalRepo = mSurveyLocalRepo;
    lateinit var mView: SurveyQuestionContract.View


    /**
     * Set from the cached survey or from a successful fetch, and null until then. Every answer and
     * skip reads its questions from here.
     */
    var survey: Survey? = null

    /**
     * Assigned only when a loaded user has a positive attendee id. Once it is set, submitAnswer
     * sends that id without another lookup. Without an attendee id, every submission repeats the
     * user lookup.
     */
    private lateinit var currentUser: UserProfile

    override fun loadSurveyById(surveyId: String, cachedSurvey: Survey?) {
        // Every branch ends with setLoading(false): the cached branch does so at once, and the
        // fetch branch does so in each repository callback.
        mView.setLoading(true)
        if (cachedSurvey == null) {
            // cachedSurvey is null here, so this clears any earlier survey until the fetch
            // succeeds.
            survey = cachedSurvey
            val map = HashMap<String, String>()
            linkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
                override fun onUserLoaded(user: UserProfile) {
                    if (user.attendeeId > 0) {
                        hasAttendeeId = true
                        map["udid"] = "${user.attendeeId}"
                        userId = "${user.attendeeId}"
                        loadSurvey(map, surveyId)
                    } else {
                        hasAttendeeId = false
                        // The !! throws if the view reports a null user id.
                        map["attendee_id"] = mView.userId!!
                        userId = mView.userId!!
                        loadSurvey(map, surveyId)
                    }
                }

                override fun onNotFound() {
                    hasAttendeeId = false
                    map["attendee_id"] = mView.userId!!
                    userId = mView.userId!!
                    loadSurvey(map, surveyId)
                }

            })
        } else {
            mView.setLoading(false)
            survey = cachedSurvey
            mView.showSurvey(cachedSurvey)
        }
    }

    private fun loadSurvey(map: HashMap<String, String>, surveyId: String) {
        // A warning shows its message, an error shows the unavailable state, and a success stores
        // the survey and shows it.
        surveyRepo.fetchSurvey(hasAttendeeId, userId, surveyId, object : SurveyRepository.SurveyCallback {
            override fun onWarning(message: String?) {
                mView.setLoading(false)
                mView.showSurveyError(message)
            }

            override fun onError(message: String?) {
                mView.setLoading(false)
                mView.showSurveyUnavailable()
            }

            override fun onSurvey(survey: Survey) {
                mView.setLoading(false)
                // The qualified this is needed because the parameter named survey shadows the
                // property.
                this@SurveyQuestionPresenter.survey = survey
                mView.showSurvey(survey)
            }

        })

    }


    /**
     * Option display, selection and checking are forwarded straight to the view, and the presenter
     * keeps no state for them.
     */
    override fun showOptionText(currentOption: Int, text: String) {
        mView.showOptionText(currentOption, text)
    }

    override fun onOptionSelected(currentOption: Int) {
        mView.showSelectedOption(currentOption)
    }

    override fun sendAnalytics(analytics: Analytics) {
        analyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {

            }
        })
    }

    override fun submitAnswers(currentIndex: Int, newList: List<OptionsItem>) {
        val submitAnswerHelper = SubmitAnswerHelper()
        if (survey != null) {
            val answerIds = ArrayList<String>()
            for (item in newList) {
                // Only checked options add their ids. Text comes from a checked option with
                // non-empty answerText, and the last such option wins. For example, A checked with
                // "x", B unchecked and C checked with "y" give ids [A, C] and text "y".
                if (item.isOptionChecked) {
                    answerIds.add(item.id)
                    if (item.answerText != null && !TextUtils.isEmpty(item.answerText)) {
                        submitAnswerHelper.text = item.answerText.toString()
                    }
                }
            }

            submitAnswerHelper.surveyId = survey!!.surveyId
            // If questionData or the question is null, toString on the nullable value yields the
            // string "null". An index outside a non-null list throws.
            submitAnswerHelper.questionId = survey?.questionData?.get(currentIndex)?.questionId.toString()
            submitAnswerHelper.answerIds = answerIds
            submitAnswerHelper.currentQuesIndex = currentIndex
            // next is null when currentIndex is the last index, or when questionData is null
            // (lastIndex -1). For example, with 5 questions, index 4 gives 5 > 4, so it is null.
            val next = if (survey!!.questionData?.lastIndex ?: -1 >= currentIndex + 1 && currentIndex + 1 >= 0)
                survey?.questionData?.get(
                    currentIndex + 1
                ) else null
            // The last question is stored as pending and then submitted
            if (next == null) {
                submitAnswerHelper.status="pending"
                // The whole question list is saved with the answer. The network submit starts only
                // after the local save reports onSaved, so the pending record exists first.
                surveyLocalRepo.saveAnswer(submitAnswerHelper, survey!!.questionData, object : SurveyLocalRepo.SaveCallback {
                    override fun onSaved() {
                        submitAnswer(submitAnswerHelper, currentIndex, true)
                    }
                })
            } else {
                survey?.anyQuestionSkip = true
                // The view advances to the next question before the local save finishes, and that
                // save's callback does nothing.
                mView.showQuestion(survey?.surveyId!!, survey!!, currentIndex + 1, false)
                surveyLocalRepo.saveAnswer(submitAnswerHelper, survey!!.questionData, object : SurveyLocalRepo.SaveCallback {
                    override fun onSaved() {

                    }
                })
            }
        }
    }

    override fun skipQuestion(currentIndex: Int, newList: List<OptionsItem>) {
        if (survey != null) {
            val submitAnswerHelper = SubmitAnswerHelper()
            val answerIds = ArrayList<String>()

            // A skip records the single answer id "skip", whatever options are in newList.
            answerIds.add(0, "skip")
            submitAnswerHelper.surveyId = survey!!.surveyId.toString()
            submitAnswerHelper.questionId = survey?.questionData?.get(currentIndex)?.questionId.toString()
            submitAnswerHelper.answerIds = answerIds
            submitAnswerHelper.currentQuesIndex = currentIndex

            // Requires the current question and its type to be non-null, since !! throws
            // otherwise. The type is matched ignoring case.
            if (survey?.questionData?.get(currentIndex)?.type?.equals("descriptive", true)!!) {
                submitAnswerHelper.text = "skip"
            }
            val next = if (survey!!.questionData?.lastIndex ?: -1 >= currentIndex + 1 && currentIndex + 1 >= 0)
                survey?.questionData?.get(
                    currentIndex + 1
                ) else null

            if (next == null) {
                submitAnswerHelper.status = "pending"
                surveyLocalRepo.saveAnswer(submitAnswerHelper, survey!!.questionData, object : SurveyLocalRepo.SaveCallback {
                    override fun onSaved() {
                        // A skipped last question submits with showLoading false, so the submitting
                        // state is not shown.
                        submitAnswer(submitAnswerHelper, currentIndex, false)
                    }
                })
            } else {
                survey?.anyQuestionSkip = true
                mView.showQuestion(survey?.surveyId!!, survey!!, currentIndex + 1, false)
                surveyLocalRepo.saveAnswer(submitAnswerHelper, survey!!.questionData, object : SurveyLocalRepo.SaveCallback {
                    override fun onSaved() {

                    }
                })
            }
        }
    }

    override fun onOptionChecked(currentOption: Int, checked: Boolean) {
        mView.setOptionChecked(currentOption, checked)
    }

    override fun submitAnswer(
        submitAnswerHelper: SubmitAnswerHelper,
        index: Int,
        showLoading: Boolean
    ) {
        // Both ids are cleared so that only one of them is filled below, depending on how the user
        // is identified.
        submitAnswerHelper.uId = ""
        submitAnswerHelper.aId = ""

        // The submitting state is shown only when showLoading is true.
        if (showLoading) mView.setSubmitting(true)
        val callback = object : SurveyRepository.SubmitCallback {
            override fun onSuccess(message: String) {
                // Both outcomes update the view only while it is active, and both mark it as
                // submitted.
                if (mView.isActive()) {
                    mView.setSubmitting(false)
                    mView.setSubmitted(true)
                    val current = if (survey!!.questionData?.lastIndex ?: -1 >= index && index >= 0)
                        survey?.questionData?.get(
                            index
                        ) else null
                    if (survey?.surveyId != null) {
                        // For the last question, index + 1 equals the question count. With 5
                        // questions and index 4, the view receives index 5.
                        mView.showQuestion(survey?.surveyId!!, survey!!, index + 1, false)
                    }

                }
            }

            override fun onError(message: String) {
                if (mView.isActive()) {
                    mView.setSubmitting(false)
                    mView.setSubmitted(true)
                    // The failed helper and its index go back to the view together with the error
                    // message.
                    mView.showSubmitFailure(submitAnswerHelper, index)
                    mView.showErrorMessage(message)
                }
            }

        }

        // Checks whether the lateinit currentUser has been assigned by an earlier submission with
        // an attendee id.
        if (!::currentUser.isInitialized) {
            linkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
                override fun onUserLoaded(user: UserProfile) {
                    if (user.attendeeId > 0) {
                        currentUser = user
                        submitAnswerHelper.aId = currentUser.attendeeId.toString()
                        surveyRepo.submitAnswer(submitAnswerHelper, callback)
                    } else {
                        // toString gives the string "null" instead of throwing when the view's
                        // user id is null.
                        submitAnswerHelper.uId = mView.userId.toString()
                        surveyRepo.submitAnswer(submitAnswerHelper, callback)
                    }
                }

                override fun onNotFound() {
                    submitAnswerHelper.uId = mView.userId.toString()
                    surveyRepo.submitAnswer(submitAnswerHelper, callback)
                }

            })
        } else {
            submitAnswerHelper.aId = currentUser.attendeeId.toString()
            surveyRepo.submitAnswer(submitAnswerHelper, callback)
        }
    }

    override fun attachView(view: BaseQuestionContract.View) {
        // Views that are not SurveyQuestionContract.View are ignored, leaving mView unset.
        if (view is SurveyQuestionContract.View) this.mView = view
    }

    /**
     * Nothing starts here; loading begins with loadSurveyById.
     */
    override fun start() {

    }

}
