/*
 * Passes each save to the local data source and wraps the caller's callback. The wrapper forwards
 * the message unchanged. For analytics, it then hands the record to the network handler, so the
 * send happens only after the local insert has finished. The remote data source argument is taken
 * but not stored.
 */
package app.analytics

import app.analytics.AnalyticsRepository.SaveCallback
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.network.NetworkHandler

class AnalyticsRepositoryImpl(
    private val analyticsLocalDataSource: AnalyticsLocalDataSource
    , analyticsRemoteDataSource: AnalyticsRemoteDataSource
    , val mNetworkHandler: NetworkHandler)
    : AnalyticsRepository {

    companion object {}

    override fun saveAdvertisements(advertisements: Advertisements, callback: SaveCallback) {
        analyticsLocalDataSource.saveAdvertisements(advertisements,
            object: SaveCallback {
                override fun onSaved(message: String) {
                    callback.onSaved(message)
                }
            })
    }

    /**
     * The send runs on whichever thread the local source calls onSaved on, which for analytics is
     * the main-thread executor.
     */
    override fun saveAnalytics(analytics: Analytics, callback: SaveCallback) {
        analyticsLocalDataSource.saveAnalytics(analytics, object: SaveCallback {
            override fun onSaved(message: String) {
                callback.onSaved(message)
                // Once stored locally, hand the record to the network layer
                mNetworkHandler.sendAnalytics(analytics)
            }
        })
    }

}
