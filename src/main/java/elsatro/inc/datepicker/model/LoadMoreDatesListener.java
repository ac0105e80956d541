/*
 * Callback that asks for more dates once a tab near the end of the strip is selected.
 */
package elsatro.inc.datepicker.model;

public interface LoadMoreDatesListener {

    void loadMoreDates();
}
