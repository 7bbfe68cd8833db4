/*
 * Gives typed access to the 28 child views of a detail screen under a RelativeLayout root. bind is
 * the only way to get an instance, because the constructor is private and the class has no inflate
 * method, so callers inflate the layout themselves and pass its root in. bind looks up each child
 * by an id from IdRes in one fixed order, and each lookup sits inside the success branch of the
 * one before it. The binding is built only when all 28 lookups succeed; the first missing id ends
 * the search and is named in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;

public final class DetailScreenBinding implements ViewBinding {

    /**
     * The root of the bound tree, taken from the view passed to bind after a cast to
     * RelativeLayout. No child lookup ever matches it, because findChildViewById searches only the
     * root's descendants.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Set from the thirteenth lookup, IdRes.detailBannerLayout, which runs only after all twelve
     * earlier views were found; the view under that id must be a RelativeLayout.
     */
    @NonNull
    public final RelativeLayout bannerLayout;

    /**
     * Filled by the second lookup, IdRes.detailBackButton, which runs only after the content frame
     * was found; the view under that id must be an ImageButton.
     */
    @NonNull
    public final ImageButton backButton;

    /**
     * Comes from the twenty-third lookup, IdRes.detailBrandText. It is one of thirteen TextView
     * fields, so only its position in the constructor call ties it to the right view.
     */
    @NonNull
    public final TextView brandText;

    /**
     * Comes from the twenty-second lookup, IdRes.detailCategoryText, and is passed to the
     * constructor just before brandText, in lookup order.
     */
    @NonNull
    public final TextView categoryText;

    /**
     * Comes from the third lookup, IdRes.detailCoverImage. It is one of seven ImageView fields
     * that the constructor tells apart only by argument position.
     */
    @NonNull
    public final ImageView coverImage;

    /**
     * Comes from the twenty-fifth lookup, IdRes.detailCountText. If that view is missing, the
     * label, note and footnote lookups after it are skipped and the error names this id.
     */
    @NonNull
    public final TextView countText;

    /**
     * Comes from the sixth lookup, IdRes.detailDetailsContainer. It is a LinearLayout, like
     * infoContainer and footerContainer, which are looked up just before and just after it.
     */
    @NonNull
    public final LinearLayout detailsContainer;

    /**
     * Comes from the first lookup in bind, IdRes.detailContentFrame; when that view is missing,
     * the exception names it and no other child is searched for.
     */
    @NonNull
    public final FrameLayout contentFrame;

    /**
     * Comes from the twentieth lookup, IdRes.detailDateText, which runs only after the description
     * text was found.
     */
    @NonNull
    public final TextView dateText;

    /**
     * Comes from the nineteenth lookup, IdRes.detailDescriptionText; the constructor takes it
     * between priceText and dateText.
     */
    @NonNull
    public final TextView descriptionText;

    /**
     * Comes from the twelfth lookup, IdRes.detailIconFive, the last of the five icons; finding it
     * leads on to the banner lookup.
     */
    @NonNull
    public final ImageView iconFive;

    /**
     * Comes from the twenty-eighth and final lookup, IdRes.detailFootnoteText; bind constructs the
     * binding only once this view is found.
     */
    @NonNull
    public final TextView footnoteText;

    /**
     * Comes from the seventh lookup, IdRes.detailFooterContainer, a LinearLayout found before any
     * icon is searched for.
     */
    @NonNull
    public final LinearLayout footerContainer;

    /**
     * Comes from the eleventh lookup, IdRes.detailIconFour; the constructor takes it between
     * iconThree and iconFive.
     */
    @NonNull
    public final ImageView iconFour;

    /**
     * Comes from the eighth lookup, IdRes.detailIconOne, the first of five ImageView icons looked
     * up one after another in numbered order.
     */
    @NonNull
    public final ImageView iconOne;

    /**
     * Comes from the tenth lookup, IdRes.detailIconThree, which runs after iconOne and iconTwo
     * were found.
     */
    @NonNull
    public final ImageView iconThree;

    /**
     * Comes from the ninth lookup, IdRes.detailIconTwo, between the first and third icons.
     */
    @NonNull
    public final ImageView iconTwo;

    /**
     * Comes from the fifth lookup, IdRes.detailInfoContainer, the first of the three LinearLayout
     * containers.
     */
    @NonNull
    public final LinearLayout infoContainer;

    /**
     * Comes from the twenty-sixth lookup, IdRes.detailLabelText, after the count text and before
     * the note text.
     */
    @NonNull
    public final TextView labelText;

    /**
     * Comes from the fourth lookup, IdRes.detailLogoImage, an ImageView looked up right after the
     * cover image.
     */
    @NonNull
    public final ImageView logoImage;

    /**
     * Comes from the fourteenth lookup, IdRes.detailLoadingBar. It is the only ProgressBar field,
     * so a view of another type under that id makes the assignment in bind throw
     * ClassCastException instead of reaching the missing-id error.
     */
    @NonNull
    public final ProgressBar loadingBar;

    /**
     * Comes from the twenty-seventh lookup, IdRes.detailNoteText, the last one before the
     * footnote.
     */
    @NonNull
    public final TextView noteText;

    /**
     * Comes from the fifteenth lookup, IdRes.detailOverlayLayout, a RelativeLayout like
     * bannerLayout and the root.
     */
    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * Comes from the eighteenth lookup, IdRes.detailPriceText, which sits between the subtitle and
     * description lookups.
     */
    @NonNull
    public final TextView priceText;

    /**
     * Comes from the twenty-fourth lookup, IdRes.detailRatingText, after the brand text.
     */
    @NonNull
    public final TextView ratingText;

    /**
     * Comes from the twenty-first lookup, IdRes.detailStatusText, after the date text.
     */
    @NonNull
    public final TextView statusText;

    /**
     * Comes from the seventeenth lookup, IdRes.detailSubtitleText, directly after the title.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Comes from the sixteenth lookup, IdRes.detailTitleText, the first of thirteen TextView
     * lookups that run back to back.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The parameters follow the lookup order in bind rather than the field declaration order.
     * Thirteen parameters are TextView and seven are ImageView, so swapping two of the same type
     * still compiles but wires the wrong views; when adding a view, keep this list and the call in
     * bind in step.
     */
    private DetailScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull ImageButton backButton,
            @NonNull ImageView coverImage,
            @NonNull ImageView logoImage,
            @NonNull LinearLayout infoContainer,
            @NonNull LinearLayout detailsContainer,
            @NonNull LinearLayout footerContainer,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull ImageView iconThree,
            @NonNull ImageView iconFour,
            @NonNull ImageView iconFive,
            @NonNull RelativeLayout bannerLayout,
            @NonNull ProgressBar loadingBar,
            @NonNull RelativeLayout overlayLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView priceText,
            @NonNull TextView descriptionText,
            @NonNull TextView dateText,
            @NonNull TextView statusText,
            @NonNull TextView categoryText,
            @NonNull TextView brandText,
            @NonNull TextView ratingText,
            @NonNull TextView countText,
            @NonNull TextView labelText,
            @NonNull TextView noteText,
            @NonNull TextView footnoteText) {
        // Each argument is stored as given. No view is checked here, because bind has already
        // rejected every null before calling.
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.backButton = backButton;
        this.coverImage = coverImage;
        this.logoImage = logoImage;
        this.infoContainer = infoContainer;
        this.detailsContainer = detailsContainer;
        this.footerContainer = footerContainer;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.bannerLayout = bannerLayout;
        this.loadingBar = loadingBar;
        this.overlayLayout = overlayLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.categoryText = categoryText;
        this.brandText = brandText;
        this.ratingText = ratingText;
        this.countText = countText;
        this.labelText = labelText;
        this.noteText = noteText;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns the RelativeLayout set by bind, typed more narrowly than the View that ViewBinding
     * declares, so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Runs 28 lookups with findChildViewById, which searches only the descendants of rootView and
     * returns null when nothing carries the id, and also when rootView is not a ViewGroup, so in
     * that case the first lookup fails. Each found view opens the next nested block, and the first
     * null drops out of every block to the throw at the end.
     */
    public static DetailScreenBinding bind(@NonNull View rootView) {

        // resourceId always holds the id of the lookup in progress. For example, if the first five
        // views are found and IdRes.detailDetailsContainer is not, resourceId holds that id when
        // control reaches the throw, so the message names the sixth view.
        int resourceId = IdRes.detailContentFrame;
        {
            // A null here means no descendant of the root has the content frame id, or the root
            // has no children to search; either way the other 27 lookups never run.
            FrameLayout contentFrameObj = ViewBindings.findChildViewById(rootView, resourceId);
            if (contentFrameObj != null) {
                resourceId = IdRes.detailBackButton;
                {
                    // Runs only inside the success branch of the frame lookup; a null leaves
                    // resourceId at the back button id for the error message.
                    ImageButton backButtonObj = ViewBindings.findChildViewById(rootView, resourceId);
                    if (backButtonObj != null) {
                        resourceId = IdRes.detailCoverImage;
                        {
                            // Looks up the cover image; a miss here skips the remaining 25
                            // lookups.
                            ImageView coverImageObj = ViewBindings.findChildViewById(rootView, resourceId);
                            if (coverImageObj != null) {
                                resourceId = IdRes.detailLogoImage;
                                {
                                    // The type argument comes from the declared variable, so any
                                    // ImageView subclass is accepted and any other view type
                                    // throws ClassCastException on assignment.
                                    ImageView logoImageObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (logoImageObj != null) {
                                        resourceId = IdRes.detailInfoContainer;
                                        {
                                            // First of three LinearLayout lookups; a FrameLayout
                                            // or any other group under this id fails the cast
                                            // instead of returning null.
                                            LinearLayout infoContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                            if (infoContainerObj != null) {
                                                resourceId = IdRes.detailDetailsContainer;
                                                {
                                                    // The details container can only be found after the
                                                    // info container, because every step is nested
                                                    // inside the one before it.
                                                    LinearLayout detailsContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                    if (detailsContainerObj != null) {
                                                        resourceId = IdRes.detailFooterContainer;
                                                        {
                                                            // Last container lookup; its success starts the run
                                                            // of five icon lookups.
                                                            LinearLayout footerContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                            if (footerContainerObj != null) {
                                                                resourceId = IdRes.detailIconOne;
                                                                {
                                                                    // The icon lookups run from one to five in order; if
                                                                    // icons one to three exist but four does not, the
                                                                    // error names IdRes.detailIconFour.
                                                                    ImageView iconOneObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                    if (iconOneObj != null) {
                                                                        resourceId = IdRes.detailIconTwo;
                                                                        {
                                                                            // Reached only after eight earlier views were found.
                                                                            ImageView iconTwoObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                            if (iconTwoObj != null) {
                                                                                resourceId = IdRes.detailIconThree;
                                                                                {
                                                                                    // A miss here skips 18 remaining lookups, from
                                                                                    // iconFour through the footnote.
                                                                                    ImageView iconThreeObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                    if (iconThreeObj != null) {
                                                                                        resourceId = IdRes.detailIconFour;
                                                                                        {
                                                                                            // A miss here leaves 17 lookups unrun and names
                                                                                            // IdRes.detailIconFour in the exception.
                                                                                            ImageView iconFourObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                            if (iconFourObj != null) {
                                                                                                resourceId = IdRes.detailIconFive;
                                                                                                {
                                                                                                    // Last icon; its success moves on to the three
                                                                                                    // layout-type lookups for banner, loading bar and
                                                                                                    // overlay.
                                                                                                    ImageView iconFiveObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                    if (iconFiveObj != null) {
                                                                                                        resourceId = IdRes.detailBannerLayout;
                                                                                                        {
                                                                                                            // The banner must be a RelativeLayout; a
                                                                                                            // LinearLayout under this id would throw
                                                                                                            // ClassCastException rather than count as missing.
                                                                                                            RelativeLayout bannerLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                            if (bannerLayoutObj != null) {
                                                                                                                resourceId = IdRes.detailLoadingBar;
                                                                                                                {
                                                                                                                    // Only a ProgressBar or one of its subclasses passes
                                                                                                                    // this assignment.
                                                                                                                    ProgressBar loadingBarObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                    if (loadingBarObj != null) {
                                                                                                                        resourceId = IdRes.detailOverlayLayout;
                                                                                                                        {
                                                                                                                            // Last non-text lookup; after it, every remaining
                                                                                                                            // step looks for a TextView.
                                                                                                                            RelativeLayout overlayLayoutObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                            if (overlayLayoutObj != null) {
                                                                                                                                resourceId = IdRes.detailTitleText;
                                                                                                                                {
                                                                                                                                    // From here on, all thirteen lookups are typed
                                                                                                                                    // TextView, so any TextView subclass under these
                                                                                                                                    // ids, such as a Button or EditText, passes the
                                                                                                                                    // cast.
                                                                                                                                    TextView titleTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                    if (titleTextObj != null) {
                                                                                                                                        resourceId = IdRes.detailSubtitleText;
                                                                                                                                        {
                                                                                                                                            // Subtitle lookup; runs only after the title was
                                                                                                                                            // found.
                                                                                                                                            TextView subtitleTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                            if (subtitleTextObj != null) {
                                                                                                                                                resourceId = IdRes.detailPriceText;
                                                                                                                                                {
                                                                                                                                                    // A miss here leaves resourceId at
                                                                                                                                                    // IdRes.detailPriceText and skips ten more lookups.
                                                                                                                                                    TextView priceTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                    if (priceTextObj != null) {
                                                                                                                                                        resourceId = IdRes.detailDescriptionText;
                                                                                                                                                        {
                                                                                                                                                            // Description lookup, the nineteenth of 28.
                                                                                                                                                            TextView descriptionTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                            if (descriptionTextObj != null) {
                                                                                                                                                                resourceId = IdRes.detailDateText;
                                                                                                                                                                {
                                                                                                                                                                    // A miss here skips eight more lookups.
                                                                                                                                                                    TextView dateTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                    if (dateTextObj != null) {
                                                                                                                                                                        resourceId = IdRes.detailStatusText;
                                                                                                                                                                        {
                                                                                                                                                                            // Status lookup; its result goes to the constructor
                                                                                                                                                                            // right after dateTextObj.
                                                                                                                                                                            TextView statusTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                            if (statusTextObj != null) {
                                                                                                                                                                                resourceId = IdRes.detailCategoryText;
                                                                                                                                                                                {
                                                                                                                                                                                    // A miss here skips six more lookups.
                                                                                                                                                                                    TextView categoryTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                    if (categoryTextObj != null) {
                                                                                                                                                                                        resourceId = IdRes.detailBrandText;
                                                                                                                                                                                        {
                                                                                                                                                                                            // Brand lookup, the twenty-third of 28.
                                                                                                                                                                                            TextView brandTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                            if (brandTextObj != null) {
                                                                                                                                                                                                resourceId = IdRes.detailRatingText;
                                                                                                                                                                                                {
                                                                                                                                                                                                    // A miss here skips four more lookups.
                                                                                                                                                                                                    TextView ratingTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                                    if (ratingTextObj != null) {
                                                                                                                                                                                                        resourceId = IdRes.detailCountText;
                                                                                                                                                                                                        {
                                                                                                                                                                                                            // Count lookup, the twenty-fifth of 28.
                                                                                                                                                                                                            TextView countTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                                            if (countTextObj != null) {
                                                                                                                                                                                                                resourceId = IdRes.detailLabelText;
                                                                                                                                                                                                                {
                                                                                                                                                                                                                    // A miss here skips the note and footnote lookups.
                                                                                                                                                                                                                    TextView labelTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                                                    if (labelTextObj != null) {
                                                                                                                                                                                                                        resourceId = IdRes.detailNoteText;
                                                                                                                                                                                                                        {
                                                                                                                                                                                                                            // Second to last lookup.
                                                                                                                                                                                                                            TextView noteTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                                                            if (noteTextObj != null) {
                                                                                                                                                                                                                                resourceId = IdRes.detailFootnoteText;
                                                                                                                                                                                                                                {
                                                                                                                                                                                                                                    // Last lookup; only its success reaches the
                                                                                                                                                                                                                                    // constructor, so a binding is never built with a
                                                                                                                                                                                                                                    // null field.
                                                                                                                                                                                                                                    TextView footnoteTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                                                                                                                                                                                                    if (footnoteTextObj != null) {
                                                                                                                                                                                                                                        // The root cast requires bind's argument to be a
                                                                                                                                                                                                                                        // RelativeLayout; a root of another type passes all
                                                                                                                                                                                                                                        // 28 lookups and then throws ClassCastException
                                                                                                                                                                                                                                        // here.
                                                                                                                                                                                                                                        return new DetailScreenBinding(
                                                                                                                                                                                                                                                (RelativeLayout) rootView,
                                                                                                                                                                                                                                                contentFrameObj,
                                                                                                                                                                                                                                                backButtonObj,
                                                                                                                                                                                                                                                coverImageObj,
                                                                                                                                                                                                                                                logoImageObj,
                                                                                                                                                                                                                                                infoContainerObj,
                                                                                                                                                                                                                                                detailsContainerObj,
                                                                                                                                                                                                                                                footerContainerObj,
                                                                                                                                                                                                                                                iconOneObj,
                                                                                                                                                                                                                                                iconTwoObj,
                                                                                                                                                                                                                                                iconThreeObj,
                                                                                                                                                                                                                                                iconFourObj,
                                                                                                                                                                                                                                                iconFiveObj,
                                                                                                                                                                                                                                                bannerLayoutObj,
                                                                                                                                                                                                                                                loadingBarObj,
                                                                                                                                                                                                                                                overlayLayoutObj,
                                                                                                                                                                                                                                                titleTextObj,
                                                                                                                                                                                                                                                subtitleTextObj,
                                                                                                                                                                                                                                                priceTextObj,
                                                                                                                                                                                                                                                descriptionTextObj,
                                                                                                                                                                                                                                                dateTextObj,
                                                                                                                                                                                                                                                statusTextObj,
                                                                                                                                                                                                                                                categoryTextObj,
                                                                                                                                                                                                                                                brandTextObj,
                                                                                                                                                                                                                                                ratingTextObj,
                                                                                                                                                                                                                                                countTextObj,
                                                                                                                                                                                                                                                labelTextObj,
                                                                                                                                                                                                                                                noteTextObj,
                                                                                                                                                                                                                                                footnoteTextObj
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

        // Reached only when some lookup returned null; resourceId then holds that view's id, and
        // getResourceName turns it into a readable resource name for the message.
        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        // Callers get a NullPointerException carrying the name of the first missing id, never a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

}
