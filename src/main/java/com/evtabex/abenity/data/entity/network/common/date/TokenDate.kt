/*
 * Holds the Date read for token_expiration in TokenResponse, under IServerDate.
 */
package com.evtabex.abenity.data.entity.network.common.date

import java.util.Date

class TokenDate(override val date: Date): IServerDate
