/*
 * A horizontal scroll view that reports when scrolling has come to rest and can animate to an x
 * offset. When the finger lifts, it records scrollX and checks it again every 100 ms. If the value
 * has not changed since the previous check, it calls the stopped listener; otherwise it records
 * the new value and checks again. Every scroll change, including animated ones, is passed to a
 * second listener.
 */
package elsatro.inc.datepicker.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public static final String TAG = CustomHorizontalScrollView.class.getSimpleName();
    /**
     * Polling task built in initScrollEndController, which only the three-argument constructor
     * path calls.
     */
    private Runnable scrollerTask;
    /**
     * scrollX recorded at the previous check; the task compares against it.
     */
    private int initialPosition;
    /**
     * Delay between checks, in milliseconds, as postDelayed takes it.
     */
    private int newCheck = 100;

    private OnScrollStoppedListener onScrollStoppedListener;
    private OnScrollChangeCustomListener onScrollChangeCustomListener;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initScrollEndController();
    }

    private void initScrollEndController() {
        scrollerTask = new Runnable() {
            @Override
            public void run() {
                int newPosition = getScrollX();

                // Example: the finger lifts at 500, then the checks read 620 and 640, so the task
                // re-posts each time; the next check reads 640 again and the stop is reported.
                if(initialPosition - newPosition == 0){
                    // SEARCH END TO SCROLL
                    if (onScrollStoppedListener != null) {
                        onScrollStoppedListener.onScrollStoppedListener();
                    }
                } else {
                    initialPosition = getScrollX();
                    postDelayed(scrollerTask, newCheck);
                }
            }
        };
    }

    private void startScrollerTask(){
        initialPosition = getScrollX();
        postDelayed(scrollerTask, newCheck);
    }

    /**
     * scroll to position X
     *
     * @param xPos integer axis X
     */
    public void animateScrollX(int xPos) {
        // Animates the scrollX property from its current value to xPos through setScrollX. Because
        // polling starts only on ACTION_UP, this animation does not by itself trigger a stop
        // report.
        ObjectAnimator xTranslate = ObjectAnimator.ofInt(this, "scrollX", xPos);
        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(300);
        animators.playTogether(xTranslate);
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {}

            @Override
            public void onAnimationEnd(Animator animator) {}

            @Override
            public void onAnimationCancel(Animator animator) {}

            @Override
            public void onAnimationRepeat(Animator animator) {}
        });
        animators.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_UP starts polling. Every event is still passed to super, so dragging and
        // flinging work as normal and a fling is allowed to settle before it counts as stopped.
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
                startScrollerTask();
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Calls super first so the view's own handling runs, then notifies the listener for every
     * change.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeCustomListener != null) {
            onScrollChangeCustomListener.onScrollChangeListener();
        }
    }

    public void setOnScrollStoppedListener(OnScrollStoppedListener onScrollStoppedListener) {
        this.onScrollStoppedListener = onScrollStoppedListener;
    }

    public void setOnScrollChangeCustomListener(OnScrollChangeCustomListener onScrollChangeCustomListener) {
        this.onScrollChangeCustomListener = onScrollChangeCustomListener;
    }

    public interface OnScrollStoppedListener{
        void onScrollStoppedListener();
    }

    public interface OnScrollChangeCustomListener{

        void onScrollChangeListener();
    }

}
