package welcome

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.Welcome
import executors.AppExecutors

/**
 * The last welcome page, kept for offline use. The database work runs on the disk executor and
 * every callback is posted to the main thread.
 */
class WelcomeLocalDataSource(private val appDatabase: AppDatabase, private val appExecutors: AppExecutors) {

    interface WelcomeCallback {
        fun onLoaded(welcome: Welcome)
        fun onEmpty()
    }

    fun loadWelcome(callback: WelcomeCallback) {
        appExecutors.diskIO().execute {
            val welcome = appDatabase.welcomeDao().query()
            appExecutors.mainThread().execute {
                if (welcome != null) callback.onLoaded(welcome) else callback.onEmpty()
            }
        }
    }

    fun saveWelcome(welcome: Welcome) {
        appExecutors.diskIO().execute {
            // Deleting first leaves only the newly saved page in the table.
            appDatabase.welcomeDao().deleteAll()
            appDatabase.welcomeDao().insert(welcome)
        }
    }
}
