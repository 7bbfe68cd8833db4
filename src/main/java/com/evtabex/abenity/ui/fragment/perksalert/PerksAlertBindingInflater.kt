package com.evtabex.abenity.ui.fragment.perksalert

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentOffersListViewBinding

object PerksAlertBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentOffersListViewBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentOffersListViewBinding {
        // Forwards inflater, parent and attach flag unchanged to the generated binding's inflate.
        return FragmentOffersListViewBinding.inflate(p1, p2, p3)
    }

}
