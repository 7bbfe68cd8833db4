package res;

import com.evtabex.abenity.R;

/**
 * Styleables of the app's own views, and the attribute indexes read from them.
 */
public final class StyleableIds {
    public static final int[] BoundedFrameLayout = R.styleable.BoundedFrameLayout;
    public static final int maxWidth = R.styleable.BoundedFrameLayout_maxWidth;
    public static final int maxHeight = R.styleable.BoundedFrameLayout_maxHeight;
    public static final int[] LimitedHeightTextView = R.styleable.LimitedHeightTextView;
    public static final int heightRatio = R.styleable.LimitedHeightTextView_heightRatio;
}
