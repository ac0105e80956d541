/*
 * Tests the session row. setUp loads five labelled sessions with the third as default, so every
 * test starts with card 2 highlighted and Session 2 already reported. Selection is read from the
 * label color, white for the chosen card and turquoise for the rest, and from the scroll offset.
 */
package elsatro.inc.datepicker.ui.sessionpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.model.Session;
import elsatro.inc.datepicker.model.SessionImp;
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
public class SessionPickerContainerTest {

    private Activity activity;
    private SessionPickerContainer container;
    private LinearLayout row;
    private CustomHorizontalScrollView scrollView;
    private final List<String> selected = new ArrayList<>();
    private int cardStep;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new SessionPickerContainer(activity);
        activity.setContentView(container);
        row = container.findViewById(R.id.datePickerContainer);
        scrollView = container.findViewById(R.id.scrollView);
        container.setOnSessionSelectedListener(session -> selected.add(session.getLabel()));
        // Distance between card starts: the card width plus the dimen8 gap, so card i is selected
        // at i times this offset.
        cardStep = (int) (activity.getResources().getDimension(R.dimen.card_session_width)
                + activity.getResources().getDimension(R.dimen.dimen8));

        List<Session> sessions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Session session = new SessionImp();
            session.setLabel("Session " + i);
            session.setDefaultSession(i == 2);
            sessions.add(session);
        }
        container.addItems(sessions);
        container.load();
        // Idles so the default selection and its scroll finish before any test runs.
        idle();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private TextView label(int i) {
        return row.getChildAt(i).findViewById(R.id.label);
    }

    /**
     * Checks every card's label color and that the row scrolled to the index times cardStep.
     */
    private void assertOnlyHighlighted(int index) {
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals("card " + i, activity.getColor(i == index
                    ? R.color.material_white : R.color.material_turquoise), label(i).getCurrentTextColor());
        }
        assertEquals(index * cardStep, scrollView.getScrollX());
    }

    @Test
    public void loadBuildsOneCardPerSessionAndHighlightsTheDefault() {
        assertEquals(5, row.getChildCount());
        assertEquals("Session 4", label(4).getText().toString());
        // load reports the default session once to the listener.
        assertEquals(Arrays.asList("Session 2"), selected);
        assertOnlyHighlighted(2);
    }

    @Test
    public void loadWithoutSessionListenerStillHighlightsTheDefault() {
        // With the listener removed, loading again still highlights and scrolls to the default
        // card.
        container.setOnSessionSelectedListener(null);
        container.load();
        idle();
        assertOnlyHighlighted(2);
    }

    @Test
    public void tapHighlightsOnlyThatCard() {
        row.getChildAt(4).performClick();
        idle();
        assertOnlyHighlighted(4);
        // A tap adds Session 4 after the Session 2 reported during setUp.
        assertEquals(Arrays.asList("Session 2", "Session 4"), selected);
    }

    @Test
    public void settlingSnapsToTheNearestCard() {
        // A third of a card past card 1 is nearer card 1 than card 2, so lifting the finger snaps
        // back to card 1 and reports Session 1.
        scrollView.scrollTo(cardStep + cardStep / 3, 0);
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
        assertOnlyHighlighted(1);
        assertEquals(Arrays.asList("Session 2", "Session 1"), selected);
    }
}
