/*
 * Shows a report's country and details as two lines, each a bold label followed by the value. When
 * a value is blank, a not-specified text is shown instead. The text views are injected in
 * onFinishInflate, so bindReport must run only after inflation.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.report.Report;
import com.pellenex.android.ofwwatch.util.Strings;

public class ReportDetailsView extends LinearLayout {

    @InjectView( R.id.country )
    TextView countryTextView;
    @InjectView( R.id.details )
    TextView detailsTextView;

    public ReportDetailsView( Context context, AttributeSet attrs ) {
        super( context, attrs );
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the children exist; before this call both text view fields are null.
        ButterKnife.inject( this );
    }

    /**
     * report must be non-null; its fields are only checked for blankness.
     */
    public void bindReport( Report report ) {
        String label = getResources().getString( R.string.location_label );
        String country = null;
        if ( !Strings.isBlank( report.getVictimCountry() ) ) {
            country = report.getVictimCountry();
        } else {
            country = getResources().getString( R.string.not_specified );
        }
        // With a nine-character label and country 'Qatar', the text is the label, a space and
        // 'Qatar'. The bold span covers positions 0 to 9, which is the label only.
        SpannableStringBuilder span = new SpannableStringBuilder( label + " " + country );
        span.setSpan( new StyleSpan( Typeface.BOLD ), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        countryTextView.setText( span );

        label = getResources().getString( R.string.details_label );
        String details = null;
        if ( !Strings.isBlank( report.getDetails() ) ) {
            details = report.getDetails();
        } else {
            details = getResources().getString( R.string.not_specified );
        }
        SpannableStringBuilder span2 = new SpannableStringBuilder( label + " " + details );
        span2.setSpan( new StyleSpan( Typeface.BOLD ), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        detailsTextView.setText( span2 );
    }
}
