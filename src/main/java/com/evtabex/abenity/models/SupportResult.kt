/*
 * Carries the subject, name, email and message of one support request.
 */
package com.evtabex.abenity.models

data class SupportResult(
    val subject: String,
    val name: String,
    val email: String,
    val message: String
)
