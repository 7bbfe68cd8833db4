/*
 * Maps layouts to the names the code reads them by. Each constant is the generated R.layout id,
 * for an inflater such as ViewGroup.inflate. Names match the files except imageText, which reads
 * the lower-case file imagetext.
 */
package resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class LayoutIds {
    public static final int edit_text_row = R.layout.edit_text_row;
    public static final int four_text_row = R.layout.four_text_row;
    public static final int imageText = R.layout.imagetext;
    public static final int linear_label = R.layout.linear_label;
    public static final int linear_text_only = R.layout.linear_text_only;
    public static final int offer_detail = R.layout.offer_detail;
    public static final int offer_tabs = R.layout.offer_tabs;
    public static final int recycler_list = R.layout.recycler_list;
    /**
     * root_linear is a separate layout from rootlinear, which res.LayoutIds names rootLinear.
     */
    public static final int root_linear = R.layout.root_linear;
    public static final int single_label = R.layout.single_label;
    public static final int single_text = R.layout.single_text;
    public static final int slide_form = R.layout.slide_form;
    public static final int slide_four_row = R.layout.slide_four_row;
    public static final int slide_root = R.layout.slide_root;
    public static final int two_image = R.layout.two_image;
    public static final int two_text_row = R.layout.two_text_row;
}
