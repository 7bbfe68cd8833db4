package app.offer.display

open class OfferDisplayItem(
    var type: OfferViewType
) {
    /**
     * Subclasses must assign this in init. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: Any
}
