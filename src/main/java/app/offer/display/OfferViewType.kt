/*
 * Lists every kind of offer-list row, and each constant builds its own view through createView, so
 * a row's type both names its kind and creates the view for it. OFFER_CLOSED and OFFER_OPENED are
 * the types a CouponOfferItem switches between, and OFFER_DETAIL is its default detailType.
 */
package app.offer.display

import android.content.Context
import com.evtabex.abenity.ui.offer.view.CouponVendorView
import com.evtabex.abenity.ui.offer.view.FavoritesView
import com.evtabex.abenity.ui.offer.view.OfferClosedView
import com.evtabex.abenity.ui.offer.view.OfferDetailView
import com.evtabex.abenity.ui.offer.view.OfferFilterView
import com.evtabex.abenity.ui.offer.view.OfferItemView
import com.evtabex.abenity.ui.offer.view.OfferLocationView
import com.evtabex.abenity.ui.offer.view.OfferOpenView
import com.evtabex.abenity.ui.offer.view.OfferSupportView
import com.evtabex.abenity.ui.offer.view.SearchTitleView
import com.evtabex.abenity.ui.offer.view.ShareOfferView

enum class OfferViewType {
    SEARCH_TITLE {
        override fun createView(context: Context): OfferItemView = SearchTitleView(context)
    },
    /**
     * Builds the same SearchTitleView class as SEARCH_TITLE, so the two constants differ only as
     * types, not in the view they create.
     */
    NEARBY_TITLE {
        override fun createView(context: Context): OfferItemView = SearchTitleView(context)
    },
    FAVORITES {
        override fun createView(context: Context): OfferItemView = FavoritesView(context)
    },
    FILTER {
        override fun createView(context: Context): OfferItemView = OfferFilterView(context)
    },
    TITLE {
        override fun createView(context: Context): OfferItemView = CouponVendorView(context)
    },
    OFFER_CLOSED {
        override fun createView(context: Context): OfferItemView = OfferClosedView(context)
    },
    OFFER_OPENED {
        override fun createView(context: Context): OfferItemView = OfferOpenView(context)
    },
    OFFER_DETAIL {
        override fun createView(context: Context): OfferItemView = OfferDetailView(context)
    },
    OFFER_LOCATION {
        override fun createView(context: Context): OfferItemView = OfferLocationView(context)
    },
    OFFER_SHARE {
        override fun createView(context: Context): OfferItemView = ShareOfferView(context)
    },
    OFFER_SUPPORT {
        override fun createView(context: Context): OfferItemView = OfferSupportView(context)
    };

    /**
     * Because this is abstract, each constant must override it, and a new constant without an
     * override will not compile.
     */
    abstract fun createView(context: Context): OfferItemView
}
