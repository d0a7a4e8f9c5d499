/*
 * Declares what the survey question screen and its presenter exchange. The view supplies a user id
 * and shows loading, submission state, errors, the survey and a question by index. The presenter
 * adds loading a survey by id to the shared question presenter contract.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.questions

import com.prinonor.ievent_remastered.models.SubmitAnswerHelper
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.BaseQuestionContract

interface SurveyQuestionContract {
    interface View : BaseQuestionContract.View {
        val userId: String?;
        fun showSubmitFailure(answer: SubmitAnswerHelper, index: Int)
        fun showSurveyError(message:String?)
        fun setLoading(loading: Boolean)
        fun showSurveyUnavailable()
        fun showSurvey(survey: Survey)
        fun showErrorMessage(message:String)
        fun setSubmitting(submitting: Boolean)
        fun setSubmitted(submitted: Boolean)
        /**
         * index is the zero-based question to display, and the presenter passes the answered index
         * plus one.
         */
        fun showQuestion(surveyId: String, survey: Survey, index: Int, isSkipOptionClicked: Boolean)
    }

    interface Presenter : BaseQuestionContract.Presenter {
        /**
         * A non-null survey is shown as given; with null, the survey is fetched by surveyId for
         * the current user.
         */
        fun loadSurveyById(surveyId: String, cachedSurvey: Survey?)
    }


}
