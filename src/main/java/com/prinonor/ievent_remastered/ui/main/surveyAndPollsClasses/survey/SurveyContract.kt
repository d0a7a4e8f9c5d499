/*
 * Declares both sides of the survey screen. SurveyFragment implements View. The fragment calls the
 * Presenter (attachView, onInit, start, loadSurvey, sendAnalytics), and SurveyAdapter rows call it
 * through onItemBound and onSurveyClicked.
 */
package com.prinonor.ievent_remastered.ui.main.surveyAndPollsClasses.survey

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Survey
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface SurveyContract {
            interface View : BaseView<Presenter> {
                fun showMessage(text: String)
        fun showLoading()
        /**
         * isConnected and deviceId let the presenter read network state and the device id through
         * the view.
         */
        val isConnected: Boolean

        // get device id
        val deviceId: String?

        // set refreshing progressbar on and off
        fun setRefreshing(refreshing: Boolean)

        // open survey
        fun openSurvey(isSurveyStarted: Boolean)

        // load survey
        fun loadSurvey(surveyID: String)

        // show survey list in GUI
        fun showSurveys(list: List<Survey?>?)
            }

        interface Presenter : BasePresenter<View> {

                fun onInit()

                fun sendAnalytics(analytics: Analytics)

                fun loadSurvey(surveyId: String?)

                fun onSurveyClicked(surveyId: String?)

                fun onItemBound()

        }

}
