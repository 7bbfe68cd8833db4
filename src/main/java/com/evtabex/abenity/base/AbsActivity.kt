package com.evtabex.abenity.base

import android.os.Bundle
import android.os.PersistableBundle
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import j1.a_2

@Instrumented
abstract class AbsActivity : AppCompatActivity(), TraceFieldInterface {

    abstract fun createBinding(): a_2

    @JvmField
    var nrTrace: Trace? = null

    /**
     * Called by the tracing agent; any exception while storing the trace is swallowed so it cannot
     * break the activity.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            nrTrace = trace
        } catch (e: Exception) {
        }
    }

    protected lateinit var binding: a_2

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        // binding is assigned only in this two-argument overload, so reading it before this runs
        // throws.
        binding = createBinding()
    }

    override fun onStart() {
        super.onStart()
        // Every start report here is paired with a stop report in onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

}
