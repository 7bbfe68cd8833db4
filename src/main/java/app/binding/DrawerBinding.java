/*
 * Inflates or wraps the drawer layout and exposes the custom drawer layout, two fragment
 * containers and the concierge view, with a FrameLayout root. The no-argument inflate delegates to
 * the three-argument form, which inflates LayoutIds.drawer, optionally attaches the tree and then
 * calls bind. bind checks that all four children exist before any binding is created, so a
 * returned DrawerBinding never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.ui.view.CustomDrawerLayout;
import com.evtabex.abenity.ui.view.LandscapeConciergeView;

import res.IdRes;
import res.LayoutIds;

public final class DrawerBinding implements ViewBinding {
    public final CustomDrawerLayout drawerLayout;

    private final FrameLayout root;

    public final FragmentContainerView startFragment;

    public final FragmentContainerView endFragment;

    public final LandscapeConciergeView conciergeView;

    private DrawerBinding(@NonNull FrameLayout rootView,
            @NonNull CustomDrawerLayout drawerLayout,
            @NonNull FragmentContainerView startFragment,
            @NonNull FragmentContainerView endFragment,
            @NonNull LandscapeConciergeView conciergeView) {
        this.root = rootView;
        this.drawerLayout = drawerLayout;
        this.startFragment = startFragment;
        this.endFragment = endFragment;
        this.conciergeView = conciergeView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    
    /**
     * Creates a detached tree with no parent, so layout params from the root's own attributes are
     * not resolved against any container; the caller adds getRoot to the hierarchy.
     */
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    
    public static DrawerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view equal to the layout root, which bind
        // requires in order to cast it to FrameLayout.
        View root = inflater.inflate(LayoutIds.drawer, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    
    /**
     * Looks up drawer_layout, start_fragment, end_fragment and concierge_view in that order. Each
     * lookup must return a view of the declared type, otherwise assigning it to the typed local
     * fails with ClassCastException.
     */
    public static DrawerBinding bind(@NonNull View rootView) {
        // id holds the last required view id looked up, for the error message.
        int id;
        missingId: {
            id = IdRes.drawer_layout;
            CustomDrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
            if (drawerLayout == null) {
                break missingId;
            }

            id = IdRes.start_fragment;
            FragmentContainerView startFragment = ViewBindings.findChildViewById(rootView, id);
            if (startFragment == null) {
                break missingId;
            }

            id = IdRes.end_fragment;
            FragmentContainerView endFragment = ViewBindings.findChildViewById(rootView, id);
            if (endFragment == null) {
                break missingId;
            }

            id = IdRes.concierge_view;
            LandscapeConciergeView conciergeView = ViewBindings.findChildViewById(rootView, id);
            if (conciergeView == null) {
                break missingId;
            }

            // The root cast succeeds only when the drawer layout's top element is a FrameLayout.
            return new DrawerBinding((FrameLayout) rootView, drawerLayout, startFragment, endFragment,
                    conciergeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
