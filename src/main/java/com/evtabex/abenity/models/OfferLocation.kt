/*
 * Describes one location of an offer's vendor, decoded from JSON with snake_case keys renamed. It
 * keeps the raw distance text beside a value parsed from it, and latitude and longitude default to
 * 0.0 when a Kotlin caller omits them.
 */
package com.evtabex.abenity.models

import parsing.DistanceParser
import com.google.gson.annotations.SerializedName

data class OfferLocation(
    @SerializedName("location_id") val locationId: Long,
    @SerializedName("provider_location_id") val providerLocationId: Long,
    @SerializedName("vendor_id") val vendorId: Long,
    @SerializedName("vendor_location_id") val vendorLocationId: Long,
    val zip: String,
    val country: String,
    val state: String,
    val city: String,
    val address: String,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    @SerializedName("arcgis_score") val arcgisScore: String,
    @SerializedName("coordinate_accuracy") val coordinateAccuracy: String,
    val directions: String,
    @SerializedName("distance") val originalDistance: String,
    val phone: String,
    val fax: String,
    val map: String,
    val name: String
) {
    /**
     * Derived once at construction from originalDistance, the same way Meta derives
     * shortestDistance.
     */
    val distance = DistanceParser.parse(originalDistance)
}
