/*
 * Satisfies AnalyticsRepository with two save methods that do no work and never call their
 * callback.
 */
package app.analytics

import app.analytics.AnalyticsRepository.SaveCallback
import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors

/**
 * Both constructor arguments are plain parameters, not properties, so no member can use them.
 */
class AnalyticsRemoteDataSource constructor(
    appExecutors: AppExecutors,
    mNetworkHandler: NetworkHandler
) : AnalyticsRepository {

    companion object {}

    override fun saveAdvertisements(advertisements: Advertisements, callback: SaveCallback) {
    }

    override fun saveAnalytics(analytics: Analytics, callback: SaveCallback) {
    }
}
