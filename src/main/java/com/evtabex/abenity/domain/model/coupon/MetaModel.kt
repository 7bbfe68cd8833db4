/*
 * Keeps a relevance score, a store count and the raw shortest-distance text, and exposes the
 * distance as a number parsed on each read.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import parsing.DistanceParser

data class MetaModel(
    val relevance: Int = 0,
    val storeItems: Int = 0,
    private val originalShortestDistance: String?
) : Parcelable {
    /**
     * Recomputed on every access rather than cached.
     */
    val shortestDistance
        get() = DistanceParser.parse(originalShortestDistance)

    override fun describeContents() = 0

    /**
     * Only the raw private string is parcelled, so the parsed value is rebuilt from it after
     * unparcelling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(relevance)
        writeInt(storeItems)
        writeString(originalShortestDistance)
    }

    companion object CREATOR : Parcelable.Creator<MetaModel> {
        override fun createFromParcel(parcel: Parcel) = MetaModel(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<MetaModel?> = arrayOfNulls(size)
    }
}
