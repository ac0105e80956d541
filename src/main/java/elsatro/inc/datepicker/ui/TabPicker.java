/*
 * A single tab showing a plan's weekday and date, formatted by DateUtils. The container calls
 * addItem, setElementPosition and loadTabPicker in that order. A click is forwarded to the
 * OnClickTabListener with the tab as the view. Selection is kept in a flag and mirrored onto both
 * text views' selected state.
 */
package elsatro.inc.datepicker.ui;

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

    private Context context;
    private TextView day;
    private TextView date;
    private PlanSession planSession;
    private boolean isTabSelected;
    private OnClickTabListener listener;

    /**
     * Index in the strip, set by the container; the scroll offset is derived from it.
     */
    private int elementPosition;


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

    private void initListener(){
        setOnClickListener(this);
    }

    private void initView(View view) {
        day = (TextView) view.findViewById(R.id.day);
        date = (TextView) view.findViewById(R.id.date);
    }

    public void addItem(PlanSession planSession){
        this.planSession = planSession;
    }

    public PlanSession getPlanSession() {
        return planSession;
    }

    public int getScrollPosition(){
        // getDimension gives pixels as a float, truncated before multiplying. A cell of 80px at
        // position 3 gives 240.
        return ((int)getResources().getDimension(R.dimen.width_cell_component))*getElementPosition();
    }
    public void loadTabPicker(){
        // Requires addItem to have been called first.
        day.setText(DateUtils.getWeekDay(planSession.getDay()));
        date.setText(DateUtils.getDate(planSession.getDay()));
    }

    public void checkAvailableTickets(boolean hasTickets){
        day.setEnabled(hasTickets);
        date.setEnabled(hasTickets);
        // A disabled view does not perform clicks, so a tab without tickets never reaches the
        // listener.
        setEnabled(hasTickets);
    }

    public void setSelectedTab(boolean selectedTab) {
        isTabSelected = selectedTab;
        day.setSelected(selectedTab);
        date.setSelected(selectedTab);
    }

    public boolean isTabSelected(){
        return isTabSelected;
    }

    public void loadFadeInAnimation(){
        // Each text view gets its own loaded animation instance.
        day.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
        date.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
    }

    @Override
    public void onClick(View view) {
       // The listener must be set before the first click. The view passed is this tab.
       listener.onClickTabListener(view);
    }

    public void setElementPosition(int elementPosition) {
        this.elementPosition = elementPosition;
    }

    public int getElementPosition() {
        return elementPosition;
    }

    public void setOnClickTabListener(OnClickTabListener listener){
        this.listener = listener;
    }

    public interface OnClickTabListener{
        void onClickTabListener(View view);
    }
}
