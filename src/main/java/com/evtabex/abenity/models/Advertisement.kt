/*
 * Holds one advertisement's data; Gson maps the JSON keys tracking_id, url, width and height onto
 * the renamed image and tracking properties.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class Advertisement(
    @SerializedName("tracking_id") val trackingId: Long,
    val link: String,
    @SerializedName("url") val imageUrl: String,
    @SerializedName("width") val imageWidth: Int,
    @SerializedName("height") val imageHeight: Int,
    val alt: String,
    val name: String,
    val caption: String,
    val target: String,
    val duration: Long = 0
)
