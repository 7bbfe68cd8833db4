/*
 * Loops the single RawResourceIds.loopVideo resource through AbsLoopVideoView, supplying it from a
 * getter.
 */
package com.evtabex.abenity.ui.view

import android.content.Context
import android.util.AttributeSet
import res.RawResourceIds

open class LoopVideoView(context: Context, attrs: AttributeSet?) : AbsLoopVideoView(context, attrs) {
    override val videosIds: IntArray
        get() = intArrayOf(RawResourceIds.loopVideo)
}
