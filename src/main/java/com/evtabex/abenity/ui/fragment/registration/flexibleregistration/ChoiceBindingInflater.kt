/*
 * Turns the generated binding's inflate call into a function object, so it can be passed to
 * AbsFragment as the inflater for the choice list layout.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.RecyclerListBinding as FragmentRegistrationChoiceBinding

internal object ChoiceBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegistrationChoiceBinding {
    override fun invoke(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        attach: Boolean,
    ): FragmentRegistrationChoiceBinding {
        return FragmentRegistrationChoiceBinding.inflate(inflater, viewGroup, attach)
    }
}
