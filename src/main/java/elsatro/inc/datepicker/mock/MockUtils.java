/*
 * Generates sample plan sessions for the date picker, twenty per call, and appends them all to one
 * static list that every call returns. The counter nextIndex carries over between calls, so each
 * batch continues the day sequence where the last one stopped; setNext moves that starting point.
 * Each entry's day is the base value 160401 plus its running index. Indexes 2 and 3 get a session
 * list containing a default session, and every other index gets the labelled list.
 */
package elsatro.inc.datepicker.mock;

import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.model.PlanSessionImp;
import elsatro.inc.datepicker.model.Session;
import elsatro.inc.datepicker.model.SessionImp;

import java.util.ArrayList;
import java.util.List;

public class MockUtils {

    /**
     * Created on the first call and never replaced, so every batch goes into the same list
     * instance and callers holding it see it grow.
     */
    private static List<PlanSession> planSessionImpList;

    /**
     * Number of entries generated so far, which is also the index where the next batch starts.
     */
    private static int nextIndex;

    /**
     * Example: starting from nextIndex 0, the first call builds indexes 0 to 19 with days 160401
     * to 160420 and leaves nextIndex at 20; the next call builds 20 to 39 in the same list.
     */
    public static List<PlanSession> mockPlanSessions() {
        if (planSessionImpList == null) {
            planSessionImpList = new ArrayList<>();
        }
        // The bound is fixed before the loop because nextIndex is incremented inside it; a
        // condition of i < nextIndex + 20 would move with i and never end.
        int max = nextIndex + 20;
        for (int i = nextIndex; i < max; i++) {
            PlanSession planSession = new PlanSessionImp();
            planSession.setDay(160401 + i);
            // These are absolute indexes, so only the first batch gets default sessions unless
            // setNext rewinds the counter below 4.
            if (i == 2 || i == 3) {
                planSession.setSession(MockUtils.getDefaultSession(160401 + i));
            } else {
                planSession.setSession(MockUtils.getSession(160401 + i));
            }
            planSessionImpList.add(planSession);
            nextIndex++;
        }
        return planSessionImpList;
    }

    /**
     * Returns nine entries: two distinct sessions, then a third session object added seven times.
     * None is flagged as default, and all report available tickets.
     */
    public static List<Session> getSession(int day) {
        List<Session> sessionList = new ArrayList<>();

        Session session3 = new SessionImp();
        session3.setDay(day);
        session3.setLabel("Wololo");
        session3.setHasAvailableTickets(true);
        session3.setDefaultSession(false);
        sessionList.add(session3);

        Session session1 = new SessionImp();
        session1.setDay(day);
        session1.setLabel("Lunch and drink from 12:00 pm til 3:30 pm and very muchas cosas m\u00e1s");
        session1.setHasAvailableTickets(true);
        session1.setDefaultSession(false);
        sessionList.add(session1);

        Session session2 = new SessionImp();
        session2.setDay(day);
        session2.setHasAvailableTickets(true);
        session2.setDefaultSession(false);
        session2.setLabel("Paloma de Goma");
        sessionList.add(session2);
        sessionList.add(session2);
        sessionList.add(session2);
        sessionList.add(session2);
        sessionList.add(session2);
        sessionList.add(session2);
        sessionList.add(session2);
        return sessionList;
    }

    /**
     * Two unlabelled sessions with the second flagged as default; a day built from this list is
     * what the container's first load selects automatically.
     */
    public static List<Session> getDefaultSession(int day) {
        List<Session> sessionList = new ArrayList<>();
        Session session1 = new SessionImp();
        session1.setDay(day);
        session1.setHasAvailableTickets(true);
        session1.setDefaultSession(false);
        sessionList.add(session1);

        Session session2 = new SessionImp();
        session2.setDay(day);
        session2.setHasAvailableTickets(true);
        session2.setDefaultSession(true);
        sessionList.add(session2);
        return sessionList;
    }

    /**
     * Two sessions with no available tickets and neither flagged as default.
     */
    public static List<Session> getDisableSession(int day) {
        List<Session> sessionList = new ArrayList<>();
        Session session1 = new SessionImp();
        session1.setDay(day);
        session1.setHasAvailableTickets(false);
        session1.setDefaultSession(false);
        sessionList.add(session1);

        Session session2 = new SessionImp();
        session2.setDay(day);
        session2.setHasAvailableTickets(false);
        session2.setDefaultSession(false);
        sessionList.add(session2);
        return sessionList;
    }

    public static int getNext() {
        return nextIndex;
    }

    /**
     * Changes only where the next batch starts; entries already in the list stay.
     */
    public static void setNext(int nextIndex) {
        MockUtils.nextIndex = nextIndex;
    }
}
