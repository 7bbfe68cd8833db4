/*
 * Gives typed access to two children of the inflated fragment_manual_location layout, the
 * empty-state text and a fade view, under a FrameLayout root. bind looks them up in that order and
 * throws a NullPointerException naming the first id that is absent, so a built binding always has
 * both fields non-null.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_manual_location: the searchable location list. AbsListFragment finds the
 * list and its progress bar by id.
 */
public final class FragmentManualLocationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvEmptyView;

    @NonNull
    public final View vManualLocationListFade;

    private FragmentManualLocationBinding(@NonNull FrameLayout rootView,
            @NonNull TextView tvEmptyView, @NonNull View vManualLocationListFade) {
        this.rootView = rootView;
        this.tvEmptyView = tvEmptyView;
        this.vManualLocationListFade = vManualLocationListFade;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentManualLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentManualLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root, which bind needs to cast; a
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_manual_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentManualLocationBinding bind(@NonNull View rootView) {
        int id;
        // A break jumps past the return to the throw below, with id left at the lookup that
        // failed; any lookups after it are skipped.
        missingId: {
            id = R.id.tv_empty_view;
            TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
            if (tvEmptyView == null) {
                break missingId;
            }

            id = R.id.v_manual_location_list_fade;
            View vManualLocationListFade = ViewBindings.findChildViewById(rootView, id);
            if (vManualLocationListFade == null) {
                break missingId;
            }

            // Any root that is not a FrameLayout fails this cast with ClassCastException instead
            // of the missing-view error.
            return new FragmentManualLocationBinding((FrameLayout) rootView, tvEmptyView,
                    vManualLocationListFade);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
