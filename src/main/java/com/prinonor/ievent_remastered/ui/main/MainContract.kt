package com.prinonor.ievent_remastered.ui.main

import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.MenuItem
import com.prinonor.ievent_remastered.models.NewNotifModel
import com.prinonor.ievent_remastered.models.UserProfile
import com.prinonor.ievent_remastered.ui.base.BaseActivity
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the main screen with its presenter: the drawer menu, the unread badge, the user behind
 * push messages and the ad events.
 */
interface MainContract {

    interface View : BaseView<Presenter> {
        fun getUdid(): String

        fun onNotificationIdReceived(nId: String)

        fun showError(message: String)

        /**
         * The visible items, sorted by their order, with a Login entry last when there is no
         * profile.
         */
        fun showMenu(headerData: List<MenuItem>)

        fun setAdsVisible(isAdsVisible: Boolean)

        /**
         * isNotStarted is true while the survey has not been started yet.
         */
        fun showSurvey(isNotStarted: Boolean)

        fun showNotificationCount(count: Int)
    }

    interface Presenter : BasePresenter<View> {
        /** Signs the activity in to Firebase. */
        fun attachActivity(activity: BaseActivity)

        fun loadMenu()

        /** Marks the notification read for the user. */
        fun markNotificationRead(notificationModel: NewNotifModel, attendeeId: String)

        fun sendAdvertisement(advertisements: Advertisements)

        fun getSurvey(surveyId: String)

        /** The stored profile; only one with an e-mail counts as found. */
        fun getUser(callback: UserCallback)

        /** Finds the user's unread notifications whose field key equals id. */
        fun requestItem(id: String, key: String, userId: String)
    }

    interface UserCallback {
        fun onSuccess(userModel: UserProfile)

        fun onFailure()
    }
}
