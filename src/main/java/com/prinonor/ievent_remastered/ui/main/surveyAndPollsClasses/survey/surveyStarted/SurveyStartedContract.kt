/*
 * Defines the two sides of the survey start screen: the view shows a survey, a loading state or an
 * unavailable message, and the presenter loads the survey and records that it was started.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey.surveyStarted

import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.models.SurveyStarted
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SurveyStartedContract {
    interface View : BaseView<Presenter> {
        fun showSurvey(surveyItem: Survey)
        fun setLoading(loading: Boolean)
        fun getUserId(): String?
        fun showSurveyUnavailable()
        fun onSurveyStarted()
    }

    interface Presenter {
        fun attachView(view: View)
        /**
         * A non-null survey is shown as given; null makes the presenter fetch the survey by id.
         */
        fun loadSurvey(surveyId: String, survey: Survey?)
        fun markStarted(surveyStarted: SurveyStarted)
    }
}
