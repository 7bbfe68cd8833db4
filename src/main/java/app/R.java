package app;

/**
 * Resource ids under the names the code reads them by.
 */
public final class R {
    public static final class bool {
        public static final int login_use_renew = com.evtabex.abenity.R.bool.login_use_renew;
        public static final int shouldAnimate = com.evtabex.abenity.R.bool.shouldAnimate;
    }
    public static final class id {
        public static final int btnOpenLogin = com.evtabex.abenity.R.id.btnOpenLogin;
        public static final int btnSign = com.evtabex.abenity.R.id.btnSign;
        public static final int btnV3Dir = com.evtabex.abenity.R.id.btnV3Dir;
        public static final int caller = com.evtabex.abenity.R.id.caller;
        public static final int etPass = com.evtabex.abenity.R.id.etPass;
        public static final int etUser = com.evtabex.abenity.R.id.etUser;
        public static final int fragment = com.evtabex.abenity.R.id.fragment;
        public static final int frame = com.evtabex.abenity.R.id.frame;
        public static final int headline_text = com.evtabex.abenity.R.id.headline_text;
        public static final int imageIcon = com.evtabex.abenity.R.id.imageIcon;
        public static final int imageLogo = com.evtabex.abenity.R.id.imageLogo;
        public static final int linearShowForm = com.evtabex.abenity.R.id.linearShowForm;
        public static final int logo = com.evtabex.abenity.R.id.logo;
        public static final int open_login_view_button = com.evtabex.abenity.R.id.open_login_view_button;
        public static final int password = com.evtabex.abenity.R.id.password;
        public static final int regBottomLeft = com.evtabex.abenity.R.id.regBottomLeft;
        public static final int regBottomRight2 = com.evtabex.abenity.R.id.regBottomRight2;
        public static final int regTopLeft = com.evtabex.abenity.R.id.regTopLeft;
        public static final int regTopRight = com.evtabex.abenity.R.id.regTopRight;
        public static final int renewAccount = com.evtabex.abenity.R.id.renewAccount;
        public static final int renewCompanyCode = com.evtabex.abenity.R.id.renewCompanyCode;
        public static final int textFooter = com.evtabex.abenity.R.id.textFooter;
        public static final int textSubtitle = com.evtabex.abenity.R.id.textSubtitle;
        public static final int textTitle = com.evtabex.abenity.R.id.textTitle;
        public static final int viewTop = com.evtabex.abenity.R.id.viewTop;
    }
}
