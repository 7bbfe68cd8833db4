// Stand-in for FirebaseApp of com.google.firebase:firebase-common: the real one reads the project's
// google-services configuration and registers with Google servers. This one only keeps the
// process's default app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        /**
         * Makes the default app on the first call; later calls return the same one.
         */
        @Synchronized
        fun initializeApp(context: Context): FirebaseApp? =
            defaultApp ?: FirebaseApp(context.applicationContext).also { defaultApp = it }
    }
}
