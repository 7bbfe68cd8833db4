/*
 * Inflates item_offer_filter into a given parent and binds its filter button, map button and map
 * holder to typed fields. Because the layout's views join the parent's own children, inflate
 * always needs the parent, and bind is then called on that parent. Any failed lookup throws with a
 * message naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds the filter row of the offer list: the filter button and the map button with its holder.
 * The buttons carry the ids btnFilter and btnOfferMap, which AbsOfferFragment reads to route
 * their clicks. The layout is merged into the parent, which becomes the root.
 */
public final class ItemOfferFilterBinding implements ViewBinding {
    /**
     * Typed as View because it is whatever parent the layout was merged into.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final Button btnFilters;

    @NonNull
    public final Button btnOpenMap;

    @NonNull
    public final LinearLayout mapView;

    private ItemOfferFilterBinding(@NonNull View rootView, @NonNull Button btnFilters,
            @NonNull Button btnOpenMap, @NonNull LinearLayout mapView) {
        this.rootView = rootView;
        this.btnFilters = btnFilters;
        this.btnOpenMap = btnOpenMap;
        this.mapView = mapView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemOfferFilterBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the parent, which a layout merged into its parent
        // requires.
        inflater.inflate(R.layout.item_offer_filter, parent);
        return bind(parent);
    }

    /**
     * rootView must be the view the layout was merged into; the required views are looked up in
     * order: btnFilter, btnOfferMap, map_view.
     */
    public static ItemOfferFilterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btnFilter;
            Button btnFilters = ViewBindings.findChildViewById(rootView, id);
            if (btnFilters == null) {
                break missingId;
            }

            id = R.id.btnOfferMap;
            Button btnOpenMap = ViewBindings.findChildViewById(rootView, id);
            if (btnOpenMap == null) {
                break missingId;
            }

            id = R.id.map_view;
            LinearLayout mapView = ViewBindings.findChildViewById(rootView, id);
            if (mapView == null) {
                break missingId;
            }

            // rootView is kept uncast, as no particular parent type is assumed.
            return new ItemOfferFilterBinding(rootView, btnFilters, btnOpenMap, mapView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
