/*
 * Declares the view and presenter pair for the notification screen, each extending the base MVP
 * interfaces. The adapter's row taps call Presenter methods with a model, an id or an adapter
 * position, and the View side offers callbacks such as showNotifications, showPoll, showSurvey and
 * removeNotification.
 */
package com.prinonor.ievent_remastered.ui.main.notification

import com.prinonor.ievent_remastered.models.ChatHelperModel
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

interface NotificationContract {

    interface View : BaseView<Presenter> {
        fun showSurvey(surveyId: String)
        fun openChat(chatHelperModel: ChatHelperModel)
        /**
         * Like Presenter.removeNotification, this takes an adapter position, not a notification
         * id.
         */
        fun removeNotification(adapterPosition: Int)

        fun showEmptyView()
        fun showMessage(msg: String)
        fun setProgressVisible(isVisible: Boolean)
        fun isNetworkAvailable(): Boolean
        fun getUserId(): String
        fun showError(errorMsg: String)
        fun showNotifications(notificationList: List<NewNotifModel?>)
        /**
         * Unlike Presenter.openSurvey, this takes a started or not-started flag rather than an id.
         */
        fun openSurvey(notStarted: Boolean)
        fun showPoll(pollId: String)

    }

    interface Presenter : BasePresenter<View> {
        fun markAsRead(notification: NewNotifModel)
        fun openPoll(pollId: String)

        /**
         * The adapter passes a survey id here.
         */
        fun openSurvey(surveyId: String)
        fun openChat(notification: NewNotifModel)

        fun removeNotification(adapterPosition: Int)
        fun acceptChatRequest(notification: NewNotifModel, adapterPosition: Int)
        fun declineChatRequest(notification: NewNotifModel, adapterPosition: Int)

        /**
         * Asks whether the survey was started, which decides the screen showSurvey leads to.
         */
        fun checkSurvey(surveyId: String)
    }
}
