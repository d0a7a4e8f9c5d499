/*
 * Fetches the contact list over the network and hands the outcome to the caller's callback as an
 * error, an empty result or the found contacts.
 */
package contactdata

import com.prinonor.ievent_remastered.models.Contacts
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler

/**
 * The event's contacts, grouped under their headings, from the backend.
 */
class ContactRepository(private val networkHandler: NetworkHandler) {

    interface Callback {
        fun onNoContacts()
        fun onDataFound(contactList: List<Contacts>)
        fun onError(message: String)
    }

    private class ContactsResponse(val data: List<Contacts> = emptyList())

    fun fetchContacts(networkAvailable: Boolean, callback: Callback) {
        /**
         * When offline, no request is sent and onError gets a fixed message.
         */
        if (!networkAvailable) return callback.onError("Network not available")
        /**
         * An empty data list goes to onNoContacts instead of onDataFound, so onDataFound only ever
         * receives a non-empty list.
         */
        networkHandler.apiService.get("api/v1/contact/list?event_id=48", null, null,
            JsonCallback(ContactsResponse::class.java,
                { if (it.data.isEmpty()) callback.onNoContacts() else callback.onDataFound(it.data) }, callback::onError))
    }
}
