/*
 * Narrows and orders the vendor rows of a coupon list. filterAndSort first drops offers that fail
 * the filter and, when map bounds are given, offers with no location inside them, and removes
 * vendors left with no offers. It then sorts the remaining vendors in place by name, by newest
 * first offer or by distance. The kept vendor items are the caller's own objects with their offers
 * lists replaced, so the input rows change too.
 */
package app.utils

import app.offer.display.CouponOfferItem
import app.offer.display.VendorTitleItem
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.SortType

object CouponFilterSorter {

    /**
     * Returns a negative, zero or positive value with the left vendor first. Only NEW_DATE
     * reverses the order, putting later start dates first, and it compares just the first offer of
     * each vendor, which must exist along with the right one's start date.
     */
    private fun compareCoupons(type: SortType, left: CouponModel, right: CouponModel): Int {
        return when (type) {
            SortType.ALPHABETICALLY -> left.vendor.name.compareTo(right.vendor.name)
            SortType.NEW_DATE -> {
                val leftOffer = left.offers!![0]
                right.offers!![0].startDate!!.compareTo(leftOffer.startDate)
            }
            SortType.DISTANCE -> {
                var leftDistance = left.shortestDistance
                var rightDistance = right.shortestDistance

                // Null or zero distances become the largest float so those vendors sort last; for
                // example, 0 and 2.5 order as 2.5 first, then the unknown one.
                if (isUnknownDistance(leftDistance)) {
                    leftDistance = Float.MAX_VALUE
                }
                if (isUnknownDistance(rightDistance)) {
                    rightDistance = Float.MAX_VALUE
                }
                val compare = leftDistance!!.compareTo(rightDistance!!)

                // Equal distances, including two unknown ones, fall back to the load order, so
                // ties keep their original sequence.
                if (compare == 0) {
                    left.originalLoadedPosition - right.originalLoadedPosition
                } else compare
            }
        }
    }

    private fun applyFilter(
        list: ArrayList<VendorTitleItem>,
        filter: Filter?,
        bounds: LatLngBounds?
    ): ArrayList<VendorTitleItem> {
        val newList: ArrayList<VendorTitleItem> = ArrayList()

        for (item in list) {
            val items: ArrayList<CouponOfferItem> = ArrayList()

            for (offer in item.offers) {
                // With bounds, an offer needs both a filter match and a location inside them;
                // without bounds, the filter alone decides.
                if (bounds != null) {
                    if (matchesFilter(filter, offer.model.second)) {
                        if (isInBounds(bounds, offer.model.second)) {
                            items.add(offer)
                        }
                    }
                    continue
                }

                if (matchesFilter(filter, offer.model.second)) {
                    items.add(offer)
                }
            }

            if (items.size > 0) {
                item.offers = items

                newList.add(item)
            }
        }
        return newList
    }

    private fun isInBounds(bounds: LatLngBounds, offer: OfferModel): Boolean {
        // Any one location inside the bounds is enough. Locations with a null longitude are
        // skipped, while latitude is assumed present.
        return offer.locations?.firstOrNull {
            it.longitude != null && bounds.contains(LatLng(it.latitude!!, it.longitude!!))
        } != null
    }

    private fun matchesFilter(filter: Filter?, offer: OfferModel): Boolean {
        var result = true

        if (filter != null) {
            val redemptionURL = offer.redemptionURL
            result = when (filter.filterType) {
                // Web offers need a non-empty URL containing neither "/store/" nor the filter
                // domain. The next case requires both, so a URL with only one of them passes
                // neither filter.
                FilterType.WEB_OFFERS -> {
                    if (!redemptionURL.isNullOrEmpty() &&
                        !redemptionURL.contains("/store/") && !redemptionURL.contains(filter.domain!!)
                    ) {
                        true
                    } else {
                        false
                    }
                }
                FilterType.ABENITY_OFFERS -> {
                    if (!redemptionURL.isNullOrEmpty() &&
                        redemptionURL.contains("/store/") && redemptionURL.contains(filter.domain!!)
                    ) {
                        true
                    } else {
                        false
                    }
                }
                FilterType.MOBILE_OFFER -> {
                    offer.mobileCoupon
                }
                FilterType.DEALS_OFFER -> offer.deal

                FilterType.PARENT_CATEGORY -> {
                    // -1 marks a parent id not yet worked out, so it is computed before the
                    // comparison.
                    if (offer.parentCategoryId == -1L) {
                        offer.initParentId()
                    }
                    if (offer.parentCategoryId == filter.categoryId) {
                        true
                    } else {
                        // Falls back to a prefix match of the category key, when there is one,
                        // against the domain.
                        if (filter.domain != null && offer.categoryKey?.startsWith(filter.domain!!) == true) {
                            true
                        } else {
                            false
                        }
                    }
                }
                FilterType.CHILD_CATEGORY -> {
                    // The exact category id decides unless the filter has a domain and a zero
                    // category id and the offer has a key. In that case the key must equal the
                    // domain exactly: domain "food" with id 0 matches key "food" but not
                    // "food.fast".
                    if (filter.domain == null || filter.categoryId != 0L || offer.categoryKey == null) {
                        return offer.categoryId == filter.categoryId
                    }

                    offer.categoryKey == filter.domain
                }
                FilterType.SHOW_ALL -> true
            }
        }

        return result
    }


    private fun isUnknownDistance(distance: Float?): Boolean {
        return distance == null || distance == 0f
    }

    private fun sortCoupons(list: ArrayList<VendorTitleItem>, sortType: SortType?): ArrayList<VendorTitleItem> {
        // A null sort type falls back to distance order; the same list is sorted in place and
        // returned.
        list.sortWith(SortComparator(sortType ?: SortType.DISTANCE))
        return list
    }

    fun filterAndSort(
        original: ArrayList<VendorTitleItem>,
        filter: Filter,
        sortType: SortType?,
        bounds: LatLngBounds?
    ): ArrayList<VendorTitleItem> {
        val filtered = applyFilter(original, filter, bounds)
        return sortCoupons(filtered, sortType)
    }

    private class SortComparator(private val sortType: SortType) : Comparator<VendorTitleItem> {
        override fun compare(left: VendorTitleItem, right: VendorTitleItem): Int {
            return compareCoupons(sortType, left.model, right.model)
        }
    }
}
