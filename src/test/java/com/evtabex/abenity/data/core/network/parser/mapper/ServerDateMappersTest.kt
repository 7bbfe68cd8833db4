/*
 * Checks the server date mappers. Each reads its own text format as UTC into an IServerDate, text
 * in another format yields null, and serializing writes a read date back unchanged even when the
 * device zone is not UTC. `utc` builds the expected Date, and `read` passes a JsonPrimitive to
 * deserialize with a null type and context.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.date.IServerDate
import com.google.gson.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ServerDateMappersTest {

    /**
     * The English locale keeps day and month names parseable whatever the device's locale is.
     */
    private fun utc(pattern: String, text: String) =
        SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)

    private fun <T : IServerDate?> read(mapper: AbstractDateMapper<T>, text: String) =
        mapper.deserialize(JsonPrimitive(text), null, null)

    @Test
    fun eachMapperReadsItsFormatAsUtc() {
        assertEquals(utc("yyyy-MM-dd", "2026-12-17"), read(DefaultServerDateMapper(), "2026-12-17")!!.date)
        // This mapper reads month/day/year separated by slashes.
        assertEquals(utc("yyyy-MM-dd", "2027-03-31"), read(MemberCardDateMapper(), "03/31/2027")!!.date)
        assertEquals(utc("yyyy-MM-dd HH:mm:ss", "2026-12-17 08:30:00"), read(ModifiedDateMapper(), "2026-12-17 08:30:00")!!.date)
        // The token date carries its own offset, which wins over UTC.
        assertEquals(utc("yyyy-MM-dd HH:mm:ss", "2026-12-17 13:00:00"),
            read(TokenDateMapper(), "Thu, 17 Dec 2026 14:00:00 +0100")!!.date)
    }

    @Test
    fun aDateIsWrittenBackAsItWasReadWhateverTheDevicesZone() {
        val zone = TimeZone.getDefault()
        // In New York, UTC midnight falls at 19:00 on the previous day. Writing the date back
        // unchanged shows that serialization does not shift it into the device zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val mapper = DefaultServerDateMapper()
            assertEquals(JsonPrimitive("2026-12-17"), mapper.serialize(read(mapper, "2026-12-17"), null, null))
        } finally {
            // The default zone is restored even if the assertion fails, so later tests keep the
            // zone they started with.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun aDateInAnotherFormatOrNoTextGivesNull() {
        assertNull(read(DefaultServerDateMapper(), "12/17/2026"))
        assertNull(read(MemberCardDateMapper(), "2026-12-17"))
        assertNull(read(TokenDateMapper(), "2026-12-17 08:30:00"))
        // A null element also yields null.
        assertNull(DefaultServerDateMapper().deserialize(null, null, null))
    }
}
