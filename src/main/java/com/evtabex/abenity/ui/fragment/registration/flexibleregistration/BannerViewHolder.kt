package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.HeaderBinding
import extensions.applyHtmlTags
import extensions.layoutInflater

class BannerViewHolder(parent: ViewGroup) :
    BaseViewHolder<BannerItem>(HeaderBinding.inflate(parent.layoutInflater, parent, false)) {

    /**
     * The cast holds because the holder is always built with a HeaderBinding. bannerType is not
     * used when binding.
     */
    override fun bind(item: BannerItem) =
        with(binding as HeaderBinding) {
            // The text may carry HTML tags, which are applied rather than shown literally.
            titleText.text = item.text.applyHtmlTags()
        }
}
