/*
 * Binds the invite screen's layout into typed view fields and its LinearLayout root. A screen
 * calls inflate, which creates the tree and defers to bind. bind looks up each child by id in a
 * fixed order and returns only when every lookup succeeds. The first lookup that fails stops the
 * search and throws an exception naming that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_scan_to_join: the invite QR code with its share and invite buttons.
 */
public final class FragmentScanToJoinBinding implements ViewBinding {
    /**
     * bind casts the inflated root to this type, so the layout's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageButton shareButton;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final TextView inviteCodeText;

    @NonNull
    public final Button inviteButton;

    /**
     * Private, so each instance comes from bind with all six children already found.
     */
    private FragmentScanToJoinBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton backButton, @NonNull TextView titleText,
            @NonNull ImageButton shareButton, @NonNull ImageView qrImage,
            @NonNull TextView inviteCodeText, @NonNull Button inviteButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.qrImage = qrImage;
        this.inviteCodeText = inviteCodeText;
        this.inviteButton = inviteButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Overrides ViewBinding's getRoot with the narrower LinearLayout type, so callers use it
        // without a cast.
        return rootView;
    }

    @NonNull
    public static FragmentScanToJoinBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScanToJoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached; a passed parent only shapes the root's layout parameters.
        // When attaching is asked for, it happens through addView, so bind still gets the layout
        // root.
        View root = inflater.inflate(R.layout.fragment_scan_to_join, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScanToJoinBinding bind(@NonNull View rootView) {
        // Assigned before each lookup; the throw below reads it to report which id was absent.
        int id;
        missingId: {
            // Lookups stop at the first miss, so only that view is reported even if several are
            // absent.
            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.share_button;
            ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.invite_code_text;
            TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
            if (inviteCodeText == null) {
                break missingId;
            }

            id = R.id.invite_button;
            Button inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            // Every lookup succeeded, so each argument is non-null.
            return new FragmentScanToJoinBinding((LinearLayout) rootView, backButton, titleText,
                    shareButton, qrImage, inviteCodeText, inviteButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing QR image, for instance, gives the message "Missing required view with ID: "
        // followed by a name of the form package:id/qr_image.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
