/*
 * Drives the real demo activity under Robolectric. After start-up the strip holds twenty mock days
 * and the row holds the default day's sessions. A tap near the strip's end both selects that day
 * and fetches twenty more days, and tapping a card shows its label in a toast.
 */
package elsatro.inc.datepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import elsatro.inc.datepicker.ui.sessionpicker.CardSession;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheStripFeedingTheRowAndLoadsMoreNearTheEnd() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper for one second so posted selection and scrolling work runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        LinearLayout strip = activity.findViewById(R.id.datePicker).findViewById(R.id.datePickerContainer);
        LinearLayout row = activity.findViewById(R.id.sessionPicker).findViewById(R.id.datePickerContainer);
        assertEquals(20, strip.getChildCount());
        assertEquals(2, row.getChildCount());
        assertEquals(160404, ((CardSession) row.getChildAt(1)).getSession().getDay());

        // Index 17 of 20 is within the last four tabs.
        strip.getChildAt(17).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40, strip.getChildCount());
        assertEquals(9, row.getChildCount());

        row.getChildAt(0).performClick();
        assertEquals("Wololo", ShadowToast.getTextOfLatestToast());
    }
}
