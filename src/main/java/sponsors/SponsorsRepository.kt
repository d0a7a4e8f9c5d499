/*
 * Contract for loading sponsors, with callbacks for results that have categories, results without
 * any, and errors.
 */
package sponsors

import com.prinonor.ievent_remastered.models.SponsorsResponse

interface SponsorsRepository {
    interface SponsorsCallback {
        fun onError(message: String)
        fun onLoaded(response: SponsorsResponse)
        fun onEmpty(response: SponsorsResponse)
    }

    fun fetchSponsors(callback: SponsorsCallback)
}
