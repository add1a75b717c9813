package com.pellenex.android.ofwwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.model.AccessToken;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apistub.Store;
import dagger.ObjectGraph;
import hk.ids.gws.android.sclick.SClick;
import mortar.Mortar;
import rx.Observer;

/**
 * What every area's test support shares (each extends it): the main looper, the app's bindings, and the account's
 * session.
 */
public class AppTestSupport {
    /** A screen as the app rebuilds it from its saved state after its process was ended: written to a parcel and read back. */
    public static <T> T fromParcel(Parcelable screen, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        screen.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    public static void idle() {
        idle(100);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The double-tap guard (SClick) keeps its last taps in a static map; each test is a new run
     * of the app, whose clock starts over, so the taps of the test before are forgotten.
     */
    protected static void forgetTaps() {
        try {
            Field f = SClick.class.getDeclaredField("lastPassed");
            f.setAccessible(true);
            ((java.util.Map<?, ?>) f.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and lets io threads and the stand-ins answer) until the condition holds (30 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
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

    /**
     * The view, once it is seen to be one a user can tap in the window: scrolled into sight when a scrolling view
     * holds it, shown, with a size, and its middle inside the window.
     */
    public static <V extends View> V tappable(V v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
        Rect seen = new Rect();
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(seen)
                || !seen.contains(x, y) || x >= window.getWidth() || y >= window.getHeight()) {
            throw new AssertionError("can't be tapped: " + v + " at " + x + "," + y + " in a window of "
                    + window.getWidth() + "x" + window.getHeight());
        }
        return v;
    }

    /** A binding of the graph, entered as an entry point first (Dagger 1's get() serves only those). */
    @SuppressWarnings("unchecked")
    public static <T> T get(ObjectGraph graph, Class<T> type) {
        try {
            Field entries = graph.getClass().getDeclaredField("injectableTypes");
            entries.setAccessible(true);
            // Dagger 1 looks an interface up by its binding's key, a class by its members' key.
            String key = type.isInterface() ? type.getName() : "members/" + type.getName();
            ((Map<String, Class<?>>) entries.get(graph)).putIfAbsent(key, type);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return graph.get(type);
    }

    /** A binding of the Mortar scope a context (an activity, or a screen's view context) belongs to. */
    public static <T> T get(Context context, Class<T> type) {
        return get(Mortar.getScope(context).getObjectGraph(), type);
    }

    public static CoreView coreView(Activity activity) {
        return (CoreView) activity.findViewById(R.id.core_view);
    }

    /** Signs in through the app's AuthHelper and keeps the token, as the sign-in form does; false when refused. */
    public static boolean signIn(Activity activity, String email, String password) {
        final int[] result = {0};
        AuthHelper auth = get(activity, AuthHelper.class);
        auth.getAccessToken(email, password, new Observer<AccessToken>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { result[0] = 2; }
            @Override public void onNext(AccessToken token) {
                // A refused sign-in arrives as a token whose hasError() is set.
                auth.saveAccessToken(token);
                result[0] = token.hasError() ? 2 : 1;
            }
        });
        waitFor(() -> result[0] != 0);
        return result[0] == 1;
    }

    /** Puts the signed-in account and its journal in the app's session. */
    public static Journal keepSession(Activity activity, Store store, JsonObject user) {
        Gson gson = new Gson();
        AppSession session = get(activity, AppSession.class);
        session.setUser(gson.fromJson(user, User.class));
        Journal journal = gson.fromJson(store.journals.get(Store.str(user, "journal_id")), Journal.class);
        session.setPrimaryJournal(journal);
        return journal;
    }

    /** Stores on the device the session an earlier sign-in leaves (token and profile); the app's start restores it. */
    public static void storeSession(Store store, JsonObject user) {
        Store.Token t = store.issueToken(Store.str(user, "id"));
        AccessToken token = new AccessToken();
        token.setAccessToken(t.accessToken);
        token.setRefreshToken(t.refreshToken);
        token.setTokenType("Bearer");
        token.setExpiresIn(Store.TOKEN_LIFETIME_SECONDS);
        token.setUserId(t.userId);
        token.updateExpiredTimeStamp();
        SugarRecord.save(token);
        User row = new Gson().fromJson(user, User.class);
        row.prepareToDb();
        SugarRecord.save(row);
    }
}
