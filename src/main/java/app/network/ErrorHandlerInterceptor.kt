package app.network

import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.data.exception.network.RenewException
import com.evtabex.abenity.domain.model.auth.RenewModel
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Interceptor

/**
 * Turns an unsuccessful answer into an ApiRequestException carrying the status and the server's
 * message: the text of {"error": "..."}, else the body itself, which the registration screens parse
 * for their field errors (an empty body carries no message). A body naming a member id is a RenewException.
 */
class ErrorHandlerInterceptor(private val gson: Gson) {

    fun createInterceptor(): Interceptor = Interceptor { chain ->
        val response = chain.proceed(chain.request())
        if (response.isSuccessful) return@Interceptor response
        val body = response.body?.string().orEmpty()
        response.close()
        val json = runCatching { gson.fromJson(body, JsonObject::class.java) }.getOrNull()
        val error = json?.get("error")?.takeIf { it.isJsonPrimitive }?.asString
        val message = error ?: body.ifEmpty { null }
        val memberId = json?.get("member_id")?.takeIf { it.isJsonPrimitive }?.asString
        if (memberId != null) throw RenewException(RenewModel(memberId), response.code, message, null)
        throw ApiRequestException(response.code, message, null)
    }
}
