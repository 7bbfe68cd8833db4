/*
 * Binds a layout whose root is a SlideLinearLayout holding one OfferGradientButton. inflate builds
 * it from LayoutIds.slideButton, optionally attaches it to parent, and passes the root to bind,
 * which finds the button and then casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evtabex.abenity.ui.view.OfferGradientButton;
import com.evtabex.abenity.ui.view.SlideLinearLayout;
import res.IdRes;
import res.LayoutIds;

public final class SlideButtonBinding implements ViewBinding {

    @NonNull
    private final SlideLinearLayout rootView;

    @NonNull
    public final OfferGradientButton actionButton;

    private SlideButtonBinding(@NonNull SlideLinearLayout rootView, @NonNull OfferGradientButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public SlideLinearLayout getRoot() {
        return rootView;
    }

    public static SlideButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Calling with attachToParent true requires a non-null parent, because addView is called
        // on it directly.
        View root = inflater.inflate(LayoutIds.slideButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SlideButtonBinding bind(@NonNull View rootView) {

        int resourceId = IdRes.slideActionButton;
        {
            // The only lookup; a null leaves resourceId at IdRes.slideActionButton for the message
            // below.
            OfferGradientButton actionButtonObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (actionButtonObj != null) {
                // The cast runs only after the button is found, so a root of the wrong type fails
                // with ClassCastException rather than with the missing-id error.
                return new SlideButtonBinding((SlideLinearLayout) rootView, actionButtonObj);
            }
        }

        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
