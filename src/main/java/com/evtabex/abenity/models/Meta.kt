package com.evtabex.abenity.models

import parsing.DistanceParser
import com.google.gson.annotations.SerializedName as c_2

data class Meta(
    val relevance: Int,
    @c_2("store_items") val storeItems: Int,
    @c_2("shortest_distance") val originalShortestDistance: String
) {

    /**
     * Parsed once when the object is built; a body property, so equals, hashCode and toString
     * ignore it.
     */
    val shortestDistance = DistanceParser.parse(originalShortestDistance)

}
