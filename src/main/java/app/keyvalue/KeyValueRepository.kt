package app.keyvalue

import com.prinonor.ievent_remastered.database.AppDatabase
import executors.AppExecutors

/**
 * Looks up a stored key/value pair and hands its value to a callback. The database lookup
 * runs on the disk I/O executor; the callback is posted to the main-thread executor.
 */
class KeyValueRepository(
    private val appExecutors: AppExecutors,
    private val appDatabase: AppDatabase,
) {

    fun fetchValue(key: String, callback: ValueCallback) {
        appExecutors.diskIO().execute {
            val pair = appDatabase.generalKeyValuePairDao().findByKey(key)
            appExecutors.mainThread().execute {
                // Null when no pair is stored for the key, so callers must handle a missing value.
                callback.onValue(pair?.value)
            }
        }
    }

    /**
     * A fun interface lets callers pass a Kotlin lambda.
     */
    fun interface ValueCallback {
        fun onValue(value: String?)
    }
}
