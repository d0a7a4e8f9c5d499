/*
 * Combines the remote and local location sources: a forced refresh asks the server first and
 * mirrors the result into the database, while a normal load reads only the database. Two wrapper
 * callbacks change what the caller sees when the local store is empty, turning that case into an
 * error.
 */
package app.map

import com.prinonor.ievent_remastered.models.LocationItem

class MapRepository(
    val mapLocalDataSource: MapLocalDataSource,
    private val mapRemoteDataSource: MapRemoteDataSource
) : LocationDataSource {

    private fun loadLocal(callback: LocationDataSource.LocationCallback) {
        mapLocalDataSource.loadLocation(false, NetworkUnavailableCallback(callback))
    }

    override fun loadLocation(forceRefresh: Boolean, callback: LocationDataSource.LocationCallback) {
        if (forceRefresh) {
            mapRemoteDataSource.loadLocation(false, object : LocationDataSource.LocationCallback {
                override fun onEmpty() {
                    // An empty server reply also empties the local store, so a later non-forced
                    // load reports an error instead of an old location.
                    mapLocalDataSource.clear()
                    callback.onEmpty()
                }

                override fun onLocation(location: LocationItem) {
                    mapLocalDataSource.saveLocation(location)
                    callback.onLocation(location)
                }

                override fun onError(message: String) {
                    // On a server error the stored location is served instead; if none is stored,
                    // the server's message reaches the caller through onError.
                    mapLocalDataSource.loadLocation(false, ErrorForwardingCallback(callback, message))
                }
            })
        } else {
            loadLocal(callback)
        }
    }

    /**
     * Used for non-forced loads, where an empty database becomes the error "Network not
     * available".
     */
    private class NetworkUnavailableCallback(
        private val callback: LocationDataSource.LocationCallback
    ) : LocationDataSource.LocationCallback {
        override fun onEmpty() {
            callback.onError("Network not available")
        }

        override fun onLocation(location: LocationItem) {
            callback.onLocation(location)
        }

        override fun onError(message: String) {
            callback.onError(message)
        }
    }

    private class ErrorForwardingCallback(
        private val callback: LocationDataSource.LocationCallback,
        private val message: String
    ) : LocationDataSource.LocationCallback {
        override fun onEmpty() {
            callback.onError(message)
        }

        override fun onLocation(location: LocationItem) {
            callback.onLocation(location)
        }

        override fun onError(message: String) {
            callback.onError(message)
        }
    }

    companion object
}
