/*
 * Login screen contract: the view shows loading, messages, the attendee dialog and navigation, and
 * supplies the device id; the presenter attaches views and refreshes data.
 */
package com.prinonor.ievent_remastered.ui.auth.login

import com.prinonor.ievent_remastered.ui.base.BaseView

interface LoginContract {

    interface View : BaseView<Presenter> {
        fun setLoading(loading: Boolean)
        fun getDeviceId(): String
        fun showMessage(message: String)
        fun showChooseAttendeeDialog()
        fun openMainScreen()
        fun setAttendeeMode(attendeeMode: Boolean)
    }

    interface Presenter {

        fun attachView(view: View)
        fun refreshData()
    }
}
