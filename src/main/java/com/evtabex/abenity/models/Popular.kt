/*
 * Pairs a Coupon listing with a source string and an integer count.
 */
package com.evtabex.abenity.models

data class Popular(
    val listing: Coupon,

    val source: String,

    val count: Int
)
