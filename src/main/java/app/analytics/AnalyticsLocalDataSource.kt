/*
 * Saves advertisement and analytics records to the local database on the disk executor and then
 * calls the caller's SaveCallback with "saved". For advertisements, the callback runs on the disk
 * thread right after the insert, and the record is then passed to the network handler. For
 * analytics, the callback is posted to the main-thread executor. Sending analytics over the
 * network is left to whoever receives that callback.
 */
package app.analytics

import app.analytics.AnalyticsRepository.SaveCallback
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors

class AnalyticsLocalDataSource constructor (
    private val appDatabase: AppDatabase,
    private val appExecutors: AppExecutors,
    private val mNetworkHandler: NetworkHandler)
    : AnalyticsRepository {

    companion object {}

    override fun saveAdvertisements(advertisements: Advertisements, callback: SaveCallback) {
        appExecutors.diskIO().execute(Runnable { insertAdvertisements(advertisements, callback) })
    }

    override fun saveAnalytics(analytics: Analytics, callback: SaveCallback) {
        appExecutors.diskIO().execute(Runnable { insertAnalytics(analytics, callback) })
    }

    /**
     * Runs on the disk executor. onSaved fires before sendAdvertisements, so the caller is told
     * "saved" even if the send that follows throws.
     */
    private fun insertAdvertisements(advertisements: Advertisements, callback: SaveCallback) {
        appDatabase.advertisementDao().insert(advertisements)
        callback.onSaved("saved")
        mNetworkHandler.sendAdvertisements(advertisements)
    }

    /**
     * This method does not call the network handler; AnalyticsRepositoryImpl sends analytics from
     * inside the callback instead.
     */
    private fun insertAnalytics(analytics: Analytics, callback: SaveCallback) {
        appDatabase.analyticsDao().insert(analytics)
        // Report back on the main thread
        appExecutors.mainThread().execute(Runnable { notifySaved(callback) })
    }

    private fun notifySaved(callback: SaveCallback) {
        callback.onSaved("saved")
    }

}
