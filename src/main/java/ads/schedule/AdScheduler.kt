/*
 * Picks and announces the next banner or overpage ad. A caller starts with scheduleRank or
 * scheduleOverpage. Each loads global settings and chooses the rank whose ad weight is one above
 * the previous one, or the lowest weight. If no item list is held, it loads one, then hands the
 * rank to processBannerAd or processOverpageAd. Those walk a per-category position and post a
 * BannerDialogEvent or ShowPageOverEvent on the default EventBus for an item with frequency left,
 * and they drop items whose frequency has reached zero. State lives in the companion fields and in
 * AppConfig's item lists and position maps, so it outlasts any one instance or call.
 */
package ads.schedule

import com.prinonor.ievent_remastered.database.AppDatabase
import com.prinonor.ievent_remastered.events.BannerDialogEvent
import com.prinonor.ievent_remastered.events.ShowPageOverEvent
import com.prinonor.ievent_remastered.models.DataItem
import com.prinonor.ievent_remastered.models.GlobalSettings
import com.prinonor.ievent_remastered.models.RanksItem
import app.config.AppConfig
import ads.data.AdsLocalDataSource
import executors.AppExecutors
import org.greenrobot.eventbus.EventBus
import app.data2.AppDataRepository

/**
 * Anything that must persist between scheduling calls lives in the companion object and AppConfig,
 * not in instance fields.
 */
class AdScheduler {
    private val database: AppDatabase
    private val executors: AppExecutors
    /**
     * Supplies both the banner and the overpage item lists, each answered through an
     * ItemsCallback.
     */
    private var itemRepo: AdsLocalDataSource
    private var settingsRepo: AppDataRepository
    
    /**
     * loadBannerData reads globalSettings with !!, so it relies on scheduleRank having stored
     * settings before calling it.
     */
    companion object {
        // Banner ads currently known, shared between instances
        var dataItems: List<DataItem?>? = null
        // Settings last loaded for banner scheduling
        var globalSettings: GlobalSettings? = null
        // Settings last loaded for overpage scheduling
        var overpageSettings: GlobalSettings? = null
    }
    
    /**
     * Both repositories are built on the same database and executors passed in here.
     */
    constructor(appDatabase: AppDatabase, appExecutors: AppExecutors) {
        this.database = appDatabase
        this.executors = appExecutors
        this.itemRepo = AdsLocalDataSource(appDatabase, appExecutors)
        this.settingsRepo = AppDataRepository(appDatabase, appExecutors)
    }
    
    /**
     * Called by scheduleRank only when no banner list is held. It stores the loaded list, even an
     * empty one, in dataItems. An empty load schedules nothing, so the next scheduleRank call sees
     * size zero and resets.
     */
    private fun loadBannerData(index: Int, rank: RanksItem?) {
        itemRepo.loadBannerItems(object : AdsLocalDataSource.ItemsCallback {
            override fun onItems(data: List<DataItem?>) {
                dataItems = data
                if (dataItems!!.size > 0) {
                    processBannerAd(index, rank, globalSettings!!.ads?.bannerDuration)
                }
            }
        })
    }
    
    /**
     * index is passed unchanged into the posted event, and nextIndex is what any follow-up
     * scheduleRank call receives. With a null rank, filtering keeps items with a null categoryId
     * and the position key becomes the string "null".
     */
    private fun processBannerAd(index: Int, rank: RanksItem?, duration: String?) {
        val nextIndex = index + 1
        val itemsForRank = dataItems?.filter { it -> it?.categoryId == rank?.categoryId }
        
        // Per-category position of the next banner to show
        val key = rank?.categoryId.toString()
        // The first visit to a category stores 0 and each later visit adds 1, so positions run 0,
        // 1, 2 until the catch block resets them.
        if (AppConfig.bannerPositions.containsKey(key)) {
            AppConfig.bannerPositions.set(key,
                AppConfig.bannerPositions[key]?.plus(1)!!)
        } else {
            AppConfig.bannerPositions.set(key, 0)
        }
        
        try {
            // get throws once the position is past the category's items, for example position 3 in
            // a category of three, sending control to the catch block. A non-numeric frequency or
            // a null weight in this block ends up there too.
            val nextItem = itemsForRank?.get(AppConfig.bannerPositions[key]!!)
            val indexedItem = dataItems?.withIndex()?.find { it.value?.id == nextItem?.id }
            // A missing frequency reads as -1, which counts as not used up.
            val frequency = indexedItem?.value?.frequency?.toInt() ?: -1
            
            // A frequency of 0 removes the item by replacing dataItems with a shortened copy.
            // Passing adWeight - 1 makes scheduleRank ask for adWeight again, so the same rank is
            // retried at nextIndex.
            if (frequency == 0) {
                indexedItem?.let {
                    dataItems = dataItems?.toMutableList()?.apply { removeAt(it.index) }
                }
                scheduleRank((rank?.adWeight!!.toInt() - 1), nextIndex)
            } else {
                EventBus.getDefault().post(BannerDialogEvent(indexedItem?.value, rank?.adWeight!!.toInt(), index, duration))
                // The frequency is a string counted down on the shared item itself: "3" becomes
                // "2". A missing frequency becomes "0", so such an item shows once and is removed
                // the next time it is picked.
                indexedItem?.value?.frequency = ((indexedItem?.value?.frequency?.toInt() ?: 1) - 1).toString()
                indexedItem?.let {
                    dataItems?.toMutableList()?.set(it.index, it.value)
                }
            }
        } catch (ex: Exception) {
            // Position ran past the category's items: fall back to its last item
            AppConfig.bannerPositions[key] = -1
            // With the position at -1, the next visit to this category adds 1 and starts again at
            // its first item.
            val lastItem = itemsForRank?.lastOrNull()
            if (lastItem != null) {
                val dataItem = dataItems?.find { it?.id == lastItem.id }
                val freq = dataItem?.frequency?.toInt() ?: -1
                
                // Same rule as the try block: 0 removes the item and retries the same weight, and
                // any other value shows the item and counts it down.
                when (freq) {
                    0 -> {
                        dataItems?.indexOf(dataItem)?.let { itemIndex ->
                            dataItems = dataItems?.toMutableList()?.apply { removeAt(itemIndex) }
                        }
                        scheduleRank((rank?.adWeight!!.toInt() - 1), nextIndex)
                    }
                    else -> {
                        EventBus.getDefault().post(BannerDialogEvent(dataItem, rank?.adWeight!!.toInt(), index, duration))
                        
                        dataItem?.frequency = ((dataItem?.frequency?.toInt() ?: 1) - 1).toString()
                        dataItems?.indexOf(dataItem)?.let { itemIndex ->
                            dataItems?.toMutableList()?.set(itemIndex, dataItem)
                        }
                    }
                }
            } else if (globalSettings?.ranks?.any { r -> dataItems?.any { it?.categoryId == r?.categoryId } == true } == true) {
                // The category has no items, so this asks for the rank one weight higher (weight 3
                // leads to weight 4), or the lowest weight when none matches. When no rank's
                // category has items, nothing is scheduled.
                scheduleRank(rank?.adWeight?.toInt()!!, nextIndex)
            }
        }
    }
    
    /**
     * Public entry point for banners. previousAdRank is the weight of the last ad shown, so 0 asks
     * for weight 1. Each call reloads settings and overwrites globalSettings, and a null settings
     * result does nothing.
     */
    public fun scheduleRank(previousAdRank: Int, index: Int) {
        settingsRepo.loadGlobalSettings(object : AppDataRepository.GlobalSettingsCallback {
            var targetRank: RanksItem? = null

            override fun onGlobalSettingsLoaded(settings: GlobalSettings?) {
                if (settings != null) {
                    
                    globalSettings = settings
                    // Asking for previousAdRank + 1 picks the rank one weight above the previous
                    // ad's.
                    targetRank = globalSettings!!.ranks?.firstOrNull { it?.adWeight!!.toInt() == previousAdRank + 1 }
                    if (targetRank == null) {
                        // Example: with weights 1, 2 and 3 and previousAdRank 3, no rank has
                        // weight 4, so the rank with the smallest adWeight, weight 1, is used.
                        targetRank = globalSettings!!.ranks?.minByOrNull { it -> it?.adWeight!! }
                    }
                    if (dataItems != null && dataItems!!.size > 0) {
                        processBannerAd(index, targetRank, globalSettings!!.ads?.bannerDuration)
                    } else if (dataItems != null && dataItems!!.size == 0) {
                        // All banners used up: reset and start over
                        AppConfig.bannerPositions.clear()
                        dataItems = null
                        // Restarting with 0 and -1 asks for weight 1, and since dataItems is now
                        // null, the banners are reloaded. The rank chosen in this call is
                        // discarded.
                        scheduleRank(0, -1)
                    } else {
                        loadBannerData(index, targetRank)
                    }
                }
            }
        })
    }
    
    /**
     * Overpage counterpart of scheduleRank with the same rank choice. It stores settings in
     * overpageSettings and passes overpageFrequency as the duration argument.
     */
    public fun scheduleOverpage(previousAdRank: Int, index: Int) {
        settingsRepo.loadGlobalSettings(object : AppDataRepository.GlobalSettingsCallback {
            var targetRank: RanksItem? = null

            override fun onGlobalSettingsLoaded(settings: GlobalSettings?) {
                if (settings != null) {
                    overpageSettings = settings
                    targetRank =
                            overpageSettings?.ranks?.firstOrNull { it?.adWeight!!.toInt() == previousAdRank + 1 }
                    if (targetRank == null) {
                        targetRank = overpageSettings?.ranks?.minByOrNull { it -> it?.adWeight!! }
                    }
                    // Overpages use AppConfig.overpageItems and overpagePositions, separate from the banner
                    // list and bannerPositions. An empty list is not reset, so no overpage shows
                    // until AppConfig.overpageItems is replaced.
                    if (AppConfig.overpageItems != null && AppConfig.overpageItems!!.size > 0) {
                        processOverpageAd(index, targetRank, overpageSettings?.ads?.overpageFrequency)
                    } else if (AppConfig.overpageItems != null && AppConfig.overpageItems!!.size == 0) {
                        // All overpages used up: nothing to show
                    } else {
                        itemRepo.loadOverpageItems(object : AdsLocalDataSource.ItemsCallback {
                            override fun onItems(data: List<DataItem?>) {
                                // An empty load leaves AppConfig.overpageItems null, so the next call
                                // tries loading again.
                                if (data.size > 0) {
                                    AppConfig.overpageItems = data
                                    processOverpageAd(index, targetRank, overpageSettings?.ads?.overpageFrequency)
                                }
                            }
                        })
                    }
                }
            }
            
        }
        )
    }
    
    /**
     * Follows processBannerAd on AppConfig.overpageItems and overpagePositions, but the posted
     * ShowPageOverEvent carries nextIndex rather than index.
     */
    private fun processOverpageAd(index: Int, rank: RanksItem?, duration: String?) {
        val nextIndex = index + 1
        val itemsForRank = AppConfig.overpageItems?.filter { it -> it?.categoryId == rank?.categoryId }
        // Per-category position of the next overpage to show
        val key = rank?.categoryId.toString()
        if (AppConfig.overpagePositions.containsKey(key)) {
            AppConfig.overpagePositions.set(key, AppConfig.overpagePositions[key]?.plus(1)!!)
        } else {
            AppConfig.overpagePositions.set(key, 0)
        }
        try {
            val nextItem = itemsForRank?.get(AppConfig.overpagePositions[key]!!)
            val indexedItem = AppConfig.overpageItems?.withIndex()?.find { it.value?.id == nextItem?.id }
            val freq = indexedItem?.value?.frequency?.toInt() ?: -1
            
            // Example: an item with frequency "1" is shown and set to "0". When the position
            // returns to it, it is removed and the same weight is tried again.
            when (freq) {
                0 -> {
                    indexedItem?.let {
                        AppConfig.overpageItems = AppConfig.overpageItems?.toMutableList()?.apply { removeAt(it.index) }
                    }
                    // As with banners, adWeight - 1 makes scheduleOverpage ask for the same weight
                    // again.
                    scheduleOverpage((rank?.adWeight!!.toInt() - 1), nextIndex)
                }
                else -> {
                    // If no overpage item matched, the !! throws and the catch block handles it
                    // like a position past the end.
                    val shownItem = indexedItem!!.value
                    EventBus.getDefault().post(ShowPageOverEvent(shownItem, rank?.adWeight!!.toInt(), nextIndex, duration))
                    indexedItem.value?.frequency = ((indexedItem.value?.frequency?.toInt() ?: 1) - 1).toString()
                    AppConfig.overpageItems?.toMutableList()?.set(indexedItem.index, indexedItem.value)
                }
            }
        } catch (ex: Exception) {
            // Position ran past the category's items: fall back to its last item
            AppConfig.overpagePositions[key] = -1
            val lastItem = itemsForRank?.lastOrNull()
            if (lastItem != null) {
                val dataItem = AppConfig.overpageItems?.find { it?.id == lastItem.id }
                val freq = dataItem?.frequency?.toInt() ?: -1
                
                // Same rule as the try block: 0 removes the item and retries the same weight, and
                // any other value shows the item and counts it down.
                when (freq) {
                    0 -> {
                        AppConfig.overpageItems?.indexOf(dataItem)?.let { itemIndex ->
                            AppConfig.overpageItems = AppConfig.overpageItems?.toMutableList()?.apply { removeAt(itemIndex) }
                        }
                        scheduleOverpage((rank?.adWeight!!.toInt() - 1), nextIndex)
                    }
                    else -> {
                        EventBus.getDefault().post(ShowPageOverEvent(dataItem, rank?.adWeight!!.toInt(), nextIndex, duration))
                        dataItem?.frequency = ((dataItem?.frequency?.toInt() ?: 1) - 1).toString()
                        AppConfig.overpageItems?.indexOf(dataItem)?.let { itemIndex ->
                            AppConfig.overpageItems?.toMutableList()?.set(itemIndex, dataItem)
                        }
                    }
                }
            } else if (overpageSettings?.ranks?.any { r -> AppConfig.overpageItems?.any { it?.categoryId == r?.categoryId } == true } == true) {
                // An empty category moves on to the rank one weight higher, or the lowest weight,
                // while some rank's category has items.
                scheduleOverpage(rank?.adWeight?.toInt()!!, nextIndex)
            }
        }
    }
}
