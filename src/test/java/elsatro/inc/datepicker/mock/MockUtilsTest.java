/*
 * Checks MockUtils' shared state and PlanSession ordering. The first test expects a fresh list of
 * twenty days, so it relies on no earlier mockPlanSessions call in the same class loader.
 */
package elsatro.inc.datepicker.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.model.PlanSessionImp;
import elsatro.inc.datepicker.model.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MockUtilsTest {

    /**
     * True when any session of the day carries the default flag.
     */
    private static boolean hasDefault(PlanSession planSession) {
        for (Session session : planSession.getSessionList()) {
            if (session.isDefaultSession()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eachCallGrowsTheSharedListByTwentyDays() {
        List<PlanSession> first = MockUtils.mockPlanSessions();
        assertEquals(20, first.size());
        List<PlanSession> second = MockUtils.mockPlanSessions();
        // Each call grows and returns one shared list, not a new one.
        assertSame(first, second);
        assertEquals(40, second.size());
        for (int i = 0; i < 40; i++) {
            assertEquals(160401 + i, second.get(i).getDay());
            // Among the forty generated days, only indices 2 and 3, days 160403 and 160404, hold a
            // default session.
            assertEquals("day index " + i, i == 2 || i == 3, hasDefault(second.get(i)));
        }
        for (Session session : MockUtils.getDisableSession(160401)) {
            assertFalse(session.isHasAvailableTickets());
        }

        // Resetting the counter to 0 restarts numbering at 160401 but still appends to the shared
        // list. The list therefore reaches 60 entries with repeated days, and the counter ends at
        // 20.
        MockUtils.setNext(0);
        assertEquals(0, MockUtils.getNext());
        MockUtils.mockPlanSessions();
        assertEquals(60, second.size());
        assertEquals(160401, second.get(40).getDay());
        assertEquals(20, MockUtils.getNext());
    }

    @Test
    public void planSessionsOrderByDay() {
        List<PlanSession> days = new ArrayList<>();
        for (int day : new int[] {160403, 160401, 160402}) {
            PlanSession planSession = new PlanSessionImp();
            planSession.setDay(day);
            days.add(planSession);
        }
        // Sorting relies on PlanSessionImp.compareTo, which orders by day.
        Collections.sort(days);
        List<Integer> sorted = new ArrayList<>();
        for (PlanSession planSession : days) {
            sorted.add(planSession.getDay());
        }
        assertEquals(Arrays.asList(160401, 160402, 160403), sorted);
    }
}
