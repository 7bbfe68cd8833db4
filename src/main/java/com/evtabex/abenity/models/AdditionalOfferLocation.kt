/*
 * Wraps a list of offer locations in one data holder.
 */
package com.evtabex.abenity.models

data class AdditionalOfferLocation(
    val offerLocations: ArrayList<OfferLocation>,
)
