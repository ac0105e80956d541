/*
 * A placeholder tab at the end of the date strip holding a progress bar, which the container shows
 * or hides while more dates load.
 */
package elsatro.inc.datepicker.ui;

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
     * INVISIBLE rather than GONE keeps the tab's size, so hiding the spinner does not shift the
     * strip.
     */
    public void setVisibilityProgress(boolean isVisible) {
        if (isVisible){
         progressBar.setVisibility(View.VISIBLE);
        }else{
            progressBar.setVisibility(View.INVISIBLE);
        }

    }
}
