package app.network

import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit for PerksApiService. Its calls carry absolute URLs, so the base URL is only the default host.
 */
class RetrofitProvider(
    private val converterFactory: Converter.Factory,
    private val okHttpClient: OkHttpClient
) {
    fun createRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("https://portal.example/")
        .addConverterFactory(converterFactory)
        .client(okHttpClient)
        .build()
}
