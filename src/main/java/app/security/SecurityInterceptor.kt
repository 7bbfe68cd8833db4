/*
 * The token is read on each call rather than captured, so a new or cleared token applies from the
 * next request.
 */
package app.security

import annotations.NoAuth
import app.data.LocalStorage
import okhttp3.Interceptor
import retrofit2.Invocation

/**
 * Adds the stored session token to every API call except those marked @NoAuth.
 */
class SecurityInterceptor(private val localStorage: LocalStorage) {

    fun createInterceptor(): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // Retrofit tags its requests with an Invocation. A request without one gives null here and
        // still gets the header when a token exists.
        val noAuth = request.tag(Invocation::class.java)?.method()?.isAnnotationPresent(NoAuth::class.java) == true
        val token = localStorage.token?.token
        if (noAuth || token == null) {
            chain.proceed(request)
        } else {
            chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
        }
    }
}
