package ads.data

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.models.AdsResponse
import com.prinonor.ievent_remastered.models.DataItem
import executors.AppExecutors

/**
 * The stored ads, handed out by type: "banner" items for the bottom banner, "overpage" items for
 * the full-page ad. The database work runs on the disk executor and every callback is posted to
 * the main thread.
 */
class AdsLocalDataSource(private val appDatabase: AppDatabase, private val appExecutors: AppExecutors) {

    /**
     * Gets an empty list when no ad of the type is stored.
     */
    interface ItemsCallback {
        fun onItems(data: List<DataItem?>)
    }

    fun saveAds(adsResponse: AdsResponse) {
        appExecutors.diskIO().execute { appDatabase.adsResponseDao().insert(adsResponse) }
    }

    fun loadBannerItems(callback: ItemsCallback) {
        loadItems("banner", callback)
    }

    fun loadOverpageItems(callback: ItemsCallback) {
        loadItems("overpage", callback)
    }

    private fun loadItems(type: String, callback: ItemsCallback) {
        appExecutors.diskIO().execute {
            val items = appDatabase.adsResponseDao().query()?.data.orEmpty().filter { it.type == type }
            appExecutors.mainThread().execute { callback.onItems(items) }
        }
    }
}
