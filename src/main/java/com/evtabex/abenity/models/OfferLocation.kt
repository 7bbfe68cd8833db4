package com.evtabex.abenity.models

import parsing.DistanceParser
import com.google.gson.annotations.SerializedName as c_2

/**
 * latitude and longitude fall back to 0.0 when a constructor call leaves them out.
 */
data class OfferLocation(
    @c_2("location_id") val locationId: Long,
    @c_2("provider_location_id") val providerLocationId: Long,
    @c_2("vendor_id") val vendorId: Long,
    @c_2("vendor_location_id") val vendorLocationId: Long,
    val zip: String,
    val country: String,
    val state: String,
    val city: String,
    val address: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @c_2("arcgis_score") val arcgisScore: String,
    @c_2("coordinate_accuracy") val coordinateAccuracy: String,
    val directions: String,
    @c_2("distance") val originalDistance: String,
    val phone: String,
    val fax: String,
    val map: String,
    val name: String
) {
    /**
     * Derived once from originalDistance when built; equals, hashCode and toString ignore it, and
     * copy parses it again.
     */
    val distance = DistanceParser.parse(originalDistance)
}
