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
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionPollView;
import com.pellenex.android.ofwwatch.ui.reminders.ItemQuestionTrueFalseView;

import java.util.Date;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A joined plan read as a booklet (CarePlanBookletScreen), paged to its poll and its quiz: the vote
 * and the answer reach the API, and submitting marks the activity done on the device (the app
 * keeps "done" there only). The booklet leaves trackers out of its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemAnswerTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    /** Pages to the first activity of the item, then waits for a view of the type in the pager's pages. */
    private static <T extends View> T pageTo(ViewPager pager, String itemId, Class<T> type) {
        ScreenPagerAdapter pages = (ScreenPagerAdapter) pager.getAdapter();
        int i = 0;
        while (!itemId.equals(((CarePlanContentScreen) pages.getItem(i)).getSchedActivity().getItemId())) {
            i++;
        }
        pager.setCurrentItem(i);
        waitFor(() -> find(pager, type) != null);
        return find(pager, type);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The submit button of the page that holds the view. */
    private static View submit(View v) {
        while (v.findViewById(R.id.submit_button) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.submit_button);
    }

    private static long rows(String itemId, String action) {
        return Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq(itemId), Condition.prop("ACTION").eq(action)).count();
    }

    @Test public void aPollAndAQuizAreAnsweredThroughTheBooklet() {
        s.goTo(new CarePlanScreen(s.journal, s.plan("cp-healthy-habits"), s.flow()));
        s.fromScreen(CarePlanScreen.Presenter.class).getStarted(new Date());
        waitFor(() -> Select.from(ScheduledActivity.class).where(Condition.prop("ITEM_ID").eq("it-hh-4")).count() == 1);

        s.goTo(new CarePlanBookletScreen(s.journal, s.plan("cp-healthy-habits"), s.flow(), "test"));
        ViewPager pager = (ViewPager) s.currentView().findViewById(R.id.careplan_viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        ItemQuestionPollView poll = pageTo(pager, "it-hh-4", ItemQuestionPollView.class);
        // the third choice's box, then the page's submit button
        poll.onClick(true, 2);
        submit(poll).performClick();
        waitFor(() -> !s.store.collection("poll_results").isEmpty());
        JsonObject results = s.store.collection("poll_results").get(0);
        for (com.google.gson.JsonElement r : results.getAsJsonArray("results")) {
            String id = Store.str(r.getAsJsonObject(), "id");
            assertEquals("ch-sleep".equals(id) ? "1" : "0", Store.str(r.getAsJsonObject(), "result"));
        }

        // A true-or-false quiz: "True" reaches the API, and submitting marks the activity done on the device.
        ItemQuestionTrueFalseView quiz = pageTo(pager, "it-hh-3", ItemQuestionTrueFalseView.class);
        // its choices are laid out as on screen (the off-window pager here leaves the grid unmeasured)
        quiz.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        quiz.layout(0, 0, 1080, quiz.getMeasuredHeight());
        quiz.onClick(true, 0);
        submit(quiz).performClick();
        waitFor(() -> s.store.collection("item_answers").stream().anyMatch(a -> "it-hh-3".equals(Store.str(a, "item_id"))
                && "ch-true".equals(Store.str(a, "answer_id"))));
        waitFor(() -> rows("it-hh-3", "DONE") == 1);
    }
}
