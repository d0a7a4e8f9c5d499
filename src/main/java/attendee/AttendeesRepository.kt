/*
 * Combines the remote and local attendee sources. A refresh asks the server first and mirrors its
 * result into the local cache, while a non-refresh load reads only the cache. A successful fetch
 * is queued for saving and then passed straight to the caller. An empty server reply clears the
 * cache. A failed fetch falls back to cached attendees plus cached settings, rebuilt into an
 * AttendeesResponse. Single-attendee lookups read the cache only, and login goes straight to the
 * remote source.
 */
package attendee

import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AttendeesResponse
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings

/**
 * Concrete implementation to load Attendees.
 */
class AttendeesRepository(
            val attendeesLocalDataSource: AttendeesLocalDataSource,
            private val attendeesRemoteDataSource: AttendeesRemoteDataSource
            ) : AttendeeDataSource {

    override fun getAttendee(id: String?, callback: AttendeeDataSource.GetAttendeeCallback) {
        // This never touches the network, so it can only find what has already been cached.
        attendeesLocalDataSource.getAttendee(id, callback)
    }

    override fun loadAttendees(refresh: Boolean, callback: AttendeeDataSource.LoadResponseCallback) {

        if(refresh) {
            attendeesRemoteDataSource.loadAttendees(false, object : AttendeeDataSource.LoadResponseCallback {
                override fun onEmpty() {
                    // Clearing here means a later non-refresh load finds no rows and reports
                    // "Network not available" rather than stale data.
                    attendeesLocalDataSource.clearCache()
                    callback.onEmpty()
                }

                override fun onSuccess(attendeesResponse: AttendeesResponse) {

                    // Save attendees on local data source
                    attendeesLocalDataSource.saveAttendees(attendeesResponse.data)

                    // Save global settings on local data source
                    val globalSettings = attendeesResponse.globalSettings
                    attendeesLocalDataSource.saveGlobalSettings(globalSettings!!)

                    // The caller is notified as soon as the saves are queued, without waiting for
                    // the disk writes to complete.
                    callback.onSuccess(attendeesResponse)
                }

                // On a network error, cached data is returned as a success; the error reaches the
                // caller only when the cache is empty or its settings can't be read.
                override fun onError(message: String) {
                    attendeesLocalDataSource.getAttendees(false, object : AttendeeDataSource.LoadAttendeesCallback{
                        override fun onEmpty() {
                            // The caller gets the original network message, not a cache message.
                            callback.onError(message)
                        }

                        override fun onLoaded(attendeeList: MutableList<Attendee>) {

                            // Settings are read only after a non-empty list, so the fallback takes
                            // two queued database steps, each answering through the main-thread
                            // executor.
                            attendeesLocalDataSource.getGlobalSettings(object : AttendeeDataSource.GetSettingsCallback{
                                override fun onError(message: String) {
                                    callback.onError(message)
                                }

                                override fun onSettingsLoaded(globalSettings: AtttendeeGlobalSettings) {

                                    // The rebuilt response sets only data and globalSettings; any
                                    // other fields keep AttendeesResponse's defaults.
                                    val response = AttendeesResponse()
                                    response.data = attendeeList
                                    response.globalSettings = globalSettings

                                    callback.onSuccess(response)
                                }
                            })
                        }
                    })
                }
            })
        } else {
            // Without refresh the server is never contacted.
            loadLocalAttendees(callback)
        }
    }

    override fun login(queryMap: HashMap<String, Any>, callback: AttendeeDataSource.LoginCallback) {
        attendeesRemoteDataSource.login(queryMap, callback)
    }

    /**
     * This is the same list-then-settings read as the network fallback, except that an empty cache
     * is reported with a fixed message instead of a server message.
     */
    private fun loadLocalAttendees(callback: AttendeeDataSource.LoadResponseCallback) {
        attendeesLocalDataSource.getAttendees(false, object : AttendeeDataSource.LoadAttendeesCallback{
            override fun onEmpty() {
                callback.onError("Network not available")
            }

            override fun onLoaded(attendeeList: MutableList<Attendee>) {

                attendeesLocalDataSource.getGlobalSettings(object : AttendeeDataSource.GetSettingsCallback{
                    override fun onError(message: String) {
                        callback.onError(message)
                    }

                    override fun onSettingsLoaded(globalSettings: AtttendeeGlobalSettings) {

                        val response = AttendeesResponse()
                        response.data = attendeeList
                        response.globalSettings = globalSettings

                        // Success here means cached data only; nothing is fetched.
                        callback.onSuccess(response)
                    }
                })
            }
        })
    }
}
