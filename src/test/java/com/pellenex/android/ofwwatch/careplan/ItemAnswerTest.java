package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanBookletScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView;

import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A joined plan read as a booklet (CarePlanBookletScreen): paged to its poll, a vote reaches the API and is counted. */
@RunWith(RobolectricTestRunner.class)
public class ItemAnswerTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    private static ItemQuestionPollView poll(View v) {
        if (v instanceof ItemQuestionPollView) {
            return (ItemQuestionPollView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ItemQuestionPollView found = poll(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test public void aPollIsReachedByPagingAndTheVoteIsCounted() {
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("it-hh-4")).count() == 1);

        s.goTo(new CarePlanBookletScreen(s.journal, s.plan("cp-healthy-habits"), s.flow(), "test"));
        ViewPager pager = (ViewPager) s.currentView().findViewById(R.id.careplan_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        for (int i = 0; i < pager.getAdapter().getCount() && poll(pager) == null; i++) {
            pager.setCurrentItem(i);
            CarePlanTestSupport.idle();
        }
        ItemQuestionPollView poll = poll(pager);
        // the third choice's box, then the page's submit button
        poll.onClick(true, 2);
        View page = poll;
        while (page.findViewById(R.id.submit_button) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.submit_button).performClick();

        waitFor(() -> !s.store.collection("poll_results").isEmpty());
        JsonObject results = s.store.collection("poll_results").get(0);
        for (com.google.gson.JsonElement r : results.getAsJsonArray("results")) {
            String id = Store.str(r.getAsJsonObject(), "id");
            assertEquals("ch-sleep".equals(id) ? "1" : "0", Store.str(r.getAsJsonObject(), "result"));
        }
    }
}
