/*
 * Gives the location settings screen typed references to its views, so it reads them without
 * lookups of its own. inflate creates the view tree and hands its root to bind. bind finds each
 * required child by id in a fixed order, and calls the private constructor only once every lookup
 * has succeeded. The first id that is not found ends the search and raises an exception naming
 * that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_location: the location settings, current location or one picked by hand.
 */
public final class FragmentLocationBinding implements ViewBinding {
    /**
     * bind casts the layout root to LinearLayout, so the root of fragment_location must be one.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView viewBanner;

    @NonNull
    public final TextView tvCurrentSettings;

    @NonNull
    public final LinearLayout layoutDetectLocation;

    @NonNull
    public final ImageView ivCurrentLocation;

    @NonNull
    public final LinearLayout layoutManualLocation;

    @NonNull
    public final ImageView ivSelectLocation;

    @NonNull
    public final TextView tvLocationName;

    /**
     * Private: instances come only from bind, after each child has been found, so every field is
     * non-null.
     */
    private FragmentLocationBinding(@NonNull LinearLayout rootView, @NonNull ImageView viewBanner,
            @NonNull TextView tvCurrentSettings, @NonNull LinearLayout layoutDetectLocation,
            @NonNull ImageView ivCurrentLocation, @NonNull LinearLayout layoutManualLocation,
            @NonNull ImageView ivSelectLocation, @NonNull TextView tvLocationName) {
        this.rootView = rootView;
        this.viewBanner = viewBanner;
        this.tvCurrentSettings = tvCurrentSettings;
        this.layoutDetectLocation = layoutDetectLocation;
        this.ivCurrentLocation = ivCurrentLocation;
        this.layoutManualLocation = layoutManualLocation;
        this.ivSelectLocation = ivSelectLocation;
        this.tvLocationName = tvLocationName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout parameters are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always false here. A parent only shapes the root's layout parameters, and
        // attaching is done by addView below. With true, inflate would return the parent instead
        // of the layout root, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_location, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLocationBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names the view that was not
        // found.
        int id;
        // Each break leaves the labeled block, skipping the constructor call and falling through
        // to the throw.
        missingId: {
            id = R.id.view_banner;
            ImageView viewBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewBanner == null) {
                break missingId;
            }

            id = R.id.tv_current_settings;
            TextView tvCurrentSettings = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentSettings == null) {
                break missingId;
            }

            id = R.id.layout_detect_location;
            LinearLayout layoutDetectLocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutDetectLocation == null) {
                break missingId;
            }

            id = R.id.iv_current_location;
            ImageView ivCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivCurrentLocation == null) {
                break missingId;
            }

            id = R.id.layout_manual_location;
            LinearLayout layoutManualLocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutManualLocation == null) {
                break missingId;
            }

            id = R.id.iv_select_location;
            ImageView ivSelectLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectLocation == null) {
                break missingId;
            }

            id = R.id.tv_location_name;
            TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationName == null) {
                break missingId;
            }

            // Reached only when all seven children were found.
            return new FragmentLocationBinding((LinearLayout) rootView, viewBanner,
                    tvCurrentSettings, layoutDetectLocation, ivCurrentLocation,
                    layoutManualLocation, ivSelectLocation, tvLocationName);
        }
        // getResourceName returns the full name, of the form package:id/view_banner when the
        // banner is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
