/*
 * Carries an offer id plus an optional redemption period and refresh date, both kept as raw
 * strings, with snake_case JSON keys mapped by Gson.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class RedeemResult(
    @SerializedName("offer_id")
    val offerId: Long,

    @SerializedName("redemption_period")
    val redemptionPeriod: String? = null,

    @SerializedName("redemption_refresh_date")
    val redemptionRefreshDate: String? = null
)
