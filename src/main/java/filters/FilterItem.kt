package filters

import app.ui.group.TextMainItem
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.SortType

/**
 * A row of the filter screen: either a filter (shown by its title, child categories indented) or
 * a sort order.
 */
class FilterItem private constructor(
    val filter: Filter?,
    val sortType: SortType?,
    text: String
) : TextMainItem(text) {

    constructor(filter: Filter) : this(filter, false)

    constructor(filter: Filter, isChild: Boolean) :
        this(filter, null, if (isChild) "    " + filter.getShowableTitle() else filter.getShowableTitle())

    constructor(sortType: SortType) : this(null, sortType, sortType.filterViewTitle)
}
