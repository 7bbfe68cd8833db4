/*
 * Reads member_id from a renew reply and exposes it as a RenewModel.
 */
package com.evtabex.abenity.data.entity.network.auth

import com.evtabex.abenity.domain.model.auth.RenewModel
import com.google.gson.annotations.SerializedName

class RenewResponse(
    @SerializedName("member_id")
    val memberId: String
) {
    fun toModel():RenewModel= RenewModel(memberId)
}
