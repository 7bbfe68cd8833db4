/*
 * A vertical row view for one manual location that inflates its own layout into itself, fills the
 * parent's width and uses a fixed background. bindLocation fills in the name and sets whether the
 * divider shows.
 */
package com.evtabex.abenity.ui.fragment.location.manual

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evtabex.abenity.models.ManualLocation
import extensions.setVisible
import res.DrawableIds
import res.IdRes
import res.LayoutIds

class ManualLocationView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Two-argument form used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        View.inflate(context, LayoutIds.view_manual_location, this)
        // A parent that adds this view with its own layout params replaces these.
        layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
        setBackgroundResource(DrawableIds.bg_manual_location)
    }

    fun bindLocation(manualLocation: ManualLocation, isLast: Boolean) {
        findViewById<TextView>(IdRes.tv_location_name).text = manualLocation.displayName
        // The divider is visible only when isLast is true and is hidden on every other row.
        findViewById<View>(IdRes.divider).setVisible(isLast)
    }
}
