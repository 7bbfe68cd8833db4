package com.evtabex.abenity.data.exception.location

/**
 * Thrown when the device location is asked for without a location permission.
 */
class LocationPermissionNotGrantedException(message: String? = null) : Exception(message)
