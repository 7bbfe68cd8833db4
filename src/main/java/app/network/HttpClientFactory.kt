/*
 * Builds one OkHttpClient from the injected interceptors, with 30-second connect and read
 * timeouts.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The one OkHttpClient of the app, with its interceptors in call order.
 */
class HttpClientFactory(
    private val loggingInterceptor: Interceptor,
    private val securityInterceptor: Interceptor,
    private val errorHandlerInterceptor: Interceptor,
    private val userAgentInterceptor: UserAgentInterceptor,
    private val connectivityInterceptor: ConnectivityInterceptor
) {
    /**
     * Interceptors added first run outermost. The offline check therefore fails a call before any
     * headers are set, and logging, innermost, sees a failed response before the error handler
     * turns it into an exception.
     */
    fun buildClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(connectivityInterceptor)
        .addInterceptor(userAgentInterceptor)
        .addInterceptor(securityInterceptor)
        .addInterceptor(errorHandlerInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()
}
