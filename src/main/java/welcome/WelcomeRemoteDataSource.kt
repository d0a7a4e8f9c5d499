/*
 * Asks the backend for the welcome page and maps the JSON reply onto the repository's callback.
 */
package welcome

import com.prinonor.ievent_remastered.models.Welcome
import com.prinonor.ievent_remastered.network.JsonCallback
import com.prinonor.ievent_remastered.network.NetworkHandler
import executors.AppExecutors

class WelcomeRemoteDataSource(appExecutors: AppExecutors, private val networkHandler: NetworkHandler) {

    private class WelcomeResponse(val data: Welcome? = null)

    fun getWelcome(callback: WelcomeRepository.Callback) {
        /**
         * A reply whose data is missing or null goes to onError, not onSuccess; a failed request
         * passes its message to onFailure.
         */
        networkHandler.apiService.get("api/v1/welcome/get-welcome?event_id=48", null, null,
            JsonCallback(WelcomeResponse::class.java, { it.data?.let(callback::onSuccess) ?: callback.onError() },
                callback::onFailure))
    }
}
