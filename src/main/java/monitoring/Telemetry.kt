package monitoring

import android.app.Application
import com.evtabex.abenity.R
import com.newrelic.agent.android.NewRelic

/**
 * Performance monitoring (New Relic), started first at app start. The agent only reports from a
 * build instrumented by the New Relic plugin; otherwise it logs that and stays off.
 */
object Telemetry {
    fun attach(app: Application) {
        NewRelic.withApplicationToken(app.getString(R.string.new_relic_application_token)).start(app)
    }
}
