package app.res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class ColorRes {
    public static final int button = R.color.button;
    public static final int link = R.color.link;
}
