/*
 * Enumerates filter kinds; only the non-category kinds receive a display title.
 */
package com.evtabex.abenity.models

enum class FilterType {
    SHOW_ALL("Show All"), WEB_OFFERS("Online Offers"), ABENITY_OFFERS("Abenity Store"), MOBILE_OFFER("Mobile Coupons"), DEALS_OFFER("Deals"), PARENT_CATEGORY, CHILD_CATEGORY;

    lateinit var title: String
        private set

    constructor(title: String) {
        this.title = title
    }

    /**
     * Leaves title unset for the two category kinds, so reading it there throws.
     */
    constructor()
}
