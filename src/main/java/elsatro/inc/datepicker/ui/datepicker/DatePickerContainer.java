/*
 * A horizontal strip of day tabs inside the custom scroll view, with a fixed marker
 * (pickerSelected) whose background shows whether a day is selected. The caller passes the day
 * list to addItems, then calls load() to rebuild every tab or loadNewItems() to append tabs for
 * entries beyond those already built; both defer the work with a Handler post. A day is selected
 * in one of three ways: a default session found during the first load, a tap, or a scroll stop
 * that snaps to the nearest tab. Each path marks one tab, stores its plan session as current and
 * notifies OnDateSelectedListener; taps and scroll stops also request more dates when the tab is
 * among the last four. The first and last tabs get padding of half the screen minus half a tab so
 * the ends can be centred. A tab's scroll offset is its index times the cell width.
 */
package elsatro.inc.datepicker.ui.datepicker;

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
import elsatro.inc.datepicker.model.Session;
import elsatro.inc.datepicker.ui.CustomHorizontalScrollView;
import elsatro.inc.datepicker.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DatePickerContainer extends FrameLayout implements TabPicker.OnClickTabListener,
        CustomHorizontalScrollView.OnScrollStoppedListener,
        CustomHorizontalScrollView.OnScrollChangeCustomListener,
        View.OnTouchListener {

    /**
     * Index of the tab that receives the leading centring padding.
     */
    public final static int INIT_PADDING_FIRST_SESSION = 0;

    private CustomHorizontalScrollView scrollView;
    private LinearLayout datePickerContainer;
    private FrameLayout pickerSelected;

    private Context context;
    private LayoutInflater inflater;

    /**
     * loadNewItems builds tabs only from index tabPickerList.size() upward, so this list must keep
     * earlier entries at the same positions and grow at the end.
     */
    private List<PlanSession> planSessionList;
    /**
     * Kept in the same order as planSessionList: the tab at index i shows entry i and has element
     * position i.
     */
    private List<TabPicker> tabPickerList;
    private PlanSession currentPlanSessionSelected;

    /**
     * Set on the first ACTION_MOVE of a drag so tabs are deselected once per gesture; cleared on
     * ACTION_UP.
     */
    private boolean disableOnScroll;

    private OnDateSelectedListener listener;
    /**
     * Called only to request more dates, from checkIfMoreDates.
     */
    private LoadMoreDatesListener progressSessionListener;

    public DatePickerContainer(Context context) {
        this(context, null);
    }

    public DatePickerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers this container as the scroll view's stop, change and touch listener, so every
     * selection path runs here.
     */
    public DatePickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_datepicker_container, this, true);
        initViews(view);
        scrollView.setOnScrollStoppedListener(this);
        scrollView.setOnScrollChangeCustomListener(this);
        scrollView.setOnTouchListener(this);
    }

    private void initViews(View view) {
        scrollView = (CustomHorizontalScrollView) view.findViewById(R.id.scrollView);
        datePickerContainer = (LinearLayout) view.findViewById(R.id.datePickerContainer);
        pickerSelected = (FrameLayout) view.findViewById(R.id.pickerSelected);

        tabPickerList = new ArrayList<>();
    }

    /**
     * Only stores the reference; no tabs exist until load or loadNewItems runs.
     */
    public void addItems(List<PlanSession> planSessionList) {
        this.planSessionList = planSessionList;
    }

    /**
     * Clears the tab list and the child views together so indexes in tabPickerList keep matching
     * the views.
     */
    public void clearAllSessions() {
        tabPickerList.clear();
        datePickerContainer.removeAllViews();
    }

    /**
     * Posted to a Handler on the calling thread's looper, so the rebuild runs after the current
     * message. Clearing first means calling load again rebuilds the tabs rather than duplicating
     * them.
     */
    public void load() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // clear all the content on all the tab pickers
                clearAllSessions();
                initLoad();
            }
        });
    }

    public void loadNewItems() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                initLoadMoreItems();
            }
        });
    }

    /**
     * Precondition: at least one tab already exists, otherwise get(size - 1) throws. Example: with
     * 20 tabs and 40 entries, tabs 20 to 39 are built and tab 39 receives the trailing padding.
     */
    private void initLoadMoreItems() {
        // remove padding from the last session
        TabPicker lastTabPicker = tabPickerList.get(tabPickerList.size() - 1);
        // Keeps the left padding, which a first tab that was also the only tab still needs, and
        // drops the right padding, so the old end no longer leaves a gap before the new tabs.
        lastTabPicker.setPadding(lastTabPicker.getPaddingLeft(), 0, 0, 0);
        for (int i = tabPickerList.size(); i < planSessionList.size(); i++) {
            TabPicker tabPicker = new TabPicker(context);
            tabPicker.setOnClickTabListener(this);
            tabPicker.addItem(planSessionList.get(i));
            // The position alone decides where this tab scrolls to in getScrollPosition.
            tabPicker.setElementPosition(i);
            tabPicker.loadTabPicker();
            datePickerContainer.addView(tabPicker);
            tabPickerList.add(tabPicker);
            if (i == planSessionList.size() - 1) {
                // last session
                // add padding of center screen width
                setPaddingForLastSession(tabPicker);
            }
        }
    }

    /**
     * Builds one tab per entry in list order. The selection block runs for every default session
     * found, so with several defaults the listener fires for each one, every such tab is marked
     * selected, and the last one stays current.
     */
    private void initLoad() {

        for (int i = 0; i < planSessionList.size(); i++) {
            // create a new tab picker view
            TabPicker tabPicker = new TabPicker(context);
            tabPicker.setOnClickTabListener(this);
            tabPicker.addItem(planSessionList.get(i));
            tabPicker.setElementPosition(i);
            tabPicker.loadTabPicker();
            datePickerContainer.addView(tabPicker);
            tabPickerList.add(tabPicker);

            // first time select the default session
            for (int e = 0; e < planSessionList.get(i).getSessionList().size(); e++) {
                if (planSessionList.get(i).getSessionList().get(e).isDefaultSession()) {

                    // set selected tab first time
                    tabPicker.setSelectedTab(true);
                    // set current plan session selected
                    currentPlanSessionSelected = planSessionList.get(i);
                    // fire listener on date selected
                    onDateSelected(tabPicker.getPlanSession());
                    // Deferred through the tab's queue. The target comes from the index, not from
                    // layout: for example, index 2 with 80 px cells scrolls to 160.
                    tabPicker.post(new Runnable() {
                        @Override
                        public void run() {
                            // get scroll position
                            int scrollX = tabPicker.getScrollPosition();
                            // scroll to X position
                            scrollView.animateScrollX(scrollX);
                        }
                    });
                }
            }

            // first session
            // add padding of center screen width
            if (INIT_PADDING_FIRST_SESSION == i) {
                // The padding calls only post their work; they run later in the order they were
                // posted.
                setPaddingForFirstSession(tabPicker);
            }

            // last session
            // add padding of center screen width
            if (i == planSessionList.size() - 1) {
                setPaddingForLastSession(tabPicker);
            }

            // first session and last session
            // add padding of center screen width
            if (INIT_PADDING_FIRST_SESSION == i && i == planSessionList.size() - 1) {
                // With a single tab, the first and last padding posts also run, but this one runs
                // last and its setPadding replaces theirs, giving padding on both sides.
                setPaddingForFirstOnlySession(tabPicker);
            }
        }
    }

    /**
     * Reads the width inside a post so the tab has been measured. Example: a 1080 px screen and a
     * 200 px tab give 540 - 100 = 440 px of right padding, enough to scroll the last tab to the
     * centre. The left padding is set to 0 here.
     */
    private void setPaddingForLastSession(final TabPicker tabPicker) {
        tabPicker.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = width / 2;
                int centerComponent = tabPicker.getWidth() / 2;
                int totalCenter = centerScreen - centerComponent;
                tabPicker.setPadding(0, 0, totalCenter, 0);
            }
        });
    }

    /**
     * The same calculation as for the last tab, applied on the left, so tab 0 sits in the centre
     * at scrollX 0.
     */
    private void setPaddingForFirstSession(final TabPicker tabPicker) {
        tabPicker.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = width / 2;
                int centerComponent = tabPicker.getWidth() / 2;
                int totalCenter = centerScreen - centerComponent;
                tabPicker.setPadding(totalCenter, 0, 0, 0);
            }
        });
    }

    /**
     * Both sides padded for the case where one tab is both first and last.
     */
    private void setPaddingForFirstOnlySession(final TabPicker tabPicker) {
        tabPicker.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = width / 2;
                int centerComponent = tabPicker.getWidth() / 2;
                int totalCenter = centerScreen - centerComponent;
                tabPicker.setPadding(totalCenter, 0, totalCenter, 0);
            }
        });
    }

    /**
     * Other tabs are deselected before this one is marked, so the tapped tab ends up as the only
     * selected tab.
     */
    @Override
    public void onClickTabListener(View v) {
        TabPicker tabPicker = (TabPicker) v;
        // get scroll position
        int scrollX = tabPicker.getScrollPosition();
        // scroll to X position
        scrollView.animateScrollX(scrollX);
        // disable other date selected view
        disableTabPickers();
        // set current plan session
        currentPlanSessionSelected = tabPicker.getPlanSession();
        // trigger date selected
        onDateSelected(tabPicker.getPlanSession());
        // check if we need to call more dates
        checkIfMoreDates(tabPicker);
        // set selected drawable
        pickerSelected.setBackgroundResource(R.drawable.background_color_date_selected);
        // set selected tab and update ui
        tabPicker.setSelectedTab(true);
        tabPicker.loadFadeInAnimation();
    }

    /**
     * With fewer than four tabs, no request is made. Otherwise the tab is compared with the last
     * four, indexes size-4 to size-1. Example: with 20 tabs, tapping index 16 to 19 requests more
     * dates; index 15 does not. A tab appears only once in the list, so at most one request is
     * made per call.
     */
    private void checkIfMoreDates(TabPicker tabPicker) {
        if (tabPickerList.size() < 4) {
            // We do not have more dates to be included
        } else {
            for (int e = 4; e > 0; e--) {
                if (tabPickerList.get(tabPickerList.size() - e).equals(tabPicker)) {
                    // Load rest of the dates
                    loadMoreDates();
                }
            }
        }
    }

    public PlanSession getCurrentPlanSessionSelected() {
        return currentPlanSessionSelected;
    }

    /**
     * Snaps to the nearest tab. While tab offsets are at or below the current x, each becomes the
     * candidate. At the first offset beyond x, the closer of that tab and the candidate wins, and
     * the loop stops. Example with 100 px cells: x=260 picks tab 3 (40 < 60); x=230 keeps tab 2.
     * If x is past every offset, the last tab stays chosen.
     */
    @Override
    public void onScrollStoppedListener() {
        // get the current X scroll of the scrollview
        int horizontalX = scrollView.getScrollX();

        int previousX = 0;
        TabPicker tabPickerTo = null;

        for (int i = 0; i < tabPickerList.size(); i++) {
            int scrollPositionTab = tabPickerList.get(i).getScrollPosition();
            if (horizontalX >= scrollPositionTab) {
                previousX = scrollPositionTab;
                tabPickerTo = tabPickerList.get(i);
            } else {
                if ((scrollPositionTab - horizontalX) < (horizontalX - previousX)) {
                    previousX = scrollPositionTab;
                    tabPickerTo = tabPickerList.get(i);
                } else {
                    if (i == tabPickerList.size() - 1) {
                        if ((horizontalX - previousX) < (scrollPositionTab - horizontalX)) {
                            tabPickerTo = tabPickerList.get(i - 1);
                        } else {
                            previousX = scrollPositionTab;
                            tabPickerTo = tabPickerList.get(i);
                        }
                    } else {
                        if (i == 0) {
                            previousX = scrollPositionTab;
                            tabPickerTo = tabPickerList.get(0);
                        } else {
                            // previousX already holds tab i-1's offset, so it is left unchanged
                            // here.
                            tabPickerTo = tabPickerList.get(i - 1);
                        }
                    }
                }
                break;
            }
        }

        // Null only when there are no tabs; the scroll below still animates, to 0.
        if (tabPickerTo != null) {
            disableTabPickers();
            tabPickerTo.setSelectedTab(true);
            tabPickerTo.loadFadeInAnimation();
            pickerSelected.setBackgroundResource(R.drawable.background_color_date_selected);
            currentPlanSessionSelected = tabPickerTo.getPlanSession();
            onDateSelected(tabPickerTo.getPlanSession());
            checkIfMoreDates(tabPickerTo);
        }

        // previousX always matches the offset of the chosen tab, so the strip settles with that
        // tab under the marker.
        scrollView.animateScrollX(previousX);
    }

    /**
     * Only tabs that were selected are switched off and animated.
     */
    private void disableTabPickers() {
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

    /**
     * Returning false lets the scroll view handle the event itself, so its onTouchEvent still runs
     * and starts stop polling on ACTION_UP.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Show the unselected drawable when its scrolling
                pickerSelected.setBackgroundResource(R.drawable.background_color_date_unselected);
                // Deselecting on every move event would restart the fade animation each time; the
                // flag limits it to once per drag.
                if (!disableOnScroll) {
                    disableTabPickers();
                    disableOnScroll = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                disableOnScroll = false;
                break;
        }
        return false;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    public void setShowProgressSessionListener(LoadMoreDatesListener progressSessionListener) {
        this.progressSessionListener = progressSessionListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    private void onDateSelected(PlanSession planSession) {
        if (listener != null) {
            listener.onDateSelectedListener(planSession);
        }
    }

    /**
     * Does nothing when no listener is set.
     */
    private void loadMoreDates() {
        if (progressSessionListener != null) {
            progressSessionListener.loadMoreDates();
        }
    }
}
