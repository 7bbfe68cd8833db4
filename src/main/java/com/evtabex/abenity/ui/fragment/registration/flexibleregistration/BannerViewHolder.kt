/*
 * Shows a BannerItem by inflating a header layout and writing the formatted banner text into its
 * title.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.HeaderBinding
import app.utils.formatText
import app.utils.layoutInflater

class BannerViewHolder(parent: ViewGroup) :
    BaseViewHolder(HeaderBinding.inflate(parent.layoutInflater, parent, false)) {

    fun bind(item: BannerItem) =
        with(binding as HeaderBinding) {
            titleText.text = formatText(item.text)
        }
}
