/*
 * Wraps the inflated fragment_default_list_view layout; both inflate overloads funnel into bind,
 * which only checks the root and casts it to FrameLayout.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_default_list_view, the plain list screen. AbsListFragment finds the list
 * and its progress bar by id, so only the root is bound.
 */
public final class FragmentDefaultListViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentDefaultListViewBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDefaultListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDefaultListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the new root rather than parent; when
        // attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_default_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDefaultListViewBinding bind(@NonNull View rootView) {
        // The NonNull annotation is not enforced at run time, so a null root is caught here; a
        // root that is not a FrameLayout throws ClassCastException at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentDefaultListViewBinding((FrameLayout) rootView);
    }
}
