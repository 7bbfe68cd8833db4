package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Names the app and the device's Android version in every call.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", "AbenityPerks-Android/${android.os.Build.VERSION.RELEASE}")
                .build()
        )
}
