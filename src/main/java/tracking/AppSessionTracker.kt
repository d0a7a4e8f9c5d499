package tracking

import analytics.AnalyticsTracker

/**
 * Records a session of the app on Google Analytics each time the main screen comes to the front.
 */
class AppSessionTracker {

    fun track() {
        AnalyticsTracker.trackView("App", "Session Started")
    }
}
