/*
 * Pairs a status string with a message string as one value.
 */
package com.evtabex.abenity.models

data class Code(
    val status: String,
    val message: String,
)
