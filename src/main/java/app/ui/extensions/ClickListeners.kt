package app.ui.extensions

import android.view.View

/**
 * Gives the views with these ids, found under this view, the same click action.
 */
fun View.setClickListeners(vararg ids: Int, onClick: (View) -> Unit) {
    ids.forEach { id -> findViewById<View>(id).setOnClickListener { onClick(it) } }
}
