package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class PluralRes {
    public static final int redemptionLimit = R.plurals.redemptionLimit;
}
