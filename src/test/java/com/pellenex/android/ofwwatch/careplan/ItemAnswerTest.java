package com.pellenex.android.ofwwatch.careplan;

import static com.pellenex.android.ofwwatch.careplan.CarePlanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observer;

/** A vote in a poll item (what the booklet's poll card sends) reaches the API and is counted. */
@RunWith(RobolectricTestRunner.class)
public class ItemAnswerTest {
    private CarePlanTestSupport s;

    @Before public void setUp() {
        s = new CarePlanTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void aPollVoteIsKeptAndCounted() {
        final ItemAnswerResponse[] answer = {null};
        s.get(CarePlanHelper.class).postItemAnswer("it-hh-4", "ch-sleep", "Sleep", new Observer<ItemAnswerResponse>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(ItemAnswerResponse r) { answer[0] = r; }
        });
        waitFor(() -> answer[0] != null);
        assertEquals("ch-sleep", answer[0].getAnswerId());
        JsonObject results = s.store.collection("poll_results").get(0);
        for (com.google.gson.JsonElement r : results.getAsJsonArray("results")) {
            String id = Store.str(r.getAsJsonObject(), "id");
            assertEquals("ch-sleep".equals(id) ? "1" : "0", Store.str(r.getAsJsonObject(), "result"));
        }
    }
}
