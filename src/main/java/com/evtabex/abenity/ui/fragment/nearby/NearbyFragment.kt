/*
 * Shows nearby offers in the shared offers list. It asks CouponViewModel for them using the centre
 * of the saved map bounds, else the saved coordinates, else a plain refresh. setupObservers starts
 * that request, and getNearbyOffers is the list's data source. When appendGreenTitle is on, a
 * nearby title row is inserted at index 1 after data loads, and again in onPrepare when no search
 * title row exists. The adapter sends favourite, support message and online code actions back to
 * the same view model.
 */
package com.evtabex.abenity.ui.fragment.nearby

import android.app.AlertDialog
import com.google.android.gms.maps.model.LatLngBounds
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.offer.display.TextFlag
import navigation.AnalyticsScreen
import navigation.Router
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.StringRes

class NearbyFragment : AbsOfferFragment(NearbyBindingInflater) {

    private val viewModel: CouponViewModel by viewModel()

    /**
     * True when the argument is absent or when the fragment has no arguments at all.
     */
    private val appendGreenTitle by lazy {
        this.arguments?.getBoolean("append_green_title", true) ?: true
    }

    override fun getBounds(): LatLngBounds? {
        return getSettingsManager().latLngBounds
    }

    private fun addNearbyTitle() {
        val item = OfferDisplayItem(OfferViewType.NEARBY_TITLE)
        // The title text is the number of expanded states, so three entries gives "3".
        item.model = TextFlag((adapter as OfferListAdapter).getExpandedStates().size.toString(), true)
        (adapter as OfferListAdapter).insertItem(item, 1)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        if (appendGreenTitle) {
            addNearbyTitle()
        }
    }

    override fun getDataSource() = viewModel.getNearbyOffers()
    override fun setupObservers() {
        val location = getSettingsManager().savedLocation
        // Saved bounds win over saved coordinates, and a missing country is sent as an empty
        // string.
        if (getBounds() != null) {
            val bounds = getBounds()!!
            val center = bounds.center
            viewModel.loadNearbyOffers(center.latitude, center.longitude, location?.country ?: "")
        } else if (location?.latitude != null && location.longitude != null) {
            viewModel.loadNearbyOffers(
                location.latitude!!.toDouble(),
                location.longitude!!.toDouble(),
                location.country ?: ""
            )
        } else {
            // Used when neither bounds nor both coordinates are saved.
            viewModel.refreshNearbyOffers()
        }
    }

    override fun onPrepare() {
        super.onPrepare()
        // Adds the nearby title only when no search title is shown yet
        if (appendGreenTitle && (adapter as OfferListAdapter).getExpandedStates().isNotEmpty()) {
            var item: OfferDisplayItem?
            val iterator: Iterator<OfferDisplayItem> = (adapter as OfferListAdapter).getItems().iterator()

            // Scans the adapter items for a SEARCH_TITLE row, and item is left null only when none
            // is found.
            do {
                if (!iterator.hasNext()) {
                    item = null
                    break
                }
                item = iterator.next()
            } while (item.type != OfferViewType.SEARCH_TITLE)

            if (item == null) {
                addNearbyTitle()
            }
        }

    }

    override fun createAdapter(): OfferListAdapter {
        return OfferListAdapter(
            isCompact, getIsExpandable(), appConfig.getDomain(), getBounds() == null
        ).apply {
            setFavoriteClickListener {
                viewModel.updateFavorite(it)
            }

            setSendMessageListener(NearbySupportMessageSender(viewModel))
            setOnlineClickListener(NearbySingleCodeFetcher(viewModel))

            setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
        }
    }

    override fun createDialog(): AlertDialog {
        // The dialog cannot be dismissed without a choice. Positive opens the search drawer, while
        // negative routes to the location screen, closes the drawer and highlights the location
        // menu entry.
        return AlertDialog.Builder(activity)
            .setTitle(StringRes.nearbyDialogTitle)
            .setMessage(StringRes.nearbyDialogMessage)
            .setCancelable(false)
            .setPositiveButton(StringRes.nearbyDialogPositive) { _, _ ->
                (baseActivity as MainActivity?)?.openSearchDrawer()
            }.setNegativeButton(StringRes.nearbyDialogNegative) { _, _ ->
                Router.instance.replaceRouteWithoutBundle(
                    AnalyticsScreen.LOCATION, false, false
                )
                (baseActivity as MainActivity?)?.closeDrawer()
                (baseActivity as MainActivity?)?.navigationFragment?.highlightMenuItem(
                    NavigationItem.MY_ACCOUNT_LOCATION, true
                )
            }.create()
    }

    override fun onResume() {
        super.onResume()
        trackScreen("Nearby")
    }

    companion object
}
