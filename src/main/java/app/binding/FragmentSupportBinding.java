/*
 * Binds the fragment_support layout to typed fields: the back button, the name, e-mail and message
 * fields, and the send button. inflate builds the view without attaching it, adds it to the parent
 * when asked, then hands it to bind. bind looks each view up by id and throws at once if one is
 * absent, so a returned binding always holds all five views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_support: the support message form.
 */
public final class FragmentSupportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBack;

    @NonNull
    public final EditText etName;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMessage;

    @NonNull
    public final Button btnSendMessage;

    /**
     * Private: instances come only from bind, after every view was found.
     */
    private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnBack,
            @NonNull EditText etName, @NonNull EditText etEmail, @NonNull EditText etMessage,
            @NonNull Button btnSendMessage) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.etName = etName;
        this.etEmail = etEmail;
        this.etMessage = etMessage;
        this.btnSendMessage = btnSendMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies only layout params here; with attachToParent true, a null parent fails
        // at addView.
        View root = inflater.inflate(R.layout.fragment_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSupportBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so that the error below can name the view that was not
        // found.
        int id;
        // Views are checked in field order; the first missing one breaks out of this block and
        // skips the constructor.
        missingId: {
            id = R.id.btn_back;
            ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_email;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.et_message;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.btn_send_message;
            Button btnSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (btnSendMessage == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new FragmentSupportBinding((LinearLayout) rootView, btnBack, etName, etEmail,
                    etMessage, btnSendMessage);
        }
        // Reached only by a break; getResourceName turns the id still held into its resource name
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
