/*
 * Wraps an already-built toolbar region and exposes its progress bar, appcompat Toolbar and
 * divider, with a LinearLayout root. HomeBinding calls bind on its toolbar_section container, and
 * the binding is created only when all three children are found under that container.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;

public final class ToolbarBinding implements ViewBinding {
    public final ProgressBar progressBar;

    private final LinearLayout root;

    public final View divider;

    public final Toolbar toolbar;

    private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar,
            @NonNull Toolbar toolbar, @NonNull View divider) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    
    /**
     * Checks toolbar_progress, toolbar and toolbar_divider in that order. The divider is accepted
     * as any View type.
     */
    public static ToolbarBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.toolbar_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdRes.toolbar_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The constructor takes toolbar before divider, which differs from the field order, so
            // arguments must follow the parameter list.
            return new ToolbarBinding((LinearLayout) rootView, progressBar, toolbar, divider);
        }
        // Names the first missing toolbar child. When this bind is called from HomeBinding, that
        // name comes from this region rather than from the home layout's own ids.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
