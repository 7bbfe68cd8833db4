/*
 * Carries coupon search metadata, mapped into MetaModel: relevance, a store item count, and the
 * shortest distance as raw text.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.MetaModel
import com.google.gson.annotations.SerializedName

class MetaResponse(
    val relevance: Int = 0,
    @SerializedName("store_items")
    val storeItems: Int = 0,
    @SerializedName("shortest_distance")
    val originalShortestDistance: String?
) {
    /**
     * The distance string is passed through unparsed; relevance and storeItems default to 0.
     */
    fun toModel(): MetaModel = MetaModel(
        relevance, storeItems, originalShortestDistance
    )
}
