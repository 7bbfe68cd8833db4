package res;

/**
 * Resource ids under the names the code reads them by.
 */
public final class R {
    public static final class bool {
        public static final int enableSpotlight = com.evtabex.abenity.R.bool.enableSpotlight;
    }
    public static final class drawable {
        public static final int logo_image = com.evtabex.abenity.R.drawable.logo_image;
    }
    public static final class id {
        public static final int close_details_button = com.evtabex.abenity.R.id.close_details_button;
        public static final int pharmacy_card_button = com.evtabex.abenity.R.id.pharmacy_card_button;
    }
    public static final class layout {
        public static final int detail_screen = com.evtabex.abenity.R.layout.detail_screen;
    }
    public static final class string {
        public static final int expiry_date = com.evtabex.abenity.R.string.expiry_date;
        public static final int member_card_company_info = com.evtabex.abenity.R.string.member_card_company_info;
        public static final int registered_since = com.evtabex.abenity.R.string.registered_since;
    }
}
