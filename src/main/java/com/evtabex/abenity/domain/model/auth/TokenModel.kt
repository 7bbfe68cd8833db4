/*
 * A data class, so tokens are equal when token, expiration and domain all match.
 */
package com.evtabex.abenity.domain.model.auth

import java.util.Date

data class TokenModel(
    val token: String,
    val tokenExpiration: Date,
    val domain: String,
)
