/*
 * A selectable card view that shows one Session's label and can switch between a highlighted and a
 * plain look. The container sets the session and the list position, then calls load to show the
 * label. It reads getScrollPosition to learn how far the strip must scroll to reach this card. The
 * card registers itself as its own click listener and forwards each tap to one
 * OnClickCardListener.
 */
package elsatro.inc.datepicker.ui.sessionpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import elsatro.inc.datepicker.R;
import elsatro.inc.datepicker.model.Session;

public class CardSession extends FrameLayout implements View.OnClickListener {

    private final Context context;
    private Session session;
    private TextView label;
    private FrameLayout cardContainer;
    private int elementPosition;
    private OnClickCardListener listener;

    public CardSession(Context context) {
        this(context, null);
    }

    public CardSession(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSession(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_cardsession, this, true);

        initView(view);
        initListener();
        // Every card starts in the unselected look; the container highlights the chosen card
        // later.
        setActivateLikeDefaultSession(false);
    }

    private void initView(View view) {
        label = (TextView) view.findViewById(R.id.label);
        cardContainer = (FrameLayout) view.findViewById(R.id.cardContainer);
    }

    /**
     * setSession must be called first, since a null session makes getLabel throw a
     * NullPointerException.
     */
    public void load() {
        label.setText(session.getLabel());
    }

    private void initListener() {
        setOnClickListener(this);
    }

    public void setElementPosition(int elementPosition) {
        this.elementPosition = elementPosition;
    }

    /**
     * Changes only the appearance. true gives the selected background with white text, false the
     * unselected background with turquoise text; the Session's default flag is left alone.
     */
    public void setActivateLikeDefaultSession(boolean isEnabled) {
        if (isEnabled) {
            cardContainer.setBackgroundResource(R.drawable.background_color_card_selected);
            label.setTextColor(context.getResources().getColor(R.color.material_white));
        } else {
            cardContainer.setBackgroundResource(R.drawable.background_color_card_unselected);
            label.setTextColor(context.getResources().getColor(R.color.material_turquoise));
        }


    }

    /**
     * The offset is the card width plus the dimen8 spacing, truncated to int, times the position.
     * For example, width 300 px and spacing 8 px at position 2 gives 616.
     */
    public int getScrollPosition() {
        return (int) (getResources().getDimension(R.dimen.card_session_width) + (int) getResources().getDimension(R.dimen.dimen8)) * elementPosition;

    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClickCardListener(v);
        }
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public void setOnClickCardListener(OnClickCardListener listener) {
        this.listener = listener;
    }

    public interface OnClickCardListener {
        public void onClickCardListener(View v);
    }
}
