/*
 * Defines the two sides of the contacts screen. The presenter loads the grouped list and sends
 * analytics. It also receives email and call taps from list rows and passes them back to the view.
 * The view shows progress, errors, the list or an empty state, and carries out the email and the
 * call.
 */
package com.prinonor.ievent_remastered.ui.main.contact

import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.models.GroupContactsItem
import com.prinonor.ievent_remastered.ui.base.BaseView

interface ContactContract {

    interface Presenter {
        fun getContactsList()
        fun emailContact(contact: GroupContactsItem)
        fun confirmCall(contact: GroupContactsItem)
        /**
         * Must run before getContactsList, because the presenter keeps the view in a lateinit
         * field that its fetch and callbacks use.
         */
        fun attachView(view: View)
        fun sendAnalytics(analytics: Analytics)
    }

    interface View : BaseView<Presenter> {
        fun showProgress(show: Boolean)
        fun isNetworkAvailable(): Boolean
        fun showError(message: String)
        fun showContacts(contacts: List<Contacts>)
        fun emailContact(contact: GroupContactsItem)
        fun makeAPhoneCall(contact: GroupContactsItem)
        fun showEmptyState()
    }
}
