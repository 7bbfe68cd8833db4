package com.evtabex.abenity.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout

class CustomDrawerLayout : DrawerLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // ########
    // region CLASS METHODS
    private var toolbarLocked = false
    // endregion
    // #################
    // region OVERRIDES
    override fun isDrawerOpen(drawerGravity: Int): Boolean {
        return if (this.toolbarLocked) {
            false
        } else {
            super.isDrawerOpen(drawerGravity)
        }
    }
    // endregion
    // #############
    // region EXTENDS
    /**
     * Locks or unlocks the toolbar state.
     *
     * @param lock    `true` locks the toolbar state; otherwise, `false` unlocks it
     */
    fun setLockToolbarState(lock: Boolean) {
        // Takes effect on the next call to isDrawerOpen; no state is changed here otherwise.
        this.toolbarLocked = lock
    }
    // endregion
}
