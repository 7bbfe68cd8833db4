/*
 * Carries one advertisement parsed from JSON and converts it to AdvertisementModel. Gson
 * annotations map tracking_id, url, width and height onto the renamed fields.
 */
package com.evtabex.abenity.data.entity.network.advertisment

import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import com.google.gson.annotations.SerializedName

class AdvertisementResponse(
    @SerializedName("tracking_id")
    val trackingId: Long = 0,
    val link: String,
    @SerializedName("url")
    val imageUrl: String,
    @SerializedName("width")
    val imageWidth: Int = 0,
    @SerializedName("height")
    val imageHeight: Int = 0,
    val alt: String?,
    val name: String?,
    val caption: String?,
    val target: String?,
    val duration: Long = 0
)
{
    /**
     * Passes all ten fields by position, so their order must match the AdvertisementModel
     * constructor.
     */
    fun toModel(): AdvertisementModel = with(this){
        AdvertisementModel(trackingId ,link ,imageUrl ,imageWidth ,imageHeight ,alt ,name ,caption ,target ,duration)
    }
}
