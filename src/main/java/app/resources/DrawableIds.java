package app.resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DrawableIds {
    public static final int invalidIcon = R.drawable.invalidicon;
    public static final int neutralIcon = R.drawable.neutralicon;
    public static final int validIcon = R.drawable.validicon;
}
