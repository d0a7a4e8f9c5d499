/*
 * Declares the survey data contract: loading one survey or a list for a user identified by an id
 * string, with a flag for attendees, and submitting answers. Each operation reports its outcome
 * only through its own callback.
 */
package app.survey

import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey

interface SurveyRepository {

    interface SurveysCallback {
        fun onSuccess(surveys: List<Survey?>?)
        fun onError(message: String)
    }

    /**
     * Single-survey results separate warnings from errors, and unlike the other callbacks both
     * messages may be null.
     */
    interface SurveyCallback {
        fun onSurvey(survey: Survey)
        fun onWarning(message: String?)
        fun onError(message: String?)
    }

    interface SubmitCallback {
        fun onSuccess(message: String)
        fun onError(message: String)
    }

    fun fetchSurvey(
        isAttendee: Boolean,
        udIdAttendeeId: String,
        surveyId: String,
        callback: SurveyCallback
    )

    fun submitAnswer (
        data: SubmitAnswerHelper,
        callback: SubmitCallback
    )

    fun fetchSurveys(
        isAttendee: Boolean,
        udIdAttendeeId: String,
        callback: SurveysCallback
    )
}
