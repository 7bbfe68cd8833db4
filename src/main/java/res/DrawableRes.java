package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DrawableRes {
    public static final int notificationLargeIcon = R.drawable.notificationlargeicon;
    public static final int notificationSmallIcon = R.drawable.notificationsmallicon;
}
