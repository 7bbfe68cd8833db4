/*
 * Wraps the supplied Gson as a Retrofit converter factory, so bodies use its adapters.
 */
package app.network.serialization

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitConverterProvider(private val gson: Gson) {

    fun createConverterFactory(): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }
}
