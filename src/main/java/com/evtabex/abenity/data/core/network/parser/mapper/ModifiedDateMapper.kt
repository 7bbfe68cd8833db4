/*
 * Reads and writes modification stamps as date plus 24-hour time, with seconds, in UTC.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.date.ModifiedDate
import java.util.Date

class ModifiedDateMapper : AbstractDateMapper<ModifiedDate?>(DATE_PATTERN) {

    override fun createDate(date: Date): ModifiedDate {
        return ModifiedDate(date)
    }

    private companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd HH:mm:ss"
    }
}
