/*
 * Maps layout resources to the names the code reads them by. Each constant carries the int id from
 * the generated R class, to pass to an inflater such as ViewGroup.inflate. The Java names can
 * differ from the file names in case, since resource names are lower case: homeItemView reads
 * homeitemview. A LayoutIds class in package resources holds a different set of layouts, so the
 * import decides which class a name resolves in.
 */
package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class LayoutIds {
    public static final int card = R.layout.card;
    /**
     * checkItem and check_item are two separate layouts, checkitem and check_item, not two names
     * for one. The same holds for rootLinear here and root_linear in the other LayoutIds.
     */
    public static final int checkItem = R.layout.checkitem;
    public static final int check_item = R.layout.check_item;
    public static final int container = R.layout.container;
    public static final int dialogLocationDisclosure = R.layout.dialoglocationdisclosure;
    public static final int disneyParkItem = R.layout.disneyparkitem;
    public static final int drawer = R.layout.drawer;
    public static final int editTextForm = R.layout.edittextform;
    public static final int embeddedVideoView = R.layout.embeddedvideoview;
    public static final int footer = R.layout.footer;
    public static final int frame_text = R.layout.frame_text;
    public static final int header = R.layout.header;
    public static final int home = R.layout.home;
    public static final int homeItemView = R.layout.homeitemview;
    public static final int image_divider = R.layout.image_divider;
    public static final int image_grid = R.layout.image_grid;
    public static final int image_label = R.layout.image_label;
    public static final int image_title = R.layout.image_title;
    public static final int includeWrapper = R.layout.includewrapper;
    public static final int itemCard = R.layout.itemcard;
    public static final int listScreen = R.layout.listscreen;
    public static final int loginForm = R.layout.loginform;
    public static final int loopVideoView = R.layout.loopvideoview;
    public static final int profile = R.layout.profile;
    public static final int recycler_linear = R.layout.recycler_linear;
    public static final int rootLinear = R.layout.rootlinear;
    public static final int single_text_2 = R.layout.single_text_2;
    public static final int slideButton = R.layout.slidebutton;
    public static final int slide_card = R.layout.slide_card;
    public static final int slide_detail = R.layout.slide_detail;
    public static final int slide_divider = R.layout.slide_divider;
    public static final int slide_offer = R.layout.slide_offer;
    public static final int slide_recycler = R.layout.slide_recycler;
    public static final int text_linear = R.layout.text_linear;
    public static final int view_manual_location = R.layout.view_manual_location;
}
