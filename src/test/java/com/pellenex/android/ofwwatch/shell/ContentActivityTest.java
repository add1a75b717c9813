/*
 * Builds ContentActivity directly from intents carrying an operation code and extras, and checks
 * which screen its ContentView's Flow shows. op() builds the intent, screenFor builds the activity
 * and waits for a screen or a finish, and assertOpens checks the screen's type. ShellTestSupport
 * supplies the signed-in session and the journal. Each screenFor call overwrites the activity
 * field, so later checks see the newest activity.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanItemContentScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyBookletScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityScreen;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen;
import com.pellenex.android.ofwwatch.ui.reminders.RemindersScreen;
import com.pellenex.android.ofwwatch.ui.singlefeed.SingleFeedScreen;
import com.pellenex.android.ofwwatch.ui.timeline2.comments.CommentsScreen;
import com.pellenex.android.ofwwatch.ui.users.UsersScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ContentActivity shows the screen that the operation code of its intent names, built from its extras. (The
 * operations that other tests open through the app's own intents are left to them: 1507, 1508, 1510, 6009, 6010,
 * 6013, 6015 and 6017.)
 */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    /**
     * Prefix for the namespaced extra keys, joined with names such as SCHEDULED_ACTIVITY_ID.
     */
    private static final String EXTRA = "com.pellenex.android.ofwwatch.extra.";

    private ShellTestSupport app;
    private ContentActivity activity;

    @Before public void setUp() {
        app = new ShellTestSupport();
    }

    @After public void tearDown() {
        app.stop();
    }

    /**
     * Extras come as key, value pairs, so op(6016, "extra_activity_id", "p-1") puts one string
     * extra. An odd count throws at the last key.
     */
    private static Intent op(int code, String... extras) {
        Intent intent = new Intent().putExtra(ContentActivity.EXTRA_OPERATION, code);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    private Object screenFor(Intent intent) {
        // op() intents have no component, so setClass targets ContentActivity, using the main
        // activity as the package context.
        activity = Robolectric.buildActivity(ContentActivity.class,
                intent.setClass(app.activity, ContentActivity.class)).setup().get();
        ContentView contentView = (ContentView) activity.findViewById(R.id.content_view);
        // Ends on either outcome: a screen view was added, or the activity is finishing on input
        // it rejects.
        waitFor(() -> contentView.getChildCount() > 0 || activity.isFinishing());
        return contentView.getFlow().getBackstack().current().getScreen();
    }

    private void assertOpens(Class<?> screen, Intent intent) {
        Object shown = screenFor(intent);
        // The failure message shows the extras and the screen that actually opened.
        assertTrue(intent.getExtras() + " showed " + shown, screen.isInstance(shown));
    }

    @Test public void eachOperationOpensItsScreen() {
        // Journal JSON holding only the session journal's id, as some operations expect.
        String journal = "{'id':'" + app.journal.getId() + "'}";
        assertOpens(MyStuffScreen.class, op(125));
        assertOpens(OFWNearbyBookletScreen.class, op(1513, "extra_users", "[]", "extra_place_name", "Dubai Mall"));
        // Code 2001 picks its screen by SCHEDULED_DATA_TYPE: "content" opens the booklet, and
        // "tracker" (next) opens reminders.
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
        assertOpens(PostSelectorScreen.class, op(6012, "extra_category", "My logs"));
        assertOpens(SingleFeedScreen.class, op(6016, "extra_activity_id", "p-1"));
        assertOpens(ProfileScreen.class, op(6018));
    }

    @Test public void aCarePlanNotOnTheDeviceOrAnUnknownOperationClosesIt() {
        // The care plan id is not stored on the device, so the activity must finish; this is
        // polled because it may happen later.
        screenFor(op(6014, "extra_care_plan_id", "cp-unknown"));
        waitFor(() -> activity.isFinishing());
        // With an unknown code the activity is already finishing when screenFor returns, so no
        // wait follows.
        screenFor(op(9999));
        assertTrue(activity.isFinishing());
    }
}
