/*
 * Callback that receives the day chosen by a tap, a scroll stop or the default selection.
 */
package elsatro.inc.datepicker.model;

public interface OnDateSelectedListener {

    void onDateSelectedListener(PlanSession planSession);
}
