/*
 * Holds result metadata, keeping the raw shortest-distance string beside its parsed form.
 */
package com.evtabex.abenity.models

import parsing.DistanceParser
import com.google.gson.annotations.SerializedName

data class Meta(
    val relevance: Int,
    @SerializedName("store_items") val storeItems: Int,
    @SerializedName("shortest_distance") val originalShortestDistance: String
) {

    /**
     * Parsed once when the object is constructed, not on each read.
     */
    val shortestDistance = DistanceParser.parse(originalShortestDistance)

}
