package resources;

/**
 * Resource ids under the names the code reads them by.
 */
public final class R {
    public static final class color {
        public static final int popup_background = com.evtabex.abenity.R.color.popup_background;
    }
    public static final class drawable {
        public static final int content_background = com.evtabex.abenity.R.drawable.content_background;
    }
    public static final class id {
        public static final int back_button = com.evtabex.abenity.R.id.back_button;
        public static final int clear_button = com.evtabex.abenity.R.id.clear_button;
        public static final int fragment_container = com.evtabex.abenity.R.id.fragment_container;
        public static final int logo = com.evtabex.abenity.R.id.logo;
        public static final int main_layout = com.evtabex.abenity.R.id.main_layout;
        public static final int primary_button = com.evtabex.abenity.R.id.primary_button;
        public static final int search_button = com.evtabex.abenity.R.id.search_button;
        public static final int search_input = com.evtabex.abenity.R.id.search_input;
        public static final int secondary_button = com.evtabex.abenity.R.id.secondary_button;
        public static final int toolbar = com.evtabex.abenity.R.id.toolbar;
    }
    public static final class string {
        public static final int loading = com.evtabex.abenity.R.string.loading;
        public static final int location_not_found = com.evtabex.abenity.R.string.location_not_found;
        public static final int location_not_selected = com.evtabex.abenity.R.string.location_not_selected;
        public static final int location_settings_disabled = com.evtabex.abenity.R.string.location_settings_disabled;
        public static final int search_dialog_ok = com.evtabex.abenity.R.string.search_dialog_ok;
        public static final int search_dialog_title = com.evtabex.abenity.R.string.search_dialog_title;
    }
}
