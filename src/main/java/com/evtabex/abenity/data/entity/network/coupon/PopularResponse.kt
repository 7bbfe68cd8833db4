/*
 * Wraps one popular listing with its source and count, mapping the listing through its own
 * converter.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.PopularModel

class PopularResponse(
    val listing: PopularCouponResponse,
    val source: String?,
    val count: Int = 0

) {

    fun toModel(): PopularModel {
        return PopularModel(
            listing.toModel(), source, count
        )
    }
}
