/*
 * Binds a layout merged into a parent and holds its icon, title, arrow and divider views; the
 * parent is used as root. inflate adds the layout's children to the parent and then calls bind.
 * bind finds all four views by ID in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first ID it could not find.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds a main row of the navigation menu: icon, title, expand arrow and the divider below. The
 * layout is merged into the parent, which becomes the root.
 */
public final class ItemNavigationMainViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final View divider;

    private ItemNavigationMainViewBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
            @NonNull TextView tvTitle, @NonNull ImageView ivArrow, @NonNull View divider) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.ivArrow = ivArrow;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemNavigationMainViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            // This explicit check still rejects a null parent at run time, before inflation.
            throw new NullPointerException("parent");
        }
        // Merging needs a parent to receive the children, so the views land directly in parent and
        // bind searches from there.
        inflater.inflate(R.layout.item_navigation_main_view, parent);
        return bind(parent);
    }

    public static ItemNavigationMainViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out with id set to the missing ID: if tv_title is absent, bind
        // stops there and never looks up iv_arrow or divider.
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.divider;
            // The divider is held as a plain View, so any view type with this ID satisfies the
            // lookup.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // rootView is passed as it is, with no cast, so a parent of any View type is valid.
            return new ItemNavigationMainViewBinding(rootView, ivIcon, tvTitle, ivArrow, divider);
        }
        // The resource name of whichever ID broke the block becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
