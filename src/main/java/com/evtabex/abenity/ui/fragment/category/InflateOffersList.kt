/*
 * Wraps FragmentOffersListViewBinding.inflate as a function object that CategoryFragment passes to
 * its base class.
 */
package com.evtabex.abenity.ui.fragment.category

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.FragmentOffersListViewBinding

internal object InflateOffersList :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentOffersListViewBinding by FragmentOffersListViewBinding::inflate
