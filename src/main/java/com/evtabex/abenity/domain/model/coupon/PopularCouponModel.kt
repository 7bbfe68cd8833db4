/*
 * Pairs a directory id with a vendor, an optional offer list and optional meta data, passes the
 * last three to CouponModel, and parcels them itself. writeToParcel and CREATOR.createFromParcel
 * share one order: directory id, vendor, the flagged offer list, then the flagged meta data.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable

class PopularCouponModel(
    val directoryId: Long,
    val vendorModel: VendorModel,
    val offerList: List<OfferModel>?,
    val metaModel: MetaModel?
) : CouponModel(vendorModel, offerList, metaModel) {

    /**
     * Writes the vendor without a flag because vendorModel is non-null, while the offers and the
     * meta data each get a 0/1 presence flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(directoryId)
            vendorModel.writeToParcel(this, flags)
            if (offerList == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(offerList.size)
                for (item in offerList) {
                    // Each offer uses OfferModel's own layout, so that layout must stay in step
                    // with OfferModel.CREATOR.
                    item.writeToParcel(this, flags)
                }
            }
            if (metaModel == null) {
                writeInt(0)
            } else {
                writeInt(1)
                metaModel.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PopularCouponModel> {
        override fun createFromParcel(source: Parcel): PopularCouponModel {
            val directoryId = source.readLong()
            val vendor = VendorModel.CREATOR.createFromParcel(source)
            var offers: MutableList<OfferModel>? = null
            val offerListIsNullFlag = source.readInt()
            // A 0 flag leaves offers null rather than empty, matching a null offerList on the
            // writing side.
            if (offerListIsNullFlag != 0) {
                val offerListSize = source.readInt()
                offers = mutableListOf()
                for (i in 0 until offerListSize) {
                    // Each OfferModel built here runs its init, so unparcelling n offers performs
                    // n category lookups against LocalStorage.
                    val offer = OfferModel.createFromParcel(source)
                    offers.add(offer)
                }
            }
            val metaModelIsNullFlag = source.readInt()
            var meta: MetaModel? = null
            if (metaModelIsNullFlag != 0) {
                meta = MetaModel.createFromParcel(source)
            }
            return PopularCouponModel(directoryId, vendor, offers, meta)
        }

        override fun newArray(size: Int): Array<PopularCouponModel?> {
            return arrayOfNulls(size)
        }
    }
}
