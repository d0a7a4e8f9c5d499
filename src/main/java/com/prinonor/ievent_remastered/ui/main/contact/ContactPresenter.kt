/*
 * Loads the contact groups for the view and relays row taps back to it. attachView must run first,
 * since the network check and every repository callback use the lateinit view. getContactsList
 * passes the view's network state to the repository. It turns each outcome into hiding the
 * progress and then the empty state, the sorted list or the error. Analytics are saved and the
 * result is ignored.
 */
package com.prinonor.ievent_remastered.ui.main.contact

import app.analytics.AnalyticsRepository
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.models.GroupContactsItem
import contactdata.ContactRepository

class ContactPresenter(private var mContactRepo: ContactRepository, private var mAnalyticsRepo: AnalyticsRepository) : ContactContract.Presenter {
    override fun sendAnalytics(analytics: Analytics) {
        mAnalyticsRepo.saveAnalytics(analytics, object : AnalyticsRepository.SaveCallback {
            override fun onSaved(message: String) {
                // The result is not used
            }
        })
    }

    /**
     * Set only by attachView; any use before that throws because the property is uninitialised.
     */
    lateinit var mView: ContactContract.View

    override fun getContactsList() {
        // Read before the fetch so that the repository gets connectivity as a plain flag.
        val networkAvailable = mView.isNetworkAvailable()
        mView.showProgress(true)
        mContactRepo.fetchContacts(networkAvailable, object : ContactRepository.Callback {
            override fun onNoContacts() {
                mView.showProgress(false)
                mView.showEmptyState()
            }

            override fun onDataFound(contactList: List<Contacts>) {
                // Sorts groups by contactPosition read as an integer, so "9" comes before "10".
                // Null or non-numeric values become null, which sortedBy places first while
                // keeping their original order. For example, "2", "x", "1" becomes "x", "1", "2".
                val sortedList = contactList.sortedBy { it.contactPosition?.toIntOrNull() }
                mView.showProgress(false)
                mView.showContacts(sortedList)
            }

            override fun onError(message: String) {
                mView.showProgress(false)
                mView.showError(message)
            }
        })
    }

    override fun attachView(view: ContactContract.View) {
        this.mView = view
    }

    override fun emailContact(contact: GroupContactsItem) {
        // Only forwards the contact; the view tracks the click and opens mail.
        mView.emailContact(contact)
    }

    override fun confirmCall(contact: GroupContactsItem) {
        mView.makeAPhoneCall(contact)
    }

}
