/*
 * Contract for checking and recording whether a survey has been started, with results delivered
 * through callbacks.
 */
package app.survey

import com.prinonor.ievent_remastered.models.SurveyStarted

interface SurveyStartRepository {

    interface StatusCallback {
        fun onStarted()
        fun onNotStarted()
    }

    interface StartCallback {
        fun onStarted()
    }

    fun checkStarted(surveyId: String, callback: StatusCallback)

    fun markStarted(surveyStarted: SurveyStarted, callback: StartCallback)
}
