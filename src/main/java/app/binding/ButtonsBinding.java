package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import j1.a_2;
import j1.b_2;
import res.IdRes;

/**
 * Binding for a two-button section: a ConstraintLayout root with two AppCompatButtons and two text
 * views, all required.
 */
public final class ButtonsBinding implements a_2 {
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
    public ConstraintLayout a() {
        return root;
    }

    
    /**
     * Both buttons are checked before either text, so with a button and a text both missing, only
     * the button id is reported.
     */
    public static ButtonsBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.first_button;
            AppCompatButton firstButton = b_2.a(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = IdRes.second_button;
            AppCompatButton secondButton = b_2.a(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = IdRes.first_text;
            TextView firstText = b_2.a(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = IdRes.second_text;
            TextView secondText = b_2.a(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton, firstText,
                    secondText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
