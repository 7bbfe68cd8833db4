/*
 * Binds a card layout, merged into its parent, made of two icons, two containers and three text
 * views. inflate attaches the layout to parent and then binds parent, so getRoot returns the
 * parent rather than a view that belongs to the card. bind takes any View, looks up the seven
 * children in a fixed order, and returns the binding or throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ItemCardBinding implements ViewBinding {

    /**
     * A plain View with no cast; for bindings made by inflate, it is the parent that was passed
     * in.
     */
    @NonNull
    private final View rootView;

    /**
     * Comes from the first lookup; when this view is missing, no other child is searched for.
     */
    @NonNull
    public final ImageView leftIcon;

    /**
     * Comes from the second lookup. It is an ImageView like leftIcon, so the constructor tells the
     * two apart only by position.
     */
    @NonNull
    public final ImageView rightIcon;

    /**
     * Comes from the third lookup, the first of the two LinearLayout containers.
     */
    @NonNull
    public final LinearLayout leftContainer;

    /**
     * Comes from the fourth lookup, the last child that is not a text view.
     */
    @NonNull
    public final LinearLayout rightContainer;

    /**
     * Comes from the fifth lookup, the first of three TextView fields that the constructor tells
     * apart only by position.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Comes from the sixth lookup, between the title and value texts.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Comes from the seventh and last lookup; finding it is what allows construction.
     */
    @NonNull
    public final TextView valueText;

    /**
     * The parameter order matches bind's lookup order, and here it also matches the field order.
     */
    private ItemCardBinding(
            @NonNull View rootView,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull LinearLayout leftContainer,
            @NonNull LinearLayout rightContainer,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * A root with no descendants fails the first lookup, so the message names IdRes.cardLeftIcon.
     */
    public static ItemCardBinding bind(@NonNull View rootView) {

        // Example: with both icons and the left container present but the right container missing,
        // the exception names IdRes.cardRightContainer and the three text lookups never run.
        int resourceId = IdRes.cardLeftIcon;
        {
            ImageView leftIconObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (leftIconObj != null) {
                resourceId = IdRes.cardRightIcon;
                {
                    ImageView rightIconObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (rightIconObj != null) {
                        resourceId = IdRes.cardLeftContainer;
                        {
                            LinearLayout leftContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                            if (leftContainerObj != null) {
                                resourceId = IdRes.cardRightContainer;
                                {
                                    LinearLayout rightContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (rightContainerObj != null) {
                                        resourceId = IdRes.cardTitleText;
                                        {
                                            TextView titleTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                            if (titleTextObj != null) {
                                                resourceId = IdRes.cardSubtitleText;
                                                {
                                                    TextView subtitleTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                    if (subtitleTextObj != null) {
                                                        resourceId = IdRes.cardValueText;
                                                        {
                                                            TextView valueTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                            if (valueTextObj != null) {
                                                                // Reached only when all seven views are found; the
                                                                // root is passed on without a cast, so any View type
                                                                // is accepted.
                                                                return new ItemCardBinding(
                                                                        rootView,
                                                                        leftIconObj,
                                                                        rightIconObj,
                                                                        leftContainerObj,
                                                                        rightContainerObj,
                                                                        titleTextObj,
                                                                        subtitleTextObj,
                                                                        valueTextObj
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

        // Turns the id of the failed lookup into its resource name for the exception message.
        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    // The layout is merged into the parent, so the parent becomes the root view
    public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A runtime null check, because @NonNull alone does not stop a null parent from reaching
        // the inflater.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the card's views to parent, so bind(parent) can find
        // them among parent's descendants.
        inflater.inflate(LayoutIds.itemCard, parent);
        return bind(parent);
    }

}
