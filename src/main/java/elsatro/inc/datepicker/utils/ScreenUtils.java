/*
 * Returns the display width in pixels from the context's resource display metrics.
 */
package elsatro.inc.datepicker.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidthInPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
