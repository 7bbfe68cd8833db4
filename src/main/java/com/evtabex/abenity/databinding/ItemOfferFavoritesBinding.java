/*
 * Binds a layout merged into a supplied parent and holds its one TextView; the parent is the
 * binding's root. inflate adds the layout's children to the parent and then runs bind on it. bind
 * needs the link_text view under that root and throws a NullPointerException naming its ID when it
 * is missing.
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
 * Binds the favorites header of the offer list, a single message text. The layout is merged into
 * the parent, which becomes the root.
 */
public final class ItemOfferFavoritesBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView linkText;

    private ItemOfferFavoritesBinding(@NonNull View rootView, @NonNull TextView linkText) {
        this.rootView = rootView;
        this.linkText = linkText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemOfferFavoritesBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is caught here with an error naming the argument, since the annotation
        // does not check at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Children merge into parent without a new root, which is why bind takes parent.
        inflater.inflate(R.layout.item_offer_favorites, parent);
        return bind(parent);
    }

    public static ItemOfferFavoritesBinding bind(@NonNull View rootView) {
        int id = R.id.link_text;
        TextView linkText = ViewBindings.findChildViewById(rootView, id);
        if (linkText == null) {
            // The error names link_text by its full resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemOfferFavoritesBinding(rootView, linkText);
    }
}
