/*
 * One day cell showing weekday and date text that DateUtils derives from the plan session's day
 * value. The container calls setOnClickTabListener, addItem and setElementPosition before
 * loadTabPicker, which reads the stored plan session. The selection flag is copied onto both text
 * views' selected state, and a tap passes this view to the listener.
 */
package elsatro.inc.datepicker.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.model.PlanSession;
import elsatro.inc.datepicker.utils.DateUtils;

public class TabPicker extends FrameLayout implements View.OnClickListener {

    private PlanSession planSession;
    private Context context;

    private TextView day;
    private TextView date;

    private boolean isTabSelected;
    /**
     * Index within the strip; it is the only input to the scroll offset.
     */
    private int elementPosition;

    private OnClickTabListener listener;

    public TabPicker(Context context) {
        this(context, null);
    }

    public TabPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_tabpicker, this, true);
        initView(view);
        initListener();
    }

    private void initListener() {
        setOnClickListener(this);
    }

    private void initView(View view) {
        day = (TextView) view.findViewById(R.id.day);
        date = (TextView) view.findViewById(R.id.date);
    }

    public void addItem(PlanSession planSession) {
        this.planSession = planSession;
    }

    public PlanSession getPlanSession() {
        return planSession;
    }

    /**
     * getDimension returns pixels as a float, which is cast to int before the multiply. Example: a
     * 72 px cell at position 5 gives 360. The value does not depend on layout, so it can be read
     * before the tab is measured.
     */
    public int getScrollPosition() {
        return (int) getResources().getDimension(R.dimen.width_cell_component) * getElementPosition();
    }

    /**
     * Requires addItem first; planSession is dereferenced directly.
     */
    public void loadTabPicker() {
        day.setText(DateUtils.getWeekDay(planSession.getDay()));
        date.setText(DateUtils.getDate(planSession.getDay()));
    }

    /**
     * Sets the enabled state of the cell and of both text views.
     */
    public void checkAvailableTickets(boolean isAvailable) {
        day.setEnabled(isAvailable);
        date.setEnabled(isAvailable);
        setEnabled(isAvailable);
    }

    /**
     * Sets the selected state of both text views along with the flag that isTabSelected reports.
     */
    public void setSelectedTab(boolean hasSelected) {
        isTabSelected = hasSelected;
        day.setSelected(hasSelected);
        date.setSelected(hasSelected);
    }

    public boolean isTabSelected() {
        return isTabSelected;
    }

    /**
     * Loads a new animation for each view on every call and runs it whether the tab is selected or
     * not.
     */
    public void loadFadeInAnimation() {
        day.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
        date.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
    }

    /**
     * A listener must be set before the first tap; it is called without a null check.
     */
    @Override
    public void onClick(View v) {
        listener.onClickTabListener(v);
    }

    public void setElementPosition(int elementPosition) {
        this.elementPosition = elementPosition;
    }

    public int getElementPosition() {
        return elementPosition;
    }

    public void setOnClickTabListener(OnClickTabListener listener) {
        this.listener = listener;
    }

    public interface OnClickTabListener{

        void onClickTabListener(View v);
    }
}
