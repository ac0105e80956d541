/*
 * A horizontal, snapping date strip. addItems stores the PlanSession list, and load() posts a
 * rebuild that puts one TabPicker per plan into the inner LinearLayout. A tab becomes selected in
 * one of two ways: it is clicked (onClickTabListener), or the scroll stops and the nearest tab
 * wins (onScrollStoppedListener). Either way the strip animates to that tab's offset, the other
 * tabs are deselected, currentPlanSessionSelected is updated and OnDateSelectedListener is
 * notified. Picking one of the last four tabs also asks LoadMoreDatesListener for more dates. A
 * drag greys the selection frame and clears the selection once, until the finger lifts.
 */
package elsatro.inc.datepicker.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.model.LoadMoreDatesListener;
import elsatro.inc.datepicker.model.OnDateSelectedListener;
import elsatro.inc.datepicker.model.PlanSession;

import java.util.ArrayList;
import java.util.List;

public class DatePickerContainer extends FrameLayout implements TabPicker.OnClickTabListener,
        CustomHorizontalScrollView.OnScrollStoppedListener, CustomHorizontalScrollView.OnScrollChangeCustomListener, View.OnTouchListener {

    /**
     * Passed as the second (top) argument of setPadding, so every padded tab gets zero top
     * padding.
     */
    public static final int INIT_LEFT_PADDING = 0;
    /**
     * Both values are the selection frame's x offset, read only after layout inside posted
     * runnables.
     */
    int paddingLeftFirstTab;
    int paddingRightLastTab;
    private Context context;
    private LayoutInflater inflater;
    private CustomHorizontalScrollView scrollView;
    private LinearLayout datePickerContainer;
    private FrameLayout pickerSelected;

    private List<PlanSession> planSessionList;
    private List<TabPicker> tabPickerList;
    private TabPickerLoading tabPickerLoading;

    private PlanSession currentPlanSessionSelected;
    /**
     * Set on the first ACTION_MOVE of a drag so tabs are deselected once per drag; cleared on
     * ACTION_UP.
     */
    private boolean disableOnScroll;
    private OnDateSelectedListener listener;
    private LoadMoreDatesListener progressSessionListener;

    public DatePickerContainer(Context context) {
        this(context, null);
    }

    public DatePickerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DatePickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Attaching to this container means the returned view is the container itself, and the
        // child lookups in initViews go through it.
        View view = inflater.inflate(R.layout.view_datepicker_container, this, true);
        initViews(view);
        scrollView.setOnScrollStoppedListener(this);
        scrollView.setOnScrollChangeCustomListener(this);
        scrollView.setOnTouchListener(this);
    }

    private void initViews(View view) {
        // Created once and reused. Each rebuild's removeAllViews detaches it, and loadDatePicker
        // re-adds it after the last date tab.
        tabPickerLoading = new TabPickerLoading(context);
        scrollView = (CustomHorizontalScrollView) view.findViewById(R.id.scrollView);
        datePickerContainer = (LinearLayout) view.findViewById(R.id.datePickerContainer);
        pickerSelected = (FrameLayout) view.findViewById(R.id.pickerSelected);

        tabPickerList = new ArrayList<>();
    }

    public void addItems(List<PlanSession> planSessionList) {
        // Only the reference is kept; no tabs exist until load() runs. This must be called before
        // load().
        this.planSessionList = planSessionList;
    }

    public void load() {
        // A Handler made here binds to the calling thread's Looper. The rebuild runs later on that
        // thread, not inside this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Clearing both the list and the child views lets load() be called repeatedly
                // without duplicating tabs.
                tabPickerList.clear();
                datePickerContainer.removeAllViews();
                loadDatePicker();
            }
        });
    }

    // load tab pickers
    private void loadDatePicker() {
        for (int i = 0; i < planSessionList.size(); i++) {
            final TabPicker tabPicker = new TabPicker(context);
            tabPicker.setOnClickTabListener(this);
            tabPicker.addItem(planSessionList.get(i));
            // The position fixes the tab's scroll offset: cell width times i.
            tabPicker.setElementPosition(i);
            tabPicker.loadTabPicker();
            datePickerContainer.addView(tabPicker);
            tabPickerList.add(tabPicker);


            // The tab ends up enabled if any session has tickets. For example, sessions [none,
            // has, none] call false, then true, and the loop exits early by jumping e to the size.
            // An empty session list never calls checkAvailableTickets.
            for (int e = 0; e < planSessionList.get(i).getSessionList().size(); e++) {
                if (planSessionList.get(i).getSessionList().get(e).isHasAvailableTickets()) {
                    tabPicker.checkAvailableTickets(true);
                    e = planSessionList.get(i).getSessionList().size();
                } else {
                    tabPicker.checkAvailableTickets(false);
                }
            }
            //Set default session
            for (int e = 0; e < planSessionList.get(i).getSessionList().size(); e++) {
                // Every session flagged as default selects its tab, records its plan and notifies
                // the listener.
                if (planSessionList.get(i).getSessionList().get(e).isDefaultSession()) {
                    tabPicker.setSelectedTab(true);
                    currentPlanSessionSelected = planSessionList.get(i);
                    onDateSelected(tabPicker.getPlanSession());

                    // Posted so the scroll runs after the new tab has been attached to the strip.
                    tabPicker.post(new Runnable() {
                        @Override
                        public void run() {
                            int scrollX = tabPicker.getScrollPosition();
                            scrollView.animateScrollX(scrollX);
                        }
                    });
                }
            }


            //load view first tab picker
            if (i == 0) {
                // The frame's x position is only known after layout, so it is read in a posted
                // runnable.
                pickerSelected.post(new Runnable() {
                    @Override
                    public void run() {
                        paddingLeftFirstTab = (int) pickerSelected.getX();
                        tabPicker.setPadding(paddingLeftFirstTab, INIT_LEFT_PADDING, 0, 0);

                    }
                });
            }

            //load view first and last tab
            if (i == 0 && i == planSessionList.size() - 1) {
                // With a single plan, this runnable is posted after the one above and overrides
                // its padding with equal left and right padding. No loading tab is added in that
                // case.
                pickerSelected.post(new Runnable() {
                    @Override
                    public void run() {
                        paddingRightLastTab = (int) pickerSelected.getX();
                        tabPicker.setPadding(paddingRightLastTab, INIT_LEFT_PADDING, paddingRightLastTab, 0);

                    }
                });
            }
            //Load view last tab
            else if (i == planSessionList.size() - 1) {
                // With two or more plans, the loading tab follows the last date tab. Its right
                // padding mirrors the first tab's left padding.
                datePickerContainer.addView(tabPickerLoading);
                pickerSelected.post(new Runnable() {
                    @Override
                    public void run() {
                        paddingRightLastTab = (int) pickerSelected.getX();
                        tabPickerLoading.setPadding(0, INIT_LEFT_PADDING, paddingRightLastTab, 0);
                    }
                });

            }
        }
    }

    @Override
    public void onClickTabListener(View v) {
        // The view is always the TabPicker itself, because TabPicker.onClick forwards the view it
        // was clicked with.
        TabPicker tabPicker = (TabPicker) v;
        int scrollX = tabPicker.getScrollPosition();
        scrollView.animateScrollX(scrollX);
        disableTabPickers();
        currentPlanSessionSelected = tabPicker.getPlanSession();
        onDateSelected(tabPicker.getPlanSession());

        // ask for more dates when one of the last four tabs is selected
        for (int e = 4; e > 0; e--) {
            // With 10 tabs the checks cover indices 6 to 9. The size - e >= 0 guard keeps the
            // index non-negative, so 2 tabs only check indices 0 and 1.
            if (tabPickerList.size() - e >= 0 && tabPickerList.get(tabPickerList.size() - e).equals(tabPicker)) {
                loadMoreDates();
            }
        }

        // Restores the frame colour that a drag in onTouch set to disable_tab.
        pickerSelected.setBackgroundResource(R.color.green_light);
        tabPicker.setSelectedTab(true);
        tabPicker.loadFadeInAnimation();
    }

    public PlanSession getCurrentPlanSessionSelected() {
        // Null until a default session is found or a tab is selected.
        return currentPlanSessionSelected;
    }


    @Override
    public void onScrollStoppedListener() {
        TabPicker tabPickerToSelect = null;
        // Tabs are walked in order of increasing offset. Each offset at or left of the scroll
        // position becomes the "previous" candidate. The first offset to the right is compared
        // with it, and the walk stops there.
        int currentX = scrollView.getScrollX();
        int newX = 0;
        //check the closest tab
        for (int i = 0; i < tabPickerList.size(); i++) {
            int possibleX = tabPickerList.get(i).getScrollPosition();
            if (currentX >= possibleX) {
                newX = possibleX;
                tabPickerToSelect = tabPickerList.get(i);
            } else {
                int distanceToNext = possibleX - currentX;
                int distanceToPrevious = currentX - newX;
                // With a cell width of 100 and scrollX 260: tab 2 (offset 200) is the previous
                // candidate, and tab 3 is 40 away against 60, so tab 3 wins and newX becomes 300.
                // At scrollX 240 the distances are 60 against 40, so tab 2 stays.
                if (distanceToNext < distanceToPrevious) {
                    newX = possibleX;
                    tabPickerToSelect = tabPickerList.get(i);
                } else {
                    // At the last tab, an exact tie selects the last tab. In the middle of the
                    // strip, a tie keeps the previous tab.
                    if (i == tabPickerList.size() - 1) {
                        if (distanceToPrevious < distanceToNext) {
                            tabPickerToSelect = tabPickerList.get(i - 1);
                        } else {
                            tabPickerToSelect = tabPickerList.get(i);
                            newX = possibleX;
                        }
                    } else {
                        if (i == 0) {
                            tabPickerToSelect = tabPickerList.get(0);
                            newX = possibleX;
                        } else {
                            tabPickerToSelect = tabPickerList.get(i - 1);
                        }
                    }
                }
                // Forces the loop to end after the first tab right of the scroll position.
                i = tabPickerList.size();
            }
        }

        // Null only when there are no tabs. The scroll below still runs and snaps to 0.
        if (tabPickerToSelect != null) {
            disableTabPickers();
            tabPickerToSelect.setSelectedTab(true);
            tabPickerToSelect.loadFadeInAnimation();
            pickerSelected.setBackgroundResource(R.color.green_light);
            currentPlanSessionSelected = tabPickerToSelect.getPlanSession();
            onDateSelected(tabPickerToSelect.getPlanSession());
            for (int e = 4; e > 0; e--) {
                if (tabPickerList.size() - e >= 0 && tabPickerList.get(tabPickerList.size() - e).equals(tabPickerToSelect)) {
                    loadMoreDates();
                }
            }

        }

        scrollView.animateScrollX(newX);
    }

    private void disableTabPickers() {
        // Only currently selected tabs are reset and animated, so unselected tabs do not replay
        // the fade.
        for (TabPicker tabPicker : tabPickerList) {
            if (tabPicker.isTabSelected()) {
                tabPicker.setSelectedTab(false);
                tabPicker.loadFadeInAnimation();
            }
        }
    }

    @Override
    public void onScrollChangeListener() {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed, so the scroll view still handles the touch
        // and scrolling works.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                disableOnScroll = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The frame is greyed on every move event, while deselection happens only on the
                // first move of the drag.
                pickerSelected.setBackgroundResource(R.color.disable_tab);
                if (!disableOnScroll) {
                    disableTabPickers();
                    disableOnScroll = true;
                }
                break;
        }
        return false;
    }


    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowProgressSessionListener(LoadMoreDatesListener progressSessionListener) {
        // This listener is used only to request more dates, through loadMoreDates.
        this.progressSessionListener = progressSessionListener;
    }

    private void onDateSelected(PlanSession planSession) {
        // Selection still works without a listener; the notification is simply dropped.
        if (listener != null) {
            listener.onDateSelectedListener(planSession);
        }
    }

    private void loadMoreDates() {
        if (progressSessionListener != null) {
            progressSessionListener.loadMoreDates();
        }
    }

    public void setVisibilityProgress(boolean isVisible) {
        // Works even when the loading tab is not in the strip, as with a single-plan list.
        tabPickerLoading.setVisibilityProgress(isVisible);
    }
}
