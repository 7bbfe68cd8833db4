package com.evtabex.abenity.data.entity.network.common.date

import java.util.Date

/**
 * A date read from the server in one of its formats.
 */
interface IServerDate {
    val date: Date
}
