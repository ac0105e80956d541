/*
 * Tests the DatePickerContainer in ui.datepicker, whose strip holds only day tabs. setUp attaches
 * a fresh container to an activity, records every selected day and load-more request, and reads
 * the cell width that scroll offsets are measured in. Each test then loads days and idles the
 * looper so posted selection and scrolling finish before the checks.
 */
package elsatro.inc.datepicker.ui.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.mock.MockUtils;
import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.model.PlanSessionImp;
import elsatro.inc.datepicker.ui.CustomHorizontalScrollView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerContainerTest {

    private Activity activity;
    private DatePickerContainer container;
    private LinearLayout strip;
    private CustomHorizontalScrollView scrollView;
    private final List<Integer> selected = new ArrayList<>();
    private int loadMoreCalls;
    /**
     * Width of one day tab in pixels; tab i is selected when the scroll offset equals i times this
     * value.
     */
    private int cell;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new DatePickerContainer(activity);
        activity.setContentView(container);
        strip = container.findViewById(R.id.datePickerContainer);
        scrollView = container.findViewById(R.id.scrollView);
        container.setOnDateSelectedListener(planSession -> selected.add(planSession.getDay()));
        container.setShowProgressSessionListener(() -> loadMoreCalls++);
        cell = (int) activity.getResources().getDimension(R.dimen.width_cell_component);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds consecutive days from 160401; defaultIndex picks the one day with a default session,
     * and -1 leaves every day without one.
     */
    private void load(int days, int defaultIndex) {
        List<PlanSession> planSessions = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            PlanSession planSession = new PlanSessionImp();
            planSession.setDay(160401 + i);
            planSession.setSession(i == defaultIndex ? MockUtils.getDefaultSession(160401 + i)
                    : MockUtils.getSession(160401 + i));
            planSessions.add(planSession);
        }
        container.addItems(planSessions);
        container.load();
        idle();
    }

    private TabPicker tab(int i) {
        return (TabPicker) strip.getChildAt(i);
    }

    /**
     * Checks that exactly the given tab is selected and that the scroll offset is that index times
     * the cell width.
     */
    private void assertOnlySelected(int index) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertEquals("tab " + i, i == index, tab(i).isTabSelected());
        }
        assertEquals(index * cell, scrollView.getScrollX());
    }

    /**
     * Fill color of the selection marker's GradientDrawable, which the tests expect to change
     * while dragging.
     */
    private int selectorColor() {
        return ((GradientDrawable) container.findViewById(R.id.pickerSelected).getBackground())
                .getColor().getDefaultColor();
    }

    private void touch(int action) {
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void loadBuildsOneLabelledTabPerDayAndSelectsTheDefaultDay() {
        load(6, 2);

        assertEquals(6, strip.getChildCount());
        // Day 160401 yields the labels Fri and 1 Apr.
        assertEquals("Fri", ((TextView) tab(0).findViewById(R.id.day)).getText().toString());
        assertEquals("1 Apr", ((TextView) tab(0).findViewById(R.id.date)).getText().toString());
        assertEquals(Arrays.asList(160403), selected);
        assertOnlySelected(2);
    }

    @Test
    public void loadWithoutDateListenerStillSelectsTheDefaultDay() {
        // Clearing the listener must not stop load from selecting and scrolling to the default
        // day.
        container.setOnDateSelectedListener(null);
        load(6, 2);
        assertOnlySelected(2);
    }

    @Test
    public void tapSelectsOnlyThatTabAndAsksForMoreInTheLastFour() {
        load(6, 2);
        selected.clear();

        // Of six tabs the last four are indices 2 to 5, so tab 1 asks for nothing and tab 4 asks
        // once.
        tab(1).performClick();
        idle();
        assertOnlySelected(1);
        assertEquals(0, loadMoreCalls);

        tab(4).performClick();
        idle();
        assertOnlySelected(4);
        assertEquals(Arrays.asList(160402, 160405), selected);
        assertEquals(1, loadMoreCalls);
    }

    @Test
    public void dragClearsSelectionAndSettlingSnapsToTheNearestTab() {
        load(6, 2);
        selected.clear();

        // A move clears the selection and greys the marker. After scrolling ten pixels past tab 3,
        // lifting the finger snaps to tab 3, reports 160404 and turns the marker green again.
        touch(MotionEvent.ACTION_MOVE);
        assertFalse(tab(2).isTabSelected());
        assertEquals(activity.getColor(R.color.disable_tab), selectorColor());

        scrollView.scrollTo(3 * cell + 10, 0);
        touch(MotionEvent.ACTION_UP);
        idle();
        assertOnlySelected(3);
        assertEquals(Arrays.asList(160404), selected);
        assertEquals(activity.getColor(R.color.green_light), selectorColor());
    }

    @Test
    public void loadNewItemsAppendsOnlyTheNewDays() {
        container.addItems(MockUtils.mockPlanSessions());
        container.load();
        idle();
        // The second call returns the shared list with forty days; loadNewItems must add only days
        // 21 to 40, leaving 40 tabs rather than 60.
        container.addItems(MockUtils.mockPlanSessions());
        container.loadNewItems();
        idle();

        assertEquals(40, strip.getChildCount());
        for (int i = 0; i < 40; i++) {
            assertEquals(160401 + i, tab(i).getPlanSession().getDay());
        }
        assertEquals("21 Apr", ((TextView) tab(20).findViewById(R.id.date)).getText().toString());
        // New tabs continue one cell after the old last one, and tab 19, no longer last, has no
        // right padding.
        assertEquals(tab(19).getScrollPosition() + cell, tab(20).getScrollPosition());
        assertEquals(0, tab(19).getPaddingRight());
    }

    @Test
    public void loadingCellHidesAndShowsItsSpinnerAtTheSameSize() {
        TabPickerLoading loading = new TabPickerLoading(activity);
        View spinner = loading.findViewById(R.id.loading);
        // Measures with an unspecified size before and after hiding the spinner; the spinner
        // becomes INVISIBLE, not GONE, so the cell keeps its width.
        loading.measure(0, 0);
        int width = loading.getMeasuredWidth();

        loading.setVisibilityProgress(false);
        loading.measure(0, 0);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
        assertEquals(width, loading.getMeasuredWidth());

        loading.setVisibilityProgress(true);
        assertEquals(View.VISIBLE, spinner.getVisibility());
    }

    @Test
    public void settlingPicksTheNearestTab() {
        load(20, -1);
        // Pairs of scroll offset and expected tab: a quarter cell past tab 5 stays on 5, three
        // quarters moves to 6, and an offset far beyond the end lands on the last tab, 19.
        int[][] scrollToTab = {
                {0, 0},
                {5 * cell + cell / 4, 5},
                {5 * cell + 3 * cell / 4, 6},
                {5 * cell + cell / 2, 5},
                {18 * cell + cell / 2, 19},
                {100 * cell, 19}};
        for (int[] pair : scrollToTab) {
            scrollView.scrollTo(pair[0], 0);
            // Calls the settle handler directly instead of sending a touch-up, then checks the
            // selection and getCurrentPlanSessionSelected.
            container.onScrollStoppedListener();
            idle();
            assertOnlySelected(pair[1]);
            assertEquals(160401 + pair[1], container.getCurrentPlanSessionSelected().getDay());
        }
    }

    @Test
    public void fewerThanFourTabsNeverAskForMore() {
        load(3, -1);
        for (int i = 0; i < 3; i++) {
            tab(i).performClick();
        }
        assertEquals(0, loadMoreCalls);
    }
}
