package app.network

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * Logs each call's request and response lines.
 */
class LoggingInterceptorFactory {
    fun createLoggingInterceptor(): Interceptor =
        HttpLoggingInterceptor { Timber.d(it) }.apply { level = HttpLoggingInterceptor.Level.BASIC }
}
