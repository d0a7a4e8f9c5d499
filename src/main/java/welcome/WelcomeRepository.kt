package welcome

import com.prinonor.ievent_remastered.models.Welcome

/**
 * The event's welcome page. onError: the event has none; onFailure: it could not be loaded.
 */
interface WelcomeRepository {

    interface Callback {
        fun onError()
        fun onSuccess(welcome: Welcome)
        fun onFailure(message: String)
    }

    /**
     * Online the backend is asked and the stored page is the fallback; offline only the stored page
     * is read.
     */
    fun getWelcome(isAvailable: Boolean, callback: Callback)
}
