/*
 * Maps the member_id JSON key to a string member id through Gson.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class RenewResult(
    @SerializedName("member_id")
    val memberId: String
)
