/*
 * Holds one vendor location from JSON and converts it to OfferLocationModel. It includes ids, the
 * postal address, coordinates, geocoding scores and contact fields, and it is the element type of
 * LocationWrapperResponse.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import com.google.gson.annotations.SerializedName

class OfferLocationResponse(
    @SerializedName("location_id")
    val locationId: Long,
    @SerializedName("provider_location_id")
    val providerLocationId: Long = 0L,
    @SerializedName("vendor_id")
    val vendorId: Long = 0L,
    @SerializedName("vendor_location_id")
    val vendorLocationId: Long = 0L,
    val zip: String?,
    val country: String?,
    val state: String?,
    val city: String?,
    val address: String,
    val latitude: Double = 0.0,
    val longitude: Double? = 0.0,
    @SerializedName("arcgis_score")
    val arcgisScore: String?,
    @SerializedName("coordinate_accuracy")
    val coordinateAccuracy: String?,
    val directions: String? = null,
    @SerializedName("distance")
    val originalDistance: String?,
    val phone: String,
    val fax: String?,
    val map: String?,
    val name: String?,
) {
    /**
     * Passes nineteen fields by position. Many are adjacent nullable Strings, so the order must
     * track OfferLocationModel exactly, because a swap would still compile. Distance stays the raw
     * server string; latitude defaults to 0.0, while longitude is nullable.
     */
    fun toModel()=OfferLocationModel(
        locationId, providerLocationId, vendorId, vendorLocationId, zip, country, state,
        city, address, latitude, longitude, arcgisScore, coordinateAccuracy, directions,
        originalDistance, phone, fax, map, name
    )
}
