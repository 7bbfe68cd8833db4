/*
 * Caps the measured size of a FrameLayout at the maxWidth and maxHeight attributes by tightening
 * the incoming measure specs before normal measurement.
 */
package com.evtabex.abenity.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import res.StyleableIds

class BoundedFrameLayout : FrameLayout {
    private val maxWidth: Int
    private val maxHeight: Int

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // A missing attribute reads as 0, which onMeasure treats as no limit.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.BoundedFrameLayout)
        maxWidth = ta.getDimensionPixelSize(StyleableIds.maxWidth, 0)
        maxHeight = ta.getDimensionPixelSize(StyleableIds.maxHeight, 0)
        ta.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // Only the size shrinks and the mode is kept: maxWidth 400 with AT_MOST 1000 becomes
        // AT_MOST 400, while AT_MOST 300 is left alone.
        if (maxWidth >= 1 && maxWidth < widthSize) {
            widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec))
        }
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        if (maxHeight >= 1 && maxHeight < heightSize) {
            heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.getMode(heightMeasureSpec))
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
