/*
 * Forwards location-update broadcasts. Intents that pass the validity check go to a
 * LocationUpdateReceiver helper, which is created on first use and reused for later broadcasts to
 * this receiver instance.
 */
package com.evtabex.abenity.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.location2.LocationUpdateReceiver
import app.utils.IntentUtils

class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {
    // instantiate by need
    private val helper: LocationUpdateReceiver by lazy {
        LocationUpdateReceiver()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // An invalid intent returns here, before the helper is ever created.
        if (!IntentUtils.isValid(intent)) {
            return
        }

        helper.handleLocationIntent(intent)
    }
}
