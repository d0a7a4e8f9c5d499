package sponsorlocal

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.SponsorsResponse
import executors.AppExecutors

/**
 * The last sponsors response, kept for when the network fails. The database work runs on the
 * disk executor and every callback is posted to the main thread.
 */
class SponsorsLocalRepository(private val database: AppDatabase, private val appExecutors: AppExecutors) {

    interface SponsorsInsertCallback {
        fun onSuccess()
    }

    /**
     * Gets null when no response is stored.
     */
    interface SponsorsLoadCallback {
        fun onResult(sponsorsResponse: SponsorsResponse?)
    }

    fun insert(sponsorsResponse: SponsorsResponse, callback: SponsorsInsertCallback) {
        appExecutors.diskIO().execute {
            database.sponsorDao().insert(sponsorsResponse)
            appExecutors.mainThread().execute { callback.onSuccess() }
        }
    }

    fun loadSponsors(callback: SponsorsLoadCallback) {
        appExecutors.diskIO().execute {
            val sponsorsResponse = database.sponsorDao().query()
            appExecutors.mainThread().execute { callback.onResult(sponsorsResponse) }
        }
    }
}
