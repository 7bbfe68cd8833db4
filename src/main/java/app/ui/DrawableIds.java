package app.ui;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DrawableIds {
    public static final int itemBackground = R.drawable.itembackground;
    public static final int selectedItemBackground = R.drawable.selecteditembackground;
}
