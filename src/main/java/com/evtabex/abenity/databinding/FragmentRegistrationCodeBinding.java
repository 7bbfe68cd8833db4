/*
 * Wraps an inflated registration-code layout whose root is a LinearLayout and keeps typed
 * references to its code input and button. Both inflate methods build the view tree and hand it to
 * bind, and callers can also call bind directly on a tree they already have. bind finds each child
 * once by ID, so later access is a field read. If a child is missing, no binding is built and a
 * NullPointerException names the absent ID.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_registration_code: the registration code field and its button.
 */
public final class FragmentRegistrationCodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText registrationCodeInput;

    @NonNull
    public final Button registrationCodeButton;

    private FragmentRegistrationCodeBinding(@NonNull LinearLayout rootView,
            @NonNull EditText registrationCodeInput, @NonNull Button registrationCodeButton) {
        this.rootView = rootView;
        this.registrationCodeInput = registrationCodeInput;
        this.registrationCodeButton = registrationCodeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRegistrationCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegistrationCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root, but a non-null parent still supplies its layout
        // params; attaching is done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_registration_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRegistrationCodeBinding bind(@NonNull View rootView) {
        int id;
        // All lookups share one failure path: a missing view breaks out of this block with id
        // still holding the ID that was not found, and only a full set of views reaches the
        // return.
        missingId: {
            id = R.id.registration_code_input;
            EditText registrationCodeInput = ViewBindings.findChildViewById(rootView, id);
            if (registrationCodeInput == null) {
                break missingId;
            }

            id = R.id.registration_code_button;
            Button registrationCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (registrationCodeButton == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new FragmentRegistrationCodeBinding((LinearLayout) rootView, registrationCodeInput,
                    registrationCodeButton);
        }
        // Turns the numeric ID into its full resource name (package, type and entry) for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
