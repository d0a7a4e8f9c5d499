/*
 * Loads the survey for the start screen and records that a survey was started. loadSurvey first
 * resolves who is asking: a stored user with a positive attendee id counts as an attendee, and
 * anyone else falls back to the view's device id. fetchSurvey then asks the repository for that
 * user's surveys and picks the one whose id matches. attachView must be called before any other
 * method, since every callback reports through mView.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted

import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.models.UserProfile
import app.survey.SurveyRepository
import app.survey.SurveyStartRepository
import app.user.UserRepository

class SurveyStartedPresenter(
    private val mSurveyLocalRepo: SurveyStartRepository,
    private val mSurveyRepo: SurveyRepository,
    private var mLinkedInLocalRepository: UserRepository
) : SurveyStartedContract.Presenter {
    /**
     * Holds the single attached view; calling a callback before attachView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: SurveyStartedContract.View
    /**
     * Set by loadSurvey and read by fetchSurvey, so the pair always reflects the most recent user
     * lookup.
     */
    var isAttendee = false
    var userId: String = ""

    override fun markStarted(surveyStarted: SurveyStarted) {
        mSurveyLocalRepo.markStarted(surveyStarted, object : SurveyStartRepository.StartCallback {
            override fun onStarted() {
                mView.onSurveyStarted()
            }
        })
    }

    override fun loadSurvey(surveyId: String, survey: Survey?) {
        mView.setLoading(true)
        if (survey == null) {
            val params = HashMap<String, String>()
            mLinkedInLocalRepository.loadCurrentUser(object : UserRepository.UserCallback {
                override fun onUserLoaded(user: UserProfile) {
                    // For example, attendeeId 42 gives isAttendee true and userId "42"; an
                    // attendeeId of 0 or less uses the device id instead.
                    if (user.attendeeId > 0) {
                        isAttendee = true
                        userId = user.attendeeId.toString()
                        params["udid"] = user.attendeeId.toString()
                        fetchSurvey(params, surveyId)
                    } else {
                        isAttendee = false
                        userId = mView.getUserId()!!
                        params["attendee_id"] = mView.getUserId()!!
                        fetchSurvey(params, surveyId)
                    }
                }

                override fun onNotFound() {
                    isAttendee = false
                    userId = mView.getUserId()!!
                    params["attendee_id"] = mView.getUserId()!!
                    fetchSurvey(params, surveyId)
                }
            })
        } else {
            mView.setLoading(false)
            mView.showSurvey(survey)
        }
    }

    override fun attachView(view: SurveyStartedContract.View) {
        this.mView = view
    }

    private fun fetchSurvey(params: HashMap<String, String>, surveyId: String) {
        mSurveyRepo.fetchSurveys(isAttendee, userId, object : SurveyRepository.SurveysCallback {
            override fun onSuccess(surveys: List<Survey?>?) {
                mView.setLoading(false)
                // The match is exact and case-sensitive. A null list, null entries or no matching
                // id all lead to the unavailable path.
                val selectedSurvey = surveys?.firstOrNull { it?.surveyId == surveyId }
                if (selectedSurvey == null) {
                    mView.showSurveyUnavailable()
                } else {
                    onSurveyLoaded(selectedSurvey)
                    mView.showSurvey(selectedSurvey)
                }
            }

            // A fetch error is treated the same as an unmatched id, so the view cannot tell the
            // two apart.
            override fun onError(message: String) {
                mView.setLoading(false)
                mView.showSurveyUnavailable()
            }
        })
    }

    fun onSurveyLoaded(survey: Survey?) {
    }
}
