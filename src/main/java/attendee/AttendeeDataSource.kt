/*
 * Declares the contract shared by the local, remote and repository attendee sources: three
 * operations that report asynchronously through callback interfaces instead of returning values.
 * The local cache also uses the settings and list callbacks for its own reads.
 */
package attendee

import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendeesResponse
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import com.prinonor.ievent_remastered.models.CheckAttendeeResponse

interface AttendeeDataSource {
        fun loadAttendees(refresh: Boolean, callback: LoadResponseCallback)
        fun getAttendee(id: String?, callback: GetAttendeeCallback)
        fun login(queryMap: HashMap<String, Any>, callback: LoginCallback)

        /**
         * onEmpty covers a successful reply with no attendees and stays apart from onError, which
         * carries a message for the caller.
         */
        interface LoadResponseCallback {
            fun onSuccess(response : AttendeesResponse)
            fun onError(message: String)
            fun onEmpty()
        }

        interface LoginCallback {
            /**
             * The response is nullable because the remote login passes null even on success, so
             * receivers must not expect a parsed body.
             */
            fun onSuccess(response : CheckAttendeeResponse?)
            fun onError(message: String)
        }

        interface GetSettingsCallback {
            fun onSettingsLoaded(globalSettings: AtttendeeGlobalSettings)
            fun onError(message: String)
        }

        interface LoadAttendeesCallback {
            fun onLoaded(attendeeList: MutableList<Attendee>)
            fun onEmpty()
        }

        interface GetAttendeeCallback {
            fun onAttendeeLoaded(attendee: Attendee)
            fun onError(message: String)
        }

}
