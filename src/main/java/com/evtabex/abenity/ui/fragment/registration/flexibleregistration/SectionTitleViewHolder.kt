/*
 * Provides the row view for SectionTitleItem entries, inflated from RootLinearBinding against the
 * parent without attaching it.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.RootLinearBinding
import app.utils.layoutInflater

class SectionTitleViewHolder(parent: ViewGroup): BaseViewHolder(RootLinearBinding.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: SectionTitleItem) {

    }
}
