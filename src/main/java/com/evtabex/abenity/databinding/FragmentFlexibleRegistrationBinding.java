/*
 * Turns the inflated fragment_flexible_registration layout into typed, non-null fields. inflate
 * builds the view tree, and bind looks up seven children by id in declaration order, wrapping the
 * toolbar child in its own ToolbarBinding. Any absent id stops the lookups and ends in a
 * NullPointerException naming that id, so a returned binding always has every field set.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.ToolbarBinding;
import com.evtabex.abenity.R;

/**
 * Binding for fragment_flexible_registration: the toolbar and the server-built registration form.
 */
public final class FragmentFlexibleRegistrationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Holds the nested binding that ToolbarBinding.bind builds from the toolbar_layout child, not
     * the raw view itself.
     */
    @NonNull
    public final ToolbarBinding toolbarLayout;

    @NonNull
    public final TextView tvRegistrationTitle;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button btnRegister;

    /**
     * Typed as plain View, so any view class with this id passes the lookup.
     */
    @NonNull
    public final View delimiter;

    @NonNull
    public final LinearLayout tvBackToLoginContainer;

    @NonNull
    public final TextView tvBackToLogin;

    /**
     * Private, so bind is the only way in. The arguments follow field order, and several share a
     * type (TextView, LinearLayout), so swapping two still compiles but wires the wrong view.
     */
    private FragmentFlexibleRegistrationBinding(@NonNull LinearLayout rootView,
            @NonNull ToolbarBinding toolbarLayout, @NonNull TextView tvRegistrationTitle,
            @NonNull RecyclerView recyclerView, @NonNull Button btnRegister,
            @NonNull View delimiter, @NonNull LinearLayout tvBackToLoginContainer,
            @NonNull TextView tvBackToLogin) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.tvRegistrationTitle = tvRegistrationTitle;
        this.recyclerView = recyclerView;
        this.btnRegister = btnRegister;
        this.delimiter = delimiter;
        this.tvBackToLoginContainer = tvBackToLoginContainer;
        this.tvBackToLogin = tvBackToLogin;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFlexibleRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFlexibleRegistrationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so this returns the new root rather than parent; when
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.fragment_flexible_registration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFlexibleRegistrationBinding bind(@NonNull View rootView) {
        int id;
        // id is declared outside the labelled block so that, after a break, it still holds the id
        // whose lookup failed.
        missingId: {
            id = R.id.toolbar_layout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // Runs only after the null check above, so ToolbarBinding.bind always gets a real
            // view, and it runs before any later id is looked up.
            ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayoutView);

            id = R.id.tv_registration_title;
            TextView tvRegistrationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRegistrationTitle == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.btn_register;
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.delimiter;
            View delimiter = ViewBindings.findChildViewById(rootView, id);
            if (delimiter == null) {
                break missingId;
            }

            id = R.id.tv_back_to_login_container;
            LinearLayout tvBackToLoginContainer = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToLoginContainer == null) {
                break missingId;
            }

            id = R.id.tv_back_to_login;
            TextView tvBackToLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvBackToLogin == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; a root that is not a LinearLayout
            // fails here with ClassCastException.
            return new FragmentFlexibleRegistrationBinding((LinearLayout) rootView, toolbarLayout,
                    tvRegistrationTitle, recyclerView, btnRegister, delimiter,
                    tvBackToLoginContainer, tvBackToLogin);
        }
        // Example: if recycler_view is absent, id still equals R.id.recycler_view, getResourceName
        // gives its full name in the form package:id/recycler_view, and the message reads Missing
        // required view with ID: followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
