/*
 * Holds a server error body as a map from keys to message strings.
 */
package com.evtabex.abenity.data.entity.network

data class ErrorsResponse(
    val error: Map<String, String>
)
