/*
 * Turns three poll choice results, one with a blank id, into bar chart data through the app's
 * ChartsHelper and checks the PollResults it sends to an rx Observer. A FeedsTestSupport supplies
 * a signed-in app to get the helper from, and tearDown stops it after each test.
 */
package com.pellenex.android.ofwwatch.feeds;

import static org.junit.Assert.assertEquals;

import com.github.mikephil.charting.data.BarData;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.ui.pollresults.PollResults;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observer;

/** Poll results: the choice counts become percentage bars, first choice on top, blank ids left out. */
@RunWith(RobolectricTestRunner.class)
public class PollResultsTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void resultsAreChartedAsPercentages() {
        // The app is started only so the ChartsHelper can be taken from its activity's bindings.
        app = new FeedsTestSupport();
        Gson gson = new Gson();
        List<PollChoiceResult> results = new ArrayList<>(Arrays.asList(gson.fromJson(
                "[{\"id\":\"a\",\"text\":\"Yes\",\"result\":\"3\"},{\"id\":\"b\",\"text\":\"No\",\"result\":\"1\"},"
                        + "{\"id\":\"\",\"text\":\"Broken\",\"result\":\"9\"}]", PollChoiceResult[].class)));
        // A one-slot array lets the anonymous Observer hand its result out; waitFor then polls
        // until onNext has filled it.
        final PollResults[] out = {null};
        app.get(ChartsHelper.class).constructChartData(results, new Observer<PollResults>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(PollResults r) { out[0] = r; }
        });
        FeedsTestSupport.waitFor(() -> out[0] != null);
        BarData data = out[0].getChartData();
        assertEquals(2, data.getYValCount());
        // Worked: the blank-id choice's 9 votes are left out, so Yes gets 3 of 3 + 1 votes, which
        // is 75 percent.
        assertEquals(75f, data.getDataSets().get(0).getYVals().get(0).getVal(), 0.01f);
        // The first choice's bar sits at x index 1, which carries the label Option 1.
        assertEquals(1, data.getDataSets().get(0).getYVals().get(0).getXIndex());
        assertEquals(2, out[0].getLegend().size());
        assertEquals("Option 1", data.getXVals().get(1));
    }
}
