/*
 * Holds a token, its expiration and its domain from JSON, and converts them into a TokenModel.
 */
package com.evtabex.abenity.data.entity.network.auth

import com.evtabex.abenity.data.entity.network.common.date.TokenDate
import com.evtabex.abenity.domain.model.auth.TokenModel
import com.google.gson.annotations.SerializedName

 class TokenResponse(
    @SerializedName("token")
    val token: String,
    @SerializedName("token_expiration")
    val tokenExpiration: TokenDate,
    @SerializedName("domain")
    val domain: String
) {
    /**
     * Unwraps TokenDate to its plain Date, so the model does not carry the wrapper type.
     */
    fun toModel(): TokenModel= TokenModel(
        token,
        tokenExpiration.date,
        domain
    )
}
