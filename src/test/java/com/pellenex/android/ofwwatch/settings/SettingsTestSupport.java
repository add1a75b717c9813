package com.pellenex.android.ofwwatch.settings;

import android.view.View;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.MainActivity;

import apistub.ApiStubServer;
import apistub.Store;
import flow.Flow;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the API stand-in, makes an account on it, starts MainActivity, waits for the landing screen
 * and signs the account in through the app's AuthHelper; the tests then go to their screens through
 * the app's Flow.
 */
public final class SettingsTestSupport extends AppTestSupport {
    public static final String EMAIL = "rosa@example.com";
    public static final String PASSWORD = "secret12";

    public final ApiStubServer server;
    public final Store store;
    public final MainActivity activity;
    private final ActivityController<MainActivity> controller;
    public final JsonObject user;
    public final Journal journal;

    public SettingsTestSupport() {
        server = ApiStubServer.startForApp();
        store = server.store();
        user = store.createUser(EMAIL, PASSWORD, "Rosa", "Reyes");
        user.addProperty("country", "Philippines");
        user.addProperty("status", "OFW");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The landing screen shows its buttons, then checks for a session (none yet) 1.5 s later.
        waitFor(() -> activity.findViewById(R.id.landing_login_button) != null
                && activity.findViewById(R.id.landing_login_button).isShown());
        idle(2000);
        signIn(EMAIL, PASSWORD);
        journal = keepSession(activity, store, user);
    }

    /** Signs in through the app; false when the server refuses the password. */
    public boolean signIn(String email, String password) {
        return signIn(activity, email, password);
    }

    public <T> T get(Class<T> type) {
        return get(activity, type);
    }

    public Flow flow() {
        return coreView().getFlow();
    }

    public CoreView coreView() {
        return coreView(activity);
    }

    public Object currentScreen() {
        return flow().getBackstack().current().getScreen();
    }

    public View currentView() {
        return coreView().getChildAt(0);
    }

    /** The presenter (or other binding) of the screen showing, from the screen's own scope. */
    public <T> T fromScreen(Class<T> type) {
        return get(currentView().getContext(), type);
    }

    /** Taps a row of the settings list (MaterialRippleLayout hands its click listener to its child). */
    public void clickSettingsRow(int position) {
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.listview);
        View row = list.getAdapter().getView(position, null, list);
        ((com.balysv.materialripple.MaterialRippleLayout) row.findViewById(R.id.ripple_wrap)).getChildView().performClick();
        idle();
    }

    public void goTo(Object screen) {
        flow().goTo(screen);
        idle();
    }

    /** The server's record of the signed-in user. */
    public JsonObject serverUser() {
        return store.user(Store.str(user, "id"));
    }

    public void stop() {
        // Ends the activity too: its screens leave the event bus, which the test's JVM keeps.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }
}
