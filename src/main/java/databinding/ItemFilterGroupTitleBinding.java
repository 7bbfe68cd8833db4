/*
 * Inflates the filter group title row into a parent and wraps the result: inflate merges the
 * layout's views into parent, then bind looks up the title view under whatever view it is given.
 * The binding keeps that view as root and exposes the title TextView for the group adapter to set
 * text on.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds the title row of a filter group. The layout is merged into the parent, which becomes the
 * root.
 */
public final class ItemFilterGroupTitleBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView tvGroupTitle;

    private ItemFilterGroupTitleBinding(@NonNull View rootView, @NonNull TextView tvGroupTitle) {
        this.rootView = rootView;
        this.tvGroupTitle = tvGroupTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemFilterGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A merged layout has no root of its own, so it can only be inflated into a parent; a null
        // from Java callers fails here, before inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.item_filter_group_title, parent);
        // The inflated views were added to parent rather than returned as a new root, so parent is
        // the view to search and the binding's root.
        return bind(parent);
    }

    public static ItemFilterGroupTitleBinding bind(@NonNull View rootView) {
        int id = R.id.tv_group_title;
        TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvGroupTitle == null) {
            // The message names the id by its resource name in the package:id/tv_group_title form,
            // not as a raw integer, so a layout missing the view is easy to spot.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ItemFilterGroupTitleBinding(rootView, tvGroupTitle);
    }
}
