/*
 * Holds a logo image's height, width and url and copies them unchanged into UILogoImageModel.
 */
package com.evtabex.abenity.data.entity.network.settings

import com.evtabex.abenity.domain.model.settings.UILogoImageModel

class UILogoImageResponse (
    val height: Int,
    val width: Int,
    val url: String
) {
    fun toModel(): UILogoImageModel {
        return UILogoImageModel(height, width, url)
    }
}
