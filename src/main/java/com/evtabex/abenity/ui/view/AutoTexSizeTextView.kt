/*
 * Searches for the largest text size whose wrapped layout fits inside the view's padded area.
 * onLayout records the available width and height and starts the search. setText repeats it only
 * when the text changes and those sizes are already known.
 */
package com.evtabex.abenity.ui.view

import android.content.Context
import android.text.Layout
import android.text.StaticLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view customization that enables automatically fits for text so it fills the available space.
 */
class AutoTexSizeTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    // ########
    // region CLASS METHODS
    private var availableWidth = 0
    private var availableHeight = 0

    /**
     * Binary search over the value passed to setTextSize, starting between 0 and the larger
     * available dimension. For example, 300x100 first tries 150; an overflowing StaticLayout
     * lowers the upper bound, otherwise the lower bound rises. The loop stops once the
     * half-interval is at most 0.1.
     */
    private fun fitTextSize() {
        var rightLimit =
            if (availableHeight <= availableWidth) availableWidth.toFloat() else availableHeight.toFloat()
        var leftLimit = 0f

        val paint = getPaint()
        val str = getText().toString()

        var layout: Layout? = null
        var height = 0
        var lineWidth = 0f
        do {
            val textSize = (rightLimit - leftLimit) / 2

            if (textSize <= 0.1f) {
                break
            }

            this.setTextSize(leftLimit + textSize)
            layout = StaticLayout(
                str,
                paint,
                availableWidth,
                Layout.Alignment.ALIGN_CENTER,
                getLineSpacingMultiplier(),
                getLineSpacingExtra(),
                true
            )
            lineWidth = layout.getLineWidth(0)
            height = layout.getHeight()

            // Only the first line's width is checked; text that wraps shows up as extra height
            // instead.
            if (lineWidth > availableWidth || height > availableHeight) {
                rightLimit = leftLimit + textSize
            } else {
                leftLimit = leftLimit + textSize
            }
        } while (true)

        // If the last probe overflowed, falls back to leftLimit, the largest size that fitted; a
        // fitting last probe is kept.
        if (lineWidth > availableWidth || height > availableHeight) {
            setTextSize(leftLimit)
        }
    }
    // endregion
    // #################
    // region OVERRIDES
    override fun onLayout(changed: Boolean, l: Int, top: Int, r: Int, b: Int) {
        super.onLayout(changed, l, top, r, b)

        if (changed) {
            // Padding is subtracted so the text fits the content area, not the full bounds.
            availableHeight = b - top - getPaddingBottom() - getPaddingTop()
            availableWidth = r - l - getPaddingLeft() - getPaddingRight()

            fitTextSize()
        }
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        val prevText = getText()
        super.setText(text, type)

        // automatically adjusts text size only for new text
        if (!TextUtils.equals(prevText, text)) {
            // Fits the text only once the available size is known.
            if (availableWidth != 0 && availableHeight != 0) {
                fitTextSize()
            }
        }
    }
    // endregion
}
