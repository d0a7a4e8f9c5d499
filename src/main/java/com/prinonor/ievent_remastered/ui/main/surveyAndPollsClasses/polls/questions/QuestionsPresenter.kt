/*
 * Presents a poll's questions one at a time. setupPoll either shows a Poll it is given or works
 * out who the user is (attendee id or device udid) and fetches the poll remotely. submitAnswers
 * and skipQuestion then build a SubmitAnswerHelper for the current index and save it through
 * mPollLocalRepo. On any question but the last they move the view straight to the next one; on the
 * last they mark the answer pending and send it remotely through submitAnswer. attachView must run
 * first because every path uses mView, and setupPoll must run before answering because poll,
 * isAttendee and userId are filled there.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.polls.questions

import android.text.TextUtils

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.OptionsItem
import com.prinonor.ievent_remastered.models.Poll
import com.prinonor.ievent_remastered.models.QuestionDataItem
import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract

import app.analytics.AnalyticsRepository
import app.poll.PollRepository
import app.poll2.PollRemoteDataSource
import app.user.UserRepository

class QuestionsPresenter(
    val mPollsRepo: PollRemoteDataSource,
    private var mAnalyticsRepo: AnalyticsRepository,
    private var mLinkedInLocalRepository: UserRepository,
    private val mPollLocalRepo: PollRepository,
) : QuestionsContract.Presenter {
    /**
     * Set only by attachView; any call that reads it before a matching view is attached throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: QuestionsContract.View

    /**
     * Stays null until setupPoll shows a poll, and while it is null submitAnswers and skipQuestion
     * do nothing.
     */
    var poll: Poll? = null
    /**
     * isAttendee and userId are filled in setupPoll's user callback and passed to fetchPoll, so
     * they always match the last lookup.
     */
    var isAttendee = false
    var userId = ""

    /**
     * Filled only by submitAnswer, and only for a user with a positive attendee id, so later
     * submissions can skip the user lookup.
     */
    private var currentUser: UserProfile? = null

    override fun attachView(view: BaseQuestionContract.View) {
        // A view of any other BaseQuestionContract type is ignored and mView stays unset.
        if (view is QuestionsContract.View)
            this.mView = view
    }

    override fun start() {

    }

    /**
     * Every outcome clears the loading state before it updates the view. A null pollId throws, so
     * setupPoll needs a non-null pollId whenever it has to fetch.
     */
    private fun loadPoll(params: HashMap<String, String>, pollId: String?) {
        // A null pollId throws here, inside the user callback. onAnswerSaved ends loading with
        // showUnavailable instead of showing a poll.
        mPollsRepo.fetchPoll(isAttendee, userId, pollId!!, object : PollRemoteDataSource.PollAnswerCallback {
            override fun onFailure(message: String?) {
                mView.setLoading(false)
                mView.showError(message)
            }

            override fun onAnswerSaved(message: String?) {
                mView.setLoading(false)
                mView.showUnavailable()
            }

            override fun onPollReceived(poll: Poll) {
                mView.setLoading(false)
                // Kept so the submit and skip methods can read the question list and poll id.
                this@QuestionsPresenter.poll = poll
                mView.showPoll(poll)
            }
        })
    }

    override fun showOptionText(index: Int, text: String) {
        mView.showOptionText(index, text)
    }

    override fun onOptionSelected(index: Int) {
        mView.showSelectedOption(index)
    }

    override fun unlockPoll(pollId: String) {
        val hashMap = HashMap<String, Any>()
        // The value is the string "true", not a Boolean, even though the map allows Any.
        hashMap["isUnlocked"] = "true"
        mLinkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
            override fun onUserLoaded(user: UserProfile) {
                // An attendee id of 0 falls back to the udid. A negative id counts as an attendee
                // here, but not in setupPoll, which needs a value above 0.
                if (user.getAttendeeId() != 0) {
                    hashMap["attendee_id"] = "${user.getAttendeeId()}"
                } else {
                    // getUdid must return non-null here, or the !! throws before anything is sent.
                    hashMap["udid"] = mView.getUdid()!!
                }
                mPollsRepo.submitResponse(hashMap, pollId)
            }

            override fun onNotFound() {
                hashMap["udid"] = mView.getUdid()!!
                mPollsRepo.submitResponse(hashMap, pollId)
            }

        })
    }

    override fun setupPoll(pollId: String?, poll: Poll?) {
        mView.setLoading(true)
        if (poll == null) {
            // poll is null on this branch, so this clears any earlier poll until the fetch
            // succeeds.
            this.poll = poll
            val hashMap = HashMap<String, String>()
            mLinkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
                override fun onUserLoaded(user: UserProfile) {
                    // Elvis binds tighter than >, so this reads (id ?: 0) > 0. A null id or 0
                    // therefore takes the udid branch.
                    if (user.getAttendeeId() ?: 0 > 0) {
                        isAttendee = true
                        hashMap["attendee_id"] = "${user.getAttendeeId()}"
                        userId = "${user.getAttendeeId()}"
                        loadPoll(hashMap, pollId)
                    } else {
                        isAttendee = false
                        hashMap["udid"] = mView.getUdid()!!
                        userId = mView.getUdid()!!
                        loadPoll(hashMap, pollId)
                    }
                }

                override fun onNotFound() {
                    isAttendee = false
                    hashMap["udid"] = mView.getUdid()!!
                    userId = mView.getUdid()!!
                    loadPoll(hashMap, pollId)
                }
            })
        } else {
            // No fetch happens here, so isAttendee and userId keep whatever values they had
            // before.
            mView.setLoading(false)
            this.poll = poll
            mView.showPoll(poll)
        }
    }

    override fun sendAnalytics(analytics: Analytics) {
        // Only onSaved is handled and it does nothing, so the presenter never reacts to the
        // outcome.
        mAnalyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
                // Nothing to do once the analytics are sent
            }

        })
    }


    override fun submitAnswers(currentIndex: Int, newList: List<OptionsItem>) {
        val submitAnswerHelper = SubmitAnswerHelper()

        if (poll != null) {
            /*
                                Selected options
             */
            val answerIds = mutableListOf<String>()
            // Collects the ids of all checked options. If several checked options carry text, the
            // last one's text wins.
            for (option in newList) {
                if (option.isOptionChecked()) {
                    answerIds.add(option.getId())
                    if (option.getAnswerText() != null && !TextUtils.isEmpty(option.getAnswerText())) {
                        submitAnswerHelper.setText(option.getAnswerText().toString())
                    }
                }
            }

            submitAnswerHelper.setPollId(poll!!.getPollId())
            // get(currentIndex) throws for an index out of range. If the question list is null,
            // toString gives the string "null" as the question id.
            submitAnswerHelper.setQuestionId(poll!!.getQuestionData()?.get(currentIndex)?.getQuestionId().toString())
            submitAnswerHelper.setAnswerIds(answerIds)
            submitAnswerHelper.setCurrentQuesIndex(currentIndex)

            // With 3 questions, index 1 finds question 2 as next, while index 2 gives null and so
            // counts as the last question.
            var nextQuestion: QuestionDataItem? = null
            poll!!.getQuestionData()?.let { questionData ->
                nextQuestion =
                    if (currentIndex + 1 >= 0 && currentIndex + 1 <= questionData.lastIndex) questionData[currentIndex + 1] else null
            }

            if (nextQuestion == null) {
                // Only the last answer is marked pending, saved locally, and then sent remotely
                // with the loading state shown.
                submitAnswerHelper.setStatus("pending")
                mPollLocalRepo.submitAnswer(submitAnswerHelper, poll!!.getQuestionData(), object : PollRepository.SubmitCallback {
                    override fun onComplete() {
                        submitAnswer(submitAnswerHelper, currentIndex, true)
                    }
                })
            } else {
                // This copies the reference, not the poll, so the flag below changes the shared
                // poll object.
                val updatedPoll = poll

                updatedPoll?.setAnyQuestionSkip(true)
                // The view moves on before the local save reports back, and the completion
                // callback is empty.
                mView.showQuestion(updatedPoll?.getPollId(), updatedPoll!!, currentIndex + 1, false)
                mPollLocalRepo.submitAnswer(submitAnswerHelper, updatedPoll.getQuestionData(), object : PollRepository.SubmitCallback {
                    override fun onComplete() {

                    }
                })

            }
        }
    }

    override fun skipQuestion(currentIndex: Int, newList: List<OptionsItem>) {
        if (poll != null) {
            val submitAnswerHelper = SubmitAnswerHelper()

            // "skip" stands in for option ids, so a skipped question is recorded even with no
            // option chosen.
            val answerIds = mutableListOf<String>("skip")

            submitAnswerHelper.setPollId(poll!!.getPollId().toString())
            submitAnswerHelper.setQuestionId(poll?.getQuestionData()?.get(currentIndex)?.getQuestionId().toString())
            submitAnswerHelper.setAnswerIds(answerIds)
            submitAnswerHelper.setCurrentQuesIndex(currentIndex)

            // The !! throws if the question list or its type is null. Descriptive questions,
            // matched case-insensitively, also get "skip" as their text.
            if (poll?.getQuestionData()?.get(currentIndex)?.getType()
                    ?.equals("descriptive", true)!!
            ) {
                submitAnswerHelper.setText("skip")
            }

            var nextQuestion: QuestionDataItem? = null
            poll!!.getQuestionData()?.let { questionData ->
                nextQuestion =
                    if (currentIndex + 1 >= 0 && currentIndex + 1 <= questionData.lastIndex) questionData[currentIndex + 1] else null
            }

            if (nextQuestion == null) {
                submitAnswerHelper.setStatus("pending")
                mPollLocalRepo.submitAnswer(submitAnswerHelper, poll!!.getQuestionData(), object : PollRepository.SubmitCallback {
                    override fun onComplete() {
                        // showLoading is false, so a final skip sends its answer without showing
                        // the submitting state.
                        submitAnswer(submitAnswerHelper, currentIndex, false)
                    }
                })
            } else {

                // Unlike submitAnswers, the local save starts before the next question is shown.
                mPollLocalRepo.submitAnswer(submitAnswerHelper, poll!!.getQuestionData(), object : PollRepository.SubmitCallback {
                    override fun onComplete() {

                    }
                })
                val updatedPoll = poll

                updatedPoll?.setAnyQuestionSkip(true)

                mView.showQuestion(updatedPoll?.getPollId(), updatedPoll!!, currentIndex + 1, false)
            }
        }
    }

    override fun onOptionChecked(position: Int, isChecked: Boolean) {
        mView.setOptionChecked(position, isChecked)
    }

    override fun submitAnswer(submitAnswerHelper: SubmitAnswerHelper, currentIndex: Int, showLoading: Boolean) {
        // Both ids are cleared so a helper passed back from the retry dialog never carries an old
        // id. Exactly one is then set below.
        submitAnswerHelper.setUId("")
        submitAnswerHelper.setAId("")
        if (showLoading)
            mView.setSubmitting(true)
        val callback = object : PollRemoteDataSource.SubmitCallback {
            override fun onSubmitSuccess(message: String) {
                // Results that arrive after the view is no longer active are dropped without
                // touching it.
                if (mView.isActive()) {
                    mView.setSubmitting(false)
                    mView.setSkipEnabled(true)
                    // Always asks for currentIndex + 1, which after the last question is one past
                    // the final index.
                    mView.showQuestion(poll?.getPollId(), poll!!, currentIndex + 1, false)
                }
            }

            override fun onSubmitFailure(message: String) {
                if (mView.isActive()) {
                    // Hands back the same helper and index, which submitAnswer can take again
                    // because it resets both ids.
                    mView.showRetryDialog(submitAnswerHelper, currentIndex)
                    mView.setSubmitting(false)
                    mView.setSkipEnabled(true)
                    mView.showToast(message)
                }
            }
        }

        // The lookup runs only while no attendee is cached, so udid users are looked up again on
        // every submission.
        if (currentUser == null)
            mLinkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
                override fun onUserLoaded(user: UserProfile) {
                    if (user.getAttendeeId() ?: 0 > 0) {
                        currentUser = user
                        submitAnswerHelper.setAId("${currentUser!!.getAttendeeId()}")
                        mPollsRepo.submitAnswer(submitAnswerHelper, callback)
                    } else {
                        // toString turns a null udid into the string "null" instead of throwing
                        // like the !! calls in setupPoll.
                        submitAnswerHelper.setUId(mView.getUdid().toString())
                        mPollsRepo.submitAnswer(submitAnswerHelper, callback)
                    }
                }

                override fun onNotFound() {
                    submitAnswerHelper.setUId(mView.getUdid().toString())
                    mPollsRepo.submitAnswer(submitAnswerHelper, callback)
                }

            })
        else {
            // A cached user always has an attendee id above 0, so only the attendee id is sent.
            submitAnswerHelper.setAId("${currentUser!!.getAttendeeId()}")
            mPollsRepo.submitAnswer(submitAnswerHelper, callback)
        }
    }


}
