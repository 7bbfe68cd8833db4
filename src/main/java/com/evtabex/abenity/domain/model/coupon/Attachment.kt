/*
 * Holds one coupon attachment as an id, an order, a text and a link, and lets Android pass it
 * between components as a Parcel.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable

data class Attachment(
        val id: Long,
        val order: Long,
        val text: String,
        val link: String
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so both places must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeLong(order)
        writeString(text)
        writeString(link)
    }

    companion object CREATOR : Parcelable.Creator<Attachment> {
        override fun createFromParcel(parcel: Parcel) = Attachment(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<Attachment?> = arrayOfNulls(size)
    }
}
