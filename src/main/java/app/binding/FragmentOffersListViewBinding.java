package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evtabex.abenity.R;

/**
 * Binds the offer list screens. The list, progress bar, empty-filter message and retry button are
 * looked up by id in AbsListFragment, AbsOfferFragment and FavoritesFragment, so only the root is
 * held here.
 */
public final class FragmentOffersListViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private FragmentOffersListViewBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentOffersListViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_offers_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOffersListViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FragmentOffersListViewBinding((LinearLayout) rootView);
    }
}
