/*
 * Describes one media item of a vendor, with its size, type, URL and text, and copies it into
 * MediaModel.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.domain.model.coupon.MediaModel
import com.google.gson.annotations.SerializedName

class MediaResponse(
    var id: Long,
    @SerializedName("vend_id")
    var vendorId: Long = 0,
    var rank: String?,
    var publish: String?,
    var type: String?,
    var url: String?,
    var width: Int = 0,
    var height: Int = 0,
    var title: String?,
    var description: String?
) {
    /**
     * The ten mutable fields are passed by position. Where adjacent types match, as with the
     * String fields, swapping two of them would still compile.
     */
    fun toModel(): MediaModel = MediaModel(
        id,
        vendorId,
        rank,
        publish,
        type,
        url,
        width,
        height,
        title,
        description
    )
}
