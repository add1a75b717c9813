package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;
import com.pellenex.android.ofwwatch.ui.resources._faq._FaqView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The FAQ: the FAQ care plan's items from the API, the admin's group listed last. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsFaqItems() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(5);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof _FaqView
                && ((RecyclerView) app.activity.findViewById(R.id._recycler_faqs)).getAdapter() != null
                && ((RecyclerView) app.activity.findViewById(R.id._recycler_faqs)).getAdapter().getItemCount() == 2);
        assertEquals(2, ((RecyclerView) app.activity.findViewById(R.id._recycler_faqs)).getAdapter().getItemCount());
    }
}
