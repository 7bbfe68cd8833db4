/*
 * Turns an offer's locations into a LocationWrapperResponse whatever shape they arrive in. A JSON
 * array is read directly as a list of OfferLocationResponse. Anything else is read as a string
 * holding a JSON object, and its values become the list. The injected Gson does the parsing, and
 * any failure gives null.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.evtabex.abenity.data.entity.network.common.LocationWrapperResponse
import com.evtabex.abenity.data.entity.network.coupon.OfferLocationResponse
import java.lang.reflect.Type

class OfferLocationMapper(private val gson: Gson) : JsonDeserializer<LocationWrapperResponse?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): LocationWrapperResponse? {
        // A JsonNull element is not an array, so it goes to parseMap, where asString throws and
        // null comes back.
        return if (json == null) {
            null
        } else if (json.isJsonArray)
            parseList(json)
        else
            parseMap(json)
    }

    private fun parseList(json: JsonElement): LocationWrapperResponse? {
        return try {
            val typeToken = object : TypeToken<List<OfferLocationResponse>>() {}.type
            val list: ArrayList<OfferLocationResponse> = gson.fromJson(json.asJsonArray, typeToken)
            LocationWrapperResponse(list)
        } catch (ignored: Exception) {
            null
        }
    }

    private fun parseMap(json: JsonElement): LocationWrapperResponse? {
        return try {
            val mapToken = object : TypeToken<Map<String, OfferLocationResponse>>() {}.type
            // The map shape must come as a JSON string whose text is an object; a plain JSON
            // object element makes asString throw, giving null.
            val string = json.asString
            val map: Map<String, OfferLocationResponse> = gson.fromJson(string, mapToken)
            // The keys are dropped; only the values are kept, in the map's iteration order.
            LocationWrapperResponse(ArrayList(map.values))
        } catch (ignored: Exception) {
            null
        }
    }
}
