/*
 * Combines the remote and local agenda sources into one AgendaDataSource. With forceRefresh,
 * agenda-list and single-session reads go to the network first. A remote success is written into
 * the local cache and returned, and an empty remote answer clears the cache. A remote error falls
 * back to whatever is cached and reports that error only when the cache has nothing. Without
 * forceRefresh, and for bookmarks, dates, saves and deletes, only the local source is used; small
 * private callbacks adjust how an empty local result reaches the caller.
 */
package app.agenda

import app.agenda.AgendaDataSource.AgendaListCallback
import app.agenda.AgendaDataSource.DateListCallback
import app.agenda.AgendaDataSource.SessionCallback
import app.agenda.AgendaDataSource.SessionsCallback
import com.prinonor.ievent_remastered.models.Agenda
import com.prinonor.ievent_remastered.models.AgendaBookmark
import com.prinonor.ievent_remastered.models.AgendaSessionsItem

class AgendaRepository
constructor(agendaLocalDataSource: AgendaLocalDataSource, agendaRemoteDataSource: AgendaRemoteDataSource) : AgendaDataSource {
    // Readable from outside but assignable only inside this class; init sets it once.
    var localDataSource: AgendaLocalDataSource
        private set
    // Declared nullable with a null default, but init always assigns the constructor argument, so
    // the !! uses below find a value.
    private var remoteDataSource: AgendaRemoteDataSource? = null

    init {
        this.localDataSource = agendaLocalDataSource
        this.remoteDataSource = agendaRemoteDataSource
    }

    // Cache-only session read; the wrapper passes every outcome through unchanged, so a missing
    // session reaches the caller as onEmpty.
    private fun fetchSessionFromLocal(agendaId: String, callback: SessionCallback) {
        localDataSource.getSession(
            false,
            agendaId,
            SessionCallbackWrapper(callback)
        )
    }

    // Cache-only list read where an empty cache is reported as onError with a fixed message
    // instead of onEmpty.
    private fun fetchAgendaListFromLocal(callback: AgendaListCallback) {
        localDataSource.getAgendaList(
            false,
            NetworkUnavailableAgendaCallback(callback)
        )
    }

    // Deletion goes to the cache only; the remote source's version of this method does nothing.
    override fun deleteSessionsExcept(sessionIds: List<String>) {
        localDataSource.deleteSessionsExcept(sessionIds)
    }

    override fun getSessionsForBookmarks(
        forceRefresh: Boolean,
        bookmarks: List<AgendaBookmark>,
        callback: SessionsCallback,
    ) {
        // forceRefresh is forwarded but the local source ignores it, so a bookmark lookup never
        // goes to the network.
        localDataSource.getSessionsForBookmarks(
            forceRefresh,
            bookmarks,
            SessionsCallbackWrapper(callback)
        )
    }

    override fun getAgendaList(forceRefresh: Boolean, callback: AgendaListCallback) {
        if (forceRefresh) {
            // The remote source ignores its forceRefresh argument, so passing false does not
            // change what it fetches.
            remoteDataSource!!.getAgendaList(false,
                object : AgendaListCallback {
                    override fun onEmpty() {


                        // An empty remote answer clears the cached list so a later cache-only read
                        // cannot return stale agendas; the clear is queued, and onEmpty runs
                        // without waiting for it.
                        localDataSource.clearAgendaList()

                        callback.onEmpty()
                    }

                    override fun onSuccess(agendaList: List<Agenda>) {
                        // The save is queued on the disk executor, and the caller receives the
                        // remote list at once without waiting for the write.
                        localDataSource.saveAgendaList(agendaList)


                        callback.onSuccess(agendaList)
                    }

                    // Example: a failed request with three cached agendas yields onSuccess with
                    // those three; with an empty cache, the caller gets onError with the remote
                    // message rather than "Network not available".
                    override fun onError(errorMessage: String) {
                        // Fall back to the cached list; report the remote error if it is empty
                        localDataSource.getAgendaList(
                            false,
                            AgendaListErrorForwarder(
                                callback,
                                errorMessage
                            )
                        )
                    }
                })
        } else {
            fetchAgendaListFromLocal(callback)
        }
    }

    override fun saveSession(session: AgendaSessionsItem) {
        localDataSource.saveSession(session)
    }

    override fun getEventDates(callback: DateListCallback) {
        // Dates come only from the locally stored event record; the wrapper forwards both outcomes
        // unchanged.
        localDataSource.getEventDates(DateListCallbackWrapper(callback))
    }

    override fun getSession(forceRefresh: Boolean, agendaId: String, callback: SessionCallback) {
        if (forceRefresh) {
            remoteDataSource!!.getSession(
                false, agendaId,
                object : SessionCallback {
                    override fun onEmpty() {


                        // An empty remote answer for one id clears every cached session, not only
                        // agendaId; the clear is queued and not awaited before onEmpty.
                        localDataSource.clearSessions()

                        callback.onEmpty()
                    }

                    override fun onSuccess(agenda: AgendaSessionsItem) {
                        // Caches the fetched session through the local insert, then returns it at
                        // once without waiting for the write.
                        localDataSource.saveSession(agenda)

                        callback.onSuccess(agenda)
                    }

                    // The remote message captured here is what SessionErrorForwarder reports on a
                    // cache miss; for example, a 500 response whose error body is text, with
                    // nothing cached, reaches the caller as onError with that text.
                    override fun onError(errorMessage: String) {
                        // Fall back to the cached session; report the remote error if it is missing
                        localDataSource.getSession(
                            false, agendaId,
                            SessionErrorForwarder(callback, errorMessage)
                        )
                    }
                }
            )
        } else {
            fetchSessionFromLocal(agendaId, callback)
        }
    }

    companion object {}

    // Used only by cache-only list reads: it turns an empty cache into onError with a fixed
    // message and forwards the other outcomes unchanged.
    private class NetworkUnavailableAgendaCallback(private val callback: AgendaListCallback) :
        AgendaListCallback {
        override fun onEmpty() {
            callback.onError("Network not available")
        }

        override fun onSuccess(agendaList: List<Agenda>) {
            callback.onSuccess(agendaList)
        }

        override fun onError(errorMessage: String) {
            callback.onError(errorMessage)
        }
    }

    // Forwards every outcome to the wrapped callback unchanged.
    private class SessionCallbackWrapper(private val callback: SessionCallback) :
        SessionCallback {
        override fun onEmpty() {
            callback.onEmpty()
        }

        override fun onSuccess(agenda: AgendaSessionsItem) {
            callback.onSuccess(agenda)
        }

        override fun onError(errorMessage: String) {
            callback.onError(errorMessage)
        }
    }

    // Carries the remote error into the cache fallback: a cache miss reports the stored remote
    // message, and cached data is returned as success. The local source's getSession only ever
    // calls onSuccess or onEmpty, so this class's onError is never reached from it.
    private class SessionErrorForwarder(
        private val callback: SessionCallback,
        private val errorMessage: String
    ) : SessionCallback {
        override fun onEmpty() {
            callback.onError(errorMessage)
        }

        override fun onSuccess(agenda: AgendaSessionsItem) {
            callback.onSuccess(agenda)
        }

        override fun onError(errorMessage: String) {
            callback.onError(errorMessage)
        }
    }

    // Pass-through wrapper for date-list results.
    private class DateListCallbackWrapper(private val callback: DateListCallback) :
            DateListCallback {

        override fun onEmpty() {
            callback.onEmpty()
        }

        override fun onSuccess(eventDateList: List<String>) {
            callback.onSuccess(eventDateList)
        }
    }

    // Pass-through wrapper for bookmark session results.
    private class SessionsCallbackWrapper(private val callback: SessionsCallback) :
        SessionsCallback {
        override fun onEmpty() {
            callback.onEmpty()
        }

        override fun onSuccess(agendaList: List<AgendaSessionsItem>) {
            callback.onSuccess(agendaList)
        }
    }

    // List counterpart of SessionErrorForwarder: an empty cache becomes onError with the remote
    // message, and cached agendas are returned through onSuccess.
    private class AgendaListErrorForwarder(
        private val callback: AgendaListCallback,
        private val errorMessage: String
    ) : AgendaListCallback {
        override fun onEmpty() {
            callback.onError(errorMessage)
        }

        override fun onSuccess(agendaList: List<Agenda>) {
            callback.onSuccess(agendaList)
        }

        override fun onError(errorMessage: String) {
            callback.onError(errorMessage)
        }
    }
}
