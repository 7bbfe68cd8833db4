/*
 * Holds one attachment with its id, order, text and link as parsed from JSON, and copies them into
 * the domain Attachment.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.Attachment
import com.google.gson.annotations.SerializedName

data class AttachmentResponseItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("order")
    val order: Long,
    @SerializedName("text")
    val text: String,
    @SerializedName("link")
    val link: String
) {
    fun toModel():Attachment=Attachment(id, order, text, link)
}
