/*
 * Drives the app from sign-in to a place's comments page, taps the avatar on another user's
 * check-in, and follows the started intent to a profile screen. The seed runs before sign-in. It
 * adds the user's own journal plan and a second user checked in near the park, then attaches that
 * check-in to the park's place id with a comment. The test then checks that the profile name comes
 * from the API and that the bookmark action writes one "person" bookmark on the server. Each step
 * polls with waitFor because loads and screen changes finish asynchronously.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.UserProfileActivity;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Another OFW's profile, from the avatar of their check-in on a place's comments page: the
 * profile comes from the API and the bookmark action bookmarks the person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class OfwProfileTest {
    /**
     * Built inside the test, so it stays null if the harness constructor throws.
     */
    private PlacesTestSupport app;
    /**
     * A field rather than a local because the seed lambda assigns it, and a lambda can only
     * capture effectively final locals; the final assertion reads its id.
     */
    private JsonObject mario;

    @After public void tearDown() {
        // Stops the API server so each test starts with a fresh store; the null check covers a
        // harness that failed while being built.
        if (app != null) app.stop();
    }

    @Test public void profileIsShownAndBookmarked() {
        app = new PlacesTestSupport(true, s -> {
            s.ownJournalPlan();
            // otherCheckedIn always gives the last name "Reyes", which is why the profile is
            // expected to read "Mario Reyes".
            mario = s.otherCheckedIn("Mario", "Ilocano", 14.5832, 120.9795);
            mario.addProperty("status", "OFW");
            // Takes the first stored check-in as this user's and moves it to the park's place id,
            // so it shows on the park's comments page.
            JsonObject checkin = s.store.collection(PlacesRoutes.CHECKINS).get(0);
            checkin.addProperty("place_id", "gp-rizal-park");
            checkin.addProperty("content", "Sunday picnic");
        });
        ContentActivity checkIn = app.rizalParkComments();
        // findViewHolderForAdapterPosition returns null until the row is bound and laid out, so
        // the wait covers both the list and its first row.
        PlacesTestSupport.waitFor(() -> checkIn.findViewById(R.id.list_view) != null
                && ((RecyclerView) checkIn.findViewById(R.id.list_view)).findViewHolderForAdapterPosition(0) != null);

        PlacesTestSupport.click(((RecyclerView) checkIn.findViewById(R.id.list_view))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_avatar_imageview));
        // peek leaves the intent queued; getNextStartedActivity then takes it off the queue.
        PlacesTestSupport.waitFor(() -> shadowOf(checkIn).peekNextStartedActivity() != null);
        Intent intent = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile is built for the user's journal plan, which the sign-in fetched.
        PlacesTestSupport.waitFor(() -> SugarRecord.count(CarePlan.class, "type = ?", new String[]{"journal"}) == 1);
        // Robolectric does not start activities from startActivity, so the profile is built by
        // hand from the captured intent; setup runs it through create, start and resume.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        PlacesTestSupport.waitFor(() -> profile.findViewById(R.id.user_name_view) != null
                && profile.findViewById(R.id.user_name_view).isShown());
        assertEquals("Mario Reyes", ((TextView) profile.findViewById(R.id.user_name_view)).getText().toString());

        PlacesTestSupport.click(PlacesTestSupport.tappable(profile.findViewById(R.id.action_bookmark)));
        PlacesTestSupport.waitFor(() -> app.store.collection("bookmarks").size() == 1);
        JsonObject bookmark = app.store.collection("bookmarks").get(0);
        // The bookmark points at the person through item_id, which must equal the server-side id
        // of the user shown.
        assertEquals(Store.str(mario, "id"), Store.str(bookmark, "item_id"));
        assertEquals("person", Store.str(bookmark, "type"));
    }
}
