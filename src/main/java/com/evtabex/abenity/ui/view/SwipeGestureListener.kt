package com.evtabex.abenity.ui.view

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Gesture listener of the tutorial overlay: a fling long and fast enough in any direction
 * dismisses it, a shorter or slower one is ignored. Other gestures are not consumed, so a tap
 * still reaches the view's click listener.
 */
class SwipeGestureListener(private val callback: SwipeCallback) : GestureDetector.SimpleOnGestureListener() {

    interface SwipeCallback {
        fun onTutorialDismissed()

        fun onSwipeIgnored()
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        val start = e1 ?: return false
        val distance = maxOf(abs(e2.x - start.x), abs(e2.y - start.y))
        val velocity = maxOf(abs(velocityX), abs(velocityY))
        if (distance > SWIPE_DISTANCE && velocity > SWIPE_VELOCITY) {
            callback.onTutorialDismissed()
            return true
        }
        callback.onSwipeIgnored()
        return false
    }

    private companion object {
        const val SWIPE_DISTANCE = 100
        const val SWIPE_VELOCITY = 100
    }
}
