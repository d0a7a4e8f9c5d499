package com.prinonor.ievent_remastered.ui.main.invite

import com.prinonor.ievent_remastered.ui.base.BasePresenter
import com.prinonor.ievent_remastered.ui.base.BaseView

/**
 * Contract between the invite screen and its presenter: the view lists the phone's contacts, the
 * presenter turns taps into selections and sends the invitation.
 */
interface InviteContract {

    interface View : BaseView<Presenter> {
        fun showProgress(isShow: Boolean)
        fun onItemChecked(position: Int, isChecked: Boolean)
        fun onInvitesSent()
        fun onInviteFailed(message: String)
        fun onBackPressed(): Boolean
    }

    interface Presenter : BasePresenter<View> {
        fun sendInvites(map: Map<String, Any?>)
        fun setItemChecked(position: Int, checked: Boolean)
    }
}
