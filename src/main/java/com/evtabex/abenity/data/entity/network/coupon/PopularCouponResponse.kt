/*
 * Holds one popular coupon listing from the server, adding a directory id to the shared coupon
 * fields.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.PopularCouponModel
import com.google.gson.annotations.SerializedName

class PopularCouponResponse(
    @SerializedName("directory_id")
    val directoryId: Long,
    vendor: VendorResponse,
    offers: List<OfferResponse>?,
    meta: MetaResponse?

) : CouponResponse(vendor, offers, meta) {
    override fun toModel(): PopularCouponModel {
        // Null offers or meta pass through as null instead of becoming an empty list.
        return PopularCouponModel(
            directoryId, vendor.toModel(), offers?.map { it.toModel() }, meta?.toModel()
        )
    }
}
