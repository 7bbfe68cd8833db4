package com.evtabex.abenity.ui.fragment.redemption.locations

import com.evtabex.abenity.domain.model.coupon.OfferLocationModel

/**
 * Told which redemption location was picked.
 */
interface LocationListener {
    fun onLocationSelected(location: OfferLocationModel)
}
