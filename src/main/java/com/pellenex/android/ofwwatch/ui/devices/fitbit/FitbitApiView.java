/*
 * Displays a full name that FitbitApiScreen.Presenter supplies through setFullName, taking the
 * presenter when the layout is inflated and dropping it on detach.
 */
package com.pellenex.android.ofwwatch.ui.devices.fitbit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * Shows the Fitbit account the stored access token belongs to.
 */
public class FitbitApiView extends LinearLayout {

    @Inject FitbitApiScreen.Presenter presenter;

    TextView fullNameTextView;

    public FitbitApiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        fullNameTextView = (TextView) findViewById(R.id.full_name_textview);
        // Taken after fullNameTextView is found, so a setFullName call from the presenter's load
        // has a text view to write to.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    public void setFullName(String fullName) {
        fullNameTextView.setText(fullName);
    }
}
