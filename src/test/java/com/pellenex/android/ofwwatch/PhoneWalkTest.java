/*
 * Walks one user through the app in a phone-sized window, against the API server that
 * ApiStubServer.startForApp starts with one account seeded. The field activity is the target that
 * shown, screen, showing, withText and touch all read. The test reassigns it whenever another
 * activity comes to the front, and back to the main one afterward. Each step goes through touch,
 * which pauses, checks the view with tappable, dispatches a down/up pair at its centre through the
 * root view, then passes a condition to waitFor that proves the touch took effect.
 */
package com.pellenex.android.ofwwatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryMainView;
import com.pellenex.android.ofwwatch.ui.main.MainView;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * A user's first touches on a phone of 360 x 740 dp, from the landing screen: the sign-up and sign-in forms, the
 * sign-in, the first onboarding question, and (the app opened again with that session) the main tabs, the first
 * pages and rows they list, a module started from its page ("Preparing…"), and a status posted from the "+" menu.
 * Each control is touched at its middle through the window, so it must show, have a size, lie inside the window,
 * and take the touch (the next screen or state comes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest extends AppTestSupport {
    /**
     * Every lookup reads this field, so it must be reassigned as soon as a new activity is built;
     * otherwise findViewById keeps searching the old window.
     */
    private Activity activity;

    @Test public void eachControlOfTheFirstTouchesShowsAndTakesItsTouch() {
        ApiStubServer server = ApiStubServer.startForApp();
        // The server is stopped in finally, so a failed step still stops it.
        try {
            // These credentials are typed into the sign-in form further down.
            server.store().createUser("ana@example.com", "secret12", "Ana", "Cruz");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
            activity = first.get();
            waitFor(() -> shown(R.id.landing_login_button));

            touch(R.id.landing_signup_button, () -> shown(R.id.first_name_edittext));
            // These controls are only checked with tappable, never touched, so the sign-up form is
            // not submitted.
            for (int id : new int[] {R.id.last_name_edittext, R.id.signup_email_edittext, R.id.signup_password_edittext,
                    R.id.confirm_password_edittext, R.id.signup_button, R.id.facebook_signup_button}) {
                tappable(activity.findViewById(id));
            }
            // Back returns to the landing screen, which the next touch needs for its login button.
            activity.onBackPressed();
            touch(R.id.landing_login_button, () -> shown(R.id.login_email_edittext));
            touch(R.id.forgot_password_button, () -> shown(R.id.forgot_email_edittext));
            // Cancel counts as taken only when the login form's password field shows again.
            touch(R.id.cancel_button, () -> shown(R.id.login_password_edittext));
            tappable(activity.findViewById(R.id.facebook_login_button));
            ((EditText) activity.findViewById(R.id.login_email_edittext)).setText("ana@example.com");
            ((EditText) activity.findViewById(R.id.login_password_edittext)).setText("secret12");
            // Both parts are required: the backstack can already hold OnBoardingScreen before its
            // answer button is shown.
            touch(R.id.login_button, () -> screen() instanceof OnBoardingScreen && shown(R.id.answer_action_button_primary));
            touch(R.id.answer_action_button_primary, () -> !shown(R.id.answer_action_button_primary));

            // The app opened again: the session of that sign-in shows the main tabs.
            first.pause().stop().destroy();
            // The first activity was destroyed above; this new one starts from the session that
            // sign-in left stored, so it opens on the main tabs.
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> coreView(activity).getChildAt(0) instanceof MainView && shown(R.id.layout_dashboard));
            touch(R.id.feed_layout, () -> shown(R.id.feed_viewpager));
            ViewPager feedPages = (ViewPager) activity.findViewById(R.id.feed_viewpager);
            // Bookmarks is the feed pager's second page, index 1.
            touch(withText("Bookmarks"), () -> feedPages.getCurrentItem() == 1);
            // The menu's items are found by their text; withText returns null until one shows.
            touch(R.id.resources_layout, () -> withText("Directory") != null);
            touch(withText("Directory"), () -> showing(DirectoryMainView.class));
            touch(R.id.resources_layout, () -> withText("Modules") != null);
            touch(withText("Modules"), () -> shown(R.id.list_view)
                    && ((ViewGroup) activity.findViewById(R.id.list_view)).getChildCount() > 0);
            // main keeps the MainActivity, because activity is pointed at ContentActivity next;
            // the lambdas and the later return at "activity = main" use it.
            Activity main = activity;
            // Robolectric does not launch the started activity; it records the intent. Peek leaves
            // the intent in place, and getNextStartedActivity below takes it to build
            // ContentActivity.
            touch(((ViewGroup) activity.findViewById(R.id.list_view)).getChildAt(0),
                    () -> shadowOf(main).peekNextStartedActivity() != null);
            activity = Robolectric.buildActivity(ContentActivity.class, shadowOf(main).getNextStartedActivity())
                    .setup().get();
            waitFor(() -> shown(R.id.btn_get_started));
            // Per the class comment, the module shows a "Preparing…" dialog; the latest dialog
            // must be showing.
            touch(R.id.btn_get_started, () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing());
            activity = main;
            touch(R.id.more_layout, () -> shown(R.id.btn_profile));
            touch(R.id.btn_profile, () -> !shown(R.id.btn_profile));
            touch(R.id.dashboard_layout, () -> shown(R.id.layout_dashboard));
            // The "+" button reveals ripple_post, which is touched next.
            touch(R.id.do_button, () -> shown(R.id.ripple_post));
            touch(R.id.ripple_post, () -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent post = shadowOf(activity).getNextStartedActivity();
            // The intent is checked before it is used to build the activity.
            assertEquals(ContentActivity.class.getName(), post.getComponent().getClassName());
            activity = Robolectric.buildActivity(ContentActivity.class, post).setup().get();
            waitFor(() -> shown(R.id.status_edittext));
            tappable(activity.findViewById(R.id.post_photo));
            ((EditText) activity.findViewById(R.id.status_edittext)).setText("First day at the new site");
            // Saving the status counts as done once the ContentActivity is finishing.
            touch(R.id.save_button, () -> activity.isFinishing());
        } finally {
            server.stop();
        }
    }

    private boolean shown(int id) {
        View v = activity.findViewById(id);
        return v != null && v.isShown();
    }

    private Object screen() {
        return coreView(activity).getFlow().getBackstack().current().getScreen();
    }

    /** Whether a view of this class shows in the window. */
    private boolean showing(Class<? extends View> type) {
        // The list serves as a breadth-first queue: the index loop runs while children are
        // appended. For example, the decor view sits at index 0 and its children are added from
        // index 1 on. Children of a hidden group are still queued, but isShown is false for them.
        ArrayList<View> all = new ArrayList<>();
        all.add(activity.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (type.isInstance(v) && v.isShown()) {
                return true;
            }
            if (v instanceof ViewGroup) {
                for (int c = 0; c < ((ViewGroup) v).getChildCount(); c++) {
                    all.add(((ViewGroup) v).getChildAt(c));
                }
            }
        }
        return false;
    }

    /** The shown view with this text in the window, or null. */
    private View withText(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matching is a case-insensitive containment test, so a longer label that contains the
        // text also matches. The first shown view in traversal order wins.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !v.isShown());
        return found.isEmpty() ? null : found.get(0);
    }

    private void touch(int id, BooleanSupplier then) {
        touch(activity.findViewById(id), then);
    }

    /** A finger on the view's middle, after a pause (quick taps are ignored), then waits for what it brings. */
    private void touch(View v, BooleanSupplier then) {
        idle(700);
        tappable(v);
        int[] at = new int[2];
        // For example, a view at window position (20, 100) that is 320 × 48 is touched at (180,
        // 124).
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the events to the root view lets hit-testing route them as a real finger would,
        // so a covering view would take the touch instead.
        View window = v.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        // The up event keeps the down event's downTime, so the two form one gesture that lasts 50
        // ms.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(then);
    }
}
