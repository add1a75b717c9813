/*
 * The view is injected with its presenter from its context's Mortar scope. After inflation it
 * binds the list view and attaches a new DoctorAboutAdapter, and only then hands itself to the
 * presenter. The presenter can therefore reach a ready adapter through getDoctorAboutAdapter as
 * soon as it has the view.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.InjectView;
import mortar.Mortar;

/**
 * Lists the sections of a doctor's profile (statement, specialties, education...), which the
 * presenter hands to the adapter.
 */
public class DoctorAboutView extends CoreLayout {

    @InjectView(R.id.abouts_listview)
    ListView aboutsListView;

    @Inject
    DoctorAboutScreen.Presenter presenter;

    /**
     * Null until onFinishInflate has run.
     */
    private DoctorAboutAdapter doctorAboutAdapter;

    public DoctorAboutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
        doctorAboutAdapter = new DoctorAboutAdapter(getContext());
        aboutsListView.setAdapter(doctorAboutAdapter);
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        // The presenter lets go of the view before the superclass handles the detach.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    public DoctorAboutAdapter getDoctorAboutAdapter() {
        return doctorAboutAdapter;
    }
}
