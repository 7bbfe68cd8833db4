package app.res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class StringRes {
    public static final int cancel = R.string.cancel;
    public static final int termsAgreement = R.string.termsAgreement;
    public static final int termsLink = R.string.termsLink;
    public static final int termsMessage = R.string.termsMessage;
    public static final int termsUrl = R.string.termsUrl;
}
