package com.pellenex.android.ofwwatch.feeds;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainView;

import java.util.Date;
import java.util.function.Consumer;

import apistub.ApiStubServer;
import apistub.Store;
import flow.Flow;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in, makes an account on it, starts MainActivity and signs the account in
 * through the app's AuthHelper; the tests then go to their screens through the app's Flow.
 */
final class FeedsTestSupport extends AppTestSupport {
    final ApiStubServer server;
    final Store store;
    final MainActivity activity;
    private final ActivityController<MainActivity> controller;
    final JsonObject user;
    final Journal journal;
    final Gson gson = new Gson();

    FeedsTestSupport() {
        this(null);
    }

    /** beforeStart puts data on the server once the account exists, before the app starts. */
    FeedsTestSupport(Consumer<FeedsTestSupport> beforeStart) {
        forgetTaps();
        server = ApiStubServer.startForApp();
        store = server.store();
        user = store.createUser("ana@example.com", "secret12", "Ana", "Cruz");
        if (beforeStart != null) {
            beforeStart.accept(this);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        if (!signIn(activity, "ana@example.com", "secret12")) {
            throw new AssertionError("sign-in failed");
        }
        journal = keepSession(activity, store, user);
        // Signed in, the splash goes on to the main screen (the tabs).
        waitFor(() -> currentView() instanceof MainView);
    }

    <T> T get(Class<T> type) {
        return get(activity, type);
    }

    /** A binding (e.g. the presenter) from the scope of the screen a view shows. */
    static <T> T fromScreen(View view, Class<T> type) {
        return get(view.getContext(), type);
    }

    Flow flow() {
        return coreView(activity).getFlow();
    }

    View currentView() {
        return coreView(activity).getChildAt(0);
    }

    /** Joins a seeded plan as a user does from its CarePlanScreen, started on the given day. */
    void joinPlan(String carePlanId, Date start) {
        CarePlan plan = null;
        for (JsonObject cp : store.collection("careplans")) {
            if (carePlanId.equals(Store.str(cp, "id"))) {
                plan = gson.fromJson(cp, CarePlan.class);
            }
        }
        flow().goTo(new CarePlanScreen(journal, plan, flow()));
        idle();
        fromScreen(currentView(), CarePlanScreen.Presenter.class).getStarted(start);
    }

    /** The ContentActivity that the app asked for last (through the Application or an Activity). */
    ContentView startContent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(activity).getNextStartedActivity();
        }
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class,
                intent.setClass(activity, ContentActivity.class)).setup().get();
        ContentView view = (ContentView) content.findViewById(R.id.content_view);
        waitFor(() -> view.getChildCount() > 0);
        return view;
    }

    /** Clicks after a pause, as a user would (the app ignores double taps); a ripple layout passes it to its child. */
    static void tap(View v) {
        idle(700);
        (v instanceof MaterialRippleLayout ? ((MaterialRippleLayout) v).getChildAt(0) : v).performClick();
        idle();
    }

    /** An activity on the server, posted by the given user under an item (journal, group, care-plan item). */
    JsonObject putActivity(String itemId, JsonObject by, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("id", Store.newId());
        a.addProperty("item_id", itemId);
        a.addProperty("user_id", Store.str(by, "id"));
        a.addProperty("component", "groups");
        a.addProperty("type", "activity_update");
        a.addProperty("content", content);
        a.addProperty("date_recorded", Store.now());
        a.add("comments", new JsonArray());
        a.add("liker_ids", new JsonArray());
        store.collection("activities").add(a);
        return a;
    }

    /** An activity on the server, posted by the signed-in user to the journal. */
    JsonObject putActivity(String content) {
        return putActivity(journal.getId(), user, content);
    }

    void stop() {
        // Ends the activity too: its screens leave the event bus, which the test's JVM keeps.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }
}
