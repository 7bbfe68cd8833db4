package com.evtabex.abenity.models

class Filter {
    /**
     * Only the constructors assign these properties, so a Filter keeps its values once built.
     */
    var filterType: FilterType
        private set
    var categoryId: Long = 0
        private set
    var categoryName: String? = null
        private set
    var domain: String? = null
        private set

    /**
     * categoryId stays 0, and categoryName and domain stay null.
     */
    constructor(filterType: FilterType) {
        this.filterType = filterType
    }

    /**
     * Only for Category and Child Category type
     *
     * @param filterType FilterType[FilterType.PARENT_CATEGORY] or FilterType[FilterType.CHILD_CATEGORY]
     * @param categoryId Category ID
     * @param categoryName Title (Name) of Category
     */
    constructor(filterType: FilterType, categoryId: Long, categoryName: String?) {
        this.filterType = filterType
        this.categoryId = categoryId
        this.categoryName = categoryName
    }

    /**
     *
     * @param filterType FilterType
     * @param domain Category domain path
     */
    constructor(filterType: FilterType, domain: String?) {
        this.filterType = filterType
        this.domain = domain
    }

    fun getShowableTitle(): String {
        val domain = this.domain
        // Category types never read filterType.title, because FilterType leaves it unset for them.
        return if (filterType == FilterType.CHILD_CATEGORY || filterType == FilterType.PARENT_CATEGORY)
            // Without a categoryName, the last non-empty domain segment is used with underscores
            // turned into spaces, so "food/fast_food/" gives "fast food".
            categoryName ?: ((domain?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }?.lastOrNull()
                ?: "null").replace("_".toRegex(), " "))
        else this.filterType.title
    }

    companion object {
        /**
         * Checks filters are equal or not
         *
         * @param filter First Filter Object
         * @param filter2 Second Filter Object
         * @return true - if both filters are equals else false
         */
        fun isFilterEquals(filter: Filter?, filter2: Filter?): Boolean {
            // Nulls are settled first so the checks below can read both filters.
            when {
                filter === filter2 -> return true // Case of both are null or Same Object
                filter == null || filter2 == null -> return false // Case of only one of them is null
            }
            if (filter.filterType == filter2.filterType) {
                // For non-category types, a matching type alone makes the filters equal.
                when (filter.filterType) {
                    // Category filters must also share categoryId, while categoryName and domain
                    // are never compared.
                    FilterType.PARENT_CATEGORY, FilterType.CHILD_CATEGORY -> return filter.categoryId == filter2
                        .categoryId
                    else -> return true
                }
            }
            return false
        }
    }
}
