/*
 * One shared instance keeps the ConnectivityManager that attach stores, and isConnected asks it
 * whether the active network is connected. Until attach has run it reports connected, so checks
 * made earlier never stop a request.
 */
package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network; attached to the application at start.
 */
class NetworkConnectivity private constructor() {
    private var connectivityManager: ConnectivityManager? = null

    fun attach(application: Application) {
        connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return true
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    companion object {
        /**
         * Built when the companion is first used; attach fills in the manager later.
         */
        private val instance = NetworkConnectivity()

        @JvmStatic
        fun getInstance(): NetworkConnectivity = instance
    }
}
