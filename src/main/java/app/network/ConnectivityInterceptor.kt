package app.network

import network.NetworkConnectivity
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * Fails a call at once when the device has no network.
 */
class ConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!NetworkConnectivity.getInstance().isConnected()) throw IOException("No network connection")
        return chain.proceed(chain.request())
    }
}
