/*
 * Describes one advertisement image with its link and display text. Tracking id, size and duration
 * default to zero, and source defaults to SourceType.ADV.
 */
package com.evtabex.abenity.domain.model.advertisment

class AdvertisementModel(
    val trackingId: Long = 0,
    val link: String,
    val imageUrl: String,
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val alt: String?,
    val name: String?,
    val caption: String?,
    val target: String?,
    val duration: Long = 0L,
    val source: SourceType = SourceType.ADV
)
