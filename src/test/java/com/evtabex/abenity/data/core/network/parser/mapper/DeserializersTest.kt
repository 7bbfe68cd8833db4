/*
 * Exercises the custom Gson deserializers. AppBoolean reads numbers and words, StrippingString
 * removes HTML and decodes entities, and OfferLocationMapper reads locations given either as a
 * JSON array or as an object of objects inside a string. `field` parses a whole JSON object and
 * picks out one member, so each adapter is handed a single element.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.LocationWrapperResponse
import com.evtabex.abenity.data.entity.network.common.StrippingString
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeserializersTest {
    @After
    fun stopApp() = stopKoin()


    /**
     * Only these two adapters are registered; every other type goes through Gson's defaults.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(AppBoolean::class.java, AppBooleanDeserializer())
        .registerTypeAdapter(StrippingString::class.java, StringByStrippingHTMLMapper())
        .create()

    private fun field(json: String, name: String) = gson.fromJson(json, JsonObject::class.java).get(name)

    @Test
    fun appBooleanReadsNumbersAndWords() {
        val json = """{"a":1,"b":"0","c":"true","d":false,"e":"2","f":"yes"}"""
        // The expected list gives the rule: 1, "true" and "2" read as true, while "0", false and
        // "yes" read as false. So a nonzero number counts as true, but no word except "true" does.
        val read = listOf("a", "b", "c", "d", "e", "f").map { gson.fromJson(field(json, it), AppBoolean::class.java).value }
        assertEquals(listOf(true, false, true, false, true, false), read)
    }

    @Test
    fun htmlIsStrippedAndEntitiesDecoded() {
        val json = """{"title":"  <p>Save <b>20%</b> &amp; more</p>  ","plain":"","none":null}"""
        // Tags are removed, the surrounding spaces are trimmed and &amp; becomes &.
        assertEquals("Save 20% & more", gson.fromJson(field(json, "title"), StrippingString::class.java).value)
        assertEquals("", gson.fromJson(field(json, "plain"), StrippingString::class.java).value)
        // A JSON null yields null rather than a StrippingString with an empty value.
        assertNull(gson.fromJson(field(json, "none"), StrippingString::class.java))
    }

    @Test
    fun offerLocationsFromAnArrayOrAnObjectInAString() {
        // The mapper is given a plain Gson, not the one above with the registered adapters.
        val mapper = OfferLocationMapper(Gson())
        val location = """{"location_id":7,"address":"1 Main St","city":"Austin","phone":"512-555-0101","distance":"2.5 mi"}"""
        val array = gson.fromJson("[$location]", com.google.gson.JsonArray::class.java)
        // The type and context arguments are passed as null, so the mapper does not need them for
        // these inputs.
        val fromArray: LocationWrapperResponse = mapper.deserialize(array, null, null)!!
        assertEquals(7L, fromArray.locationOfferList.single().locationId)
        // The distance text "2.5 mi" becomes 2.5f in toModel.
        assertEquals(2.5f, fromArray.locationOfferList.single().toModel().distance)

        // replace changes only the id, because 7 appears nowhere else in the location. The string
        // holds an object whose members a and b are read in order.
        val inString = com.google.gson.JsonPrimitive("""{"a":$location,"b":${location.replace("7", "8")}}""")
        assertEquals(listOf(7L, 8L), mapper.deserialize(inString, null, null)!!.locationOfferList.map { it.locationId })

        // A plain object (not in a string) and a broken array element both give null.
        assertNull(mapper.deserialize(gson.fromJson(location, JsonObject::class.java), null, null))
        // location_id "x" is not a number, so the whole result is null rather than a partial list.
        assertNull(mapper.deserialize(gson.fromJson("""[{"location_id":"x"}]""", com.google.gson.JsonArray::class.java), null, null))
    }
}
