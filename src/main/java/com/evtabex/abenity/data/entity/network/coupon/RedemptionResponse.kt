package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.RedemptionModel

/**
 * Whether the member has redemptions of the offer left.
 */
class RedemptionResponse(val isRemaining: Boolean = false) {
    fun toModel(): RedemptionModel = RedemptionModel(isRemaining)
}
