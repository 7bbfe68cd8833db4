package analytics

import android.app.Activity
import android.os.Bundle

/**
 * Screen views, logged as Firebase "screen_view" events with the screen's name and the activity
 * class showing it.
 */
object AnalyticsTracker {
    fun track(activity: Activity, screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        params.putString("screen_class", activity.javaClass.simpleName)
        AnalyticsSdk.analytics.logEvent("screen_view", params)
    }
}

fun Activity.logScreen(screenName: String) = AnalyticsTracker.track(this, screenName)
