package com.evtabex.abenity.ui.view

import android.content.Context
import android.graphics.Matrix
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import androidx.appcompat.widget.AppCompatImageView

class CustomScaleImageView : AppCompatImageView {
    // ########
    // region CLASS CONSTRUCTORS
    /**
     * Constructor.
     *
     * @param context context to attach inflated views to
     * @param attrs   XML attribute set for used view in layout
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    /**
     * Constructor.
     *
     * @param context      context to attach inflated views to
     * @param attrs        XML attribute set for used view in layout
     * @param defStyleAttr default style attribute
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
    // endregion
    // ########
    // region CLASS VARIABLES
    private var viewWidth = 0.0f
    private var viewHeight = 0.0f

    private var imageMatrix = Matrix()
    // endregion
    // ########
    // region CLASS METHODS
    private fun fitImage() {
        // Expects a drawable to be set by the time layout runs.
        val drawable = getDrawable()
        val bounds: Rect = drawable.getBounds()

        val dWidth = bounds.width().toFloat()
        val dHeight = bounds.height().toFloat()

        Log.d("test", "" + dWidth)
        Log.d("test", "" + dHeight)
        Log.d("test", "" + viewWidth)
        Log.d("test", "" + viewHeight)

        val imgR = dWidth / dHeight
        val viewR = viewWidth / viewHeight

        Log.d("test", "" + imgR)
        Log.d("test", "" + viewR)

        // Height-fit scale. When the image is relatively wider than the view, this alone already
        // covers the width.
        var scale = viewHeight / dHeight
        if (imgR > viewR) {
            // view is taller than image
        } else {
            // view is wider than image
            scale *= viewR / imgR
        }

        imageMatrix = Matrix()
        imageMatrix.reset()
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(0.0f, viewHeight - (dHeight * scale))

        // ImageView uses this matrix only when the scale type is MATRIX.
        setImageMatrix(this.imageMatrix)
    }
    // endregion
    // ########
    // region EXTENDS
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        if (changed) {
            viewWidth = (r - l).toFloat()
            viewHeight = (b - t).toFloat()

            fitImage()
        }
    }
    // endregion
}
