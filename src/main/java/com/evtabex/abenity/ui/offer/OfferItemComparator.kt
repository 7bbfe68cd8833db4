/*
 * Orders vendor title items by their count, lowest first.
 */
package com.evtabex.abenity.ui.offer

import app.offer.display.VendorTitleItem

class OfferItemComparator : Comparator<VendorTitleItem> {
    override fun compare(first: VendorTitleItem, second: VendorTitleItem): Int  =
        compareValues(first.count, second.count)
}
