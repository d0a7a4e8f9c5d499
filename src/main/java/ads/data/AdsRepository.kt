package ads.data

import com.prinonor.ievent_remastered.models.AdsResponse

/**
 * The event's ads from the backend; the loaded ads are stored for AdScheduler.
 */
interface AdsRepository {

    interface Callback {
        fun onAdsLoaded(adsResponse: AdsResponse)
        fun onAdsError(message: String)
    }

    fun fetchAds(callback: Callback)
}
