package com.pellenex.android.ofwwatch.shell;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.balysv.materialripple.MaterialRippleLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.dashboard.DashboardScreen;
import com.pellenex.android.ofwwatch.ui.main.ActivitiesTab;
import com.pellenex.android.ofwwatch.ui.main.DashboardTab;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.main.MainView;
import com.pellenex.android.ofwwatch.ui.main.MoreTab;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTab;


import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import apistub.ApiStubServer;
import apistub.Store;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in with an account, stores that account's session on the device (as an
 * earlier sign-in leaves it) and starts MainActivity, which restores it and shows the main tabs.
 */
final class ShellTestSupport extends AppTestSupport {
    final ApiStubServer server;
    final Store store;
    final MainActivity activity;
    private final ActivityController<MainActivity> controller;
    final JsonObject user;
    final Journal journal;

    ShellTestSupport() {
        this(null);
    }

    /** before: puts the test's data on the stand-in (for the user made here) before the app starts. */
    ShellTestSupport(java.util.function.Consumer<ShellTestSupport> before) {
        server = ApiStubServer.startForApp();
        store = server.store();
        user = store.createUser("ana@example.com", "secret12", "Ana", "Cruz");
        journal = new Gson().fromJson(store.journals.get(Store.str(user, "journal_id")), Journal.class);
        if (before != null) {
            before.accept(this);
        }
        // The device holds the session of an earlier sign-in: the app's start restores it.
        storeSession(store, user);
        // A new process: the tabs' static state as it starts (the tests share one).
        MainScreen.Presenter.setCurrentMainTab(MainScreen.Presenter.MainTab.Dashboard);
        DashboardTab.Presenter.clearHistoryBundle();
        ActivitiesTab.Presenter.clearHistoryBundle();
        ResourcesTab.Presenter.clearHistoryBundle();
        MoreTab.Presenter.clearHistoryBundle();
        DashboardScreen.Presenter.clearCurrentCards();
        DashboardScreen.Presenter.clearCurrentSelectedDate();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitFor(() -> coreView().getChildAt(0) instanceof MainView);
    }

    CoreView coreView() {
        return coreView(activity);
    }

    MainView mainView() {
        return (MainView) coreView().getChildAt(0);
    }

    /** The Flow of a main tab (0 Dashboard, 1 Activities, 2 Resources, 3 More), once it has been shown. */
    flow.Flow tabFlow(int index) {
        View tab = ((ViewGroup) ((ViewGroup) mainView().findViewById(R.id.viewanimator)).getChildAt(index)).getChildAt(0);
        if (tab == null) {
            return null;
        }
        try {
            return (flow.Flow) tab.getClass().getMethod("getFlow").invoke(tab);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    Object tabScreen(int index) {
        return tabFlow(index).getBackstack().current().getScreen();
    }

    /** Taps the view after a pause, as a user would (taps in quick succession are ignored). */
    void tap(int id) {
        idle(700);
        View v = activity.findViewById(id);
        (v instanceof MaterialRippleLayout ? ((ViewGroup) v).getChildAt(0) : v).performClick();
    }

    /** The view under root that shows the text, or null. */
    static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Taps the text where it takes taps (the text itself or the row or block around it). */
    void tapText(View root, String text) {
        idle(700);
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** A request to the stand-in as another user's app sends it (signed in as that user); the answer's status. */
    int post(String path, JsonObject user, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "Bearer " + store.issueToken(Store.str(user, "id")).accessToken);
            c.setRequestProperty("Content-Type", "application/json");
            c.setDoOutput(true);
            c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            return c.getResponseCode();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Ends the activity (its screens leave the event bus, which the test's JVM keeps) and the stand-in. */
    void stop() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }
}
