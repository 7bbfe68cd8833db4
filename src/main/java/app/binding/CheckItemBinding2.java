/*
 * Holds typed references to a check row's LinearLayout root, its CheckBox and its description
 * TextView, so callers look them up only once. inflate builds the view tree from
 * LayoutIds.checkItem and passes the new root to bind. bind looks up each child by id in a fixed
 * order, then either returns a filled binding or throws an exception that names the first id it
 * could not find.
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

public final class CheckItemBinding2 implements ViewBinding {

    /** The root LinearLayout view */
    @NonNull
    private final LinearLayout rootView;

    /** Checkbox view */
    @NonNull
    public final CheckBox checkBox;

    /** Description text */
    @NonNull
    public final TextView descriptionText;

    private CheckItemBinding2(
            @NonNull LinearLayout rootView,
            @NonNull CheckBox checkBox,
            @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false lets parent supply layout parameters without attaching the
     * new view, and addView then attaches it only when asked, so calling with attachToParent true
     * requires a non-null parent.
     */
    public static CheckItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.checkItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CheckItemBinding2 bind(@NonNull View rootView) {

        // resourceId is reassigned before every lookup, so after a failed lookup it still holds
        // the missing id; if the CheckBox is found but the description is not, the message names
        // IdRes.checkItemDescriptionText.
        int resourceId = IdRes.checkItemCheckBox;
        {
            CheckBox checkBoxObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (checkBoxObj != null) {
                resourceId = IdRes.checkItemDescriptionText;
                {
                    TextView descriptionTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (descriptionTextObj != null) {
                        // This cast requires the view passed to bind to be a LinearLayout; a root
                        // of any other type throws ClassCastException here, after both children
                        // were found.
                        return new CheckItemBinding2(
                                (LinearLayout) rootView,
                                checkBoxObj,
                                descriptionTextObj
                        );
                    }
                }
            }
        }

        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
