package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class RawResourceIds {
    public static final int entranceSound = R.raw.entrancesound;
    public static final int loopVideo = R.raw.loopvideo;
}
