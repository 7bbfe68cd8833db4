/*
 * A vertical LinearLayout base that inflates a view binding into itself at construction, fills the
 * parent's width, wraps its content height, then lets the subclass style itself through
 * applyViewType.
 */
package com.evtabex.abenity.ui.iosgroup.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import filtergroup.ViewType

abstract class AbsBindingLayout(
    context: Context,
    val viewType: ViewType,
    inflate: (LayoutInflater, ViewGroup) -> ViewBinding
) : LinearLayout(context) {
    private var _binding: ViewBinding? = null

    init {
        val inflater = LayoutInflater.from(context)
        // The binding is stored before applyViewType runs, so overrides can read it. They run from
        // this constructor, though, before any subclass fields are initialized.
        _binding = inflate(inflater, this)

        layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL

        applyViewType(viewType)
    }

    abstract fun applyViewType(viewType: ViewType)

    protected val binding: ViewBinding
        get() = _binding ?: throw RuntimeException("Should only use binding after onCreateView and " +
                "before onDestroyView")
}
