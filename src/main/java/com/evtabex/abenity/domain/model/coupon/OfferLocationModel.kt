/*
 * Describes one physical location of an offer, with its address, coordinates, contact details and
 * a distance parsed from its text form. It writes itself to a Parcel field by field, and
 * createFromParcel reads the same sequence back, so the two lists must stay aligned.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import parsing.DistanceParser

class OfferLocationModel(
    val locationId: Long,
    val providerLocationId: Long = 0,
    val vendorId: Long = 0,
    val vendorLocationId: Long = 0,
    val zip: String?,
    val country: String?,
    val state: String?,
    val city: String?,
    val address: String,
    val latitude: Double = 0.0,
    val longitude: Double? = 0.0,
    val arcgisScore: String?,
    val coordinateAccuracy: String?,
    val directions: String? = null,
    val originalDistance: String?,
    val phone: String,
    val fax: String?,
    val map: String?,
    val name: String?
) : Parcelable {

    /**
     * Parsed at construction and mutable, but only originalDistance is parcelled. Any reassigned
     * value is therefore replaced by a fresh parse after a round trip. CouponModel reads this
     * value when it looks for the shortest distance.
     */
    var distance: Float? = DistanceParser.parse(originalDistance)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(locationId)
        writeLong(providerLocationId)
        writeLong(vendorId)
        writeLong(vendorLocationId)
        writeString(zip)
        writeString(country)
        writeString(state)
        writeString(city)
        writeString(address)
        writeDouble(latitude)
        // Longitude is nullable, so a 0/1 presence flag comes before it, while non-null latitude
        // is written without a flag.
        if (longitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(longitude)
        }
        writeString(arcgisScore)
        writeString(coordinateAccuracy)
        writeString(directions)
        writeString(originalDistance)
        writeString(phone)
        writeString(fax)
        writeString(map)
        writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<OfferLocationModel> {
        /**
         * Arguments line up by position with the constructor. The inline readInt consumes the
         * longitude flag, where 0 yields null and any other value means a double follows.
         */
        override fun createFromParcel(parcel: Parcel) = OfferLocationModel(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readDouble()
            },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<OfferLocationModel?> = arrayOfNulls(size)
    }
}
