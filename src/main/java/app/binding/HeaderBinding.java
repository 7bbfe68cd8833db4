/*
 * Inflates or wraps the header layout and exposes its title text under a LinearLayout root.
 * inflate builds the tree unattached, adds it to the parent only on request and then calls bind,
 * which requires header_text to be present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class HeaderBinding implements ViewBinding {
    public final TextView titleText;

    private final LinearLayout root;

    private HeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText) {
        this.root = rootView;
        this.titleText = titleText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false, the inflater returns the header root itself, which is what
        // bind expects.
        View root = inflater.inflate(LayoutIds.header, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * The titleText field comes from the view with id header_text, the only id checked, so it is
     * the only name an error can report.
     */
    public static HeaderBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.header_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new HeaderBinding((LinearLayout) rootView, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
