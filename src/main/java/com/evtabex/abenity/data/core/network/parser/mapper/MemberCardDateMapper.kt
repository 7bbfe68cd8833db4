/*
 * Reads and writes member card dates as slash-separated month, day and four-digit year, taken as
 * midnight UTC of that day.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.date.MemberCardDate
import java.util.Date

/**
 * Adapter which converts member card date to class
 */
class MemberCardDateMapper : AbstractDateMapper<MemberCardDate?>(DATE_PATTERN) {
    override fun createDate(date: Date): MemberCardDate {
        return MemberCardDate(date)
    }

    private companion object {
        private const val DATE_PATTERN = "MM/dd/yyyy"
    }
}
