package app.res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class AnimRes {
    public static final int enter = R.anim.enter;
    public static final int exit = R.anim.exit;
    public static final int popEnter = R.anim.popenter;
    public static final int popExit = R.anim.popexit;
}
