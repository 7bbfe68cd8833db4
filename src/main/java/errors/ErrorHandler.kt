package errors

import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import navigation.Router

/**
 * How a failed request is shown. A server error goes to onApiError when one is given; otherwise the
 * server's own text is shown: the error body is JSON such as {"error":"text"} or {"field":"text"},
 * and its first text value is the message (a body that is not JSON is shown as it is). With no
 * text, the fallback runs, or a generic error is shown. Any other failure is a connection problem.
 */
fun Router.handleError(
    error: Throwable?,
    fallback: (() -> Unit)? = null,
    onApiError: ((ApiRequestException) -> Unit)? = null
) {
    if (error !is ApiRequestException) {
        showErrorMessage("Please double check your connection and try again", null)
        return
    }
    if (onApiError != null) {
        onApiError(error)
        return
    }
    val message = ErrorHandler.serverMessage(error)
    if (message != null) showErrorMessage(message, null)
    else if (fallback != null) fallback()
    else showErrorMessage(null, null)
}

fun Router.handleApiError(error: ApiRequestException, fallback: () -> Unit) = handleError(error, fallback)

/**
 * The same handling for callers that pass the Router in.
 */
object ErrorHandler {
    fun handleError(router: Router, error: Throwable?, fallback: (() -> Unit)?) =
        router.handleError(error, fallback)

    fun handleApiError(router: Router, error: Throwable?, fallback: (() -> Unit)?, onApiError: (ApiRequestException) -> Unit) =
        router.handleError(error, fallback, onApiError)

    /**
     * The first text value in the error body, or null when it has none.
     */
    fun serverMessage(error: ApiRequestException): String? {
        val body = error.errorMessage ?: return null
        return try {
            firstText(JsonParser.parseString(body))
        } catch (e: JsonParseException) {
            body
        }
    }

    private fun firstText(element: JsonElement): String? = when {
        element.isJsonPrimitive && element.asJsonPrimitive.isString -> element.asString.ifBlank { null }
        element.isJsonObject -> element.asJsonObject.entrySet().firstNotNullOfOrNull { firstText(it.value) }
        element.isJsonArray -> element.asJsonArray.firstNotNullOfOrNull { firstText(it) }
        else -> null
    }
}
