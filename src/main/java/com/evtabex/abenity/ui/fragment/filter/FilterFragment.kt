/*
 * Builds a sectioned list of filter and sort choices and saves whichever one the user taps into
 * the settings manager. setupObservers starts loadFilterSections on a background coroutine. That
 * coroutine adds each titled section through submitSections, which also finds the items matching
 * the saved filter and sort. It then passes the list to submitItems on the main thread. Taps
 * arrive through the listener set in onPrepare; applyFilter or applySortType moves the selection
 * mark and asks the activity to go back.
 */
package com.evtabex.abenity.ui.fragment.filter

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.SortType
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsListFragment
import app.offer.display.CouponOfferItem
import app.offer.display.VendorTitleItem as CouponTitleItem
import filters.FilterAdapter
import filters.FilterClickListener
import filters.FilterItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import result.OffersResult

class FilterFragment : AbsListFragment(
    FilterBindingInflater
) {
    /**
     * Item currently marked as the chosen filter, found while building sections or set by a tap;
     * it is unmarked when another filter is chosen.
     */
    private var selectedFilterItem: FilterItem? = null
    private var selectedSortItem: FilterItem? = null
    private var byDate: Boolean? = null

    companion object {

    }

    fun usesSearch(): Boolean {
        return false
    }

    override fun createAdapter(): FilterAdapter {
        return FilterAdapter()
    }

    /**
     * The returned MutableLiveData is new, holds no value and is not kept; the list reaches the
     * screen through submitItems instead.
     */
    override fun getDataSource(): LiveData<HashMap<CouponTitleItem, ArrayList<CouponOfferItem>>> {
        return MutableLiveData<HashMap<CouponTitleItem, ArrayList<CouponOfferItem>>>()
    }

    override fun setupObservers() {
        loadFilters()
    }

    private fun submitSections(list: MutableList<Any>,title: String, items: MutableList<FilterItem>) {
        // The scan runs only while either selection is still unknown, so once both are found,
        // later sections skip it. A later match overwrites an earlier one, so the last matching
        // item in a section wins.
        if (selectedFilterItem == null || selectedSortItem == null) {
            val currentFilter: Filter = getSettingsManager().filter
            val currentSortType: SortType = getSettingsManager().getSortType()
            for (item in items) {
                if (Filter.isFilterEquals(item.filter, currentFilter)) {
                    selectedFilterItem = item
                }

                if (item.sortType == currentSortType) {
                    selectedSortItem = item
                }
            }
        }

        val filterAdapter = adapter as FilterAdapter
        filterAdapter.submitSections(list, title, items)
    }

    private fun applyFilter(item: FilterItem, filter: Filter) {
        // The filter is saved first; then the old item is unmarked and the new one marked, each
        // refreshed by its position so only those two rows redraw.
        getSettingsManager().setFilter(filter)
        selectedFilterItem?.let {
            it.isSelected = false
            adapter.notifyItemChanged(it.position)
        }

        selectedFilterItem = item
        selectedFilterItem!!.isSelected = true
        adapter.notifyItemChanged(selectedFilterItem!!.position)
        (baseActivity as MainActivity?)?.onBackPressed()
    }

    // Category ids of the offers handed over in the arguments
    private fun collectOfferCategoryIds(): Set<Long> {
        val categoryIds = mutableSetOf<Long>()
        val offersByVendor: HashMap<CouponTitleItem, ArrayList<CouponOfferItem>>
        // Without arguments or without the BUNDLE_OFFERS_LIST key, the map stays empty and the
        // empty result hides the category section.
        if (arguments != null && requireArguments().containsKey(
                "BUNDLE_OFFERS_LIST"
            )
        ) {
            offersByVendor =
                requireArguments().getSerializable("BUNDLE_OFFERS_LIST") as HashMap<CouponTitleItem, ArrayList<CouponOfferItem>>
        } else {
            offersByVendor = HashMap()
        }

        for (list in offersByVendor.values) {
            // The set collapses duplicates across vendors: offers in categories 12, 12 and 7 give
            // {12, 7}.
            val ids = list.map { item ->
                item.model.second.categoryId
            }
            categoryIds.addAll(ids)
        }

        return categoryIds
    }

    private fun loadFilterSections() {
        // Sections are built off the main thread; only the final hand-off in submitItems switches
        // back to Main.
        lifecycleScope.launch(Dispatchers.Default) {
            val filterSections = mutableListOf<Any>()
            // This one list is reused for every section and cleared before the next section is
            // filled.
            val items = mutableListOf<FilterItem>()

            items.add(FilterItem(Filter(FilterType.SHOW_ALL)))
            // The show-all choice forms a first section with an empty title.
            submitSections(filterSections,"", items)

            items.clear()
            items.add(FilterItem(Filter(FilterType.MOBILE_OFFER)))
            items.add(FilterItem(Filter(FilterType.ABENITY_OFFERS, appConfig.getDomain())))
            items.add(FilterItem(Filter(FilterType.WEB_OFFERS, appConfig.getDomain())))
            items.add(FilterItem(Filter(FilterType.DEALS_OFFER)))
            submitSections(filterSections,"Redemption Type", items)

            items.clear()
            // The newest-date sort is offered only when opened with BUNDLE_BY_DATE set. onCreate
            // reads that flag as false when the key is absent, and null without arguments.
            if (byDate == true) {
                items.add(FilterItem(SortType.NEW_DATE))
            }
            items.add(FilterItem(SortType.DISTANCE))
            items.add(FilterItem(SortType.ALPHABETICALLY))
            submitSections(filterSections,"Sort By", items)

            val offersCategoryIds = collectOfferCategoryIds()
            val categories = getSettingsManager().getCategories()

            // Categories are offered only when the passed offers supplied at least one category
            // id.
            if (offersCategoryIds.isNotEmpty()) {
                items.clear()
                for (category in categories) {
                    // hasMatch adds the parent row once, just before its first matching child, and
                    // a category with no matching child adds nothing. Example: parent A with
                    // children 3 and 5 and offer ids {5} gives rows A, then 5.
                    var hasMatch = false
                    for (child in category.childrens!!) {
                        // Null children and children whose id is absent from the offers are
                        // skipped.
                        if (child == null || !offersCategoryIds.contains(child.categoryId)) {
                            continue
                        }

                        if (!hasMatch) {
                            val parentItem = FilterItem(
                                Filter(
                                    FilterType.PARENT_CATEGORY,
                                    category.categoryId,
                                    category.mainCategory
                                )
                            )
                            items.add(parentItem)
                            hasMatch = true
                        }

                        val childItem = FilterItem(
                            Filter(
                                FilterType.CHILD_CATEGORY,
                                child.categoryId,
                                child.subCat
                            ), true
                        )
                        items.add(childItem)
                    }
                }
                submitSections(filterSections,"Filter By Category", items)
            }

            // Marks whatever selections were found during the scans, or kept from earlier taps,
            // before the list is shown.
            selectedFilterItem?.isSelected = true
            selectedSortItem?.isSelected = true

            submitItems(filterSections)
        }
    }

    private fun loadFilters() {
        loadFilterSections()
    }

    private fun submitItems(items: List<Any>?) {
        // The built list is wrapped as a successful OffersResult and given to handleOutcome on the
        // main thread.
        lifecycleScope.launch(Dispatchers.Main) {
            val result = OffersResult.success(items)
            handleOutcome(result)
        }
    }

    override fun onPrepare() {
        super.onPrepare()
        val filterAdapter = adapter as FilterAdapter
        filterAdapter.setListener(object : FilterClickListener{
            // Comparing with the saved filter makes a tap on the current choice do nothing.
            override fun onFilterSelected(adapterItem: FilterItem, newFilter: Filter) {
                val lastFilter: Filter = getSettingsManager().filter
                if (!Filter.isFilterEquals(lastFilter, newFilter)) {
                    applyFilter(adapterItem, newFilter)
                }
            }

            override fun onSortSelected(adapterItem: FilterItem, newSortType: SortType) {
                // A tap on the sort already saved is ignored.
                val lastSortType: SortType = getSettingsManager().getSortType()
                if (lastSortType != newSortType) {
                    applySortType(adapterItem, newSortType)
                }
            }
        })
    }

    /**
     * Same steps as applyFilter, but for the sort: save, unmark the old row, mark the tapped row,
     * then go back.
     */
    private fun applySortType(
        item: FilterItem,
        sortType: SortType
    ) {
        getSettingsManager().setSortType(sortType)
        selectedSortItem?.let {
            it.isSelected = false
            adapter.notifyItemChanged(it.position)
        }

        selectedSortItem = item
        selectedSortItem!!.isSelected = true
        adapter.notifyItemChanged(selectedSortItem!!.position)
        (baseActivity as MainActivity?)?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        byDate = arguments?.getBoolean("BUNDLE_BY_DATE", false)
    }

    override fun onResume() {
        super.onResume()

        trackScreen("Filters View")
    }

}
