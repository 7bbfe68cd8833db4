/*
 * Base for group main items whose text is given at construction.
 */
package app.ui.group

import items.BaseGroupMainItem

abstract class TextMainItem(private var itemText: String) : BaseGroupMainItem() {

    override fun getText(): String = itemText

}
