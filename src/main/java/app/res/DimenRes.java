package app.res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DimenRes {
    public static final int padding = R.dimen.padding;
    public static final int paddingStart = R.dimen.paddingStart;
}
