/*
 * Reads the offer and vendor parcelables from the fragment arguments once the view exists, and
 * exposes them read-only to subclasses with the bottom navigation hidden. Subclasses read more
 * values by overriding readArguments, and bind views by overriding loadArguments after calling
 * super.
 */
package com.evtabex.abenity.ui.fragment.redemption

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.coupon.VendorModel
import com.evtabex.abenity.ui.fragment.AbsFragment

abstract class BaseMobileRedemptionFragment<VB : ViewBinding>(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) : AbsFragment<VB>(inflate) {
  protected var offer: OfferModel? = null
    private set
  protected var vendor: VendorModel? = null
    private set

  override val isBottomNavVisible: Boolean
    get() = false

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    loadArguments()
  }

  protected open fun loadArguments() {
    // Without arguments, readArguments never runs, so offer and vendor stay null.
    arguments?.run {
      readArguments(this)
    }
  }

  protected open fun readArguments(args: Bundle) {
    offer = args.getParcelable(BUNDLE_OFFER)
    vendor = args.getParcelable(BUNDLE_VENDOR)
  }

  companion object {
    const val BUNDLE_OFFER = "BUNDLE_OFFER"
    const val BUNDLE_VENDOR = "BUNDLE_VENDOR"
    const val BUNDLE_LOCATION = "BUNDLE_LOCATION"
  }
}
