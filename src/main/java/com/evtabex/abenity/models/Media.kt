/*
 * Holds one media record decoded from JSON by Gson, where the key vend_id fills vendorId.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class Media(
    val id: Long,
    @SerializedName("vend_id") val vendorId: Long,
    val rank: String?,
    val publish: String?,
    val type: String?,
    val url: String?,
    val width: Int,
    val height: Int,
    val title: String?,
    val description: String?
)
