package app.user

import android.text.TextUtils
import executors.AppExecutors
import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.UserProfile

/**
 * Repository for User database operations (loading and saving user profile).
 */
class UserRepository(
    private val database: AppDatabase,
    private val executors: AppExecutors
) {

    /**
     * In-memory cache. It is set on the disk thread, by a load or a save, and read on the caller's
     * thread.
     */
    private var currentUser: UserProfile? = null

    interface UserCallback {
        fun onUserLoaded(user: UserProfile)
        fun onNotFound()
    }

    interface UpdateCallback {
        fun onUpdated()
    }

    /**
     * Gets the current user. Returns cached user if available; otherwise loads from database.
     * If user is found in DB, it is cached for future calls.
     */
    fun loadCurrentUser(callback: UserCallback) {
        val cached = currentUser
        // A cached user with an empty email counts as absent and triggers a fresh database read.
        if (cached != null && !TextUtils.isEmpty(cached.email)) {
            executors.mainThread().execute {
                // Reads the field when the task runs, not the earlier snapshot.
                callback.onUserLoaded(currentUser!!)
            }
            return
        }

        executors.diskIO().execute {
            val userDb = database.userProfileDao().user
            if (userDb != null) {
                // Cached even with an empty email, so the next call will query the database again.
                currentUser = userDb
                executors.mainThread().execute {
                    callback.onUserLoaded(userDb)
                }
            } else {
                executors.mainThread().execute {
                    callback.onNotFound()
                }
            }
        }
    }

    /**
     * Inserts the given user profile, if any, and then notifies the callback on the main thread.
     */
    fun saveUser(user: UserProfile?, callback: UpdateCallback?) {
        // The callback fires even when user is null, signalling completion without any write.
        executors.diskIO().execute {
            if (user != null) {
                database.userProfileDao().insert(user)
                currentUser = user
            }
            executors.mainThread().execute {
                callback?.onUpdated()
            }
        }
    }
}
