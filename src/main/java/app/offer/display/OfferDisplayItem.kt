package app.offer.display

/**
 * A row of the offer list. T is the type of its model: a Pair(coupon, offer) for offer rows, the
 * coupon for vendor titles. It is declared out, so every row is an OfferDisplayItem.
 */
open class BaseOfferListItem<out T : Any>(
    var type: OfferViewType
) {
    /**
     * Subclasses must assign this in init. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: @UnsafeVariance T
}

/**
 * A row whose model may be anything, e.g. the filter row's flag or a title's TextFlag.
 */
typealias OfferDisplayItem = BaseOfferListItem<Any>
