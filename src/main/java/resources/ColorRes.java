package resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class ColorRes {
    public static final int clusterColor = R.color.clusterColor;
    public static final int link = R.color.link;
}
