package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ContentActivity;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Check in from the "+" menu: the places near the device come from the API, a place opens its
 * comments page, and a check-in with a message reaches the API; a blank message is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CheckInTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void checksInAtANearbyPlaceWithAMessage() {
        app = new PlacesTestSupport();
        ContentActivity checkIn = app.rizalParkComments();
        PlacesTestSupport.waitFor(() -> checkIn.findViewById(R.id.btn_post_in) != null);

        PlacesTestSupport.click(PlacesTestSupport.tappable(checkIn.findViewById(R.id.btn_post_in)));
        assertNotNull(((EditText) checkIn.findViewById(R.id.edit_comment)).getError());

        PlacesTestSupport.tappable((EditText) checkIn.findViewById(R.id.edit_comment)).setText("Picnic with friends");
        PlacesTestSupport.click(checkIn.findViewById(R.id.btn_post_in));
        PlacesTestSupport.waitFor(() -> app.store.collection(PlacesRoutes.CHECKINS).size() == 1);
        JsonObject posted = app.store.collection(PlacesRoutes.CHECKINS).get(0);
        assertEquals("gp-rizal-park", Store.str(posted, "place_id"));
        assertEquals("Picnic with friends", Store.str(posted, "content"));
        assertEquals(Store.str(app.user, "id"), Store.str(posted, "user_id"));
    }
}
