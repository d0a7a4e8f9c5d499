package tracking

import analytics.AnalyticsTracker

/**
 * Records a view of the main screen on Google Analytics.
 */
class ViewTracker {

    fun track() {
        AnalyticsTracker.trackView("Main", "Main Viewed")
    }
}
