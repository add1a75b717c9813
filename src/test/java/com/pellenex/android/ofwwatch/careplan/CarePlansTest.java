/*
 * Tests browsing, searching and managing care plans on CarePlansScreen and CarePlanSearchScreen.
 * The first test fills the recommended list by calling the download the landing screen normally
 * starts, then searches by keyword. The second joins one plan and drives the screen's presenter to
 * share, restart and remove it. Each step is checked by the request the store logged and by what
 * the list or started intent shows.
 */
package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlanSearchScreen;
import com.pellenex.android.ofwwatch.ui.careplans.CarePlansScreen;

import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Browse the plans (CarePlansScreen) and search them (CarePlanSearchScreen); share, restart and remove one. */
@RunWith(RobolectricTestRunner.class)
public class CarePlansTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void recommendedPlansComeFromTheApiAndSearchFindsOne() {
        s.goTo(new CarePlansScreen(s.journal, s.flow(), "test"));
        // As the landing screen does after a sign-in: the plans download, and the screen hears of them.
        s.get(CarePlanHelper.class).preDownloadCarePlans(null);
        ListView recommended = (ListView) s.activity.findViewById(R.id.recommended_listview);
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() >= 2);

        s.goTo(new CarePlanSearchScreen(s.flow(), null));
        // Of the seeded plans, "money" matches only one, so the results list holds a single plan,
        // Money Matters.
        s.fromScreen(CarePlanSearchScreen.Presenter.class).searchCarePlan("money");
        ListView results = (ListView) s.activity.findViewById(R.id.results_listview);
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() == 1);
        assertEquals("Money Matters", ((CarePlan) results.getAdapter().getItem(0)).getTitle());
    }

    /**
     * Idles first so the dialog the previous call asked for is showing, then clicks its positive
     * button directly, with no touch or repeat pause as in tap.
     */
    private static void confirm() {
        CarePlanTestSupport.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test public void aJoinedPlanIsSharedRestartedAndRemoved() {
        JsonObject jcp = s.keepJoinedPlan("cp-healthy-habits", true);
        s.goTo(new CarePlansScreen(s.journal, s.flow(), "test"));
        ListView mine = (ListView) s.activity.findViewById(R.id.my_listview);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        CarePlansScreen.Presenter presenter = s.fromScreen(CarePlansScreen.Presenter.class);
        CarePlan plan = (CarePlan) mine.getAdapter().getItem(0);

        presenter.shareCarePlan(plan);
        waitFor(() -> s.requested("GET /shortenurl"));
        // peek waits for the chooser without taking it; the next line then takes it from the
        // record.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the short link the server made for the GET /shortenurl request,
        // inside the chooser's wrapped send intent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http://127.0.0.1/s/"));

        // The restart goes through choosing a date and confirming before POST /restart/careplan is
        // sent.
        presenter.restartCarePlan(plan);
        presenter.onRestartDateSelected(new Date());
        confirm();
        waitFor(() -> s.requested("POST /restart/careplan"));

        presenter.removeCarePlan(plan);
        confirm();
        // The delete path uses the joined record's id from keepJoinedPlan, not the plan's own id;
        // after it the list empties and the store holds no joined plans.
        waitFor(() -> s.requested("DELETE /careplan/" + Store.str(jcp, "id") + "/remove"));
        waitFor(() -> mine.getAdapter().getCount() == 0);
        assertTrue(s.store.collection("journal_careplans").isEmpty());
    }
}
