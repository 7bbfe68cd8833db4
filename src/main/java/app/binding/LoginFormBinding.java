/*
 * Binds a login form under a LinearLayout root: email and password TextInputEditText fields with
 * their TextInputLayout wrappers, a content layout, a progress bar and a message text. inflate
 * builds the form from LayoutIds.loginForm, optionally attaches it to parent, and hands the new
 * root to bind. bind looks up seven children in a fixed order and either returns the binding or
 * throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import res.IdRes;
import res.LayoutIds;

public final class LoginFormBinding implements ViewBinding {

    /**
     * Set from bind's argument after a LinearLayout cast; getRoot returns it with that type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Comes from the second lookup, after the email field. It is a TextInputEditText like
     * emailInput, so only the id used in each step keeps the two apart.
     */
    @NonNull
    public final TextInputEditText passwordInput;

    /**
     * Comes from the third lookup. It is a LinearLayout among the root's descendants, so it is
     * never the root itself.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Comes from the fourth lookup, the only ProgressBar in the form.
     */
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Comes from the first lookup; if this view is missing, bind throws before it searches for the
     * password field.
     */
    @NonNull
    public final TextInputEditText emailInput;

    /**
     * Comes from the fifth lookup, IdRes.loginEmailLayout; the edit fields are found before their
     * TextInputLayout wrappers.
     */
    @NonNull
    public final TextInputLayout emailLayout;

    /**
     * Comes from the sixth lookup, the second TextInputLayout, told apart from emailLayout only by
     * its id and argument position.
     */
    @NonNull
    public final TextInputLayout passwordLayout;

    /**
     * Comes from the seventh and last lookup; finding it is what allows construction.
     */
    @NonNull
    public final TextView messageText;

    /**
     * The parameters follow bind's lookup order, not the field order. The two TextInputEditText
     * and the two TextInputLayout parameters share types, so swapping either pair compiles but
     * wires the wrong views.
     */
    private LoginFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextInputEditText emailInput,
            @NonNull TextInputEditText passwordInput,
            @NonNull LinearLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout passwordLayout,
            @NonNull TextView messageText
    ) {
        this.rootView = rootView;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.emailLayout = emailLayout;
        this.passwordLayout = passwordLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent only supplies layout parameters; attaching happens
        // through addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding bind(@NonNull View rootView) {

        // Example: if the email and password inputs exist but the content layout does not,
        // resourceId holds IdRes.loginContentLayout when the throw runs.
        int resourceId = IdRes.loginEmailInput;
        {
            TextInputEditText emailInputObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (emailInputObj != null) {
                resourceId = IdRes.loginPasswordInput;
                {
                    TextInputEditText passwordInputObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (passwordInputObj != null) {
                        resourceId = IdRes.loginContentLayout;
                        {
                            LinearLayout contentLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                            if (contentLayoutObj != null) {
                                resourceId = IdRes.loginProgressBar;
                                {
                                    ProgressBar progressBarObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (progressBarObj != null) {
                                        resourceId = IdRes.loginEmailLayout;
                                        {
                                            // Requires a TextInputLayout under this id; a layout
                                            // of any other type throws ClassCastException here
                                            // instead of being reported as missing.
                                            TextInputLayout emailLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                                            if (emailLayoutObj != null) {
                                                resourceId = IdRes.loginPasswordLayout;
                                                {
                                                    TextInputLayout passwordLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                    if (passwordLayoutObj != null) {
                                                        resourceId = IdRes.loginMessageText;
                                                        {
                                                            TextView messageTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                            if (messageTextObj != null) {
                                                                // The root cast runs last, so a root that is not a
                                                                // LinearLayout fails only after all seven children
                                                                // are found.
                                                                return new LoginFormBinding(
                                                                        (LinearLayout) rootView,
                                                                        emailInputObj,
                                                                        passwordInputObj,
                                                                        contentLayoutObj,
                                                                        progressBarObj,
                                                                        emailLayoutObj,
                                                                        passwordLayoutObj,
                                                                        messageTextObj
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the id of the first failed lookup into a readable name for the
        // message.
        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
