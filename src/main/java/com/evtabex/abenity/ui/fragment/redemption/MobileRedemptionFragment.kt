/*
 * Lists the offer's locations in a two-column grid whose first cell spans both columns, and opens
 * the detail screen for a tapped location. After the base reads the offer and vendor,
 * loadArguments builds the adapter from them. The fragment itself listens for selections and
 * forwards the offer, vendor and location under the base's bundle keys.
 */
package com.evtabex.abenity.ui.fragment.redemption

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.SlideRecyclerBinding as FragmentMobileRedemptionBinding
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import com.evtabex.abenity.ui.fragment.redemption.locations.LocationListener
import com.evtabex.abenity.ui.fragment.redemption.locations.RedemptionLocationsAdapter
import navigation.AnalyticsScreen
import navigation.Router

class MobileRedemptionFragment : BaseMobileRedemptionFragment<FragmentMobileRedemptionBinding>(FragmentMobileRedemptionBinding::inflate),
                                 LocationListener {
  private lateinit var locationListAdapter: RedemptionLocationsAdapter

  private fun setupLocations(offerLocations: List<OfferLocationModel>?) {
    locationListAdapter = RedemptionLocationsAdapter(requireContext(), offer, vendor)

    // A null item is inserted at position 0 before the locations are assigned; GridSpanSizeLookup
    // gives position 0 the full width.
    locationListAdapter.addItem(0, null)
    locationListAdapter.items = offerLocations

    val layoutManager = GridLayoutManager(activity, 2)
    layoutManager.spanSizeLookup = GridSpanSizeLookup()

    binding.recycler.layoutManager = layoutManager
    binding.recycler.adapter = locationListAdapter

    locationListAdapter.listener = this
  }

  override fun loadArguments() {
    super.loadArguments()
    setupLocations(offer!!.locations)
  }

  override fun onLocationSelected(location: OfferLocationModel) {
    // Capacity 3 matches the three entries put below.
    val bundle = Bundle(3)

    bundle.putParcelable(BUNDLE_OFFER, offer)
    bundle.putParcelable(BUNDLE_VENDOR, vendor)
    bundle.putParcelable(BUNDLE_LOCATION, location)

    Router.instance.pushRoute(AnalyticsScreen.MOBILE_REDEMPTION_DETAIL, bundle, true)
  }

  override fun onResume() {
    super.onResume()
    trackScreen("Mobile Redemption View")
  }
}
