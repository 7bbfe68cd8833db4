/*
 * Shows the targets passed to setItems in an AlertDialog with one TextView row per target, and
 * hands the tapped target to onPick. The adapter and the click handler both read the items list as
 * it was when show ran, so a row index always maps to the target drawn in that row. setItems is
 * called before show; with no items, the dialog shows only its title.
 */
package dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.evtabex.abenity.R

/**
 * The app's own share sheet: a dialog listing the given apps (icon and name); the picked one goes
 * to [onPick], which builds and sends the intent for that app.
 */
class ShareChooser(private val context: Context, private val onPick: (ShareTarget) -> Unit) {

    data class ShareTarget(val label: String, val icon: Drawable, val packageName: String)

    private var items: List<ShareTarget> = emptyList()

    fun setItems(items: List<ShareTarget>): ShareChooser {
        this.items = items
        return this
    }

    fun show(): AlertDialog {
        val iconSize = context.resources.getDimensionPixelSize(R.dimen.share_chooser_icon_size)
        val padding = context.resources.getDimensionPixelSize(R.dimen.share_chooser_item_padding)
        // Resource id 0 is passed because getView builds each row itself and never inflates a
        // layout.
        val adapter = object : ArrayAdapter<ShareTarget>(context, 0, items) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val item = items[position]
                // A recycled TextView row is reused; otherwise a new row is built with the item
                // padding at the sides and half of it above and below.
                val row = convertView as? TextView ?: TextView(context).apply {
                    gravity = Gravity.CENTER_VERTICAL
                    compoundDrawablePadding = padding
                    setPadding(padding, padding / 2, padding, padding / 2)
                }
                // setCompoundDrawablesRelative draws with the drawable's current bounds, so they
                // are set on every bind to a square of the icon size.
                item.icon.setBounds(0, 0, iconSize, iconSize)
                row.setCompoundDrawablesRelative(item.icon, null, null, null)
                row.text = item.label
                return row
            }
        }
        // which is the tapped row's index, so it points into the same items list the adapter drew.
        return AlertDialog.Builder(context)
            .setTitle(R.string.share_chooser_title)
            .setAdapter(adapter) { _, which -> onPick(items[which]) }
            .show()
    }
}
