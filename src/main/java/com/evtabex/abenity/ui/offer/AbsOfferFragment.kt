/*
 * Base fragment for offer lists. When data loads, it takes the adapter's vendor-to-offers map,
 * filters and sorts the vendors with the stored filter and sort type, and writes a flat list back
 * into the adapter: each vendor header followed by its offers. The same rebuild runs again when
 * the fragment becomes visible and when the filter is reset. A filter row is inserted once more
 * than one offer arrives, and its buttons open the offer map or the filter screen. An empty-filter
 * layout and a no-offers dialog cover the two empty cases.
 */
package com.evtabex.abenity.ui.offer

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.gms.maps.model.LatLngBounds
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.SortType
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsListFragment
import dialog.DialogHelper
import extensions.hide
import extensions.show
import navigation.AnalyticsScreen
import navigation.Router
import app.offer.display.CouponOfferItem
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.offer.display.VendorTitleItem
import app.utils.CouponFilterSorter
import app.offers.list.ItemClickListener
import app.offers.list.OfferListAdapter
import res.IdRes
import res.StringRes

abstract class AbsOfferFragment(inflate:(LayoutInflater, ViewGroup?, Boolean) -> ViewBinding):AbsListFragment(inflate) {
    /**
     * Looked up in onViewCreated. It may stay null if the layout has no such view, and
     * refreshItems then leaves it alone.
     */
    private var emptyLayout: LinearLayout?=null

    /**
     * Set from the adapter's expanded states in onDataLoaded. refreshItems dereferences it with
     * !!, so it must be non-null before that runs.
     */
    protected var offersMap:HashMap<VendorTitleItem, List<CouponOfferItem>>?=null
    protected open fun getBounds(): LatLngBounds? = null

    open val filter:Filter
        get() =getSettingsManager().filter

    /**
     * Reading this getter has a side effect: a stored NEW_DATE is rewritten to DISTANCE in
     * settings, so this getter never returns NEW_DATE.
     */
    protected open val sortType: SortType
        get() {
            val storage = getSettingsManager()
            if (storage.getSortType()===SortType.NEW_DATE){
                storage.setSortType(SortType.DISTANCE)
            }
            return storage.getSortType()
        }

    protected open val isCompact: Boolean
        get() = false

    protected open fun getIsExpandable(): Boolean = true

    /**
     * Any filter type other than SHOW_ALL counts as active. resetFilter stores SHOW_ALL, which
     * makes this false.
     */
    protected open val hasActiveFilter:Boolean
        get() = filter.filterType !== FilterType.SHOW_ALL

    protected open fun onListUpdated(items: List<OfferDisplayItem>) {
    }

    override fun onVisibilityChanged(visible:Boolean) {
        super.onVisibilityChanged(visible)

        // Rebuilding only after data has loaded keeps refreshItems from reading a null map.
        if (offersMap != null && visible) {
            refreshItems()
        }
    }

    protected open fun showDialog() {
        if (isAdded) {
            val dialog = createDialog()
            if (activity != null && dialog != null) {
                Router.getInstance().showDialog(dialog)
            }
        }
    }

    protected open fun openOfferMap() {
        Router.getInstance().replaceRouteWithoutBundle(AnalyticsScreen.OFFER_MAP, true, false)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // The map is captured before refreshItems, which needs it. A null or empty map then
        // triggers the no-offers dialog.
        offersMap = (adapter as OfferListAdapter).getExpandedStates()
        refreshItems()

        if (offersMap == null || offersMap!!.isEmpty()) {
            showDialog()
        }
    }

    override fun onDestroyView() {
        hideProgress()
        super.onDestroyView()
    }

    private fun refreshItems(){
        val vendorOffers: ArrayList<VendorTitleItem> = ArrayList<VendorTitleItem>()
        // Vendors are ordered by ascending count, and each gets its offers attached, so the sorter
        // works on complete vendor items.
        for (vendor in offersMap!!.keys.sortedWith(OfferItemComparator())) {
            vendor.offers = offersMap!![vendor]!!
            vendorOffers.add(vendor)
        }
        val filteredList = CouponFilterSorter.filterAndSort(vendorOffers, filter, sortType, getBounds())
        val items = mutableListOf<OfferDisplayItem>()
        // The new list starts from the adapter's current items, so rows already present, such as
        // the filter row, come before the vendors.
        items.addAll((adapter as OfferListAdapter).getItems())

        // Position of the filter row, or 0 when there is none.
        val index = findFilterIndex(items)
        (adapter as OfferListAdapter).setFilterPosition(index)

        // Example: vendor A with offers a1 and a2, and vendor B with b1, append A, a1, a2, B, b1
        // after the existing rows.
        for (item in filteredList) {
            items.add(item!!)
            items.addAll(item.offers)
        }
        (adapter as OfferListAdapter).setItems(items)

        if (emptyLayout != null) {
            // The empty-filter layout shows only when a non-SHOW_ALL filter hides every vendor of
            // a non-empty map. In every other case it is hidden.
            if (hasActiveFilter && filteredList.isEmpty() && offersMap != null && offersMap!!.isNotEmpty()) {
                if (emptyLayout != null) {
                    emptyLayout!!.show()
                }
            } else {
                if (emptyLayout != null) {
                    emptyLayout!!.hide()
                }
            }
        }
        onListUpdated(items)
    }

    override fun createAdapter():OfferListAdapter {
        return OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false)
    }

    override fun onItemsReceived(newItems:ArrayList<OfferModel>) {
        super.onItemsReceived(newItems)

        val filterItem = (adapter as OfferListAdapter).getItems()
            .firstOrNull { it.type === OfferViewType.FILTER }
        // Only one filter row is added, and only once more than one offer arrives. Later calls
        // find it and skip.
        if (filterItem == null && newItems.size > 1) {
            val item = OfferDisplayItem(OfferViewType.FILTER)
            item.model = true
            (adapter as OfferListAdapter).addItem(item)
        }
    }

    override fun onViewCreated(v:View, savedInstanceState:Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        emptyLayout=v.findViewById<LinearLayout>(IdRes.llEmptyFilter)
        // The show-all button is optional. If present, it resets the filter and rebuilds the list.
        v.findViewById<View>(IdRes.btnShowAll)?.setOnClickListener {
            resetFilter()
        }
    }

    protected fun resetFilter() {
        val defaultFilter =
            Filter(FilterType.SHOW_ALL)
        // Persisting SHOW_ALL before the rebuild means the sorter sees the unfiltered set and the
        // empty-filter layout is hidden.
        getSettingsManager().setFilter(defaultFilter)
        refreshItems()
    }

    override fun onPrepare() {
        super.onPrepare()
        (adapter as OfferListAdapter).setRecyclerView(listItems)
        (adapter as OfferListAdapter).setItemClickListener(object:ItemClickListener{
            // Only the map and filter buttons are handled. Other view ids and offer clicks do
            // nothing here.
            override fun onFilterButtonClick(view:View, holder:RecyclerView.ViewHolder) {
                when (view.getId()) {
                    IdRes.btnOfferMap -> openOfferMap()
                    IdRes.btnFilter -> Router.getInstance().pushRoute(
                        AnalyticsScreen.FILTER,
                        buildOffersBundle(),
                        true
                    )
                }
            }

            override fun onOfferClick(model:CouponOfferItem, holder:RecyclerView.ViewHolder){
            }
        })
    }

    protected open fun buildOffersBundle(): Bundle {
        val bundle = Bundle()
        // The whole vendor map, which may be null, is passed under this key to the filter screen.
        bundle.putSerializable("BUNDLE_OFFERS_LIST", offersMap)
        return bundle
    }

    protected fun findFilterIndex(items: List<OfferDisplayItem>): Int {
        for (i in items.indices)
            if (items[i].type === OfferViewType.FILTER) {
                return i
            }
        return 0
    }

    protected open fun createDialog(): AlertDialog? {
        val activity = requireActivity()
        // A closing activity gets no dialog; showDialog skips the null.
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }
        // The dialog cannot be cancelled. Its one button dismisses it and, when absActivity is not
        // null, opens the search drawer.
        return DialogHelper.DialogBuilder(activity).
        setMessage(StringRes.noOffersMessage).
        setCancelable(false).
        setPositiveButton(StringRes.noOffersButton) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            val mainActivity = absActivity as MainActivity?
            if (mainActivity != null) {
                mainActivity.openSearchDrawer()
            }
        }.
        create()
    }
}
