package app.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

/**
 * Whether an activity can still show something to the user.
 */
object ActivityState {
    /**
     * True while the activity is started and not finishing.
     */
    fun isUiActive(activity: ComponentActivity): Boolean =
        !activity.isFinishing && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
