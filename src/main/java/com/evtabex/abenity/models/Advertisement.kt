package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName as c_2

/**
 * duration is the only field with a default, 0 when omitted.
 */
data class Advertisement(
    @c_2("tracking_id") val trackingId: Long,
    val link: String,
    @c_2("url") val imageUrl: String,
    @c_2("width") val imageWidth: Int,
    @c_2("height") val imageHeight: Int,
    val alt: String,
    val name: String,
    val caption: String,
    val target: String,
    val duration: Long = 0
)
