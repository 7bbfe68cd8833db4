/*
 * Wraps a token read from the JSON field message and turns it into a TokenModel for a given
 * domain.
 */
package com.evtabex.abenity.data.entity.network.auth

import com.evtabex.abenity.domain.model.auth.TokenModel
import java.util.Date
import com.google.gson.annotations.SerializedName

 data class PasswordlessToken(
    @SerializedName("message")
    val token:String
) {
    /**
     * The response carries no expiry, so the expiration is set to the current time from Date().
     */
    fun toModel(domain:String):TokenModel=
        TokenModel(
            token = token,
            tokenExpiration = Date(),
            domain = domain
        )
}
