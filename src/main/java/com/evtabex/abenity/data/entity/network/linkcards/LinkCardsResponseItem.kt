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
            imageURL = imageUrl,
            buttonText = buttonText,
            title = title,
            description = null,
            sizeMode = null,
            width = 1208,
            height = 744,
            sourceType = SourceType.LINK_CARDS
        )
    }
}
