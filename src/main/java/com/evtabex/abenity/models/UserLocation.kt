/*
 * Holds a user's location as parsed by Gson from JSON, with SerializedName mapping snake_case keys
 * to properties. Country, postal code and name are required, while the coordinates and the offer
 * radius and unit are optional and default to null. The getters below choose which pair of
 * coordinates callers see.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class UserLocation(
    val country: String,
    @SerializedName("postal_code")
    val postalCode: String,
    val name: String,
    @SerializedName("postal_code_latitude")
    val clearPostalCodeLatitude: Float? = null,
    @SerializedName("postal_code_longitude")
    val clearPostalCodeLongitude: Float? = null,
    @SerializedName("latitude" )
    val clearLatitude: Float? = null,
    @SerializedName("longitude" )
    val clearLongitude: Float? = null,
    @SerializedName("offer_radius")
    val offerRadius: String? = null,
    @SerializedName("offer_radius_unit")
    val offerUnit: String? = null
) {

    companion object {
        /**
         * Passes all nine arguments to the constructor in declaration order, so unlike the
         * constructor it supplies no defaults and each optional value, null included, must be
         * given.
         */
        fun newInstance(
            country: String,
            postalCode: String,
            name: String,
            clearPostalCodeLatitude: Float?,
            clearPostalCodeLongitude: Float?,
            clearLatitude: Float?,
            clearLongitude: Float?,
            offerRadius: String?,
            offerUnit: String?
        ): UserLocation {
            return UserLocation(
                country, postalCode, name,
                clearPostalCodeLatitude, clearPostalCodeLongitude,
                clearLatitude, clearLongitude,
                offerRadius, offerUnit
            )
        }
    }
    // Prefer the postal code coordinates, falling back to the plain ones
    fun getLatitude() = if (this.clearPostalCodeLatitude == null) this.clearLatitude else this.clearPostalCodeLatitude
    /**
     * This follows the same rule as latitude: with a null postal longitude and a longitude of 12.5
     * it returns 12.5, and if both are null the result is null. Each axis is chosen separately, so
     * a postal latitude can pair with a plain longitude.
     */
    fun getLongitude() = if (this.clearPostalCodeLongitude == null) this.clearLongitude else this.clearPostalCodeLongitude

}
