/*
 * Drives the FAQ screens inside the Resources tab against a seeded API store. Each test seeds one
 * FAQ care plan item, then taps down the item, category and question lists that the tab shows one
 * after another. The list helper waits until the current _FaqView has the expected number of rows
 * bound before any row is read. The last two tests cover a download that fails, and a download
 * that is still being stored when the user leaves the screen.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;
import com.pellenex.android.ofwwatch.ui.resources.ResourcesView;
import com.pellenex.android.ofwwatch.ui.resources.faq.FaqScreen;
import com.pellenex.android.ofwwatch.ui.resources.faq.FaqView;
import com.pellenex.android.ofwwatch.ui.resources._faq._FaqView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The FAQ: the FAQ care plan's items from the API, the admin's group listed last; an item with several
 * categories opens its categories (by name), a category its answered questions, and a question expands its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    /**
     * Harness for the current test; null until the test creates it.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // Skipped when the test failed before it built the harness.
        if (app != null) app.stop();
    }

    /** The list the Resources tab shows now, once it has count rows laid out. */
    private RecyclerView list(ResourcesTabView tab, int count) {
        // The RecyclerView is looked up again on each poll because each tap puts a new _FaqView in
        // the tab. Requiring a holder for position count - 1 means every row up to the last is
        // bound, so row() can be called for any index below count.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof _FaqView
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id._recycler_faqs)).getAdapter() != null
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id._recycler_faqs)).getAdapter().getItemCount() == count
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id._recycler_faqs)).findViewHolderForAdapterPosition(count - 1) != null);
        return (RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id._recycler_faqs);
    }

    /**
     * Returns null-dereferences unless the position is bound, so callers read rows only from a
     * list that list() has returned.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        // Reads the row's _faq_name label, which item, category and question rows all use.
        return ((TextView) row.findViewById(R.id._faq_name)).getText().toString();
    }

    @Test public void categoriesQuestionsAndAnAnswer() {
        app = new PlacesTestSupport();
        // One FAQ item with two categories, Health listed first; Health holds one answered
        // question and one with an empty answer.
        app.store.collection("careplan_items").add(new JsonParser().parse("{id:'faq-3', careplan_id:'CD2C6895-3DD8-BA00-832D-DA771CEE6402',"
                + " title:'Before you leave', type:'faq', data_type:'content', day:0, data:{category:'Before you leave',"
                + " category_slug:'ofwwatch_help', categories:["
                + " {name:'Health', items:[{name:'Do I need a medical exam?', answer:'Yes, at an accredited clinic.'},"
                + "  {name:'Unanswered yet', answer:''}]},"
                + " {name:'Documents', items:[{name:'Which papers do I carry?', answer:'Passport and contract.'}]}]}}").getAsJsonObject());
        ResourcesTabView tab = app.resourcesTab();
        // From here the tab is expected to show the FAQ items.
        app.tile(5);
        // Three rows: the seeded item at 0, and at 2 "Working abroad", which the seed lacks, so it
        // is the admin's group that the API already has.
        RecyclerView items = list(tab, 3);
        assertEquals("Before you leave", name(row(items, 0)));
        assertEquals("Working abroad", name(row(items, 2)));

        PlacesTestSupport.click(row(items, 0));
        // list(tab, 2) also matches the old list when that list happens to have two rows, so the
        // wait insists on a new RecyclerView instance.
        PlacesTestSupport.waitFor(() -> list(tab, 2) != items);
        RecyclerView categories = list(tab, 2);
        // "Documents" comes before the seeded-first "Health", so categories are sorted by name.
        assertEquals("Documents", name(row(categories, 0)));

        // Row 1 is Health; its list waits for a count of 1, which proves that the question with
        // answer '' is dropped.
        PlacesTestSupport.click(row(categories, 1));
        PlacesTestSupport.waitFor(() -> list(tab, 1) != categories);
        View question = row(list(tab, 1), 0);
        assertEquals("Do I need a medical exam?", name(question));
        // The answer area starts GONE; isShown after the click checks that it and its parents are
        // visible.
        assertEquals(View.GONE, question.findViewById(R.id._layout_secondary_data).getVisibility());
        PlacesTestSupport.click(question);
        assertTrue(question.findViewById(R.id._layout_secondary_data).isShown());
        assertEquals("Yes, at an accredited clinic.", ((TextView) question.findViewById(R.id._faq_answer)).getText().toString());
    }

    /** Deleted categories and unanswered questions are left out, and only those. */
    @Test public void deletedCategoriesAndUnansweredQuestionsAreLeftOut() {
        app = new PlacesTestSupport();
        // Two categories flagged is_deleted and two questions with empty answers surround the one
        // answered question.
        app.store.collection("careplan_items").add(new JsonParser().parse("{id:'faq-3', careplan_id:'CD2C6895-3DD8-BA00-832D-DA771CEE6402',"
                + " title:'Arriving', type:'faq', data_type:'content', day:0, data:{category:'Arriving',"
                + " category_slug:'ofwwatch_help', categories:[{name:'Old', is_deleted:1, items:[]}, {name:'Older', is_deleted:1, items:[]},"
                + " {name:'Money', items:[{name:'Draft', answer:''}, {name:'Draft 2', answer:''},"
                + "  {name:'How do I send money home?', answer:'Through a bank.'}]}]}}").getAsJsonObject());
        ResourcesTabView tab = app.resourcesTab();
        app.tile(5);
        RecyclerView items = list(tab, 3);
        assertEquals("Arriving", name(row(items, 0)));

        PlacesTestSupport.click(row(items, 0));
        // With both deleted categories gone only Money remains, and the tap lands straight on its
        // questions. A count of 1 shows that both drafts were dropped and the answered question
        // was kept.
        PlacesTestSupport.waitFor(() -> list(tab, 1) != items);
        assertEquals("How do I send money home?", name(row(list(tab, 1), 0)));
    }

    /** FaqScreen (which OthersScreen opens): a download that fails while the device is online says so. */
    @Test public void aFailedDownloadSaysSo() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        // Waiting for ResourcesView first means the initial load has finished before the server
        // goes away.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof ResourcesView);
        // With the server stopped, the FAQ download that FaqScreen starts has to fail.
        app.server.stop();
        tab.getFlow().goTo(new FaqScreen());
        // The dialog's content view is filled in after the dialog appears, so the wait covers
        // both.
        PlacesTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null);
        assertEquals(app.activity.getString(R.string.unknown_error),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    /** Leaving FaqScreen while its download is being stored still builds the questions its stamped items vouch for. */
    @Test public void leavingWhileStoringStillBuildsTheQuestions() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof ResourcesView);
        // Holds the store's writes (on an io thread) until the screen is left.
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();
        // Opened on the test thread, this transaction keeps the io thread's write waiting until it
        // is committed below.
        db.beginTransaction();
        tab.getFlow().goTo(new FaqScreen());
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof FaqView);
        // Reads the presenter of the shown FaqView so the test can see when the download has
        // arrived.
        FaqScreen.Presenter presenter = DirectoryTest.field(PlacesTestSupport.shownIn(tab), "presenter");
        // A non-empty listItems means the download has reached the presenter and its storing has
        // begun behind the open transaction.
        PlacesTestSupport.waitFor(() -> !((List<?>) DirectoryTest.field(presenter, "listItems")).isEmpty());
        PlacesTestSupport.idle();
        // The screen is left while the write is still held.
        tab.getFlow().goBack();
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof ResourcesView);
        // Committing releases the held write; the count below then shows that the questions were
        // built even though no FaqView is shown any more.
        db.setTransactionSuccessful();
        db.endTransaction();
        PlacesTestSupport.waitFor(() -> SugarRecord.count(QuestionAndAnswers.class) > 0);
    }
}
