/*
 * Picks where the welcome page comes from. Offline, only the stored page is read. Online, the
 * backend is asked, a page it returns is stored, and the stored page is the fallback when the
 * request fails.
 */
package welcome

import com.prinonor.ievent_remastered.models.Welcome

class WelcomeRepositoryImpl(
    private val welcomeLocalDataSource: WelcomeLocalDataSource,
    private val welcomeRemoteDataSource: WelcomeRemoteDataSource
) : WelcomeRepository {

    override fun getWelcome(isAvailable: Boolean, callback: WelcomeRepository.Callback) {
        if (!isAvailable) return loadLocal(callback, "Network not available")
        welcomeRemoteDataSource.getWelcome(object : WelcomeRepository.Callback {
            override fun onError() {
                callback.onError()
            }

            override fun onSuccess(welcome: Welcome) {
                // The save is queued on the disk executor, so onSuccess can run before the page is
                // stored.
                welcomeLocalDataSource.saveWelcome(welcome)
                callback.onSuccess(welcome)
            }

            override fun onFailure(message: String) {
                loadLocal(callback, message)
            }
        })
    }

    private fun loadLocal(callback: WelcomeRepository.Callback, message: String) {
        welcomeLocalDataSource.loadWelcome(object : WelcomeLocalDataSource.WelcomeCallback {
            override fun onLoaded(welcome: Welcome) {
                callback.onSuccess(welcome)
            }

            override fun onEmpty() {
                // With nothing stored, the caller gets the backend's failure message, or the
                // offline one.
                callback.onFailure(message)
            }
        })
    }
}
