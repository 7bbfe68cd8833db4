/*
 * Wraps an inflated settings layout whose root is a LinearLayout and holds the alerts switch plus
 * five row containers. The two inflate methods build the tree and pass it to bind, and callers
 * with an existing tree call bind themselves. bind looks up the six children in a fixed order and
 * either returns a complete binding or throws a NullPointerException for the first child it cannot
 * find.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_settings: the alerts switch and the rows that open the other settings pages.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llAlerts;

    @NonNull
    public final SwitchCompat switchAlerts;

    @NonNull
    public final LinearLayout llAlertCategories;

    @NonNull
    public final LinearLayout llProfile;

    @NonNull
    public final LinearLayout llAccount;

    @NonNull
    public final LinearLayout llAbout;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAlerts,
            @NonNull SwitchCompat switchAlerts, @NonNull LinearLayout llAlertCategories,
            @NonNull LinearLayout llProfile, @NonNull LinearLayout llAccount,
            @NonNull LinearLayout llAbout) {
        this.rootView = rootView;
        this.llAlerts = llAlerts;
        this.switchAlerts = switchAlerts;
        this.llAlertCategories = llAlertCategories;
        this.llProfile = llProfile;
        this.llAccount = llAccount;
        this.llAbout = llAbout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the inflated root has no container layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is always left to the branch below, so a given parent only supplies layout
        // params here; attachToParent true with a null parent fails on addView.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss, so the message names only one ID:
        // if switch_alerts and ll_about are both absent, it reports switch_alerts because that
        // lookup runs first.
        missingId: {
            id = R.id.ll_alerts;
            LinearLayout llAlerts = ViewBindings.findChildViewById(rootView, id);
            if (llAlerts == null) {
                break missingId;
            }

            id = R.id.switch_alerts;
            // The switch is looked up like the other children, so its ID must be under this root
            // for bind to succeed.
            SwitchCompat switchAlerts = ViewBindings.findChildViewById(rootView, id);
            if (switchAlerts == null) {
                break missingId;
            }

            id = R.id.ll_alert_categories;
            LinearLayout llAlertCategories = ViewBindings.findChildViewById(rootView, id);
            if (llAlertCategories == null) {
                break missingId;
            }

            id = R.id.ll_profile;
            LinearLayout llProfile = ViewBindings.findChildViewById(rootView, id);
            if (llProfile == null) {
                break missingId;
            }

            id = R.id.ll_account;
            LinearLayout llAccount = ViewBindings.findChildViewById(rootView, id);
            if (llAccount == null) {
                break missingId;
            }

            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root has another type fails here
            // with a ClassCastException instead of the missing-ID error.
            return new FragmentSettingsBinding((LinearLayout) rootView, llAlerts, switchAlerts,
                    llAlertCategories, llProfile, llAccount, llAbout);
        }
        // getResourceName gives the readable package:type/entry form of the ID that broke the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
