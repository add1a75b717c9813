/*
 * Checks the doctor profile screen: a Doctor that carries only an id is opened through the flow,
 * its name and office are filled in from the API, and the screen shows three tabs.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A doctor's profile: fetched from the API by id, with its office, about and gallery tabs. */
@RunWith(RobolectricTestRunner.class)
public class DoctorInfoTest {
    /**
     * Harness that runs the app for this test; stays null until the test builds it.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // The null check lets teardown run even when a test fails before it builds the harness.
        if (app != null) app.stop();
    }

    @Test public void showsTheDoctorFromTheApiWithItsTabs() {
        app = new PlacesTestSupport();
        // The Doctor carries only its id, so the name that the wait below looks for can only come
        // from the API reply.
        Doctor known = new Gson().fromJson("{\"id\":\"4A1C7E52-0B1D-4F3B-9C11-5D1E0C2B7A01\"}", Doctor.class);
        app.flow().goTo(new DoctorInfoScreen(known));
        PlacesTestSupport.waitFor(() -> app.currentView() instanceof DoctorInfoView
                && "Dr. Maria Santos, MD".equals(((TextView) app.activity.findViewById(R.id.doctor_name_textview)).getText().toString()));
        // The request log shows that the profile was fetched by the id it was given.
        assertTrue(app.store.requestLog.contains("GET /pdoctor/4A1C7E52-0B1D-4F3B-9C11-5D1E0C2B7A01"));

        ViewPager tabs = (ViewPager) app.activity.findViewById(R.id.pager);
        // Tabs and office list fill in asynchronously, so the wait covers three pages and one
        // laid-out office row; getChildAt(0) below would otherwise be null.
        PlacesTestSupport.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 3
                && app.activity.findViewById(R.id.offices_listview) != null
                && ((ListView) app.activity.findViewById(R.id.offices_listview)).getChildCount() == 1);
        ListView offices = (ListView) app.activity.findViewById(R.id.offices_listview);
        assertTrue(((TextView) offices.getChildAt(0).findViewById(R.id.address_textview)).getText().toString()
                .contains("12 Rizal Avenue"));
    }
}
