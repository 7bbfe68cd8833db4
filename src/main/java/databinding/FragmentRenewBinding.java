/*
 * Gives the renewal screen typed, non-null references to its three text inputs and its submit
 * button. inflate makes the view tree and passes its root to bind. bind looks up the ids in order
 * and either returns a filled binding or, at the first id it cannot find, throws with that id's
 * resource name.
 */
package databinding;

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
 * Binding for fragment_renew: the membership renewal form (first name, last name, member id).
 */
public final class FragmentRenewBinding implements ViewBinding {
    /**
     * Declared as LinearLayout. bind casts the root, so any other root type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText firstNameInput;

    @NonNull
    public final EditText lastNameInput;

    @NonNull
    public final EditText memberIdInput;

    @NonNull
    public final Button submitButton;

    /**
     * Only bind calls this, and only after each lookup has succeeded.
     */
    private FragmentRenewBinding(@NonNull LinearLayout rootView, @NonNull EditText firstNameInput,
            @NonNull EditText lastNameInput, @NonNull EditText memberIdInput,
            @NonNull Button submitButton) {
        this.rootView = rootView;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.memberIdInput = memberIdInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRenewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRenewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here even when attaching is asked for. With true, inflate would
        // return the parent rather than the layout root, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_renew, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRenewBinding bind(@NonNull View rootView) {
        // Set before each lookup, so once a lookup fails it still holds that id for the message.
        int id;
        missingId: {
            id = R.id.first_name_input;
            EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
            if (firstNameInput == null) {
                break missingId;
            }

            id = R.id.last_name_input;
            EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (lastNameInput == null) {
                break missingId;
            }

            id = R.id.member_id_input;
            EditText memberIdInput = ViewBindings.findChildViewById(rootView, id);
            if (memberIdInput == null) {
                break missingId;
            }

            id = R.id.submit_button;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            // Only reached when all four lookups returned a view.
            return new FragmentRenewBinding((LinearLayout) rootView, firstNameInput, lastNameInput,
                    memberIdInput, submitButton);
        }
        // For a missing submit button this yields a name of the form package:id/submit_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
