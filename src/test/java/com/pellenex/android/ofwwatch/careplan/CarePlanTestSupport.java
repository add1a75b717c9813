package com.pellenex.android.ofwwatch.careplan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.service.ModalService;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.main.MainView;
import com.pellenex.android.ofwwatch.util.AssetsUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import apistub.Store;
import flow.Flow;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;
import rx.Observer;

/**
 * Starts the API stand-in (with the care plans of careplan_seed.json), makes an account, starts
 * MainActivity and signs in through the app; the tests then open the care plan screens through Flow.
 */
final class CarePlanTestSupport extends AppTestSupport {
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
        signIn(activity, "lita@example.com", "secret12");
        journal = keepSession(activity, store, user);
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

    /** The journal's plan, joined now (also on the server when onServer), saved as the app saves the journal's plans. */
    JsonObject keepJoinedPlan(String carePlanId, boolean onServer) {
        JsonObject jcp = new JsonObject();
        jcp.addProperty("id", Store.newId());
        jcp.addProperty("careplan_id", carePlanId);
        jcp.addProperty("journal_id", journal.getId());
        jcp.addProperty("is_accepted", 1);
        jcp.addProperty("date_started", Store.now());
        if (onServer) {
            store.collection("journal_careplans").add(jcp.deepCopy());
        }
        jcp.add("careplan", gson.toJsonTree(plan(carePlanId)));
        boolean[] saved = {false};
        get(CarePlanHelper.class).saveJournalCarePlans(Arrays.asList(gson.fromJson(jcp, JournalCarePlan.class)),
                new Observer<Void>() {
                    @Override public void onCompleted() { saved[0] = true; }
                    @Override public void onError(Throwable e) { throw new AssertionError(e); }
                    @Override public void onNext(Void v) { }
                });
        waitFor(() -> saved[0]);
        return jcp;
    }

    <T> T get(Class<T> type) {
        return get(activity, type);
    }

    /** The post types (trackers' forms) that signing in through the app's screens leaves on the device. */
    void keepPostTypes() {
        boolean[] saved = {false};
        get(PostHelper.class).savePostTypes(AssetsUtil.getAllPostTypes("post_types.json", activity), new Observer<Void>() {
            @Override public void onCompleted() { saved[0] = true; }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(Void v) { }
        });
        waitFor(() -> saved[0]);
    }

    /** Starts the ContentActivity that the app asked for last; returns its screen once shown. */
    View startContent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent.setClass(activity, ContentActivity.class)).setup().get();
        ContentView view = (ContentView) content.findViewById(R.id.content_view);
        waitFor(() -> view.getChildCount() > 0);
        return view.getChildAt(0);
    }

    /** An object of the scope a view (of any activity) was made in. */
    static <T> T fromView(View view, Class<T> type) {
        return get(view.getContext(), type);
    }

    CoreView coreView() {
        return coreView(activity);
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

    /**
     * Taps the view as a finger does: scrolled into its window if need be, it must show there at a
     * size above zero; the touch goes to the window at the middle of what shows, so whatever lies
     * there takes it. A pause first, as the app ignores quick repeats.
     */
    static void tap(View v) {
        idle(700);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        Rect shown = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(shown) || shown.isEmpty()) {
            throw new AssertionError(v + " does not show (" + v.getWidth() + "x" + v.getHeight() + ")");
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0);
            v.getRootView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    boolean requested(String methodAndPath) {
        return store.requestLog.contains(methodAndPath);
    }

    /** Runs the main looper (letting io threads and the stand-in answer) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        try {
            AppTestSupport.waitFor(condition);
        } catch (AssertionError e) {
            throw new AssertionError("timed out; requests: " + (current == null ? "" : current.requestLog));
        }
    }

    /** Ends the app's activity (its screens leave the event bus), the session staying signed in. */
    void closeApp() {
        if (!activity.isDestroyed()) {
            idle(3000);
            controller.pause().stop().destroy();
        }
    }

    /** Ends the activity and the stand-in. */
    void stop() {
        closeApp();
        server.stop();
    }

    private ServiceController<ModalService> running;

    /** Runs the overlay the app just asked ModalService for (ending the one it closed); returns it. */
    View overlay() {
        if (running != null) {
            running.destroy();
        }
        List<Intent> all = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        Intent started = all.get(all.size() - 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        running = Robolectric.buildService(ModalService.class, started);
        // On a device each service has a context of its own, whose inflater makes views in the
        // service (and so in its Mortar scope); Robolectric's services share the application's.
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        outerContext(base, running.get());
        running.create().startCommand(0, 1);
        outerContext(base, RuntimeEnvironment.getApplication());
        idle();
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(running.get().getSystemService(Context.WINDOW_SERVICE))).getViews();
        return views.get(views.size() - 1);
    }

    private static void outerContext(Context base, Context outer) {
        ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ReflectionHelpers.ClassParameter.from(Context.class, outer));
        Object[] cache = ReflectionHelpers.getField(base, "mServiceCache");
        for (int i = 0; i < cache.length; i++) {
            if (cache[i] instanceof LayoutInflater) {
                cache[i] = null;
            }
        }
    }
}
