/*
 * Keeps the location in the local database, doing every read and write on the disk executor. Reads
 * switch back to the main thread before calling the callback, so callers get onLocation or onEmpty
 * there; forceRefresh is ignored.
 */
package app.map

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.LocationItem
import executors.AppExecutors

class MapLocalDataSource(
    private val appDatabase: AppDatabase,
    private val appExecutors: AppExecutors
) : LocationDataSource {

    override fun loadLocation(forceRefresh: Boolean, callback: LocationDataSource.LocationCallback) {
        appExecutors.diskIO().execute {
            val location = appDatabase.locationDao().getLocation()
            appExecutors.mainThread().execute {
                if (location != null) {
                    callback.onLocation(location)
                } else {
                    callback.onEmpty()
                }
            }
        }
    }

    fun clear() {
        appExecutors.diskIO().execute {
            appDatabase.locationDao().deleteAll()
        }
    }

    fun saveLocation(location: LocationItem) {
        appExecutors.diskIO().execute {
            // Existing rows are deleted before the insert so that, after this task, the table
            // holds only the newly saved location.
            appDatabase.locationDao().deleteAll()
            appDatabase.locationDao().insert(location)
        }
    }

    companion object
}
