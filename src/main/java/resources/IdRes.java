/*
 * Maps view ids to the names the code reads them by. Each constant equals the id that the
 * generated R class gives a view declared with that name in a layout, so it can be passed to
 * findViewById. The names match the resource names exactly. The class R in this package names some
 * of the same ids again: its primary_button and secondary_button read these same R.id fields, so
 * the two constants hold equal values and either one finds the same view.
 */
package resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class IdRes {
    public static final int cancel_button = R.id.cancel_button;
    public static final int confirm_button = R.id.confirm_button;
    public static final int details_layout = R.id.details_layout;
    public static final int dialog_message_text = R.id.dialog_message_text;
    public static final int dialog_title_text = R.id.dialog_title_text;
    public static final int edit_text = R.id.edit_text;
    public static final int empty_text = R.id.empty_text;
    public static final int expiry_text = R.id.expiry_text;
    public static final int first_image = R.id.first_image;
    public static final int first_row = R.id.first_row;
    public static final int first_text = R.id.first_text;
    public static final int footer_text = R.id.footer_text;
    public static final int fourth_row = R.id.fourth_row;
    public static final int fourth_text = R.id.fourth_text;
    public static final int header_label = R.id.header_label;
    public static final int input_field = R.id.input_field;
    /**
     * linear_label here is a view id, while LayoutIds in this package has a layout with the same
     * name and a different id. Mixing them up names a different resource.
     */
    public static final int linear_label = R.id.linear_label;
    public static final int offer_subtitle_text = R.id.offer_subtitle_text;
    public static final int offer_title_text = R.id.offer_title_text;
    public static final int price_text = R.id.price_text;
    public static final int primary_button = R.id.primary_button;
    public static final int quaternary_button = R.id.quaternary_button;
    public static final int quinary_button = R.id.quinary_button;
    public static final int recycler_view = R.id.recycler_view;
    public static final int row_first_text = R.id.row_first_text;
    public static final int row_label = R.id.row_label;
    public static final int savings_text = R.id.savings_text;
    public static final int second_image = R.id.second_image;
    public static final int second_row = R.id.second_row;
    public static final int second_text = R.id.second_text;
    public static final int secondary_button = R.id.secondary_button;
    /**
     * single_label likewise exists both as a view id here and as a layout in LayoutIds.
     */
    public static final int single_label = R.id.single_label;
    public static final int slide_title_text = R.id.slide_title_text;
    public static final int submit_button = R.id.submit_button;
    public static final int tab_container = R.id.tab_container;
    public static final int tab_five = R.id.tab_five;
    public static final int tab_four = R.id.tab_four;
    public static final int tab_one = R.id.tab_one;
    public static final int tab_six = R.id.tab_six;
    public static final int tab_three = R.id.tab_three;
    public static final int tab_two = R.id.tab_two;
    public static final int tags_layout = R.id.tags_layout;
    public static final int tertiary_button = R.id.tertiary_button;
    public static final int third_row = R.id.third_row;
    public static final int third_text = R.id.third_text;
}
