/*
 * Shows one time setting as a title and a value inside a ripple layout. The text views are bound
 * once inflation finishes, and after that bindTo copies an item's title and value into them.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.settings.TimeItem;

public class TimeItemView extends MaterialRippleLayout {

    @InjectView(R.id.title_textview)
    TextView titleTextView;
    @InjectView(R.id.value_textview)
    TextView valueTextView;

    public TimeItemView(Context context) {
        super(context);
    }

    public TimeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until inflation finishes, because only then do the child views with
        // these ids exist; calling bindTo before this point would hit null fields.
        ButterKnife.inject(this);
    }


    public void bindTo(TimeItem item) {
        titleTextView.setText(item.getTitle());
        valueTextView.setText(item.getValue());
    }
}
