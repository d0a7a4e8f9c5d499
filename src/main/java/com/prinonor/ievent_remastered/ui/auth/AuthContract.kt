package com.prinonor.ievent_remastered.ui.auth

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Pairs the entry screen with its presenter, which signs the activity in and records the app's
 * analytics events.
 */
interface AuthContract {

    interface View : BaseView<Presenter>

    interface Presenter : BasePresenter<View> {
        fun sendAnalytics(analytics: Analytics)

        fun attachActivity(authActivity: AuthActivity)
    }
}
