/*
 * Loads the list of surveys for the current user and decides how a chosen survey opens. start
 * looks up the stored user and picks the attendee id when it is positive, or the view's device id
 * otherwise, and it fetches surveys only when the view reports a connection. loadSurvey asks the
 * local start store whether the survey has begun and opens it with true only when it has not.
 * attachView must run before start or any callback, because mView is lateinit and every callback
 * reads it.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.UserProfile
import app.data.SocialRepository
import app.survey.SurveyRepository
import app.survey.SurveyStartRepository
import app.user.UserRepository

class SurveyPresenter(
    mSurveyRepo: SurveyRepository,
    mLinkedInLocal: SocialRepository,
    mLinkedInLocalRepo: UserRepository,
    mAnalyticsRepo: AnalyticsRepository,
    mSurveyLocalRepo: SurveyStartRepository
) :
    SurveyContract.Presenter {
    private val surveyRepo = mSurveyRepo
    private val linkedInLocal = mLinkedInLocal
    private val linkedInLocalRepo = mLinkedInLocalRepo
    private var analyticsRepo = mAnalyticsRepo
    private val surveyLocalRepo = mSurveyLocalRepo
    /**
     * Holds the result of the check made in onInit. isEnabled reads it and returns false until
     * that callback has arrived.
     */
    var enabled: Boolean? = false
    var hasAttendeeId = false
    var userId = ""

    lateinit var mView: SurveyContract.View

    override fun start() {
        val params = HashMap<String, String>()
        linkedInLocalRepo.loadCurrentUser(object : UserRepository.UserCallback {
            override fun onUserLoaded(user: UserProfile) {
                if (user.attendeeId > 0) {
                    hasAttendeeId = true
                    userId = "${user.attendeeId}"
                    params["attendee_id"] = "${user.attendeeId}"
                    loadSurveys(params)
                } else {
                    // Without an attendee id the device id identifies the user
                    hasAttendeeId = false
                    // The !! throws if the view reports no device id.
                    userId = mView.deviceId!!
                    params["udid"] = mView.deviceId!!
                    loadSurveys(params)
                }


            }

            override fun onNotFound() {
                hasAttendeeId = false
                userId = mView.deviceId!!
                params["udid"] = mView.deviceId!!
                loadSurveys(params)
            }
        })
    }

    private fun loadSurveys(params: HashMap<String, String>) {
        // fetchSurveys reads hasAttendeeId and userId, so the callbacks in start set both before
        // calling here. When there is no connection, the view only shows loading and no fetch is
        // made.
        if (mView.isConnected) {
            mView.setRefreshing(true)
            surveyRepo.fetchSurveys(hasAttendeeId, userId, object :
                SurveyRepository.SurveysCallback {
                override fun onError(message: String) {
                    mView.setRefreshing(false)
                    mView.showMessage("No survey available")
                }

                override fun onSuccess(list: List<Survey?>?) {
                    // Results that arrive after the view is no longer active are dropped.
                    if (mView.isActive()) {
                        // The elvis operator binds before the comparison. A null list becomes -1
                        // and, like an empty list, falls to the message branch, while a list of 3
                        // gives 3 > 0 and is shown.
                        if (list?.size ?: -1 > 0) {
                            mView.showSurveys(list)
                            mView.setRefreshing(false)
                        } else {

                            mView.setRefreshing(false)

                            mView.showMessage("No survey available")
                        }
                    }
                }

            })

        } else mView.showLoading()

    }

    override fun attachView(view: SurveyContract.View) {
        this.mView = view
    }

    override fun sendAnalytics(analytics: Analytics) {
        analyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {

            }
        })
    }

    override fun loadSurvey(surveyId: String?) {
        // A null surveyId throws here. The flag passed to openSurvey is true only for a survey
        // that has not been started yet.
        surveyLocalRepo.checkStarted(surveyId!!, object : SurveyStartRepository.StatusCallback {
            override fun onStarted() {
                mView.openSurvey(false)
            }

            override fun onNotStarted() {
                mView.openSurvey(true)
            }
        })
    }

    override fun onSurveyClicked(surveyId: String?) {
        if (surveyId != null) mView.loadSurvey(surveyId)
    }

    override fun onInit() {
        linkedInLocal.checkLinkedInShared(object : SocialRepository.BooleanCallback {
            override fun onResult(result: Boolean) {
                enabled = result
            }
        })
    }

    override fun onItemBound() {
    }

    fun isEnabled(): Boolean {
        return enabled!!
    }
}
