package com.pellenex.android.ofwwatch.settings;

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
import com.pellenex.android.ofwwatch.ui.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import apistub.Store;
import flow.Flow;
import mortar.Mortar;
import org.robolectric.Robolectric;
import rx.Observer;

/**
 * Starts the API stand-in, makes an account on it, starts MainActivity, waits for the landing screen
 * and signs the account in through the app's AuthHelper; the tests then go to their screens through
 * the app's Flow.
 */
public final class SettingsTestSupport {
    public static final String EMAIL = "rosa@example.com";
    public static final String PASSWORD = "secret12";

    public final ApiStubServer server;
    public final Store store;
    public final MainActivity activity;
    public final JsonObject user;
    public final Journal journal;

    public SettingsTestSupport() {
        server = ApiStubServer.startForApp();
        store = server.store();
        user = store.createUser(EMAIL, PASSWORD, "Rosa", "Reyes");
        user.addProperty("country", "Philippines");
        user.addProperty("status", "OFW");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The landing screen shows its buttons, then checks for a session (none yet) 1.5 s later.
        waitFor(() -> activity.findViewById(R.id.landing_login_button) != null
                && activity.findViewById(R.id.landing_login_button).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        signIn(EMAIL, PASSWORD);
        Gson gson = new Gson();
        get(AppSession.class).setUser(gson.fromJson(user, User.class));
        journal = gson.fromJson(store.journals.get(Store.str(user, "journal_id")), Journal.class);
        get(AppSession.class).setPrimaryJournal(journal);
    }

    /** Signs in through the app; false when the server refuses the password. */
    public boolean signIn(String email, String password) {
        final int[] result = {0};
        get(AuthHelper.class).getAccessToken(email, password, new Observer<AccessToken>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { result[0] = 2; }
            @Override public void onNext(AccessToken token) {
                // A refused sign-in arrives as a token whose hasError() is set.
                get(AuthHelper.class).saveAccessToken(token);
                result[0] = token.hasError() ? 2 : 1;
            }
        });
        waitFor(() -> result[0] != 0);
        return result[0] == 1;
    }

    public <T> T get(Class<T> type) {
        return TestGraph.get(Mortar.getScope(activity).getObjectGraph(), type);
    }

    public Flow flow() {
        return coreView().getFlow();
    }

    public CoreView coreView() {
        return (CoreView) activity.findViewById(R.id.core_view);
    }

    public Object currentScreen() {
        return flow().getBackstack().current().getScreen();
    }

    public View currentView() {
        return coreView().getChildAt(0);
    }

    /** The presenter (or other binding) of the screen showing, from the screen's own scope. */
    public <T> T fromScreen(Class<T> type) {
        return TestGraph.get(Mortar.getScope(currentView().getContext()).getObjectGraph(), type);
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (and lets io threads and the server answer) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public void stop() {
        server.stop();
    }
}
