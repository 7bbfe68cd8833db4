/*
 * Inflates or wraps the check_item layout and exposes its check box and label, with a LinearLayout
 * root. inflate always goes through bind, so a layout without either view fails with the same
 * error as a direct bind call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class CheckItemBinding implements ViewBinding {
    public final CheckBox checkBox;

    public final TextView labelText;

    private final LinearLayout root;

    private CheckItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
            @NonNull TextView labelText) {
        this.root = rootView;
        this.checkBox = checkBox;
        this.labelText = labelText;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    
    public static CheckItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the inflater returns the new root instead of the parent; that root
        // is attached below only when asked for.
        View root = inflater.inflate(LayoutIds.check_item, parent, false);
        if (attachToParent) {
            // A null parent together with attachToParent set to true throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Checks check_box first and then label_text, and the first one missing is named in the error.
     * A root that is not a LinearLayout fails at the cast instead.
     */
    public static CheckItemBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.check_box;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = IdRes.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            return new CheckItemBinding((LinearLayout) rootView, checkBox, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
