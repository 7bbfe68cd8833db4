package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import java.util.Date

/**
 * Date adapter which converts server date (Default server) to class
 */
class DefaultServerDateMapper : AbstractDateMapper<DefaultServerDate?>(DATE_PATTERN) {
    override fun createDate(date: Date): DefaultServerDate {
        return DefaultServerDate(date)
    }

    private companion object {
        /**
         * Date only, so the parsed value is midnight UTC of that day.
         */
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }
}
