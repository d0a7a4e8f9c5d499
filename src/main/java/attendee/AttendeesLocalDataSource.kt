/*
 * Caches attendees and global settings in the local database, running every query on the disk-IO
 * executor and handing read results back through the main-thread executor. Public entry points
 * only enqueue a private @WorkerThread task. Each read task then posts a notify step that picks
 * between the callback's success method and its empty or error method. Writes replace table
 * contents wholesale, and clearing wipes both tables in one task. Because the work is queued,
 * calls return before any database access has happened.
 */
package attendee

import androidx.annotation.WorkerThread
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Attendee
import com.prinonor.ievent_remastered.models.AtttendeeGlobalSettings
import executors.AppExecutors

class AttendeesLocalDataSource(private val appDatabase: AppDatabase,
                              private val appExecutors: AppExecutors)
                              : AttendeeDataSource {
    override fun loadAttendees(refresh: Boolean, callback: AttendeeDataSource.LoadResponseCallback) {
    }

    override fun login(queryMap: HashMap<String, Any>, callback: AttendeeDataSource.LoginCallback) {
    }

    override fun getAttendee(id: String?, callback: AttendeeDataSource.GetAttendeeCallback) {
        // The lookup runs off the caller's thread, and the result arrives later through the
        // callback, never as a return value.
        appExecutors.diskIO().execute() { getAttendeeTask(id, callback) }
    }

    /**
     * Remove local cached data.
     */
    fun clearCache() {
        // Both tables are emptied in one queued task; the repository calls this when the server
        // reports no attendees.
        appExecutors.diskIO().execute() { clearCacheTables() }
    }

    /**
     * Clear attendee and settings tables.
     */
    @WorkerThread
    private fun clearCacheTables() {
        appDatabase.attendeeDao().deleteAll()
        appDatabase.attendeeGlobalSettingsDao().deleteAll()
    }

    /**
     * Fetch a list of Attendees from the database.
     */
    @WorkerThread
    private fun loadAttendeesTask(callback: AttendeeDataSource.LoadAttendeesCallback) {
        val attendeeList = appDatabase.attendeeDao().all
        // Only the database read runs on the disk thread; the callback is posted to the
        // main-thread executor rather than called from the disk thread.
        appExecutors.mainThread().execute { notifyAttendees(attendeeList, callback) }
    }

    private fun notifyAttendees(attendeeList: MutableList<Attendee>, callback: AttendeeDataSource.LoadAttendeesCallback) {
        // An empty table is reported as onEmpty, so onLoaded never receives an empty list: 0 rows
        // gives onEmpty, 3 rows gives onLoaded with those 3.
        if (attendeeList.size > 0) {
            callback.onLoaded(attendeeList)
        } else {
            callback.onEmpty()
        }
    }

    /**
     * Fetch a single attendee by id from the database.
     */
    @WorkerThread
    private fun getAttendeeTask(id: String?, callback: AttendeeDataSource.GetAttendeeCallback) {
        val attendee = appDatabase.attendeeDao().getById(id)
        // A null result is handed on as well; notifyAttendee turns it into onError with "Attendee
        // Not Found".
        appExecutors.mainThread().execute { notifyAttendee(attendee, callback) }
    }

    private fun notifyAttendee(attendee: Attendee?, callback: AttendeeDataSource.GetAttendeeCallback) {
        if (attendee != null) {
            callback.onAttendeeLoaded(attendee)
        } else {
            callback.onError("Attendee Not Found")
        }
    }

    /**
     * Fetch Settings from the database.
     */
    @WorkerThread
    private fun getSettingsTask(callback: AttendeeDataSource.GetSettingsCallback) {
        // Settings are read as a single object. If none is stored, the caller gets onError, and
        // the repository relays that as a failure of the whole cached load.
        val settings = appDatabase.attendeeGlobalSettingsDao().get()
        appExecutors.mainThread().execute { notifySettings(settings, callback) }
    }

    private fun notifySettings(settings: AtttendeeGlobalSettings?, callback: AttendeeDataSource.GetSettingsCallback) {
        if (settings != null) {
            callback.onSettingsLoaded(settings)
        } else {
            callback.onError("Attendee Not Found")
        }
    }

    @WorkerThread
    private fun saveAttendeesTask(attendeeList: MutableList<Attendee>) {
        // Deleting before inserting replaces the cached list rather than merging it, so attendees
        // absent from the new list are dropped.
        appDatabase.attendeeDao().deleteAll()
        appDatabase.attendeeDao().insertAll(attendeeList)
    }

    @WorkerThread
    private fun saveSettingsTask(globalSettings: AtttendeeGlobalSettings) {
        // Uses the same replace pattern as attendees, so after it runs the table holds only the
        // given settings for get() to read.
        appDatabase.attendeeGlobalSettingsDao().deleteAll()
        appDatabase.attendeeGlobalSettingsDao().insert(globalSettings)
    }

    /**
     * Load a list of Attendees.
     */
    fun getAttendees(refresh: Boolean, callback: AttendeeDataSource.LoadAttendeesCallback) {
        // Results are delivered through LoadAttendeesCallback, whose onEmpty covers an empty
        // table.
        appExecutors.diskIO().execute { loadAttendeesTask(callback) }
    }

    fun getGlobalSettings(callback: AttendeeDataSource.GetSettingsCallback) {
        appExecutors.diskIO().execute { getSettingsTask(callback) }
    }

    fun saveAttendees(attendeeList: MutableList<Attendee>) {
        // This is fire-and-forget: no callback signals when the write has finished.
        appExecutors.diskIO().execute() { saveAttendeesTask(attendeeList) }
    }

    fun saveGlobalSettings(globalSettings: AtttendeeGlobalSettings) {
        appExecutors.diskIO().execute() { saveSettingsTask(globalSettings) }
    }
}
