/*
 * Holds a token string with its domain and an optional expiry, which Gson reads from the
 * token_expiration key.
 */
package com.evtabex.abenity.models

import com.evtabex.abenity.data.entity.network.common.date.TokenDate
import com.google.gson.annotations.SerializedName

data class Token(
        val token: String,
        @SerializedName("token_expiration") val tokenExpiration: TokenDate?,
        val domain: String
)
