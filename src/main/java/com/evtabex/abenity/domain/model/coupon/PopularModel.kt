/*
 * Wraps a popular coupon listing with an optional source and a count that defaults to 0.
 */
package com.evtabex.abenity.domain.model.coupon

class PopularModel(
    val listing: PopularCouponModel,
    val source: String?,
    val count: Int = 0
)
