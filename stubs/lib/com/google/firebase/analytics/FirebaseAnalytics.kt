// Stand-in for FirebaseAnalytics of com.google.firebase:firebase-analytics: the real one sends
// events to Google's servers through Google Play services. This one writes each event to the log
// (tag FA, like the real SDK's own log lines).
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val values = params?.keySet()?.sorted()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "Logging event: name=$name, params={$values}")
    }

    companion object {
        private const val TAG = "FA"
        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
