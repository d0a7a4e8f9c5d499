/*
 * Sends Google Analytics event hits for clicks and screen views. Each hit uses the screen name as
 * category, a fixed action per kind, the given label and a value of 1. Each call fetches the
 * tracker from the application again and sends nothing when none is available.
 */
package analytics

import com.prinonor.ievent_remastered.IEventApp
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.HitBuilders

object AnalyticsTracker {

    private var tracker: Tracker? = null

    fun trackClick(screenName: String, label: String) {
        // Overwriting the cached field on every call means a tracker that becomes available later
        // is used on the next event.
        tracker = IEventApp.trackerOrNull()
        val currentTracker = tracker
        if (currentTracker != null) {
            currentTracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(screenName)
                    .setAction("Click Android")
                    .setLabel(label)
                    .setValue(1L)
                    .build()
            )
        }
    }

    fun trackView(screenName: String, screenLabel: String) {
        tracker = IEventApp.trackerOrNull()
        val currentTracker = tracker
        if (currentTracker != null) {
            currentTracker.send(
                HitBuilders.EventBuilder()
                    .setCategory(screenName)
                    .setAction("View Android")
                    .setLabel(screenLabel)
                    .setValue(1L)
                    .build()
            )
        }
    }
}
