/*
 * Sort choices; ALPHABETICALLY gives no filter title, so it reuses its title.
 */
package com.evtabex.abenity.models

enum class SortType(var title: String, var filterViewTitle: String = title) {
    DISTANCE("Distance", "By Distance"), ALPHABETICALLY("Alphabetically"), NEW_DATE("Date", "By Date"),
}
