package analytics

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics backend (Firebase Analytics), attached once at start; FirebaseApp must be
 * initialised first.
 */
object AnalyticsSdk {
    lateinit var analytics: FirebaseAnalytics
        private set

    fun attach(app: Application) {
        analytics = FirebaseAnalytics.getInstance(app)
    }
}
