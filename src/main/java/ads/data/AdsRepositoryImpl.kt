/*
 * Fetches the event's ads from the backend, stores them for the banner and overpage lookups, then
 * hands them to the caller; a failure passes its message straight through.
 */
package ads.data

import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler

class AdsRepositoryImpl(
    private val networkHandler: NetworkHandler,
    private val adsLocalRepo: AdsLocalDataSource
) : AdsRepository {

    override fun fetchAds(callback: AdsRepository.Callback) {
        networkHandler.apiService.get("api/v1/ads/list?event_id=48", null, null,
            JsonCallback(AdsResponse::class.java, { ads ->
                adsLocalRepo.saveAds(ads)
                // saveAds only queues the insert on the disk executor, so the stored copy may not
                // exist yet when onAdsLoaded runs.
                callback.onAdsLoaded(ads)
            }, callback::onAdsError))
    }
}
