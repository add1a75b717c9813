package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.allfeeds.FeedBookletScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen;
import com.pellenex.android.ofwwatch.ui.emergency.EmergencyScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;
import com.pellenex.android.ofwwatch.ui.ofw911.OfwSosScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ofwnearbycategory.OfwNearbyCategoryScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ContentActivity shows the screen that the operation code of its intent names, built from its extras. */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    private static final String EXTRA = "com.pellenex.android.ofwwatch.extra.";

    private ShellTestSupport app;
    private ContentActivity activity;

    @Before public void setUp() {
        app = new ShellTestSupport();
    }

    @After public void tearDown() {
        app.stop();
    }

    private static Intent op(int code, String... extras) {
        Intent intent = new Intent().putExtra(ContentActivity.EXTRA_OPERATION, code);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private Object screenFor(Intent intent) {
        activity = Robolectric.buildActivity(ContentActivity.class,
                intent.setClass(app.activity, ContentActivity.class)).setup().get();
        ContentView contentView = (ContentView) activity.findViewById(R.id.content_view);
        waitFor(() -> contentView.getChildCount() > 0 || activity.isFinishing());
        return contentView.getFlow().getBackstack().current().getScreen();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        Object shown = screenFor(intent);
        assertTrue(intent.getExtras() + " showed " + shown, screen.isInstance(shown));
    }

    @Test public void eachOperationOpensItsScreen() {
        String journal = "{'id':'" + app.journal.getId() + "'}";
        assertOpens(MyStuffScreen.class, op(125));
        assertOpens(FindOthersMainScreen.class, op(1507, "extra_checkin_category", "Find Others",
                "extra_filter_type", "NONE", "extra_filter_value", ""));
        assertOpens(OfwNearbyCategoryScreen.class, op(1508, "extra_checkin_summary_id", "s1",
                "extra_checkin_summary_name", "Hospitals", "extra_checkin_category", "Hospital"));
        assertOpens(CarePlanScreen.class, op(1510, "extra_care_plan_id", "cp-healthy-habits"));
        assertOpens(OFWNearbyBookletScreen.class, op(1513, "extra_users", "[]", "extra_place_name", "Dubai Mall"));
        assertOpens(CarePlanBookletScreen.class, op(2001, EXTRA + "SCHEDULED_ACTIVITY_ID", "sa-1",
                EXTRA + "SCHEDULED_DATA_TYPE", "content"));
        assertOpens(RemindersScreen.class, op(2001, EXTRA + "SCHEDULED_ACTIVITY_ID", "sa-1",
                EXTRA + "SCHEDULED_DATA_TYPE", "tracker", EXTRA + "JOURNAL_ID", app.journal.getId())
                .putExtra(EXTRA + "SCHEDULED_MILLIS", System.currentTimeMillis()));
        assertOpens(CommentsScreen.class, op(6003, "extra_post_activity", "{'id':'p-1','content':'Hi'}"));
        assertOpens(PostActivityScreen.class, op(6004, "extra_journal", journal).putExtra("extra_is_status", true));
        assertOpens(CarePlanBookletScreen.class, op(6005, EXTRA + "SCHEDULED_ACTIVITY_ID", "sa-1"));
        assertOpens(UsersScreen.class, op(6007, "extra_users", "[]", "extra_activity_id", "p-1"));
        assertOpens(CarePlanItemContentScreen.class, op(6008, "extra_item", "{'id':'it-hh-1','title':'Water'}"));
        assertOpens(ItemActivitiesScreen.class, op(6009, "extra_schedule_activity",
                "{'id':'sa-1','item_id':'it-hh-1','item':{'id':'it-hh-1','title':'Water'}}"));
        assertOpens(FeedBookletScreen.class, op(6010, "extra_item_id", "it-hh-1"));
        assertOpens(PostSelectorScreen.class, op(6012, "extra_category", "My logs"));
        assertOpens(BookmarksBookletScreen.class, op(6013, "extra_item_id", "it-hh-1"));
        assertOpens(OfwSosScreen.class, op(6015).putExtra("extra_do_something", 481));
        assertOpens(EmergencyScreen.class, op(6015, "extra_checkin_category", Place.Categories.EMERGENCY.toString())
                .putExtra("extra_do_something", 1504));
        assertOpens(CheckInChoicesScreen.class, op(6015, "extra_checkin_category", "").putExtra("extra_do_something", 1506));
        assertOpens(SingleFeedScreen.class, op(6016, "extra_activity_id", "p-1"));
        assertOpens(ProfileScreen.class, op(6018));

        String page = app.server.baseUrl() + "pages/plan-info.html";
        assertOpens(WebContentScreen.class, op(6017, "extra_web_url", page, "extra_web_title", "Plan info"));
        waitFor(() -> page.equals(shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl()));
    }

    @Test public void aCarePlanNotOnTheDeviceOrAnUnknownOperationClosesIt() {
        screenFor(op(6014, "extra_care_plan_id", "cp-unknown"));
        waitFor(() -> activity.isFinishing());
        screenFor(op(9999));
        assertTrue(activity.isFinishing());
    }
}
