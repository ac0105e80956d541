/*
 * Holds one day number and that day's session list; the list is stored by reference, so later
 * changes to it show through getSessionList.
 */
package elsatro.inc.datepicker.model;

import java.util.List;

/**
 * Plain PlanSession: a day and its sessions, ordered by day.
 */
public class PlanSessionImp implements PlanSession {

    private int day;
    private List<Session> sessionList;

    @Override
    public int getDay() {
        return day;
    }

    @Override
    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public List<Session> getSessionList() {
        return sessionList;
    }

    @Override
    public void setSession(List<Session> sessionList) {
        this.sessionList = sessionList;
    }

    @Override
    public int compareTo(PlanSession planSession) {
        // Integer.compare avoids the overflow that subtracting day numbers could cause.
        return Integer.compare(day, planSession.getDay());
    }
}
