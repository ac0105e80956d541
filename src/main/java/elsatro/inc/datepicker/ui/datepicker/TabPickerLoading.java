/*
 * Placeholder cell that inflates a layout containing a progress bar and shows or hides that bar
 * through setVisibilityProgress.
 */
package elsatro.inc.datepicker.ui.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import elsatro.inc.datepicker.R;

public class TabPickerLoading extends FrameLayout {

    private Context context;
    private ProgressBar progressBar;

    public TabPickerLoading(Context context) {
        this(context, null);
    }

    public TabPickerLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPickerLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_tabpicker_loading, this, true);
        progressBar = (ProgressBar) view.findViewById(R.id.loading);
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the bar keeps its space and the cell's size does
     * not change.
     */
    public void setVisibilityProgress(boolean isVisible) {
        if (isVisible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(INVISIBLE);
        }
    }
}
