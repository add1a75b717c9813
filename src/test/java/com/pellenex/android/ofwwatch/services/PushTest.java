/*
 * Drives push messages end to end under Robolectric. Each test seeds the stub API store held by
 * SettingsTestSupport, then builds an FCM messaging intent and starts FCMListenerService with it.
 * For sync types it then replays the service intent the listener started into SyncService. Results
 * are checked by polling with waitFor on the local Sugar tables, the shadow NotificationManager or
 * the stub store's request log. The helpers are meant to be chained: data builds a payload, push
 * delivers it and returns the started intent, and runSync runs it.
 */
package com.pellenex.android.ofwwatch.services;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.Notification;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostComment;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.chat.ChatActivity;
import java.util.Calendar;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.fcm.FCMListenerService;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.service.SyncService;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/** A push reaches the app's listener, NotificationsHelper routes it, and SyncService does its work. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Created anew for each test and stopped after it; the tests reach the stub API through
     * s.store, the seeded account through s.user and the journal through s.journal.
     */
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
    }

    @After public void tearDown() {
        // Paired with setUp, so every test's harness is stopped before the next one builds its
        // own.
        s.stop();
    }

    /** Delivers the push as the platform does; returns the service NotificationsHelper started. */
    private Intent push(String type, JsonObject data) {
        // Cleared first, so getNextStartedService below returns the service this push started
        // rather than one left by an earlier push in the same test.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // The payload travels as a JSON string under data, which is why callers pass a JsonObject
        // and it is serialised here; type is the extra the routing is chosen by.
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("from", "sender").putExtra("type", type).putExtra("data", data.toString());
        // startCommand(0, 1) hands the intent to the listener's onStartCommand with flags 0 and
        // start id 1, as a delivered message would arrive.
        Robolectric.buildService(FCMListenerService.class, message).create().startCommand(0, 1);
        // Null if the listener started nothing, in which case callers fail when they read its
        // component.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private void runSync(Intent started) {
        // A push that went to another service, such as ModalService for an invite, fails here
        // instead of being run as a sync.
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        // The listener's own intent is replayed, so SyncService sees exactly the extras the
        // routing put on it.
        Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
    }

    private int notificationCount() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Counts every notification posted so far, whatever its id.
        return shadowOf(manager).getAllNotifications().size();
    }

    /** A push payload from key, value pairs. */
    private static JsonObject data(String... keysAndValues) {
        JsonObject data = new JsonObject();
        // Arguments are read two at a time: data("id", "x") adds id = "x", and with no arguments
        // the result is an empty object, as the bookmark and work journal pushes send. Every value
        // is added as a string.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** An activity another user posted in the journal, as the API keeps it. */
    private JsonObject putActivity(JsonObject by) {
        // The returned object is the same one added to the stub's activities collection, and the
        // comment and like steps change it after adding, relying on the next fetch to see it.
        JsonObject activity = new JsonObject();
        activity.addProperty("id", Store.newId());
        activity.addProperty("item_id", s.journal.getId());
        // Posted by the given user, not s.user, which is what makes it another user's activity.
        activity.addProperty("user_id", Store.str(by, "id"));
        activity.addProperty("component", "groups");
        activity.addProperty("type", "activity_update");
        activity.addProperty("content", "Hello from Lito");
        activity.addProperty("date_recorded", Store.now());
        // Left empty for later steps to fill in place.
        activity.add("comments", new JsonArray());
        activity.add("liker_ids", new JsonArray());
        s.store.collection("activities").add(activity);
        return activity;
    }

    /**
     * SyncService fetches the activity by the pushed id, stores it as a PostActivity keyed by that
     * id in column _id, and posts exactly one notification.
     */
    @Test public void activityOfAnotherUserIsSavedAndAnnounced() {
        String id = Store.str(putActivity(s.store.createUser("lito@example.com", "secret12", "Lito", "Lim")), "id");

        runSync(push(SyncService.ACTIVITY_UPDATE, data("id", id)));

        // Each sync result is polled with waitFor rather than asserted straight after runSync
        // returns.
        waitFor(() -> Select.from(PostActivity.class).where("_id = ?", new String[] {id}).first() != null);
        waitFor(() -> notificationCount() == 1);
    }

    /**
     * Three pushes in order; for each, the stub data is changed first and the push then makes
     * SyncService fetch it again.
     */
    @Test public void commentLikeAndBookmarkPushesRefreshTheLocalRows() {
        JsonObject other = s.store.createUser("lito@example.com", "secret12", "Lito", "Lim");
        JsonObject activity = putActivity(other);
        String id = Store.str(activity, "id");
        JsonObject comment = data("id", Store.newId(), "type", "activity_comment", "content", "Welcome!",
                "date_recorded", Store.now());
        // A deep copy of the other user is nested as the comment's author, so the comment's JSON
        // does not share that object with the store.
        comment.add("user", other.deepCopy());
        activity.getAsJsonArray("comments").add(comment);
        runSync(push(SyncService.ACTIVITY_COMMENT, data("id", id)));
        // One PostComment row, keyed by post_id, for the one comment added above.
        waitFor(() -> Select.from(PostComment.class).where("post_id = ?", new String[] {id}).count() == 1);

        // One liker id added, so the refetched activity should report a like total of 1.
        activity.getAsJsonArray("liker_ids").add(Store.str(other, "id"));
        runSync(push(SyncService.ACTIVITY_LIKED, data("id", id)));
        // The row already exists from the comment push, so this waits for its likes to change;
        // prepareFromDatabase runs on each poll before getLikes is read.
        waitFor(() -> {
            PostActivity saved = Select.from(PostActivity.class).where("_id = ?", new String[] {id}).first();
            if (saved == null) return false;
            saved.prepareFromDatabase();
            return saved.getLikes() != null && saved.getLikes().getTotal() == 1;
        });

        // A careplan_item bookmark owned by the signed-in user; the nested data object below
        // carries the item itself.
        JsonObject bookmark = data("id", Store.newId(), "user_id", Store.str(s.user, "id"), "item_id", "it-hh-1",
                "type", "careplan_item", "created_at", Store.now(), "updated_at", Store.now());
        bookmark.add("data", data("id", "it-hh-1", "careplan_id", "cp-healthy-habits", "title", "Drink water"));
        s.store.collection("bookmarks").add(bookmark);
        // The payload is empty: the new bookmark must be pulled from the stub's bookmarks
        // collection, and it is found by its server id in BOOKMARK_ID.
        runSync(push(SyncService.BOOKMARK_UPDATE, data()));
        waitFor(() -> Select.from(Bookmark.class).where("BOOKMARK_ID = ?", new String[] {Store.str(bookmark, "id")}).count() == 1);
    }

    /**
     * Null once the item row is gone, which the delete step waits for.
     */
    private static Item item(String id) {
        return Select.from(Item.class).where("_id = ?", new String[] {id}).first();
    }

    /**
     * Each step changes the stub data, sends the matching push and polls the local tables; later
     * steps depend on rows written by earlier ones.
     */
    @Test public void carePlanPushesUpdateTheLocalPlanItemsAndSchedules() {
        JsonObject plan = null;
        // The seeded plan is found by id in the stub; the title changed on it is what the update
        // push must bring into the local CarePlan row.
        for (JsonObject cp : s.store.collection("careplans")) {
            if ("cp-healthy-habits".equals(Store.str(cp, "id"))) plan = cp;
        }
        plan.addProperty("title", "Healthy Habits, revised");
        runSync(push(SyncService.CAREPLAN_UPDATE, data("careplan_id", "cp-healthy-habits")));
        waitFor(() -> {
            CarePlan saved = Select.from(CarePlan.class).where("_id = ?", new String[] {"cp-healthy-habits"}).first();
            return saved != null && "Healthy Habits, revised".equals(saved.getTitle());
        });

        // An item stored, then changed, then deleted.
        JsonObject added = data("id", "it-hh-new", "careplan_id", "cp-healthy-habits", "title", "Walk to work",
                "type", "statement", "data_type", "content");
        added.add("data", data("text", "Leave the jeepney one stop early."));
        s.store.collection("careplan_items").add(added);
        // The store push and the later update push both carry a date_pushed, the update's being
        // the later of the two.
        runSync(push(SyncService.CAREPLAN_ITEM_STORE, data("careplan_id", "cp-healthy-habits", "item_id", "it-hh-new",
                "date_pushed", "2024-01-01T08:00:00+0000")));
        waitFor(() -> item("it-hh-new") != null);
        added.addProperty("title", "Walk or cycle to work");
        runSync(push(SyncService.CAREPLAN_ITEM_UPDATE, data("careplan_id", "cp-healthy-habits", "item_id", "it-hh-new",
                "date_pushed", "2024-01-01T09:00:00+0000")));
        waitFor(() -> "Walk or cycle to work".equals(item("it-hh-new").getTitle()));
        // The item is still in the stub's collection when this push is sent; the local row must go
        // anyway.
        runSync(push(SyncService.CAREPLAN_ITEM_DELETE, data("careplan_id", "cp-healthy-habits", "item_id", "it-hh-new")));
        waitFor(() -> item("it-hh-new") == null);

        // The personal (work journal) plan's items are fetched.
        s.get(AppSession.class).getUser().setCareplanId("cp-money-matters");
        // Setting the session user's careplan id gives this empty-payload push a plan to fetch;
        // success is any Item row under that plan.
        runSync(push(SyncService.WORK_JOURNAL_UPDATE, data()));
        waitFor(() -> Select.from(Item.class).where("CARE_PLAN_ID = ?", new String[] {"cp-money-matters"}).count() > 0);

        // A new wake-up time moves the wake-up activities still to come.
        SettingsHelper settings = s.get(SettingsHelper.class);
        // A one-element array, so the anonymous observer can set the flag that the lambda below
        // polls.
        boolean[] saved = {false};
        // Saved before the scheduled activity is made, so the later push finds 6:30 AM as the
        // wake-up time the last check expects; onError rethrows to fail the test.
        settings.saveTimeSettings(settings.buildTimeSettings("8:00 PM", "6:30 AM"), new rx.Observer<Void>() {
            @Override public void onCompleted() { saved[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Void v) { }
        });
        waitFor(() -> saved[0]);
        // Tomorrow at 5:00, so the activity lies in the future and is kept when exclude_past is
        // set; its timing value still holds the old 5:00 AM.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 5);
        tomorrow.set(Calendar.MINUTE, 0);
        ScheduledActivity wakeUp = new ScheduledActivity();
        wakeUp.setId("SA-WAKE");
        wakeUp.setJournalId(s.journal.getId());
        wakeUp.setCarePlanId("cp-healthy-habits");
        wakeUp.setItemId("it-hh-1");
        wakeUp.setTiming("WAKE_UP");
        wakeUp.setTimingValue("5:00 AM");
        wakeUp.setScheduledMillis(tomorrow.getTimeInMillis());
        wakeUp.setReminderMillis(tomorrow.getTimeInMillis());
        SugarRecord.save(wakeUp);
        JsonObject excludePast = new JsonObject();
        excludePast.addProperty("exclude_past", true);
        // exclude_past is sent as a JSON boolean, which data() cannot build since it adds only
        // strings.
        runSync(push(SyncService.TIME_PREFERENCE_UPDATE, excludePast));
        waitFor(() -> "6:30 AM".equals(Select.from(ScheduledActivity.class).where("_id = ?", new String[] {"SA-WAKE"})
                .first().getTimingValue()));
    }

    /**
     * Each banner is found by the notification id it is posted under and checked for the screen
     * its content intent opens.
     */
    @Test public void workLocationAndChatPushesShowTheirBanners() {
        JsonObject checkin = othersWorkCheckIn();
        // The profile's work place is set at the check-in's own coordinates, 25.20, 55.27, so the
        // pushed check-in is near it.
        s.get(AppSession.class).getUser().setPlaces(new com.google.gson.Gson().fromJson(
                "{\"work\":{\"latitude\":25.20,\"longitude\":55.27},\"home\":{\"latitude\":25.21,\"longitude\":55.28}}",
                com.pellenex.android.ofwwatch.data.model.UserPlaces.class));
        runSync(push(SyncService.USER_WORK_LOCATION_UPDATE, data("checked_in_id", Store.str(checkin, "id"))));
        waitFor(() -> notification(20000) != null);
        assertEquals(ContentActivity.class.getName(),
                shadowOf(notification(20000).contentIntent).getSavedIntent().getComponent().getClassName());

        // Reused below for the case where the chat is open.
        JsonObject chat = data("message", "How can we help?", "username", "Support", "updated_at", Store.now());
        runSync(push(SyncService.MESSAGE_US_UPDATE, chat));
        waitFor(() -> notification(30000) != null);
        Intent open = shadowOf(notification(30000).contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        // The chat banner's intent must also carry from_notification set to true.
        assertTrue(open.getBooleanExtra("from_notification", false));

        // While the chat is open ("is_message_us"), a chat push shows no banner.
        notificationManager().cancelAll();
        // The earlier banners were cancelled just before this, so the count below covers only the
        // push that follows.
        s.get(SharedPrefHelper.class).saveSharedPref("is_message_us", true);
        runSync(push(SyncService.MESSAGE_US_UPDATE, chat));
        // There is no result to wait for, so the harness is idled ten times before checking that
        // nothing was posted.
        for (int i = 0; i < 10; i++) SettingsTestSupport.idle();
        assertEquals(0, notificationCount());
    }

    /** The phone's latest stored fix, not the profile's far-away work place, picks the check-ins near me. */
    @Test public void workLocationPushLooksNearTheLatestStoredLocation() {
        JsonObject checkin = othersWorkCheckIn();
        // Work and home are placed away from the check-in here, so only the stored latest location
        // matches it.
        s.get(AppSession.class).getUser().setPlaces(new com.google.gson.Gson().fromJson(
                "{\"work\":{\"latitude\":14.55,\"longitude\":121.02},\"home\":{\"latitude\":14.60,\"longitude\":120.98}}",
                com.pellenex.android.ofwwatch.data.model.UserPlaces.class));
        // Written straight into the app's preference file and saved with commit, which writes
        // synchronously, so the values are there before the push.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE)
                .edit().putString("latest_latitude", "25.20").putString("latest_longitude", "55.27").commit();
        runSync(push(SyncService.USER_WORK_LOCATION_UPDATE, data("checked_in_id", Store.str(checkin, "id"))));
        waitFor(() -> notification(20000) != null);
    }

    /** Another user's work check-in, stored on the server at 25.20, 55.27. */
    private JsonObject othersWorkCheckIn() {
        JsonObject other = s.store.createUser("lito@example.com", "secret12", "Lito", "Lim");
        JsonObject checkin = data("id", Store.newId(), "user_id", Store.str(other, "id"), "category", "work",
                "checked_in", Store.now(), "created_at", Store.now(), "updated_at", Store.now());
        // Added as numbers, unlike the string fields that data() produces.
        checkin.addProperty("latitude", 25.20);
        checkin.addProperty("longitude", 55.27);
        s.store.collection("checkins").add(checkin);
        return checkin;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(int id) {
        return shadowOf(notificationManager()).getNotification(id);
    }

    @Test public void profileSyncSendsTheProfileWhenTheLocalOneIsNewer() {
        // Built from the server's own user JSON, then marked newer and unsynced, which is the
        // state the sync-up push acts on.
        User local = new com.google.gson.Gson().fromJson(s.user, User.class);
        local.setUpdatedAt("2999-01-01T00:00:00+0000");
        local.setCurrentUserSynced(false);
        // Any stored user is removed first, so this edited record is the only local profile.
        SugarRecord.deleteAll(User.class);
        SugarRecord.save(local);

        runSync(push(SyncService.SYNC_UP_USER_PROFILE, new JsonObject()));

        // The upload is seen in the stub's request log as a PUT to this user's path.
        waitFor(() -> s.store.requestLog.contains("PUT /user/" + Store.str(s.user, "id")));
    }

    /** A name edited offline (the local profile is newer): the sync-up push uploads that name, not the server's copy. */
    @Test public void profileSyncUploadsTheNameEditedOffline() {
        User local = new com.google.gson.Gson().fromJson(s.user, User.class);
        local.setFirstName("Rosalinda");
        local.setUpdatedAt("2999-01-01T00:00:00+0000");
        local.setCurrentUserSynced(false);
        SugarRecord.deleteAll(User.class);
        SugarRecord.save(local);

        runSync(push(SyncService.SYNC_UP_USER_PROFILE, new JsonObject()));

        // The server copy's first name changes only once the upload lands, so polling it shows the
        // locally edited name won.
        waitFor(() -> "Rosalinda".equals(Store.str(s.user, "first_name")));
        assertEquals("Rosalinda", Store.str(s.user, "first_name"));
    }

    @Test public void careTeamInvitationOpensTheModalInsteadOfSyncing() {
        // Overlay drawing is allowed, as the invite is expected to open a modal service.
        ShadowSettings.setCanDrawOverlays(true);
        JsonObject data = new JsonObject();
        data.addProperty("id", "INVITE-1");
        // Only push is called here; runSync would fail its check that SyncService was started.
        Intent started = push(SyncService.GROUP_INVITE, data);
        assertEquals(ModalService.class.getName(), started.getComponent().getClassName());
        assertEquals("INVITE-1", started.getStringExtra(ModalService.EXTRA_PENDING_INVITE_ID));
        // Asserts only that a positive operation was set, not which one.
        assertTrue(started.getIntExtra(ModalService.EXTRA_OPERATION, -1) > 0);
    }
}
