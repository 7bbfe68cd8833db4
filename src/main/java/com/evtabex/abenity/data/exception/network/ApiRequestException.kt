/*
 * Wraps a failed API request as an IOException that keeps the status code, message and cause.
 */
package com.evtabex.abenity.data.exception.network

import java.io.IOException

/**
 * The superclass message becomes Unknown when null, while errorMessage keeps the null.
 */
open class ApiRequestException(
    statusCode: Int,
    message: String?,
    cause: Throwable?
) : IOException(message ?: "Unknown", cause) {

    val statusCode: Int = statusCode
    val errorMessage: String? = message
    val errorCause: Throwable? = cause

    // -1 stands for a failure without a status code
    fun hasStatusCode(): Boolean {
        return statusCode != -1
    }

    companion object
}
