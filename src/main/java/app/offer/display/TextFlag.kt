package app.offer.display

/**
 * Both fields are read-only and fixed at construction.
 */
class TextFlag(
    val data: String,
    val enabled: Boolean
)
