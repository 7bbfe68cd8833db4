/*
 * Subclasses give a date pattern and createDate. Deserialize parses the JSON string in UTC with
 * English names, and createDate wraps the resulting Date. Serialize formats the wrapped date with
 * the same pattern, so output and input match. A fresh formatter is built on every call, so no
 * formatter is shared between threads.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import timber.log.Timber
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.evtabex.abenity.data.entity.network.common.date.IServerDate
import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/*
 * Gson adapter which reads server dates (in UTC) and writes them back using the given pattern
 * */
abstract class AbstractDateMapper<T : IServerDate?>(private val pattern: String) : JsonDeserializer<T?>, JsonSerializer<T?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {

        // SimpleDateFormat keeps mutable state, which is why one is made per call rather than
        // stored in a field.
        val sdf: DateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // Only a Kotlin null stops here; a JsonNull element goes on into the try, where asString
        // throws, so it also yields null.
        if (json == null) {
            return null
        }
        return try {
            // parse(String) ignores text after the pattern, so a time following a yyyy-MM-dd date
            // still gives that day at midnight UTC.
            val date = sdf.parse(json.asString)
            if (date != null) {
                createDate(date)
            } else {
                null
            }
        } catch (th: Throwable) {
            Timber.d(th, "Pattern $pattern, date string is $json")
            null
        }

    }

    abstract fun createDate(date: Date): T

    fun toJsonElement(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // Written the way it is read: English names and UTC, whatever the device's settings.
        val simpleDateFormat = SimpleDateFormat(pattern, Locale.ENGLISH)
        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        return JsonPrimitive(simpleDateFormat.format(src!!.date))
    }

    override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return toJsonElement(src, typeOfSrc, context)
    }
}
