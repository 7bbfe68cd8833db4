/*
 * Bundles a vendor with optional offers and meta, writes them into a Parcel through each part's
 * own writer, and rebuilds them through each part's CREATOR. On construction, including after
 * unparcelling, it derives shortestDistance from the meta value, or else from the first offer's
 * locations.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable

open class CouponModel(
    val vendor: VendorModel,
    var offers: List<OfferModel>?,
    val meta: MetaModel?
) : Parcelable {
    /**
     * Not written to the Parcel, so it resets to 0 after a round trip.
     */
    var originalLoadedPosition: Int = 0
    /**
     * Set only once, in init, so reassigning offers later leaves it unchanged.
     */
    var shortestDistance: Float? = null
        private set

    init {
        recalculateShortestDistance()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        vendor.writeToParcel(out, flags)
        // An int flag, 0 for null and 1 for present, comes before the list count, so the reader
        // can tell a null list from an empty one.
        if (offers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offers!!.size)
            offers?.forEach {
                it.writeToParcel(out, flags)
            }
        }
        if (meta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meta.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CouponModel> {
        override fun createFromParcel(parcel: Parcel): CouponModel {
            return CouponModel(
                VendorModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    with(parcel.readInt()) {
                        ArrayList<OfferModel>(this).apply {
                            for (i in 0 until this@with) {
                                add(OfferModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    MetaModel.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<CouponModel?> = arrayOfNulls(size)
    }

    /**
     * Meta's distance takes priority. Otherwise it scans only the first offer's locations for the
     * smallest positive distance: [null, 0, 2.5, 1.2] gives 1.2, a list with no positive value
     * gives 0f, and no offers or no locations gives null.
     */
    private fun recalculateShortestDistance() {
        shortestDistance = if (meta?.shortestDistance != null) {
            meta.shortestDistance
        } else {
            val locations = offers?.firstOrNull()?.locations

            if (offers.isNullOrEmpty() || locations.isNullOrEmpty()) {
                null
            } else {
                var shortest = Float.MAX_VALUE
                locations.forEach {
                    val distance = it.distance
                    if (distance != null && distance < shortest && distance > 0f) {
                        shortest = distance
                    }
                }

                if (shortest == Float.MAX_VALUE) {
                    0f
                } else {
                    shortest
                }
            }
        }
    }
}
