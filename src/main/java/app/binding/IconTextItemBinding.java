/*
 * Wraps an already-inflated list item and exposes its icon and label under a LinearLayout root.
 * bind is the only way to get an instance, and it requires both item_icon and item_label to be
 * present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;

public final class IconTextItemBinding implements ViewBinding {
    public final ImageView icon;

    public final TextView labelText;

    private final LinearLayout root;

    private IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
            @NonNull TextView labelText) {
        this.root = rootView;
        this.icon = icon;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    
    /**
     * Checks item_icon before item_label, so when both are missing the error names item_icon.
     */
    public static IconTextItemBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.item_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdRes.item_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new IconTextItemBinding((LinearLayout) rootView, icon, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
