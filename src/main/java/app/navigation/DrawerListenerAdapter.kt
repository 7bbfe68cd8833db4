/*
 * Gives three DrawerLayout.DrawerListener callbacks empty bodies, so subclasses must implement
 * only onDrawerSlide.
 */
package app.navigation

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

abstract class DrawerListenerAdapter: DrawerLayout.DrawerListener {
    override fun onDrawerOpened(drawerView: View) {}
    override fun onDrawerClosed(drawerView: View) {}
    override fun onDrawerStateChanged(newState: Int) {}
}
