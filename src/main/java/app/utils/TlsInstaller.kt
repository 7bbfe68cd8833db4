/*
 * Asks Google Play services to install or update the device's security provider and logs any
 * failure. A repairable Play services problem also posts the system error notification to the
 * user, while unavailable services are only logged.
 */
package app.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

object TlsInstaller {
    private val TAG = TlsInstaller::class.java.simpleName

    fun installTls(context: Context) {
        Log.d(TAG, "Installing Tls v1.2")
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: GooglePlayServicesRepairableException) {
            Log.e(TAG, e.message, e)
            GoogleApiAvailability.getInstance().showErrorNotification(context, e.connectionStatusCode)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Log.e(TAG, e.message, e)
        }
    }
}
