package com.evtabex.abenity.ui.fragment.registration

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// What the registration, flexible registration and renew tests do on a screen.

/** Runs the main looper (and its clock) until done; fails if the time is up first. */
internal fun settle(millis: Long = 10000, done: () -> Boolean) {
    if (!idleUntil(millis, done)) throw AssertionError("timed out")
}

/** Runs the main looper (and its clock) for a while: for what gives no sign to wait for. */
internal fun pause(millis: Long) {
    idleUntil(millis) { false }
}

private fun idleUntil(millis: Long, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        Thread.sleep(20)
    }
    return false
}

internal fun dialogText(): String =
    ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView?.let(::texts)?.joinToString("\n") ?: ""

internal fun texts(v: View): List<String> =
    (if (v is TextView) listOf(v.text.toString()) else emptyList()) +
        (if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList())

internal fun textView(v: View, text: String): View? {
    if (v is TextView && v.isShown && v.text.toString().equals(text, ignoreCase = true)) return v
    if (v is ViewGroup) for (i in 0 until v.childCount) textView(v.getChildAt(i), text)?.let { return it }
    return null
}

/** Clicks a view as a touch would: the nearest clickable view holding it takes the click. */
internal fun tap(v: View) {
    (generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
