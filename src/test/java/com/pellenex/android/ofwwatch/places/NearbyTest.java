package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyAdapter;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** OFWs nearby, from the "+" menu: the check-ins near the device come from the API, far ones stay away. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsCheckinsNearTheDevice() {
        app = new PlacesTestSupport();
        JsonObject near = app.otherCheckedIn("Mario", "Ilocano", 14.5840, 120.9800);
        app.otherCheckedIn("Farah", "Tagalog", 24.6833, 46.6236);

        ContentActivity nearby = app.fromPlusMenu(R.id.ripple_find_nearby);
        assertTrue(PlacesTestSupport.screenOf(nearby) instanceof FindOthersMainScreen);
        PlacesTestSupport.waitFor(() -> nearby.findViewById(R.id.list_view) != null
                && ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        OFWNearbyAdapter latest = (OFWNearbyAdapter) ((RecyclerView) nearby.findViewById(R.id.list_view)).getAdapter();
        assertEquals(Store.str(near, "id"), latest.getItem(0).getUserId());
    }
}
