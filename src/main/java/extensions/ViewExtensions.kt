package extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Small view helpers. hide keeps the view's space (INVISIBLE); hideFully, showIf and setVisible
 * collapse it (GONE).
 */
fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.hideFully() {
    visibility = View.GONE
}

fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/**
 * A hidden view is GONE, or INVISIBLE when gone is false.
 */
fun View.setVisible(visible: Boolean, gone: Boolean = true) {
    visibility = when {
        visible -> View.VISIBLE
        gone -> View.GONE
        else -> View.INVISIBLE
    }
}

/**
 * Shows the view, fading it in from transparent when animate is set.
 */
fun View.setVisibleWithFade(animate: Boolean) {
    visibility = View.VISIBLE
    if (animate) {
        alpha = 0f
        animate().alpha(1f).setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
    } else {
        alpha = 1f
    }
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Sets the selected state, which the view passes on to its children.
 */
fun View.toggleSelected(selected: Boolean) {
    isSelected = selected
}

/**
 * Puts the view back to its laid-out look: opaque, unmoved and unscaled.
 */
fun View.resetLayout() {
    alpha = 1f
    translationX = 0f
    translationY = 0f
    scaleX = 1f
    scaleY = 1f
}

/**
 * Asks for a new layout pass, so positions read afterwards are measured again.
 */
fun View.prepareLayout() {
    requestLayout()
}

/**
 * Takes focus and the keyboard away from an input field.
 */
fun View.hideInputLayout() {
    clearFocus()
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.onFocus(onGained: () -> Unit, onLost: () -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> if (hasFocus) onGained() else onLost() }
}

fun View.showSoftInput() {
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Shows the keyboard once the view has settled, e.g. right after requestFocus.
 */
fun View.requestSoftInput() {
    post { showSoftInput() }
}

fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    view.inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

private val View.inputMethodManager: InputMethodManager
    get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
