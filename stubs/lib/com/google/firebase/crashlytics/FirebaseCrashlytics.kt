// Stand-in for FirebaseCrashlytics of com.google.firebase:firebase-crashlytics: the real one uploads
// reports to Google's servers. This one keeps the custom keys and writes each recorded (non-fatal)
// exception to the log with them.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    private val customKeys = LinkedHashMap<String, String>()

    @Synchronized
    fun setCustomKey(key: String, value: Boolean) {
        customKeys[key] = value.toString()
    }

    @Synchronized
    fun recordException(throwable: Throwable) {
        Log.e(TAG, "Non-fatal exception, keys $customKeys", throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val instance = FirebaseCrashlytics()

        fun getInstance(): FirebaseCrashlytics = instance
    }
}
