/*
 * Exercises the DatePickerContainer of the ui package, whose strip ends in a TabPickerLoading cell
 * after the day tabs. It covers disabled days, the default selection and scroll on load, the
 * spinner toggle, taps, snapping after a drag, and a container with no listeners.
 */
package elsatro.inc.datepicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.mock.MockUtils;
import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.model.PlanSessionImp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerContainerTest {

    /**
     * Counts load-more callbacks across the whole test.
     */
    private int loadMoreCalls;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void olderStripDisablesDaysWithoutTicketsEndsInTheLoadingCellAndSelects() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerContainer container = new DatePickerContainer(activity);
        activity.setContentView(container);
        List<Integer> selected = new ArrayList<>();
        container.setOnDateSelectedListener(planSession -> selected.add(planSession.getDay()));
        container.setShowProgressSessionListener(() -> loadMoreCalls++);
        List<PlanSession> planSessions = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            PlanSession planSession = new PlanSessionImp();
            planSession.setDay(160401 + i);
            // Day index 1 gets the default session and index 5 gets sessions with no tickets; the
            // rest get plain sessions.
            planSession.setSession(i == 1 ? MockUtils.getDefaultSession(160401 + i)
                    : i == 5 ? MockUtils.getDisableSession(160401 + i) : MockUtils.getSession(160401 + i));
            planSessions.add(planSession);
        }
        container.addItems(planSessions);
        container.load();
        idle();

        LinearLayout strip = container.findViewById(R.id.datePickerContainer);
        CustomHorizontalScrollView scrollView = container.findViewById(R.id.scrollView);
        int cell = (int) activity.getResources().getDimension(R.dimen.width_cell_component);
        // Six day tabs plus the trailing loading cell.
        assertEquals(7, strip.getChildCount());
        assertEquals("1 Apr", ((TextView) strip.getChildAt(0).findViewById(R.id.date)).getText().toString());
        assertTrue(strip.getChildAt(4).isEnabled());
        // The day built from disabled sessions gives a disabled tab.
        assertFalse(strip.getChildAt(5).isEnabled());
        assertEquals(Arrays.asList(160402), selected);
        // The default day, index 1, is scrolled to one cell width, so the scroll offset equals the
        // tab index times the cell width.
        assertEquals(cell, scrollView.getScrollX());

        TabPickerLoading loading = (TabPickerLoading) strip.getChildAt(6);
        container.setVisibilityProgress(false);
        assertEquals(View.INVISIBLE, loading.findViewById(R.id.loading).getVisibility());
        container.setVisibilityProgress(true);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.loading).getVisibility());

        TabPicker third = (TabPicker) strip.getChildAt(2);
        third.performClick();
        idle();
        assertTrue(third.isTabSelected());
        assertFalse(((TabPicker) strip.getChildAt(1)).isTabSelected());
        // Tapping the third of six days already counts as near the end here, so one load-more call
        // is expected.
        assertEquals(1, loadMoreCalls);

        // This scrolls ten pixels past tab 4. Releasing the finger snaps back to exactly four
        // cells and selects 160405, after the earlier tap already added 160403.
        scrollView.scrollTo(4 * cell + 10, 0);
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertEquals(Arrays.asList(160402, 160403, 160405), selected);
        assertEquals(4 * cell, scrollView.getScrollX());
        assertEquals(2, loadMoreCalls);

        // Never attached to the activity and given no listeners, it still selects the default day
        // on load.
        DatePickerContainer withoutListener = new DatePickerContainer(activity);
        withoutListener.addItems(planSessions);
        withoutListener.load();
        idle();
        assertTrue(((TabPicker) ((LinearLayout) withoutListener.findViewById(R.id.datePickerContainer))
                .getChildAt(1)).isTabSelected());
    }
}
