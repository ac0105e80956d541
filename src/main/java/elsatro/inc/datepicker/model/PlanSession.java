/*
 * One selectable day: an int day value with the sessions offered on it, comparable with other
 * days.
 */
package elsatro.inc.datepicker.model;

import java.util.List;

public interface PlanSession extends Comparable<PlanSession> {

    int getDay();

    void setDay(int day);

    List<Session> getSessionList();

    void setSession(List<Session> sessionList);
}
