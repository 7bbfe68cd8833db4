/*
 * Inflates or wraps the profile layout and exposes its buttons, panels, cards, inputs, rows,
 * images, video view and texts. Some fields are required and checked, while others are optional
 * and may hold null when the inflated variant lacks them. The inflate overloads create the tree
 * from LayoutIds.profile and always finish through bind. bind fetches every view in declaration
 * order, but only the required ones can abort construction. Callers must null-check every field
 * marked @Nullable in the constructor before use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.evtabex.abenity.ui.view.LoopVideoView;

import res.IdRes;
import res.LayoutIds;

public final class ProfileBinding implements ViewBinding {
    /**
     * May be null, because bind stores the lookup result without checking it.
     */
    public final Button saveButton;

    private final ConstraintLayout root;

    public final Button cancelButton;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final CardView firstCard;

    public final TextInputEditText firstInput;

    public final CardView secondCard;

    public final TextInputEditText secondInput;

    public final CardView thirdCard;

    public final TextInputEditText thirdInput;

    public final FrameLayout frame;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final ImageView icon;

    public final ImageView badge;

    public final LinearLayout row3;

    public final LinearLayout row4;

    public final LinearLayout row5;

    public final LinearLayout row6;

    public final LinearLayout row7;

    public final LoopVideoView videoView;

    public final LinearLayout row8;

    public final TextView headlineText;

    public final TextView captionText;

    private ProfileBinding(@NonNull ConstraintLayout rootView, @Nullable Button saveButton,
            @NonNull Button cancelButton, @NonNull ConstraintLayout topPanel,
            @NonNull ConstraintLayout bottomPanel, @NonNull CardView firstCard,
            @NonNull TextInputEditText firstInput, @NonNull CardView secondCard,
            @Nullable TextInputEditText secondInput, @Nullable CardView thirdCard,
            @NonNull TextInputEditText thirdInput, @Nullable FrameLayout frame,
            @Nullable LinearLayout row1, @NonNull LinearLayout row2, @NonNull ImageView icon,
            @Nullable ImageView badge, @Nullable LinearLayout row3, @Nullable LinearLayout row4,
            @Nullable LinearLayout row5, @Nullable LinearLayout row6, @Nullable LinearLayout row7,
            @NonNull LoopVideoView videoView, @Nullable LinearLayout row8,
            @NonNull TextView headlineText, @Nullable TextView captionText) {
        this.root = rootView;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.firstCard = firstCard;
        this.firstInput = firstInput;
        this.secondCard = secondCard;
        this.secondInput = secondInput;
        this.thirdCard = thirdCard;
        this.thirdInput = thirdInput;
        this.frame = frame;
        this.row1 = row1;
        this.row2 = row2;
        this.icon = icon;
        this.badge = badge;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.videoView = videoView;
        this.row8 = row8;
        this.headlineText = headlineText;
        this.captionText = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    
    /**
     * Produces a tree with no parent; the caller is responsible for placing getRoot into the
     * hierarchy.
     */
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the result is the profile root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(LayoutIds.profile, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Required views are cancel_button, top_panel, bottom_panel, first_card, first_input,
     * second_card, third_input, row2, icon, video_view and headline_text. All other lookups may
     * return null without error.
     */
    public static ProfileBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        // Views that may be absent in some layout variants are not checked.
        int id;
        missingId: {
            // This optional lookup runs before id is first assigned. That compiles only because no
            // break can happen until cancel_button has set id.
            Button saveButton = ViewBindings.findChildViewById(rootView, IdRes.save_button);

            // The first assignment to id must come before the first break, or the use of id after
            // the block would not be definitely assigned.
            id = IdRes.cancel_button;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = IdRes.top_panel;
            ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = IdRes.bottom_panel;
            ConstraintLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = IdRes.first_card;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = IdRes.first_input;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = IdRes.second_card;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            // Optional lookups pass the id directly and leave id untouched. For example, if
            // second_input is absent and third_input is also absent, the error names third_input.
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, IdRes.second_input);

            // thirdCard may be null while thirdInput is still required, so the input can exist
            // without its card in some variants.
            CardView thirdCard = ViewBindings.findChildViewById(rootView, IdRes.third_card);

            id = IdRes.third_input;
            TextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            // frame and row1 are optional and are stored as null when absent.
            FrameLayout frame = ViewBindings.findChildViewById(rootView, IdRes.frame);

            LinearLayout row1 = ViewBindings.findChildViewById(rootView, IdRes.row1);

            id = IdRes.row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = IdRes.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // badge may be null even though icon, checked just above, is required.
            ImageView badge = ViewBindings.findChildViewById(rootView, IdRes.badge);

            // row3 through row7 are each optional and independently may be null.
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, IdRes.row3);

            LinearLayout row4 = ViewBindings.findChildViewById(rootView, IdRes.row4);

            LinearLayout row5 = ViewBindings.findChildViewById(rootView, IdRes.row5);

            LinearLayout row6 = ViewBindings.findChildViewById(rootView, IdRes.row6);

            LinearLayout row7 = ViewBindings.findChildViewById(rootView, IdRes.row7);

            // video_view must be present and must be the custom looping video view type, or
            // assigning it to the typed local throws ClassCastException.
            id = IdRes.video_view;
            LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            LinearLayout row8 = ViewBindings.findChildViewById(rootView, IdRes.row8);

            id = IdRes.headline_text;
            TextView headlineText = ViewBindings.findChildViewById(rootView, id);
            if (headlineText == null) {
                break missingId;
            }

            // captionText is optional even though headlineText is required.
            TextView captionText = ViewBindings.findChildViewById(rootView, IdRes.caption_text);

            // The order of these arguments must match the constructor's parameter order exactly.
            // Several neighbours share a type, such as the LinearLayout rows, so a swap would
            // still compile and silently bind the wrong views.
            return new ProfileBinding((ConstraintLayout) rootView, saveButton, cancelButton,
                    topPanel, bottomPanel, firstCard, firstInput, secondCard, secondInput, thirdCard, thirdInput,
                    frame, row1, row2, icon, badge, row3, row4, row5, row6, row7, videoView, row8, headlineText,
                    captionText);
        }
        // Reached only when a required lookup fails. id names that view because optional lookups
        // never change it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
