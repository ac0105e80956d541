/*
 * Demo screen where a horizontal date strip drives a row of session cards. The listeners are
 * registered before the strip is filled and loaded, because loading selects the default day and
 * reports it at once, and that report is what first fills the session row. Picking a day reloads
 * the row with that day's sessions, and nearing the end of the strip appends more mock days.
 */
package elsatro.inc.datepicker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import elsatro.inc.datepicker.mock.MockUtils;
import elsatro.inc.datepicker.model.LoadMoreDatesListener;
import elsatro.inc.datepicker.model.OnDateSelectedListener;
import elsatro.inc.datepicker.model.OnSessionSelectedListener;
import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.model.Session;
import elsatro.inc.datepicker.ui.datepicker.DatePickerContainer;
import elsatro.inc.datepicker.ui.sessionpicker.SessionPickerContainer;

/**
 * Example: the date strip feeds the session row with the demo data of MockUtils.
 */
public class MainActivity extends Activity {

    private DatePickerContainer datePicker;
    private SessionPickerContainer sessionPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        datePicker = (DatePickerContainer) findViewById(R.id.datePicker);
        sessionPicker = (SessionPickerContainer) findViewById(R.id.sessionPicker);

        sessionPicker.setOnSessionSelectedListener(new OnSessionSelectedListener() {
            @Override
            public void onSessionSelectedListener(Session session) {
                // The demo's default sessions carry no label.
                String label = session.getLabel() == null ? "" : session.getLabel();
                Toast.makeText(MainActivity.this, label, Toast.LENGTH_SHORT).show();
            }
        });
        datePicker.setOnDateSelectedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelectedListener(PlanSession planSession) {
                // Per MainActivityTest, the row then shows only the picked day's cards.
                sessionPicker.addItems(planSession.getSessionList());
                sessionPicker.load();
            }
        });
        datePicker.setShowProgressSessionListener(new LoadMoreDatesListener() {
            @Override
            public void loadMoreDates() {
                // mockPlanSessions returns the same shared list grown by twenty days, old days
                // included, so loadNewItems rather than load adds only the tabs not yet built.
                datePicker.addItems(MockUtils.mockPlanSessions());
                datePicker.loadNewItems();
            }
        });

        datePicker.addItems(MockUtils.mockPlanSessions());
        datePicker.load();
    }
}
