/*
 * Publishes app shortcuts that open the main activity with a given intent action, using the compat
 * shortcut manager on the application instance.
 */
package app.utils

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.ui.activity.main.MainActivity

object ShortcutHelper {
    private val app: TheApplication
        get() = TheApplication.instance
    /**
     * Rank for the next shortcut; it increments after each add, so shortcuts rank in the order
     * they are added.
     */
    private var shortcutCount = 0

    fun updateShortcuts() {
        ShortcutManagerCompat.removeAllDynamicShortcuts(app)
    }

    fun addShortcut(actionName: String, @StringRes name: Int, @DrawableRes image: Int, @StringRes subtext: Int? = null) {
        // The id comes only from the action name, so adding the same action again reuses that id.
        val id = "com.evtabex.abenity.shortcut.action.$actionName"
        val shortcutInfo: ShortcutInfoCompat = ShortcutInfoCompat.Builder(app, id)
            .setShortLabel(app.getString(name))
            .setRank(shortcutCount)
            .setIntent(IntentUtils.prepare(Intent(app, MainActivity::class.java).apply { action = actionName }))
            .setIcon(IconCompat.createWithResource(app, image))
            .apply {
                // The long label is set only when subtext is given.
                subtext?.let {
                    setLongLabel(app.getString(it))
                }
            }
            .build()
        shortcutCount++
        ShortcutManagerCompat.pushDynamicShortcut(app, shortcutInfo)
    }
}
