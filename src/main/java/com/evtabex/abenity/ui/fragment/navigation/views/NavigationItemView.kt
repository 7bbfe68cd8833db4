/*
 * Base class for navigation list rows. The constructor inflates a binding chosen by the subclass
 * into this frame and sizes it full width by content height. bind sets the view id from the entry.
 * Subclasses call super.bind first and then cast binding to their own generated binding type to
 * fill in fields.
 */
package com.evtabex.abenity.ui.fragment.navigation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import app.navigation.model.NavigationEntry as NavigationItemModel

abstract class NavigationItemView(
    context: Context,
    inflate: Function2<LayoutInflater, ViewGroup, ViewBinding>
) :
    FrameLayout(context) {
    private val viewBinding: ViewBinding

    protected val binding: ViewBinding
        get() {
            return viewBinding
        }

    private var currentModel: NavigationItemModel? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The inflate function gets this frame as its parent. Each subclass must pass the inflate
        // function of the binding it later casts to, or that cast fails.
        viewBinding = inflate(inflater, this)
        // Full-width, wrap-content LinearLayoutCompat params make the row span its container's
        // width.
        this.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )

    }

    open fun bind(model: NavigationItemModel) {
        // The item's label resource doubles as the view id; 0 when there is none
        if (model.item != null) {
            val labelRes = model.item!!.labelRes
            // A zero or negative label resource resets the id to 0, and every branch assigns an
            // id, so a reused view does not keep an old one.
            if (labelRes > 0) {
                id = labelRes
            } else {
                id = 0
            }
        } else {
            id = 0
        }
        currentModel = model
    }
}
