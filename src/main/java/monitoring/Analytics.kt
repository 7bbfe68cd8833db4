package monitoring

import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic

/**
 * Turns on New Relic's analytics events (interactions, sessions and custom events) for the
 * monitoring that Telemetry attached.
 */
object Analytics {
    fun start() {
        NewRelic.enableFeature(FeatureFlag.AnalyticsEvents)
    }
}
