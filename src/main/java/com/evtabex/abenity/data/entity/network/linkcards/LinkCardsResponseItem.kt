/*
 * Describes one link card from the server and turns it into an advertisement model tagged with the
 * link-cards source.
 */
package com.evtabex.abenity.data.entity.network.linkcards

import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import com.evtabex.abenity.domain.model.advertisment.SourceType
import com.google.gson.annotations.SerializedName

data class LinkCardsResponseItem(
    val title: String,
    val link: String,
    @SerializedName("button_text")
    val buttonText: String,
    @SerializedName("image_url")
    val imageUrl: String
) {

    fun toModel(): AdvertisementModel {

        return AdvertisementModel(
            link = link.replace("\\", ""),
            imageUrl = imageUrl,
            imageWidth = 1208,
            imageHeight = 744,
            alt = null,
            name = buttonText,
            caption = title,
            target = null,
            source = SourceType.LINK_CARDS
        )
    }
}
