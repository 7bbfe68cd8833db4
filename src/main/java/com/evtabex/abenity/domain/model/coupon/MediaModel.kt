/*
 * Describes one media item of a vendor and converts it to the Media type by passing its ten
 * fields. It also writes those fields to a Parcel and reads them back in one fixed order.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import com.evtabex.abenity.models.Media

class MediaModel(
        var id: Long,
        var vendorId: Long = 0,
        var rank: String?,
        var publish: String?,
        var type: String?,
        var url: String?,
        var width: Int = 0,
        var height: Int = 0,
        var title: String?,
        var description: String?
) : Parcelable {

    /**
     * Arguments are passed by position, in this class's declaration order.
     */
    fun toMedia() =
            Media(id, vendorId, rank, publish, type, url, width, height, title, description)

    override fun describeContents() = 0

    /**
     * createFromParcel must read these ten values in the same order: two Longs, four Strings, two
     * Ints, then two Strings. Any field added or reordered here must be mirrored there.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeLong(vendorId)
        writeString(rank)
        writeString(publish)
        writeString(type)
        writeString(url)
        writeInt(width)
        writeInt(height)
        writeString(title)
        writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(parcel: Parcel) = MediaModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<MediaModel?> = arrayOfNulls(size)
    }
}
