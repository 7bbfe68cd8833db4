/*
 * Turns text fields into StrippingString with HTML tags removed, entities converted to text, and
 * leading and trailing whitespace trimmed, while CRLF line breaks are kept.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.evtabex.abenity.data.entity.network.common.StrippingString
import app.utils.htmlToText
import app.utils.stripTags
import java.lang.reflect.Type

/**
 * Deserializer which strips HTML tags
 */
open class StringByStrippingHTMLMapper : JsonDeserializer<StrippingString?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): StrippingString? {
        val sourceString = json?.asString
        return if (sourceString == null) null else {
            // An empty string is wrapped as it is, with no conversion.
            if (sourceString.isNotEmpty()) {
                val result = sourceString
                        .stripTags()
                        .replace(Regex("\r\n"), "\\{replace.newline\\}")
                        .htmlToText()
                        .replace(Regex("\\{replace.newline\\}"), "\r\n")
                        .trim { it <= ' ' }

                StrippingString(result)
            } else {
                StrippingString(sourceString)
            }
        }
    }
}
