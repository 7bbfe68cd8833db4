/*
 * Stores a user's location and offer radius, and exposes latitude and longitude that prefer the
 * postal-code coordinates.
 */
package com.evtabex.abenity.domain.model.user

data class UserLocationModel(val country: String?,
                             val postalCode: String?,
                             val name: String?,
                             val clearPostalCodeLatitude: Float?,
                             val clearPostalCodeLongitude: Float?, var clearLatitude: Float?, var clearLongitude: Float?,
                             val offerRadius: String?, val offerUnit: String?) {
    /**
     * Reads the postal-code latitude first. The setter writes only clearLatitude, so with
     * clearPostalCodeLatitude at 40.0, setting 12.5 still reads back 40.0.
     */
    var latitude: Float?
        get() = clearPostalCodeLatitude ?: clearLatitude
        set(value) {
            clearLatitude = value
        }

    var longitude: Float?
        get() = clearPostalCodeLongitude ?: clearLongitude
        set(value) {
            clearLongitude = value
        }
}
