/*
 * Binds the card layout to NearbyPersonCardScreen.Presenter: the constructor injects the presenter
 * from the Mortar scope, onFinishInflate finds the text view and hands this view to the presenter,
 * and detaching hands it back.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The nearby-person card: a title and who checked in near the user; tapping it opens them.
 */
public class NearbyPersonCardView extends CoreLayout {

    @Inject NearbyPersonCardScreen.Presenter presenter;

    private TextView textView;

    public NearbyPersonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        textView = (TextView) findViewById(R.id.nearby_person_text);
        setOnClickListener(new OnClickListener() {
            @Override public void onClick(android.view.View v) {
                // Clicks reach the presenter only when Views.isNormalClick passes for the view.
                if (Views.isNormalClick(v)) presenter.openNearbyPersons();
            }
        });
        // Taken last, after textView is found, because the presenter's onLoad calls setText.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
