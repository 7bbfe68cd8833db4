/*
 * Maps string resources to the names the code reads them by. Each constant is an id, turned into
 * text by a lookup such as Context.getString. The names match the resource names exactly, upper or
 * lower case.
 */
package resources;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class StringRes {
    public static final int ABOUT_MESSAGE = R.string.ABOUT_MESSAGE;
    public static final int DISMISS = R.string.DISMISS;
    public static final int EMPTY_DATA_MESSAGE = R.string.EMPTY_DATA_MESSAGE;
    public static final int ERROR_TITLE = R.string.ERROR_TITLE;
    public static final int OK = R.string.OK;
    public static final int PRIVACY_FORMAT = R.string.PRIVACY_FORMAT;
    public static final int VERSION_FORMAT = R.string.VERSION_FORMAT;
    public static final int error_server_down_button = R.string.error_server_down_button;
    public static final int error_server_down_message = R.string.error_server_down_message;
    public static final int error_server_down_title = R.string.error_server_down_title;
}
