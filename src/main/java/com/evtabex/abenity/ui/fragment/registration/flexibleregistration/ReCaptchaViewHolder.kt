/*
 * Provides the row view for ReCaptcha items, inflated from RootLinearBinding2 against the parent
 * without attaching it.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.RootLinearBinding2
import app.utils.layoutInflater

class ReCaptchaViewHolder(parent: ViewGroup): BaseViewHolder(RootLinearBinding2.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: ReCaptcha) {

    }
}
