package com.pellenex.android.ofwwatch.careplan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.main.MainView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import apistub.Store;
import dagger.ObjectGraph;
import flow.Flow;
import mortar.Mortar;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import rx.Observer;

/**
 * Starts the API stand-in (with the care plans of careplan_seed.json), makes an account, starts
 * MainActivity and signs in through the app; the tests then open the care plan screens through Flow.
 */
final class CarePlanTestSupport {
    final ApiStubServer server = ApiStubServer.startForApp();
    final Store store = server.store();
    private static Store current;
    final MainActivity activity;
    private final ActivityController<MainActivity> controller;
    final JsonObject user;
    final Journal journal;
    final Gson gson = new Gson();

    CarePlanTestSupport() {
        current = store;
        user = store.createUser("lita@example.com", "secret12", "Lita", "Cruz");
        user.addProperty("country", "Philippines");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        final int[] done = {0};
        get(AuthHelper.class).getAccessToken("lita@example.com", "secret12", new Observer<AccessToken>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { done[0] = 2; }
            @Override public void onNext(AccessToken token) {
                get(AuthHelper.class).saveAccessToken(token);
                done[0] = 1;
            }
        });
        waitFor(() -> done[0] != 0);
        get(AppSession.class).setUser(gson.fromJson(user, User.class));
        journal = gson.fromJson(store.journals.get(Store.str(user, "journal_id")), Journal.class);
        get(AppSession.class).setPrimaryJournal(journal);
        // The landing screen goes on to the main screen once signed in; the tests start from there.
        waitFor(() -> currentView() instanceof MainView);
    }

    /** A seeded care plan, as the API gives it. */
    CarePlan plan(String id) {
        for (JsonObject cp : store.collection("careplans")) {
            if (id.equals(Store.str(cp, "id"))) {
                return gson.fromJson(cp, CarePlan.class);
            }
        }
        throw new AssertionError("no seeded plan " + id);
    }

    /** A helper from the activity's graph (entered as an entry point of the graph first: Dagger 1 gets only those). */
    <T> T get(Class<T> type) {
        return entry(Mortar.getScope(activity).getObjectGraph(), type);
    }

    /** An object of the scope a view (of any activity) was made in. */
    static <T> T fromView(View view, Class<T> type) {
        return entry(Mortar.getScope(view.getContext()).getObjectGraph(), type);
    }

    @SuppressWarnings("unchecked")
    private static <T> T entry(ObjectGraph graph, Class<T> type) {
        try {
            Field entries = graph.getClass().getDeclaredField("injectableTypes");
            entries.setAccessible(true);
            ((Map<String, Class<?>>) entries.get(graph)).putIfAbsent("members/" + type.getName(), type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return graph.get(type);
    }

    CoreView coreView() {
        return (CoreView) activity.findViewById(R.id.core_view);
    }

    Flow flow() {
        return coreView().getFlow();
    }

    View currentView() {
        return coreView().getChildAt(0);
    }

    <T> T fromScreen(Class<T> type) {
        return fromView(currentView(), type);
    }

    void goTo(Object screen) {
        flow().goTo(screen);
        idle();
    }

    boolean requested(String methodAndPath) {
        return store.requestLog.contains(methodAndPath);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (letting io threads and the stand-in answer) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out; requests: " + (current == null ? "" : current.requestLog));
        }
    }

    /** Ends the app's activity (its screens leave the event bus), the session staying signed in. */
    void closeApp() {
        if (!activity.isDestroyed()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            controller.pause().stop().destroy();
        }
    }

    /** Ends the activity and the stand-in. */
    void stop() {
        closeApp();
        server.stop();
    }
}
