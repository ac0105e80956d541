/*
 * A horizontally scrolling strip of CardSession views, built from a list of Session items, that
 * highlights the chosen card and reports its Session to an OnSessionSelectedListener. Callers pass
 * the items to addItems and then call load. On a later message, load rebuilds the cards,
 * highlights and scrolls to any default session, and pads the first and last cards so that each
 * can sit at the screen centre. The selection changes when a card is tapped or when scrolling
 * stops; on a stop the card nearest the scroll offset is chosen and the strip snaps to it. items
 * and cardList are parallel by index.
 */
package elsatro.inc.datepicker.ui.sessionpicker;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.model.OnSessionSelectedListener;
import elsatro.inc.datepicker.model.Session;
import elsatro.inc.datepicker.ui.CustomHorizontalScrollView;
import elsatro.inc.datepicker.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class SessionPickerContainer extends FrameLayout implements CustomHorizontalScrollView.OnScrollStoppedListener,
        CustomHorizontalScrollView.OnScrollChangeCustomListener,
        View.OnTouchListener, CardSession.OnClickCardListener {


    /**
     * Index of the first card, compared with the loop index to choose left padding.
     */
    public static final int INIT_PADDING_FIRST_TAB = 0;

    private final Context context;
    private CustomHorizontalScrollView scrollView;
    private LinearLayout cardSessionContainer;


    /**
     * Held by reference, so the default flags that disableCards clears are changed on the caller's
     * Session objects.
     */
    private List<Session> items;
    /**
     * Filled in the same order as items, so index i names the same session in both lists.
     */
    private List<CardSession> cardList;
    private OnSessionSelectedListener listener;

    public SessionPickerContainer(Context context) {
        this(context, null);
    }

    public SessionPickerContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionPickerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_sessionpicker_container, this, true);


        //initView
        cardSessionContainer = (LinearLayout) view.findViewById(R.id.datePickerContainer);
        scrollView = (CustomHorizontalScrollView) view.findViewById(R.id.scrollView);
        // All three scroll-view callbacks go to this class, but only the scroll-stop callback has
        // behaviour.
        scrollView.setOnScrollStoppedListener(this);
        scrollView.setOnScrollChangeCustomListener(this);
        scrollView.setOnTouchListener(this);
        // Starts empty, so a scroll stop before load selects nothing.
        cardList = new ArrayList<>();
    }


    /**
     * Posting defers the work until the card has been laid out, so getWidth returns its real width
     * rather than 0. With a 1080 px screen and a 300 px card, the right padding is 540 - 150 =
     * 390.
     */
    private void setPaddingForLastTab(final Context context, final CardSession cardSession) {
        cardSession.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = (width / 2);
                int centerComponent = (cardSession.getWidth() / 2);
                int totalCenter = centerScreen - centerComponent;
                cardSession.setPadding(0, 0, totalCenter, 0);
            }
        });

    }

    /**
     * Same centring sum as the last-tab case, applied as left padding so the first card can reach
     * the screen centre.
     */
    private void setPaddingForFirstTab(final Context context, final CardSession cardSession) {
        cardSession.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = (width / 2);
                int centerComponent = (cardSession.getWidth() / 2);
                int totalCenter = centerScreen - centerComponent;
                cardSession.setPadding(totalCenter, 0, 0, 0);
            }
        });
    }

    /**
     * A single card needs both sides padded. This runnable is posted after the first-tab and
     * last-tab ones, and runnables on one queue run in order, so its padding wins.
     */
    private void setPaddingForOnlyTab(final Context context, final CardSession cardSession) {
        cardSession.post(new Runnable() {
            @Override
            public void run() {
                int width = ScreenUtils.getScreenWidthInPixels(context);
                int centerScreen = (width / 2);
                int centerComponent = (cardSession.getWidth() / 2);
                int totalCenter = centerScreen - centerComponent;
                cardSession.setPadding(totalCenter, 0, totalCenter, 0);
            }
        });
    }


    public void addItems(List<Session> items) {
        this.items = items;
    }

    public List<Session> getItems() {
        return items;
    }

    public void load() {

        // A Handler made without arguments uses the current thread's looper, so the rebuild runs
        // after the current message has finished.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                cleanAllViews();
                createCardSession();

            }
        });
    }

    public void cleanAllViews() {
        cardSessionContainer.removeAllViews();
    }

    private void createCardSession() {

        // The list is replaced, not cleared, so cards from an earlier load are dropped together
        // with their views.
        cardList = new ArrayList<CardSession>();
        for (int i = 0; i < items.size(); i++) {
            final CardSession cardSession = new CardSession(context);
            cardSession.setElementPosition(i);
            cardSession.setSession(items.get(i));
            cardSession.setOnClickCardListener(this);
            cardList.add(cardSession);
            cardSession.load();
            cardSessionContainer.addView(cardSession);


            // The default card is highlighted and reported straight away.
            if (items.get(i).isDefaultSession()) {
                cardSession.setActivateLikeDefaultSession(true);
                // The listener fires during the build, once for each default item.
                sessionSelected(items.get(i));

                // Scrolling waits for layout, like the padding runnables.
                cardSession.post(new Runnable() {
                    @Override
                    public void run() {
                        int scrollX = cardSession.getScrollPosition();
                        scrollView.animateScrollX(scrollX);
                    }
                });

            }
            // For a one-item list all three padding branches run; only the last one posted decides
            // the final padding.
            if (INIT_PADDING_FIRST_TAB == i) {
                setPaddingForFirstTab(context, cardSession);
            }

            if (items.size() - 1 == i) {
                setPaddingForLastTab(context, cardSession);
            }

            if (INIT_PADDING_FIRST_TAB == i && i == items.size() - 1) {
                setPaddingForOnlyTab(context, cardSession);
            }

            cardSession.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in_animation));
        }


    }

    /**
     * Walks the cards in order. While the scroll offset is at or past a card's offset, that card
     * is the candidate and previousX keeps its offset. At the first offset beyond scrollX, the
     * next card is taken only if it is strictly nearer. Trace with offsets 0, 308, 616: scrollX
     * 500 gives 116 < 192, so card 2 is chosen and the strip snaps to 616. scrollX 400 gives 216
     * against 92, so card 1 stays and the strip snaps to 308.
     */
    @Override
    public void onScrollStoppedListener() {
        CardSession cardSession = null;
        int horizontalX = scrollView.getScrollX();
        int previousX = 0;
        for (int i = 0; i < cardList.size(); i++) {
            int scrollPositionTab = cardList.get(i).getScrollPosition();
            if (horizontalX >= scrollPositionTab) {
                previousX = scrollPositionTab;
                cardSession = cardList.get(i);
            } else {
                if ((scrollPositionTab - horizontalX) < (horizontalX - previousX)) {
                    previousX = scrollPositionTab;
                    cardSession = cardList.get(i);
                } else {
                    // On the last card a tie goes to that card; on a middle card the else branch
                    // keeps the earlier one.
                    if (i == cardList.size() - 1) {
                        if ((horizontalX - previousX) < (scrollPositionTab - horizontalX)) {
                            cardSession = cardList.get(i - 1);
                        } else {
                            cardSession = cardList.get(i);
                            previousX = scrollPositionTab;
                        }
                    } else if (i == 0) {
                        cardSession = cardList.get(0);
                        previousX = scrollPositionTab;
                    } else {
                        cardSession = cardList.get(i - 1);
                    }
                }
                // Setting i past the end stops the loop after the first offset beyond scrollX.
                i = cardList.size();
            }
        }
        // With no cards this snaps to 0 and nothing is highlighted below.
        scrollView.animateScrollX(previousX);

        //recorrer las cartuchos solo seteando todo falso, y setear el del tab seleccionado.
        disableCards();
        if (cardSession != null) {
            cardSession.setActivateLikeDefaultSession(true);
            sessionSelected(cardSession.getSession());
        }
    }

    @Override
    public void onScrollChangeListener() {

    }

    /**
     * Returning false leaves the event unconsumed, so the scroll view still handles dragging.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void onClickCardListener(View v) {
        // The tapped card is highlighted, reported and scrolled to its own offset without any
        // nearest-card search.
        CardSession cardSession = (CardSession) v;
        disableCards();
        cardSession.setActivateLikeDefaultSession(true);
        sessionSelected(cardSession.getSession());
        int scrollX = cardSession.getScrollPosition();
        scrollView.animateScrollX(scrollX);

    }

    /**
     * Clears the default flag on every Session as well as every card's look. It walks items by
     * size and indexes cardList, so both lists must have the same length.
     */
    private void disableCards() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setDefaultSession(false);
            cardList.get(i).setActivateLikeDefaultSession(false);

        }
    }

    /**
     * Does nothing until a listener has been set.
     */
    public void sessionSelected(Session session) {
        if (listener != null) {
            listener.onSessionSelectedListener(session);
        }
    }

    public void setOnSessionSelectedListener(OnSessionSelectedListener listener) {
        this.listener = listener;
    }
}
