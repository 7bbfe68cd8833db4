package app.res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class ActivityAnimRes {
    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
}
