/*
 * Inflates or wraps the home screen layout and exposes its buttons, images, lists, fragment
 * container and text views. Two regions of that layout are wrapped in their own bindings,
 * ToolbarBinding and SearchBarBinding, instead of being exposed as plain views. inflate builds the
 * tree from LayoutIds.home, optionally attaches it and then calls bind. bind finds each required
 * view in a fixed order, delegates the two nested regions to their own bind methods and builds the
 * binding only when every lookup succeeds. A failure at any step throws before any HomeBinding
 * exists, so all fields of a returned instance are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.IdRes;
import res.LayoutIds;

public final class HomeBinding implements ViewBinding {
    public final LinearLayout contentLayout;

    public final View divider;

    public final Button primaryButton;

    public final Button secondaryButton;

    /**
     * Holds a nested binding whose views were looked up only inside the toolbar_section subtree,
     * not across the whole home layout.
     */
    public final ToolbarBinding toolbarSection;

    public final ImageView logo;

    public final ImageView avatar;

    /**
     * Holds a nested binding scoped to the search_bar subtree, so its ids resolve within that
     * region only.
     */
    public final SearchBarBinding searchBar;

    private final ConstraintLayout root;

    public final FragmentContainerView fragmentContainer;

    /**
     * Filled from the view whose id is coupons_progress.
     */
    public final ProgressBar progressBar;

    public final ConstraintLayout mainLayout;

    public final RecyclerView listView;

    /**
     * Filled from the view whose id is coupons_category_items.
     */
    public final RecyclerView gridView;

    public final TextView titleText;

    public final TextView subtitleText;

    private HomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull View divider, @NonNull Button primaryButton, @NonNull Button secondaryButton,
            @NonNull ToolbarBinding toolbarSection, @NonNull ImageView logo,
            @NonNull ImageView avatar, @NonNull SearchBarBinding searchBar,
            @NonNull FragmentContainerView fragmentContainer, @NonNull ProgressBar progressBar,
            @NonNull ConstraintLayout mainLayout, @NonNull RecyclerView listView,
            @NonNull RecyclerView gridView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = rootView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.toolbarSection = toolbarSection;
        this.logo = logo;
        this.avatar = avatar;
        this.searchBar = searchBar;
        this.fragmentContainer = fragmentContainer;
        this.progressBar = progressBar;
        this.mainLayout = mainLayout;
        this.listView = listView;
        this.gridView = gridView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating unattached makes the returned view the home root, which bind casts to
        // ConstraintLayout.
        View root = inflater.inflate(LayoutIds.home, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Performs fourteen lookups in declaration order and stops at the first missing view. Two of
     * those lookups also run a nested bind that can throw on its own.
     */
    public static HomeBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = IdRes.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = IdRes.primary_button;
            Button primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = IdRes.secondary_button;
            Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // The toolbar region is found as a plain View first so that a missing container is
            // reported with this file's message and id.
            id = IdRes.toolbar_section;
            View toolbarSectionView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarSectionView == null) {
                break missingId;
            }
            // ToolbarBinding.bind searches only inside toolbarSectionView and throws its own
            // NullPointerException, naming the inner id, if any toolbar child is absent. It also
            // needs that container to be a LinearLayout.
            ToolbarBinding toolbarSection = ToolbarBinding.bind(toolbarSectionView);

            id = IdRes.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = IdRes.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = IdRes.search_bar;
            // Like the toolbar region, the search bar container is checked for presence here
            // before its children are checked.
            View searchBarView = ViewBindings.findChildViewById(rootView, id);
            if (searchBarView == null) {
                break missingId;
            }
            // Throws from inside SearchBarBinding.bind if any of its six children is missing, so
            // the error then names an id from that subtree rather than one set in this method.
            SearchBarBinding searchBar = SearchBarBinding.bind(searchBarView);

            id = IdRes.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The field name and this id differ; the progress bar is the view registered as
            // coupons_progress.
            id = IdRes.coupons_progress;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = IdRes.main_layout;
            ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = IdRes.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // gridView is taken from coupons_category_items, not from an id matching its name.
            id = IdRes.coupons_category_items;
            RecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = IdRes.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = IdRes.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here even when every child was found.
            return new HomeBinding((ConstraintLayout) rootView, contentLayout, divider, primaryButton, secondaryButton, toolbarSection,
                    logo, avatar, searchBar, fragmentContainer, progressBar, mainLayout, listView, gridView, titleText,
                    subtitleText);
        }
        // id still holds whichever top-level id was being checked when the block was left.
        // Failures inside the nested binds never reach this line because those binds throw first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
