package com.pellenex.android.ofwwatch.places;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.AppTestSupport;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.checkin.choices.CheckInChoicesScreen;
import com.pellenex.android.ofwwatch.ui.ofwnearby.ClusteredCheckInsAdapter;
import com.pellenex.android.ofwwatch.ui.ofwnearby.summary.OfwNearbyCommentsScreen;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.main.MainView;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;
import com.pellenex.android.ofwwatch.ui.resources.ResourcesView;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;


import apistub.ApiStubServer;
import apistub.PlacesRoutes;
import apistub.Store;
import flow.Flow;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API stand-in (Google's web services included), makes an account on it, gives the
 * device a location, starts MainActivity, signs the account in through the landing screen's form
 * and shows the main screen (the tabs); the tests then go on from there through Flow.
 */
final class PlacesTestSupport extends AppTestSupport {
    /** Rizal Park, Manila. */
    static final double LAT = 14.5831, LNG = 120.9794;

    final ApiStubServer server = ApiStubServer.startForApp();
    final Store store = server.store();
    /** Lea's account (made here, or by the server when she signs up). */
    JsonObject user;
    final MainActivity activity;
    final Journal journal;

    PlacesTestSupport() {
        this(true);
    }

    /** located: the device knows where it is (Rizal Park), else it has no fix and no provider on. */
    PlacesTestSupport(boolean located) {
        this(located, s -> { });
    }

    /** seed: puts the test's data on the stand-in before the sign-in. */
    PlacesTestSupport(boolean located, java.util.function.Consumer<PlacesTestSupport> seed) {
        this(located, seed, false);
    }

    /** newAccount: Lea signs up on the landing screen instead of signing in to an account made here (seed sees no user). */
    PlacesTestSupport(boolean located, java.util.function.Consumer<PlacesTestSupport> seed, boolean newAccount) {
        user = newAccount ? null : store.createUser("lea@example.com", "secret12", "Lea", "Santos");
        seed.accept(this);
        forgetTaps();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setProviderEnabled(provider, located && LocationManager.GPS_PROVIDER.equals(provider));
        }
        if (located) {
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(LAT);
            here.setLongitude(LNG);
            here.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Signs in as a user does: landing, sign-in form, then the app's own routing.
        waitFor(() -> shown(R.id.landing_login_button));
        if (newAccount) {
            click(R.id.landing_signup_button);
            waitFor(() -> shown(R.id.signup_email_edittext));
            ((TextView) activity.findViewById(R.id.first_name_edittext)).setText("Lea");
            ((TextView) activity.findViewById(R.id.last_name_edittext)).setText("Santos");
            ((TextView) activity.findViewById(R.id.signup_email_edittext)).setText("lea@example.com");
            ((TextView) activity.findViewById(R.id.signup_password_edittext)).setText("secret12");
            ((TextView) activity.findViewById(R.id.confirm_password_edittext)).setText("secret12");
            click(R.id.signup_button);
        } else {
            click(R.id.landing_login_button);
            waitFor(() -> shown(R.id.login_email_edittext));
            ((TextView) activity.findViewById(R.id.login_email_edittext)).setText("lea@example.com");
            ((TextView) activity.findViewById(R.id.login_password_edittext)).setText("secret12");
            click(R.id.login_button);
        }
        AppSession session = get(AppSession.class);
        // A new account lands in the onboarding questionnaire; the tests skip it.
        waitFor(() -> session.getPrimaryJournal() != null
                && (screen() instanceof OnBoardingScreen || screen() instanceof MainScreen));
        journal = session.getPrimaryJournal();
        user = store.userByLogin("lea@example.com");
        flow().replaceTo(new MainScreen(journal));
        waitFor(() -> currentView() instanceof MainView);
    }

    <T> T get(Class<T> type) {
        return get(activity, type);
    }

    boolean shown(int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    void click(int id) {
        click(activity.findViewById(id));
    }

    /** Taps after a pause (the app ignores double taps); a ripple layout hands its clicks to its child. */
    static void click(View v) {
        idle(600);
        (v instanceof MaterialRippleLayout ? ((ViewGroup) v).getChildAt(0) : v).performClick();
    }

    Object screen() {
        return coreView(activity).getFlow().getBackstack().current().getScreen();
    }

    Flow flow() {
        return coreView(activity).getFlow();
    }

    Object currentView() {
        return coreView(activity).getChildAt(0);
    }

    /** Taps the Resources tab; its flow then shows ResourcesScreen. */
    ResourcesTabView resourcesTab() {
        click(R.id.resources_layout);
        waitFor(() -> activity.findViewById(R.id.resources_listview) != null);
        resources = (ResourcesTabView) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.viewanimator))
                .getChildAt(MainScreen.Presenter.MainTab.Resources.ordinal())).getChildAt(0);
        return resources;
    }

    ResourcesTabView resources;

    /** Taps the tile of the Resources tab at the position (my stuff, directory, groups, modules, applets, FAQ). */
    void tile(int position) {
        // The list shown then, scrolled to the tile until it is laid out (a later load or layout may come between).
        View[] tile = {null};
        waitFor(() -> {
            if (!(shownIn(resources) instanceof ResourcesView)) return false;
            RecyclerView tiles = (RecyclerView) shownIn(resources).findViewById(R.id.resources_listview);
            if (tiles.getAdapter().getItemCount() != 6) return false;
            RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(position);
            if (holder == null) tiles.scrollToPosition(position);
            tile[0] = holder == null ? null : holder.itemView;
            return tile[0] != null;
        });
        click(tile[0]);
    }

    /** The view a tab or content flow shows now. */
    static View shownIn(ViewGroup container) {
        return container.getChildCount() == 0 ? null : container.getChildAt(0);
    }

    /** Opens the "+" menu's check-in, whose first screen lists the places near by, and taps Rizal Park: its comments show. */
    ContentActivity rizalParkComments() {
        ContentActivity checkIn = fromPlusMenu(R.id.ripple_status);
        if (!(screenOf(checkIn) instanceof CheckInChoicesScreen)) {
            throw new AssertionError("check-in opens on " + screenOf(checkIn));
        }
        RecyclerView places = (RecyclerView) checkIn.findViewById(R.id.list_checkin);
        int[] park = {-1};
        waitFor(() -> {
            ClusteredCheckInsAdapter a = (ClusteredCheckInsAdapter) places.getAdapter();
            for (int i = 0; i < a.getItemCount(); i++) {
                if ("Rizal Park".equals(a.getItem(i).getClusterName())) park[0] = i;
            }
            return park[0] >= 0;
        });
        places.scrollToPosition(park[0]);
        waitFor(() -> places.findViewHolderForAdapterPosition(park[0]) != null);
        click(places.findViewHolderForAdapterPosition(park[0]).itemView);
        waitFor(() -> screenOf(checkIn) instanceof OfwNearbyCommentsScreen);
        return checkIn;
    }

    /** Opens the "+" menu, taps one of its items and starts the ContentActivity it asks for. */
    ContentActivity fromPlusMenu(int rippleId) {
        click(R.id.do_button);
        waitFor(() -> activity.findViewById(rippleId) != null);
        click(rippleId);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return content(shadowOf(activity).getNextStartedActivity());
    }

    /** Starts ContentActivity with the intent the app made and waits for its screen. */
    ContentActivity content(Intent intent) {
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        ContentView contentView = (ContentView) content.findViewById(R.id.content_view);
        waitFor(() -> contentView.getChildCount() > 0 && !(contentView.getFlow().getBackstack().current().getScreen() instanceof EmptyScreen));
        return content;
    }

    static Object screenOf(ContentActivity content) {
        return ((ContentView) content.findViewById(R.id.content_view)).getFlow().getBackstack().current().getScreen();
    }

    /** Another OFW with a profile, checked in at (lat, lng) on the stand-in. */
    JsonObject otherCheckedIn(String firstName, String dialect, double lat, double lng) {
        JsonObject other = store.createUser(firstName.toLowerCase() + "@example.com", "pw123456", firstName, "Reyes");
        other.addProperty("dialect", dialect);
        JsonObject c = new JsonObject();
        c.addProperty("id", Store.newId());
        c.addProperty("user_id", Store.str(other, "id"));
        c.addProperty("latitude", lat);
        c.addProperty("longitude", lng);
        c.addProperty("category", "work");
        c.addProperty("checked_in", Store.now());
        store.collection(PlacesRoutes.CHECKINS).add(c);
        return other;
    }

    void stop() {
        server.stop();
    }

    /** Seed: the user's own journal plan (type journal, submitted by the user), where saved entries and people go. */
    void ownJournalPlan() {
        String planId = "cp-journal-" + Store.str(user, "id");
        JsonObject plan = new JsonObject();
        plan.addProperty("id", planId);
        plan.addProperty("title", "My Journal");
        plan.addProperty("type", "journal");
        plan.addProperty("submitted_by", Store.str(user, "id"));
        plan.addProperty("updated_at", Store.now());
        store.collection("careplans").add(plan);
        JsonObject jcp = new JsonObject();
        jcp.addProperty("id", Store.newId());
        jcp.addProperty("careplan_id", planId);
        jcp.addProperty("journal_id", Store.str(user, "journal_id"));
        jcp.addProperty("is_accepted", 1);
        jcp.addProperty("date_started", Store.now());
        store.collection("journal_careplans").add(jcp);
        user.addProperty("careplan_id", planId);
    }
}
