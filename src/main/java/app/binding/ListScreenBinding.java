/*
 * Binds a list screen under a LinearLayout root: header, list and footer containers, a
 * RecyclerView, a title and footer text, and an included toolbar exposed as a nested
 * ToolbarBinding. inflate builds the layout from LayoutIds.listScreen, optionally attaches it, and
 * passes the new root to bind. bind looks up the children in order and binds the toolbar view
 * through ToolbarBinding.bind as soon as it is found. It then either builds the binding or throws
 * naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdRes;
import res.LayoutIds;

public final class ListScreenBinding implements ViewBinding {

    /**
     * Set from bind's argument after a LinearLayout cast; getRoot returns it with that narrower
     * type.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Comes from the first lookup; when this view is missing, the exception names
     * IdRes.listHeaderContainer.
     */
    @NonNull
    public final LinearLayout headerContainer;

    /**
     * Comes from the second lookup, a LinearLayout like the header and footer containers.
     */
    @NonNull
    public final LinearLayout listContainer;

    /**
     * Comes from the third lookup; a view under that id that is not a RecyclerView throws
     * ClassCastException in bind.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Comes from the fifth lookup, which runs after the included toolbar has been bound.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Comes from the sixth lookup, between the title and the footer text.
     */
    @NonNull
    public final LinearLayout footerContainer;

    /**
     * Comes from the seventh and last lookup.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Built by ToolbarBinding.bind from the view with IdRes.listIncludedToolbar, in bind's fourth
     * step.
     */
    @NonNull
    public final ToolbarBinding includedBinding;

    /**
     * The nested toolbar binding is the fifth parameter, matching its place in the lookup order
     * rather than in the field order.
     */
    private ListScreenBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout headerContainer,
            @NonNull LinearLayout listContainer,
            @NonNull RecyclerView recyclerView,
            @NonNull ToolbarBinding includedBinding,
            @NonNull TextView titleText,
            @NonNull LinearLayout footerContainer,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
        this.footerContainer = footerContainer;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Visits seven ids in order and stops at the first null; the cast of the root happens only
     * after every lookup has succeeded.
     */
    public static ListScreenBinding bind(@NonNull View rootView) {

        // This first lookup is not wrapped in its own block, but it follows the same pattern: a
        // null skips straight to the throw, with resourceId naming the header container.
        int resourceId = IdRes.listHeaderContainer;
        LinearLayout headerContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
        if (headerContainerObj != null) {
            resourceId = IdRes.listListContainer;
            {
                LinearLayout listContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                if (listContainerObj != null) {
                    resourceId = IdRes.listRecyclerView;
                    {
                        RecyclerView recyclerViewObj = ViewBindings.findChildViewById(rootView, resourceId);
                        if (recyclerViewObj != null) {
                            resourceId = IdRes.listIncludedToolbar;
                            // The included toolbar is fetched as a plain View, and its typed
                            // children are reached through the nested binding instead.
                            View includedBindingView = ViewBindings.findChildViewById(rootView, resourceId);
                            if (includedBindingView != null) {
                                // ToolbarBinding.bind runs before the last three lookups, so if
                                // the title, footer container or footer text is missing
                                // afterwards, the toolbar binding just made is dropped and the
                                // exception names the missing id.
                                ToolbarBinding includedBindingObj = ToolbarBinding.bind(includedBindingView);
                                resourceId = IdRes.listTitleText;
                                {
                                    TextView titleTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                    if (titleTextObj != null) {
                                        resourceId = IdRes.listFooterContainer;
                                        {
                                            LinearLayout footerContainerObj = ViewBindings.findChildViewById(rootView, resourceId);
                                            if (footerContainerObj != null) {
                                                resourceId = IdRes.listFooterText;
                                                {
                                                    TextView footerTextObj = ViewBindings.findChildViewById(rootView, resourceId);
                                                    if (footerTextObj != null) {
                                                        // This cast needs bind's root to be a LinearLayout,
                                                        // and it runs only after all seven children are
                                                        // found.
                                                        return new ListScreenBinding(
                                                                (LinearLayout) rootView,
                                                                headerContainerObj,
                                                                listContainerObj,
                                                                recyclerViewObj,
                                                                includedBindingObj,
                                                                titleTextObj,
                                                                footerContainerObj,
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

        @SuppressWarnings("ResourceType") String resName = rootView.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, parent, when given, only supplies layout parameters; calling
        // with attachToParent true and a null parent makes addView throw.
        View root = inflater.inflate(LayoutIds.listScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root itself, not parent, so the lookups search only this
        // layout's own tree.
        return bind(root);
    }
}
