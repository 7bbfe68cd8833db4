/*
 * Inflates item_offer_search into a given parent and binds its location button and title text. The
 * parent becomes the root, and a missing view makes bind throw with that view's id name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binds the title row above search and nearby results: the title text and the button that opens
 * the location screen. The layout is merged into the parent, which becomes the root.
 */
public final class ItemOfferSearchBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton locationButton;

    @NonNull
    public final TextView searchTitle;

    private ItemOfferSearchBinding(@NonNull View rootView, @NonNull ImageButton locationButton,
            @NonNull TextView searchTitle) {
        this.rootView = rootView;
        this.locationButton = locationButton;
        this.searchTitle = searchTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    public static ItemOfferSearchBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent cannot be null, since the layout has no root of its own to return.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches directly to the parent, so the new views become the parent's children and bind
        // can find them there.
        inflater.inflate(R.layout.item_offer_search, parent);
        return bind(parent);
    }

    public static ItemOfferSearchBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so the exception names the view found missing;
        // location_button is checked before search_title.
        int id;
        missingId: {
            id = R.id.location_button;
            ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
            if (locationButton == null) {
                break missingId;
            }

            id = R.id.search_title;
            TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
            if (searchTitle == null) {
                break missingId;
            }

            // The root is stored as given, with no cast, since any parent type is accepted.
            return new ItemOfferSearchBinding(rootView, locationButton, searchTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
