/*
 * Groups a vendor with optional offers and meta, and converts the whole tree to CouponModel.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.CouponModel

open class CouponResponse(
    val vendor: VendorResponse,
    val offers: List<OfferResponse>?,
    val meta: MetaResponse?
) {
    /**
     * Null offers or meta stay null in the model rather than becoming empty; the vendor is always
     * converted.
     */
    open fun toModel() = CouponModel(
        vendor = vendor.toModel(),
        offers = offers?.map { it.toModel() },
        meta = meta?.toModel()
    )
}
