/*
 * Reads and writes token dates in the RFC 1123 style with English day and month names; the zone
 * offset in the string, such as +0000, sets the instant.
 */
package com.evtabex.abenity.data.core.network.parser.mapper

import com.evtabex.abenity.data.entity.network.common.date.TokenDate
import java.util.Date

/**
 * Date adapter which converts token date to class
 */
class TokenDateMapper : AbstractDateMapper<TokenDate?>(DATE_PATTERN) {
    override fun createDate(date: Date): TokenDate {
        return TokenDate(date)
    }

    private companion object {
        private const val DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss Z"
    }

}
