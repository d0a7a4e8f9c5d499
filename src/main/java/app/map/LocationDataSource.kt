/*
 * Contract for loading a location asynchronously, with the result arriving through a callback as a
 * location, an empty result or an error.
 */
package app.map

import com.prinonor.ievent_remastered.models.LocationItem

interface LocationDataSource {
    fun loadLocation(forceRefresh: Boolean, callback: LocationCallback)

    interface LocationCallback {
        fun onEmpty()
        fun onLocation(location: LocationItem)
        fun onError(message: String)
    }
}
