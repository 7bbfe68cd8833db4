/*
 * Group title item whose text is the string given at construction.
 */
package app.ui.group

import items.BaseGroupTitleItem

class GroupTitleItem(private var itemText: String) : BaseGroupTitleItem() {

    override fun getText(): String = itemText

}
