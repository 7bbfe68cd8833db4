/*
 * Binds a layout whose children are merged into a parent that the caller supplies, and that parent
 * serves as the binding's root. inflate places the layout inside the parent and binds against it.
 * bind needs one title TextView and throws a NullPointerException naming the missing ID when it is
 * not found.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds a group heading row of the navigation menu. The layout is merged into the parent, which
 * becomes the root.
 */
public final class ItemNavigationGroupViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvTitle;

    private ItemNavigationGroupViewBinding(@NonNull View rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemNavigationGroupViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected here with a NullPointerException naming the argument, despite
        // the annotation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the layout's children to parent, so there is no
        // separate root; bind looks through parent.
        inflater.inflate(R.layout.item_navigation_group_view, parent);
        return bind(parent);
    }

    public static ItemNavigationGroupViewBinding bind(@NonNull View rootView) {
        int id = R.id.tv_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            // The exception message carries the ID's resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemNavigationGroupViewBinding(rootView, tvTitle);
    }
}
