/*
 * Wraps a mutable list of offer locations in a single response object.
 */
package com.evtabex.abenity.data.entity.network.common

import com.evtabex.abenity.data.entity.network.coupon.OfferLocationResponse

class LocationWrapperResponse(val locationOfferList: ArrayList<OfferLocationResponse>)
