/*
 * Checks the launcher shortcuts that a login publishes. The dynamic shortcut ids are compared as
 * sets, so their order does not matter. The nearby shortcut's intent is then used to build a fresh
 * MainActivity, which must open on the nearby route.
 */
package com.evtabex.abenity.ui.activity.main

import androidx.core.content.pm.ShortcutManagerCompat
import com.evtabex.abenity.SignedIn
import navigation.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Launcher shortcuts: added once signed in, each opening the main screen on its route. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ShortcutsTest : SignedIn() {
    @Test
    fun aShortcutOpensTheMainScreenOnItsRoute() {
        logIn()
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(app)
        // Both ids share one prefix; for example, NEARBY becomes the prefix followed by ".NEARBY".
        assertEquals(setOf("NEARBY", "FAVORITE").map { "com.evtabex.abenity.shortcut.action.$it" }.toSet(), shortcuts.map { it.id }.toSet())
        // single throws unless exactly one id ends with NEARBY.
        val intent = shortcuts.single { it.id.endsWith("NEARBY") }.intent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // setup runs the activity through create, start and resume with the shortcut's intent, as
        // a launcher tap would.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertEquals(AnalyticsScreen.NEARBY, main.route())
    }
}
