/*
 * Wraps an already-inflated view tree and exposes two buttons and two text views found inside it
 * by id, with the ConstraintLayout root returned by getRoot. Instances come only from bind, which
 * looks up all four views and hands them to the private constructor. No inflate method exists
 * here, so the caller must build the tree first and pass its root in.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;

public final class ButtonsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatButton firstButton;

    public final AppCompatButton secondButton;

    public final TextView firstText;

    public final TextView secondText;

    private ButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton firstButton,
            @NonNull AppCompatButton secondButton, @NonNull TextView firstText,
            @NonNull TextView secondText) {
        this.root = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    
    /**
     * Looks up first_button, second_button, first_text and second_text in that order and stops at
     * the first one not found. The root must also be a ConstraintLayout, or the cast on return
     * throws ClassCastException.
     */
    public static ButtonsBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        // Every failed lookup breaks out of this block and skips the return, so the code after the
        // block runs only on failure.
        missingId: {
            id = IdRes.first_button;
            AppCompatButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = IdRes.second_button;
            AppCompatButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = IdRes.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = IdRes.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            return new ButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, firstText,
                    secondText);
        }
        // Converts the numeric id of the view that was not found into its resource name. For
        // example, if only second_text is missing, the message names second_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
