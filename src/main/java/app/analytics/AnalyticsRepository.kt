package app.analytics

import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics

interface AnalyticsRepository {

    fun saveAdvertisements(advertisements: Advertisements, callback: Callback2)

    fun saveAnalytics(analytics: Analytics, callback: Callback2)

    /**
     * Signals that a save finished, carrying a status message.
     */
    interface Callback2 {
        fun onSaved(message: String)
    }
}
