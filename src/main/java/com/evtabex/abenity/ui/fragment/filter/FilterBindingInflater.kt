/*
 * Wraps the generated FragmentDefaultListViewBinding.inflate as a plain function value, so it can
 * be passed where an (inflater, container, attach) binding factory is needed.
 */
package com.evtabex.abenity.ui.fragment.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding

internal object FilterBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDefaultListViewBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentDefaultListViewBinding {
        return FragmentDefaultListViewBinding.inflate(inflater, container, attachToParent)
    }
}
