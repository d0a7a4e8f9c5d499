/*
 * Defines the save operations for advertisement and analytics records, each reporting completion
 * through SaveCallback.onSaved with a message string.
 */
package app.analytics

import com.prinonor.ievent_remastered.models.Advertisements
import com.prinonor.ievent_remastered.models.Analytics

interface AnalyticsRepository {

    fun saveAdvertisements(advertisements: Advertisements, callback: SaveCallback)

    fun saveAnalytics(analytics: Analytics, callback: SaveCallback)

    interface SaveCallback {
        fun onSaved(message: String)
    }
}
