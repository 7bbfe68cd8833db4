/*
 * Holds a text value together with an enabled flag, and adds no behaviour.
 */
package app.offer.display

class TextFlag(
    val value: String,
    val isEnabled: Boolean
)
