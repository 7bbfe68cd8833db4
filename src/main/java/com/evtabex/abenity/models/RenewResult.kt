package com.evtabex.abenity.models

import y4.SerializedName

/**
 * memberId is a String here, unlike the Long ids in Provider and RedeemResult.
 */
data class RenewResult(
    @SerializedName("member_id")
    val memberId: String
)
