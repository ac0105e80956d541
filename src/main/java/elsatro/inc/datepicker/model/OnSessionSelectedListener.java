/*
 * Callback that receives one chosen session.
 */
package elsatro.inc.datepicker.model;

public interface OnSessionSelectedListener {

    void onSessionSelectedListener(Session session);
}
