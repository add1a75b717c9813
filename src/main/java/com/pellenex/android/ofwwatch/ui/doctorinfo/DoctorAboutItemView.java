/*
 * A list row that shows one DoctorAbout as a title and a body. Its child views are bound once
 * inflation ends, and the body's extra line spacing is chosen from the shape of its content.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.DoctorAbout;

import timber.log.Timber;

public class DoctorAboutItemView extends LinearLayout {

    /**
     * Package-private so DoctorAboutItemView$$ViewInjector can assign it; it stays null until
     * onFinishInflate runs.
     */
    @InjectView(R.id.title_textview)
    TextView titleTextView;

    @InjectView(R.id.content_textview)
    TextView contentTextView;

    public DoctorAboutItemView(Context context) {
        super(context);
    }

    public DoctorAboutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DoctorAboutItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    public void bindTo(DoctorAbout item) {

        titleTextView.setText(item.getTitle());
        contentTextView.setText(item.getContent());

        // matches() must cover the whole string and '.' stops at line breaks, so only a body of
        // exactly two lines gets 4 extra pixels between lines; a single-line body gets 2.
        int lineExtraSpace = 2;
        if (item.getContent().matches("(.*)\n(.*)")) {
            lineExtraSpace = 4;
        }

        Timber.d("lineExtraSpace " + lineExtraSpace);
        contentTextView.setLineSpacing(lineExtraSpace, 1f);
    }
}
