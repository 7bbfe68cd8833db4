/*
 * Holds a registration outcome: a success flag and any error messages.
 */
package com.evtabex.abenity.domain.model.auth

class RegisterResultModel(
    val isSuccess: Boolean,
    val errors: List<String>,
)
