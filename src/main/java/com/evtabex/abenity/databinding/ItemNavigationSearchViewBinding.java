/*
 * Binds a search layout merged into a given parent, holding the query EditText and the clear
 * ImageView; the parent acts as root. inflate places the children in the parent and binds against
 * it. bind looks up both views by ID, query first, and returns the binding only when both exist,
 * otherwise it throws a NullPointerException naming the missing ID.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds the search row at the top of the navigation menu: the query field and its clear icon.
 * The layout is merged into the parent, which becomes the root.
 */
public final class ItemNavigationSearchViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final EditText etSearchView;

    @NonNull
    public final ImageView ivClear;

    private ItemNavigationSearchViewBinding(@NonNull View rootView, @NonNull EditText etSearchView,
            @NonNull ImageView ivClear) {
        this.rootView = rootView;
        this.etSearchView = etSearchView;
        this.ivClear = ivClear;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemNavigationSearchViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Annotations do not check a null at run time, so this fails fast with the argument name.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The layout's children are added straight to parent, so bind then finds them under
        // parent.
        inflater.inflate(R.layout.item_navigation_search_view, parent);
        return bind(parent);
    }

    public static ItemNavigationSearchViewBinding bind(@NonNull View rootView) {
        int id;
        // Both lookups share the failure exit below; if et_search_view is missing, iv_clear is
        // never looked up and the message names et_search_view.
        missingId: {
            id = R.id.et_search_view;
            EditText etSearchView = ViewBindings.findChildViewById(rootView, id);
            if (etSearchView == null) {
                break missingId;
            }

            id = R.id.iv_clear;
            ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
            if (ivClear == null) {
                break missingId;
            }

            return new ItemNavigationSearchViewBinding(rootView, etSearchView, ivClear);
        }
        // Gives the resource name of the ID left in id when the block was broken.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
