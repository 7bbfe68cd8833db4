/*
 * Wraps FragmentOffersListViewBinding.inflate in a singleton function object so the offers-list
 * binding inflater can be handed over as a plain three-argument function value.
 */
package com.evtabex.abenity.ui.fragment.perksalert

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentOffersListViewBinding

object PerksAlertBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOffersListViewBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOffersListViewBinding {
        return FragmentOffersListViewBinding.inflate(inflater, parent, attachToParent)
    }

}
