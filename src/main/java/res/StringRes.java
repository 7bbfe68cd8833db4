/*
 * Maps string resources to the names the code reads them by. Each constant is an id, so the text
 * comes from a lookup such as Context.getString, which may return a translation. Another StringRes
 * in package resources holds a different set of strings.
 */
package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class StringRes {
    /**
     * The upper-case names here are the resource names themselves, unlike the lower-cased drawable
     * and layout file names.
     */
    public static final int BUTTON = R.string.BUTTON;
    public static final int MESSAGE = R.string.MESSAGE;
    public static final int TITLE = R.string.TITLE;
    public static final int couponCode = R.string.couponCode;
    public static final int favoritesError = R.string.favoritesError;
    public static final int lastNameRequired = R.string.lastNameRequired;
    public static final int locationDisclosurePositive = R.string.locationDisclosurePositive;
    public static final int loginSupportSubject = R.string.loginSupportSubject;
    public static final int nearbyDialogMessage = R.string.nearbyDialogMessage;
    public static final int nearbyDialogNegative = R.string.nearbyDialogNegative;
    public static final int nearbyDialogPositive = R.string.nearbyDialogPositive;
    public static final int nearbyDialogTitle = R.string.nearbyDialogTitle;
    public static final int noOffersButton = R.string.noOffersButton;
    public static final int noOffersMessage = R.string.noOffersMessage;
    public static final int redemptionVendorProvider = R.string.redemptionVendorProvider;
}
