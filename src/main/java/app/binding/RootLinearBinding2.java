/*
 * Wraps a layout whose root is a LinearLayout and which exposes no child views. inflate builds it
 * from LayoutIds.rootLinear, optionally attaches it to parent, and bind only checks the root for
 * null and casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import res.LayoutIds;

public final class RootLinearBinding2 implements ViewBinding {

    /** The root LinearLayout view */
    @NonNull
    private final LinearLayout rootView;

    private RootLinearBinding2(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RootLinearBinding2 bind(@NonNull View rootView) {
        // With no child lookups that could fail, this explicit check is what rejects a null root,
        // since @NonNull is not enforced at runtime.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any type other than LinearLayout throws ClassCastException here.
        return new RootLinearBinding2((LinearLayout) rootView);
    }

    public static RootLinearBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, a given parent only supplies layout parameters; attachToParent
        // true then requires a non-null parent for addView.
        View root = inflater.inflate(LayoutIds.rootLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
