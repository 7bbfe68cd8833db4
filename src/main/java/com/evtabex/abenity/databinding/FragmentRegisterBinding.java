/*
 * Turns the inflated fragment_register tree into public final fields, one for each form view. The
 * inflate overloads build the tree and hand its root to bind, which casts the root to ScrollView,
 * stores it twice, then looks up fifty-six children by id in a fixed order. The first id that
 * returns no view stops the lookups and ends in a NullPointerException naming that id, so any
 * binding bind returns has all of its fields non-null. Every row therefore has to exist in the
 * layout, including rows that are later hidden.
 */
package com.evtabex.abenity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evtabex.abenity.R;

/**
 * Binding for fragment_register: the fixed registration form. The optional rows are shown or
 * hidden by the fragment from the register_* flags.
 */
public final class FragmentRegisterBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; bind stores the same cast root here and in
     * registerMainContainer.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Not looked up by id: bind assigns the root itself, so this field and getRoot return one
     * object, and a change made through either shows on both.
     */
    @NonNull
    public final ScrollView registerMainContainer;

    @NonNull
    public final TextView tvRegistrationRenew;

    @NonNull
    public final EditText registrationFirstName;

    @NonNull
    public final EditText registrationLastName;

    @NonNull
    public final EditText registrationEmail;

    /**
     * account_number and member_account_number are distinct ids bound to distinct fields, so text
     * typed in one is not seen through the other.
     */
    @NonNull
    public final EditText accountNumber;

    @NonNull
    public final LinearLayout llNumberFormatTip;

    @NonNull
    public final TextView formatUserName;

    /**
     * Typed as plain View, as is registerSeparator, so any view class carrying this id passes the
     * lookup; only its absence makes bind fail.
     */
    @NonNull
    public final View noPhoneTipDivider;

    @NonNull
    public final EditText tvRegistrationPassword;

    /**
     * Typed as ProgressBar. Each lookup casts to the declared type, so a view with this id of
     * another class makes bind throw ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final ProgressBar passwordProgressBar;

    @NonNull
    public final TextView pwReqDesc;

    @NonNull
    public final TextView passwordRequirements;

    @NonNull
    public final EditText passwordConfirm;

    @NonNull
    public final EditText countryCode;

    @NonNull
    public final View registerSeparator;

    @NonNull
    public final LinearLayout llChooseCountry;

    /**
     * Bound as a TextView, unlike the EditText countryCode above, so only TextView methods are
     * reachable through this field without a cast.
     */
    @NonNull
    public final TextView country;

    @NonNull
    public final LinearLayout llMemberNumber;

    @NonNull
    public final EditText memberNumber;

    @NonNull
    public final LinearLayout llAccountNumber;

    @NonNull
    public final EditText memberAccountNumber;

    @NonNull
    public final LinearLayout llRegistrationCode;

    @NonNull
    public final EditText registrationCode;

    @NonNull
    public final LinearLayout llAddress;

    @NonNull
    public final EditText address;

    @NonNull
    public final LinearLayout llCity;

    @NonNull
    public final EditText city;

    @NonNull
    public final LinearLayout llState;

    @NonNull
    public final TextView state;

    @NonNull
    public final LinearLayout llMobilePhone;

    @NonNull
    public final EditText mobilePhone;

    @NonNull
    public final LinearLayout llMobileCarrier;

    @NonNull
    public final TextView mobileCarrier;

    @NonNull
    public final LinearLayout llTextAlert;

    /**
     * The form's only CheckBox, so on top of its text it carries a checked state through isChecked
     * and setChecked.
     */
    @NonNull
    public final CheckBox textAlerts;

    @NonNull
    public final LinearLayout llOrganization;

    @NonNull
    public final TextView organization;

    @NonNull
    public final LinearLayout llOrganisationName;

    @NonNull
    public final EditText orgname;

    @NonNull
    public final LinearLayout llUnionNumber;

    @NonNull
    public final EditText unionNumber;

    @NonNull
    public final LinearLayout llEmployeeId;

    @NonNull
    public final EditText empId;

    @NonNull
    public final LinearLayout llTeam;

    @NonNull
    public final EditText teamName;

    @NonNull
    public final LinearLayout llType;

    @NonNull
    public final TextView type;

    @NonNull
    public final LinearLayout llBusinessUnit;

    @NonNull
    public final TextView businessUnit;

    /**
     * ll_reffer_container and referrer_row are two separate ids, each bound as a LinearLayout;
     * bind fails if either is absent.
     */
    @NonNull
    public final LinearLayout llRefferContainer;

    @NonNull
    public final LinearLayout referrerRow;

    @NonNull
    public final TextView selectedReferral;

    @NonNull
    public final LinearLayout llRestaurant;

    @NonNull
    public final TextView restaurant;

    @NonNull
    public final Button registerButton;

    /**
     * Last in lookup order, so it is fetched only after all fifty-five views before it were found.
     */
    @NonNull
    public final TextView tvCallOrMail;

    /**
     * Private, so bind is the only caller, and it calls this only after every lookup returned a
     * view. The parameters follow field order, and many share a type (EditText, LinearLayout,
     * TextView), so two swapped arguments still compile but wire the wrong views. When adding a
     * view, keep the order here, in the field list and in the call in bind aligned.
     */
    private FragmentRegisterBinding(@NonNull ScrollView rootView,
            @NonNull ScrollView registerMainContainer, @NonNull TextView tvRegistrationRenew,
            @NonNull EditText registrationFirstName, @NonNull EditText registrationLastName,
            @NonNull EditText registrationEmail, @NonNull EditText accountNumber,
            @NonNull LinearLayout llNumberFormatTip, @NonNull TextView formatUserName,
            @NonNull View noPhoneTipDivider, @NonNull EditText tvRegistrationPassword,
            @NonNull ProgressBar passwordProgressBar, @NonNull TextView pwReqDesc,
            @NonNull TextView passwordRequirements, @NonNull EditText passwordConfirm,
            @NonNull EditText countryCode, @NonNull View registerSeparator,
            @NonNull LinearLayout llChooseCountry, @NonNull TextView country,
            @NonNull LinearLayout llMemberNumber, @NonNull EditText memberNumber,
            @NonNull LinearLayout llAccountNumber, @NonNull EditText memberAccountNumber,
            @NonNull LinearLayout llRegistrationCode, @NonNull EditText registrationCode,
            @NonNull LinearLayout llAddress, @NonNull EditText address,
            @NonNull LinearLayout llCity, @NonNull EditText city, @NonNull LinearLayout llState,
            @NonNull TextView state, @NonNull LinearLayout llMobilePhone,
            @NonNull EditText mobilePhone, @NonNull LinearLayout llMobileCarrier,
            @NonNull TextView mobileCarrier, @NonNull LinearLayout llTextAlert,
            @NonNull CheckBox textAlerts, @NonNull LinearLayout llOrganization,
            @NonNull TextView organization, @NonNull LinearLayout llOrganisationName,
            @NonNull EditText orgname, @NonNull LinearLayout llUnionNumber,
            @NonNull EditText unionNumber, @NonNull LinearLayout llEmployeeId,
            @NonNull EditText empId, @NonNull LinearLayout llTeam, @NonNull EditText teamName,
            @NonNull LinearLayout llType, @NonNull TextView type,
            @NonNull LinearLayout llBusinessUnit, @NonNull TextView businessUnit,
            @NonNull LinearLayout llRefferContainer, @NonNull LinearLayout referrerRow,
            @NonNull TextView selectedReferral, @NonNull LinearLayout llRestaurant,
            @NonNull TextView restaurant, @NonNull Button registerButton,
            @NonNull TextView tvCallOrMail) {
        // Plain stores with no checks of their own; the non-null guarantee comes entirely from
        // bind.
        this.rootView = rootView;
        this.registerMainContainer = registerMainContainer;
        this.tvRegistrationRenew = tvRegistrationRenew;
        this.registrationFirstName = registrationFirstName;
        this.registrationLastName = registrationLastName;
        this.registrationEmail = registrationEmail;
        this.accountNumber = accountNumber;
        this.llNumberFormatTip = llNumberFormatTip;
        this.formatUserName = formatUserName;
        this.noPhoneTipDivider = noPhoneTipDivider;
        this.tvRegistrationPassword = tvRegistrationPassword;
        this.passwordProgressBar = passwordProgressBar;
        this.pwReqDesc = pwReqDesc;
        this.passwordRequirements = passwordRequirements;
        this.passwordConfirm = passwordConfirm;
        this.countryCode = countryCode;
        this.registerSeparator = registerSeparator;
        this.llChooseCountry = llChooseCountry;
        this.country = country;
        this.llMemberNumber = llMemberNumber;
        this.memberNumber = memberNumber;
        this.llAccountNumber = llAccountNumber;
        this.memberAccountNumber = memberAccountNumber;
        this.llRegistrationCode = llRegistrationCode;
        this.registrationCode = registrationCode;
        this.llAddress = llAddress;
        this.address = address;
        this.llCity = llCity;
        this.city = city;
        this.llState = llState;
        this.state = state;
        this.llMobilePhone = llMobilePhone;
        this.mobilePhone = mobilePhone;
        this.llMobileCarrier = llMobileCarrier;
        this.mobileCarrier = mobileCarrier;
        this.llTextAlert = llTextAlert;
        this.textAlerts = textAlerts;
        this.llOrganization = llOrganization;
        this.organization = organization;
        this.llOrganisationName = llOrganisationName;
        this.orgname = orgname;
        this.llUnionNumber = llUnionNumber;
        this.unionNumber = unionNumber;
        this.llEmployeeId = llEmployeeId;
        this.empId = empId;
        this.llTeam = llTeam;
        this.teamName = teamName;
        this.llType = llType;
        this.type = type;
        this.llBusinessUnit = llBusinessUnit;
        this.businessUnit = businessUnit;
        this.llRefferContainer = llRefferContainer;
        this.referrerRow = referrerRow;
        this.selectedReferral = selectedReferral;
        this.llRestaurant = llRestaurant;
        this.restaurant = restaurant;
        this.registerButton = registerButton;
        this.tvCallOrMail = tvCallOrMail;
    }

    /**
     * Returns the root typed as ScrollView, narrower than the View that ViewBinding declares, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add it.
     */
    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. attachToRoot
        // stays false because LayoutInflater would otherwise return the parent rather than the new
        // root, and bind would then cast and search the wrong view.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        // Attaching is done here instead; a true attachToParent with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose descendants carry the fragment_register ids, not only one made by
     * inflate. The root must be a ScrollView; a missing id throws NullPointerException, and a view
     * of the wrong class for its field throws ClassCastException.
     */
    @NonNull
    public static FragmentRegisterBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup came back null, for the message below.
        int id;
        // Each break missingId jumps past the return at the end of this block straight to the
        // throw, skipping all later lookups; falling through the whole block is the only way to
        // return.
        missingId: {
            // The root is cast first, before any lookup, so a root that is not a ScrollView fails
            // with ClassCastException even when every child exists. It is taken as is, because
            // findChildViewById looks only among the root's descendants and would not match the
            // root.
            ScrollView registerMainContainer = (ScrollView) rootView;

            // Each step sets id before the lookup and checks the result right after, so at any
            // break id names exactly the view that was not found.
            id = R.id.tv_registration_renew;
            TextView tvRegistrationRenew = ViewBindings.findChildViewById(rootView, id);
            if (tvRegistrationRenew == null) {
                break missingId;
            }

            id = R.id.registration_first_name;
            EditText registrationFirstName = ViewBindings.findChildViewById(rootView, id);
            if (registrationFirstName == null) {
                break missingId;
            }

            id = R.id.registration_last_name;
            EditText registrationLastName = ViewBindings.findChildViewById(rootView, id);
            if (registrationLastName == null) {
                break missingId;
            }

            id = R.id.registration_email;
            EditText registrationEmail = ViewBindings.findChildViewById(rootView, id);
            if (registrationEmail == null) {
                break missingId;
            }

            id = R.id.account_number;
            EditText accountNumber = ViewBindings.findChildViewById(rootView, id);
            if (accountNumber == null) {
                break missingId;
            }

            // Example: if ll_number_format_tip is missing, the lookup returns null and the break
            // leaves id at R.id.ll_number_format_tip. format_user_name and every later id are
            // never looked up, and the message names ll_number_format_tip.
            id = R.id.ll_number_format_tip;
            LinearLayout llNumberFormatTip = ViewBindings.findChildViewById(rootView, id);
            if (llNumberFormatTip == null) {
                break missingId;
            }

            id = R.id.format_user_name;
            TextView formatUserName = ViewBindings.findChildViewById(rootView, id);
            if (formatUserName == null) {
                break missingId;
            }

            id = R.id.no_phone_tip_divider;
            View noPhoneTipDivider = ViewBindings.findChildViewById(rootView, id);
            if (noPhoneTipDivider == null) {
                break missingId;
            }

            id = R.id.tv_registration_password;
            EditText tvRegistrationPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvRegistrationPassword == null) {
                break missingId;
            }

            id = R.id.password_progress_bar;
            ProgressBar passwordProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (passwordProgressBar == null) {
                break missingId;
            }

            id = R.id.pw_req_desc;
            TextView pwReqDesc = ViewBindings.findChildViewById(rootView, id);
            if (pwReqDesc == null) {
                break missingId;
            }

            id = R.id.password_requirements;
            TextView passwordRequirements = ViewBindings.findChildViewById(rootView, id);
            if (passwordRequirements == null) {
                break missingId;
            }

            id = R.id.password_confirm;
            EditText passwordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (passwordConfirm == null) {
                break missingId;
            }

            id = R.id.country_code;
            EditText countryCode = ViewBindings.findChildViewById(rootView, id);
            if (countryCode == null) {
                break missingId;
            }

            id = R.id.register_separator;
            View registerSeparator = ViewBindings.findChildViewById(rootView, id);
            if (registerSeparator == null) {
                break missingId;
            }

            id = R.id.ll_choose_country;
            LinearLayout llChooseCountry = ViewBindings.findChildViewById(rootView, id);
            if (llChooseCountry == null) {
                break missingId;
            }

            // findChildViewById searches the root's children one by one and returns the first
            // match, so an id repeated in the layout resolves to its first occurrence in child
            // order.
            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.ll_member_number;
            LinearLayout llMemberNumber = ViewBindings.findChildViewById(rootView, id);
            if (llMemberNumber == null) {
                break missingId;
            }

            id = R.id.member_number;
            EditText memberNumber = ViewBindings.findChildViewById(rootView, id);
            if (memberNumber == null) {
                break missingId;
            }

            id = R.id.ll_account_number;
            LinearLayout llAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (llAccountNumber == null) {
                break missingId;
            }

            id = R.id.member_account_number;
            EditText memberAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (memberAccountNumber == null) {
                break missingId;
            }

            // Row containers and their inputs are looked up separately; finding a container does
            // not mean its input exists, and each is checked on its own.
            id = R.id.ll_registration_code;
            LinearLayout llRegistrationCode = ViewBindings.findChildViewById(rootView, id);
            if (llRegistrationCode == null) {
                break missingId;
            }

            id = R.id.registration_code;
            EditText registrationCode = ViewBindings.findChildViewById(rootView, id);
            if (registrationCode == null) {
                break missingId;
            }

            id = R.id.ll_address;
            LinearLayout llAddress = ViewBindings.findChildViewById(rootView, id);
            if (llAddress == null) {
                break missingId;
            }

            id = R.id.address;
            EditText address = ViewBindings.findChildViewById(rootView, id);
            if (address == null) {
                break missingId;
            }

            id = R.id.ll_city;
            LinearLayout llCity = ViewBindings.findChildViewById(rootView, id);
            if (llCity == null) {
                break missingId;
            }

            id = R.id.city;
            EditText city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.ll_state;
            LinearLayout llState = ViewBindings.findChildViewById(rootView, id);
            if (llState == null) {
                break missingId;
            }

            id = R.id.state;
            TextView state = ViewBindings.findChildViewById(rootView, id);
            if (state == null) {
                break missingId;
            }

            id = R.id.ll_mobile_phone;
            LinearLayout llMobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (llMobilePhone == null) {
                break missingId;
            }

            id = R.id.mobile_phone;
            EditText mobilePhone = ViewBindings.findChildViewById(rootView, id);
            if (mobilePhone == null) {
                break missingId;
            }

            id = R.id.ll_mobile_carrier;
            LinearLayout llMobileCarrier = ViewBindings.findChildViewById(rootView, id);
            if (llMobileCarrier == null) {
                break missingId;
            }

            id = R.id.mobile_carrier;
            TextView mobileCarrier = ViewBindings.findChildViewById(rootView, id);
            if (mobileCarrier == null) {
                break missingId;
            }

            id = R.id.ll_text_alert;
            LinearLayout llTextAlert = ViewBindings.findChildViewById(rootView, id);
            if (llTextAlert == null) {
                break missingId;
            }

            // The cast to CheckBox happens at this assignment, so a text_alerts view of another
            // class throws ClassCastException here, before the null check runs.
            id = R.id.text_alerts;
            CheckBox textAlerts = ViewBindings.findChildViewById(rootView, id);
            if (textAlerts == null) {
                break missingId;
            }

            id = R.id.ll_organization;
            LinearLayout llOrganization = ViewBindings.findChildViewById(rootView, id);
            if (llOrganization == null) {
                break missingId;
            }

            id = R.id.organization;
            TextView organization = ViewBindings.findChildViewById(rootView, id);
            if (organization == null) {
                break missingId;
            }

            id = R.id.ll_organisation_name;
            LinearLayout llOrganisationName = ViewBindings.findChildViewById(rootView, id);
            if (llOrganisationName == null) {
                break missingId;
            }

            id = R.id.orgname;
            EditText orgname = ViewBindings.findChildViewById(rootView, id);
            if (orgname == null) {
                break missingId;
            }

            id = R.id.ll_union_number;
            LinearLayout llUnionNumber = ViewBindings.findChildViewById(rootView, id);
            if (llUnionNumber == null) {
                break missingId;
            }

            id = R.id.union_number;
            EditText unionNumber = ViewBindings.findChildViewById(rootView, id);
            if (unionNumber == null) {
                break missingId;
            }

            id = R.id.ll_employee_id;
            LinearLayout llEmployeeId = ViewBindings.findChildViewById(rootView, id);
            if (llEmployeeId == null) {
                break missingId;
            }

            id = R.id.emp_id;
            EditText empId = ViewBindings.findChildViewById(rootView, id);
            if (empId == null) {
                break missingId;
            }

            id = R.id.ll_team;
            LinearLayout llTeam = ViewBindings.findChildViewById(rootView, id);
            if (llTeam == null) {
                break missingId;
            }

            id = R.id.team_name;
            EditText teamName = ViewBindings.findChildViewById(rootView, id);
            if (teamName == null) {
                break missingId;
            }

            id = R.id.ll_type;
            LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            id = R.id.ll_business_unit;
            LinearLayout llBusinessUnit = ViewBindings.findChildViewById(rootView, id);
            if (llBusinessUnit == null) {
                break missingId;
            }

            id = R.id.business_unit;
            TextView businessUnit = ViewBindings.findChildViewById(rootView, id);
            if (businessUnit == null) {
                break missingId;
            }

            id = R.id.ll_reffer_container;
            LinearLayout llRefferContainer = ViewBindings.findChildViewById(rootView, id);
            if (llRefferContainer == null) {
                break missingId;
            }

            // Looked up after ll_reffer_container, so if both are missing only ll_reffer_container
            // is named in the message.
            id = R.id.referrer_row;
            LinearLayout referrerRow = ViewBindings.findChildViewById(rootView, id);
            if (referrerRow == null) {
                break missingId;
            }

            id = R.id.selected_referral;
            TextView selectedReferral = ViewBindings.findChildViewById(rootView, id);
            if (selectedReferral == null) {
                break missingId;
            }

            id = R.id.ll_restaurant;
            LinearLayout llRestaurant = ViewBindings.findChildViewById(rootView, id);
            if (llRestaurant == null) {
                break missingId;
            }

            id = R.id.restaurant;
            TextView restaurant = ViewBindings.findChildViewById(rootView, id);
            if (restaurant == null) {
                break missingId;
            }

            // A missing register_button is reported before tv_call_or_mail is tried, since the
            // lookups stop at the first gap.
            id = R.id.register_button;
            Button registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton == null) {
                break missingId;
            }

            id = R.id.tv_call_or_mail;
            TextView tvCallOrMail = ViewBindings.findChildViewById(rootView, id);
            if (tvCallOrMail == null) {
                break missingId;
            }

            // Reached only when all fifty-six lookups passed. The root is passed twice, cast again
            // here as rootView and already held as registerMainContainer, so both fields point at
            // the same ScrollView.
            return new FragmentRegisterBinding((ScrollView) rootView, registerMainContainer,
                    tvRegistrationRenew, registrationFirstName, registrationLastName,
                    registrationEmail, accountNumber, llNumberFormatTip, formatUserName,
                    noPhoneTipDivider, tvRegistrationPassword, passwordProgressBar, pwReqDesc,
                    passwordRequirements, passwordConfirm, countryCode, registerSeparator,
                    llChooseCountry, country, llMemberNumber, memberNumber, llAccountNumber,
                    memberAccountNumber, llRegistrationCode, registrationCode, llAddress, address,
                    llCity, city, llState, state, llMobilePhone, mobilePhone, llMobileCarrier,
                    mobileCarrier, llTextAlert, textAlerts, llOrganization, organization,
                    llOrganisationName, orgname, llUnionNumber, unionNumber, llEmployeeId, empId,
                    llTeam, teamName, llType, type, llBusinessUnit, businessUnit, llRefferContainer,
                    referrerRow, selectedReferral, llRestaurant, restaurant, registerButton,
                    tvCallOrMail);
        }
        // getResourceName turns the integer left in id into a full name of the form
        // package:id/entry; it runs only on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        // Example: with city absent, the message reads Missing required view with ID: followed by
        // the name ending in :id/city, so the failing id shows as a readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
