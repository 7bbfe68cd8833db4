/*
 * Top-level link-cards reply: a status string plus the list of cards.
 */
package com.evtabex.abenity.data.entity.network.linkcards

data class LinkCardsResponse(
    val status: String,
    val linkCards: List<LinkCardsResponseItem>
)
