/*
 * Wires the three connect buttons of the device-connect layout to DeviceConnectScreen.Presenter. A
 * click on a button, once Views.isNormalClick passes, calls one presenter method: openFitbit,
 * openJawbone or getGoogleFit. The view hands itself to the presenter after inflation, takes
 * itself back on detach, and holds onDataPointListener for the presenter's use.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.util.Views;

import javax.inject.Inject;

import mortar.Mortar;
import timber.log.Timber;

/**
 * The three fitness sources a journal can connect: Fitbit, Jawbone and Google Fit.
 */
public class DeviceConnectView extends CoreLayout {

    /**
     * Injected in the constructor from the context's Mortar scope, so it is set before
     * onFinishInflate uses it.
     */
    @Inject DeviceConnectScreen.Presenter presenter;

    /**
     * Receives the Google Fit sensor readings the presenter registers for; they are only logged.
     */
    final OnDataPointListener onDataPointListener = new OnDataPointListener() {
        @Override public void onDataPoint(DataPoint dataPoint) {
            Timber.d("Data point: " + dataPoint);
        }
    };

    public DeviceConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.fitbit_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (Views.isNormalClick(v)) presenter.openFitbit();
            }
        });
        findViewById(R.id.jawbone_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (Views.isNormalClick(v)) presenter.openJawbone();
            }
        });
        findViewById(R.id.google_fit_button).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (Views.isNormalClick(v)) presenter.getGoogleFit();
            }
        });
        // Taken last, once all three buttons are wired.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }
}
