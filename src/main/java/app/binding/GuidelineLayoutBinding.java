/*
 * Holds typed references to ten views of a layout built around a ConstraintLayout Guideline: two
 * labels, a content ConstraintLayout, the guideline, three AppCompatImageView icons, two Space
 * spacers and a footer text. bind is the only entry point. It accepts any View as root without a
 * cast, looks up the ten ids in a fixed order, and either returns the binding or throws naming the
 * first id not found. Callers inflate the layout themselves, since the class has no inflate
 * method.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;

public final class GuidelineLayoutBinding implements ViewBinding {

    /**
     * Kept as a plain View because bind never casts it, so a root of any view type is accepted.
     */
    @NonNull
    private final View rootView;

    /**
     * Comes from the ninth lookup, IdRes.guideEndSpacer, and must be a Space.
     */
    @NonNull
    public final Space endSpacer;

    /**
     * Comes from the seventh lookup, IdRes.guideEndIcon, the last of the three AppCompatImageView
     * icons.
     */
    @NonNull
    public final AppCompatImageView endIcon;

    /**
     * Comes from the tenth and final lookup; finding it is the only path to construction.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Comes from the fourth lookup, IdRes.guideGuideline. A Guideline is itself a View, so it is
     * found among the descendants like any other child.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Comes from the sixth lookup, between the start and end icons.
     */
    @NonNull
    public final AppCompatImageView middleIcon;

    /**
     * Comes from the third lookup. Because only descendants are searched, this ConstraintLayout is
     * always a view other than the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Comes from the first lookup; if this view is missing, bind throws before any other id is
     * tried.
     */
    @NonNull
    public final TextView primaryLabel;

    /**
     * Comes from the second lookup. It is a TextView like primaryLabel and footerText, so the
     * constructor tells the three apart only by position.
     */
    @NonNull
    public final TextView secondaryLabel;

    /**
     * Comes from the eighth lookup. It is one of two Space fields, told apart from endSpacer only
     * by argument position.
     */
    @NonNull
    public final Space startSpacer;

    /**
     * Comes from the fifth lookup, the first of the three icons.
     */
    @NonNull
    public final AppCompatImageView startIcon;

    /**
     * The parameters follow the lookup order in bind, not the field declaration order; keep both
     * in step when adding a view, because parameters of the same type can be swapped without a
     * compile error.
     */
    private GuidelineLayoutBinding(
            @NonNull View rootView,
            @NonNull TextView primaryLabel,
            @NonNull TextView secondaryLabel,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Guideline guideline,
            @NonNull AppCompatImageView startIcon,
            @NonNull AppCompatImageView middleIcon,
            @NonNull AppCompatImageView endIcon,
            @NonNull Space startSpacer,
            @NonNull Space endSpacer,
            @NonNull TextView footerText
    ) {
        this.rootView = rootView;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.contentLayout = contentLayout;
        this.guideline = guideline;
        this.startIcon = startIcon;
        this.middleIcon = middleIcon;
        this.endIcon = endIcon;
        this.startSpacer = startSpacer;
        this.endSpacer = endSpacer;
        this.footerText = footerText;
    }

    /**
     * Returns the view given to bind, with no narrower type than View because bind never casts it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * findChildViewById checks only descendants, so a root without children, or one that is not a
     * ViewGroup, fails on the first lookup and the message names IdRes.guidePrimaryLabel.
     */
    public static GuidelineLayoutBinding bind(@NonNull View rootView) {

        // resourceId is reassigned before each of the ten lookups; if the first four are found and
        // the start icon is not, it holds IdRes.guideStartIcon when the throw runs.
        int resourceId = IdRes.guidePrimaryLabel;
        {
            TextView primaryLabelObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (primaryLabelObj != null) {
                resourceId = IdRes.guideSecondaryLabel;
                {
                    TextView secondaryLabelObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (secondaryLabelObj != null) {
                        resourceId = IdRes.guideContentLayout;
                        {
                            // Requires a ConstraintLayout under this id; a view of another group
                            // type fails the cast instead of being reported as missing.
                            ConstraintLayout contentLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                            if (contentLayoutObj != null) {
                                resourceId = IdRes.guideGuideline;
                                {
                                    // A view of any class other than Guideline under this id
                                    // throws ClassCastException here instead of reaching the
                                    // missing-id message.
                                    Guideline guidelineObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (guidelineObj != null) {
                                        resourceId = IdRes.guideStartIcon;
                                        {
                                            // The icon lookups accept any AppCompatImageView,
                                            // including its subclasses.
                                            AppCompatImageView startIconObj = ViewBindings.findChildViewById(rootView, resourceId);
                                            if (startIconObj != null) {
                                                resourceId = IdRes.guideMiddleIcon;
                                                {
                                                    AppCompatImageView middleIconObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                    if (middleIconObj != null) {
                                                        resourceId = IdRes.guideEndIcon;
                                                        {
                                                            AppCompatImageView endIconObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                            if (endIconObj != null) {
                                                                resourceId = IdRes.guideStartSpacer;
                                                                {
                                                                    // Both spacer lookups use the same type, so which
                                                                    // spacer lands in which field depends only on the id
                                                                    // each step uses.
                                                                    Space startSpacerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                    if (startSpacerObj != null) {
                                                                        resourceId = IdRes.guideEndSpacer;
                                                                        {
                                                                            Space endSpacerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                            if (endSpacerObj != null) {
                                                                                resourceId = IdRes.guideFooterText;
                                                                                {
                                                                                    TextView footerTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                    if (footerTextObj != null) {
                                                                                        // All ten views are non-null at this point, matching
                                                                                        // the @NonNull fields, and rootView is passed
                                                                                        // through without a cast.
                                                                                        return new GuidelineLayoutBinding(
                                                                                                rootView,
                                                                                                primaryLabelObj,
                                                                                                secondaryLabelObj,
                                                                                                contentLayoutObj,
                                                                                                guidelineObj,
                                                                                                startIconObj,
                                                                                                middleIconObj,
                                                                                                endIconObj,
                                                                                                startSpacerObj,
                                                                                                endSpacerObj,
                                                                                                footerTextObj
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
                            }
                        }
                    }
                }
            }
        }

        // Reached from whichever lookup failed first; getResourceName turns the stored id into its
        // resource name for the message.
        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        // Callers receive an exception rather than a null or partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
