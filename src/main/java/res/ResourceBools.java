package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class ResourceBools {
    public static final int dualPane = R.bool.dualPane;
}
