package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class FragmentLayoutRes {
    public static final int fragment_movie = R.menu.fragment_movie;
    public static final int menu_search = R.menu.menu_search;
}
