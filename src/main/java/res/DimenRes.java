/*
 * Gives six dimension resources the names the code reads them by. Each constant holds the
 * generated id, not a size, so a pixel value still needs a lookup such as
 * NotificationHelper.getDimension.
 */
package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DimenRes {
    public static final int IMAGE_HEIGHT = R.dimen.IMAGE_HEIGHT;
    public static final int IMAGE_WIDTH = R.dimen.IMAGE_WIDTH;
    public static final int TOP_MARGIN = R.dimen.TOP_MARGIN;
    public static final int filterGroupTitlePaddingTop = R.dimen.filterGroupTitlePaddingTop;
    public static final int nearbyRadius = R.dimen.nearbyRadius;
    public static final int search_text_size = R.dimen.search_text_size;
}
