/*
 * Groups a vendor with its offers and meta, and sets shortestDistance once at construction, from
 * meta or else from the first offer's locations.
 */
package com.evtabex.abenity.models

data class Coupon(
    val vendor: Vendor,
    val offers: ArrayList<Offer>,
    val meta: Meta,
    var shortestDistance: Float?,
    var originalLoadedPosition: Int = 0
) {
    init {
        recalculateShortestDistance()
    }

    private fun recalculateShortestDistance() {
        shortestDistance = when {
            // A distance present in meta wins over any computed one.
            meta.shortestDistance != null -> meta.shortestDistance
            offers.size > 0 && offers[0].locations.size > 0 -> {
                // Smallest positive distance among the first offer's locations
                var distance = Float.MAX_VALUE
                for (location in offers[0].locations) {
                    val locationDistance = location.distance
                    // Null, zero and negative distances are skipped.
                    if (locationDistance != null && locationDistance < distance && locationDistance > 0f) {
                        distance = locationDistance
                    }
                }
                when {
                    // No positive distance was found, so 0f is stored instead of MAX_VALUE; with
                    // no offers or no locations the result is null.
                    distance == Float.MAX_VALUE -> 0f
                    else -> distance
                }
            }
            else -> null
        }
    }
}
