/*
 * Gives typed access to the inflated activity_clear layout, whose root is a FrameLayout: inflate
 * builds the view, then bind wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtabex.abenity.R;

/**
 * Binding for activity_clear, the bare activity layout that only hosts fragments.
 */
public final class ActivityClearBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityClearBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, and no attachment.
     */
    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityClearBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent supplies only layout params and attachment is done by hand, so attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_clear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityClearBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A root that is not a FrameLayout fails here with a ClassCastException.
        return new ActivityClearBinding((FrameLayout) rootView);
    }
}
