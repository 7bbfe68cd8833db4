package app.network

import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.data.exception.network.RenewException
import com.evtabex.abenity.domain.model.auth.RenewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor

/**
 * Turns an unsuccessful answer into an ApiRequestException carrying the status and the body text,
 * which the screens parse for the server's messages. A body naming a member id is a RenewException.
 */
class ErrorHandlerInterceptor(private val gson: Gson) {

    fun createInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return@Interceptor response
        val body = response.body?.string().orEmpty()
        response.close()
        val memberId = runCatching { gson.fromJson(body, JsonObject::class.java)?.get("member_id")?.asString }.getOrNull()
        if (memberId != null) throw RenewException(RenewModel(memberId), response.code, body, null)
        throw ApiRequestException(response.code, body.ifEmpty { response.message }, null)
    }
}
