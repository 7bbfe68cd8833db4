package filters

import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.SortType

/**
 * Told which filter or sort row of the filter screen was tapped.
 */
interface FilterClickListener {
    fun onFilterSelected(adapterItem: FilterItem, newFilter: Filter)

    fun onSortSelected(adapterItem: FilterItem, newSortType: SortType)
}
