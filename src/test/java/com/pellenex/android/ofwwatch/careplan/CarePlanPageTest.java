/*
 * Tests a joined group's page in a phone-sized window. It seeds Ben as a second accepted member
 * with one post, and one post by Lita. It gives the session user an own plan id, joins the group
 * through the CarePlanScreen presenter and opens CarePlanPropScreen. Then it waits for its three
 * pages and their lists. Lita's post is then deleted through its visible delete button and the
 * confirm dialog. The test checks that the store lost that item and that the local
 * ScheduledActivity rows for the group went from 2 to 1.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;

import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A group's page (CarePlanPropScreen) once joined, in a phone's window: its posts, its pages and its
 * members from the API; the user's own post, deleted with its button in the list, goes from the
 * API and the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CarePlanPageTest {
    /**
     * Rebuilt before each test, so every test starts signed in on a fresh server.
     */
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    /**
     * Adds a user_post for cp-seafarers-group posted by the given user, with an id the caller
     * picks so its deletion can be checked by id; title and tip text carry the poster's first
     * name.
     */
    private void post(String id, JsonObject by) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("careplan_id", "cp-seafarers-group");
        item.addProperty("title", "Post by " + Store.str(by, "first_name"));
        item.addProperty("type", "user_post");
        item.addProperty("data_type", "content");
        item.addProperty("day", 0);
        item.addProperty("display_mode", "show_future");
        item.addProperty("posted_by", Store.str(by, "id"));
        item.addProperty("created_at", Store.now());
        JsonObject tip = new JsonObject();
        tip.addProperty("tip", "Hello from " + Store.str(by, "first_name"));
        item.add("data", tip);
        s.store.collection("careplan_items").add(item);
    }

    @Test public void aJoinedGroupsPageShowsPostsPagesAndMembersAndDeletesOwnPost() {
        JsonObject ben = s.store.createUser("ben@example.com", "pw123456", "Ben", "Reyes");
        JsonObject bens = new JsonObject();
        bens.addProperty("id", Store.newId());
        bens.addProperty("careplan_id", "cp-seafarers-group");
        bens.addProperty("journal_id", Store.str(ben, "journal_id"));
        // Accepted membership for Ben, so with Lita the members list reaches 2.
        bens.addProperty("is_accepted", 1);
        s.store.collection("journal_careplans").add(bens);
        post("it-sg-ben", ben);
        post("it-sg-lita", s.user);
        // The user's own plan (where the app addresses deletions of her posts).
        s.user.addProperty("careplan_id", "cp-lita-own");
        // The session's User is rebuilt from the edited JSON, so the app sees the own careplan_id
        // set just above.
        s.get(AppSession.class).setUser(s.gson.fromJson(s.user, User.class));

        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-seafarers-group"), s.flow()));
        // Joins the group as of today; the wait then expects one ScheduledActivity row for each of
        // the two seeded posts.
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("CARE_PLAN_ID").eq("cp-seafarers-group")).count() == 2);

        s.goTo(new CarePlanPropScreen("cp-seafarers-group", false));
        ViewPager pager = (ViewPager) s.activity.findViewById(R.id.careplan_viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 3);
        // Posts, Pages ("Welcome aboard"), Followers
        RecyclerView posts = (RecyclerView) s.currentView().findViewById(R.id.posts_listview);
        waitFor(() -> posts.getAdapter().getItemCount() == 2);
        RecyclerView pages = (RecyclerView) s.currentView().findViewById(R.id.items_list);
        // This list's adapter may still be null when first looked up, hence the null check before
        // counting; the members list below is handled the same way.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1);
        RecyclerView members = (RecyclerView) s.currentView().findViewById(R.id.list_view);
        waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);

        // the delete button of the user's own post, as the list shows it
        View own = null;
        // Scans the laid-out rows for visible delete buttons; assertNull fails on a second one, so
        // exactly one post, Lita's own, may offer deletion.
        for (int i = 0; i < posts.getChildCount(); i++) {
            View delete = posts.getChildAt(i).findViewById(R.id.item_delete_button);
            if (delete.getVisibility() == View.VISIBLE) {
                assertNull(own);
                own = delete;
            }
        }
        assertNotNull(own);
        // tap, not performClick, so the button must really show on screen and gets a touch after
        // the pause the app's repeat guard needs.
        CarePlanTestSupport.tap(own);
        CarePlanTestSupport.tap(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE));
        waitFor(() -> posts.getAdapter().getItemCount() == 1);
        // No item with Lita's post id remains in the store.
        for (JsonObject item : s.store.collection("careplan_items")) {
            assertNotEquals("it-sg-lita", Store.str(item, "id"));
        }
        assertEquals(1, Select.from(ScheduledActivity.class).where(Condition.prop("CARE_PLAN_ID").eq("cp-seafarers-group")).count());
    }
}
