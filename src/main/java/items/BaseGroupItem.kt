package items

import android.view.View
import com.evtabex.abenity.ui.iosgroup.views.AbsFilterItemView
import com.evtabex.abenity.ui.iosgroup.views.TitleView
import filtergroup.ViewType

/**
 * A row of a grouped list (GroupListAdapter). viewType picks the row view; GroupListAdapter.addGroup
 * sets MAIN_ITEM or LAST_ITEM on the items it adds.
 */
abstract class BaseGroupItem(var viewType: ViewType)

/**
 * Title row heading a group.
 */
abstract class BaseGroupTitleItem : BaseGroupItem(ViewType.TITLE) {
    abstract fun getText(): String

    fun bindView(view: TitleView) {
        view.groupTitle.text = getText()
    }
}

/**
 * Selectable row of a group; the check icon shows while isSelected. position is the row's place in
 * the adapter, recorded when the row is bound.
 */
abstract class BaseGroupMainItem : BaseGroupItem(ViewType.MAIN_ITEM) {
    var isSelected = false
    var position = 0

    abstract fun getText(): String

    fun bindView(view: AbsFilterItemView, position: Int) {
        this.position = position
        view.itemTitle.text = getText()
        view.checkIcon.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }
}
