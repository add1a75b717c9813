/*
 * Robolectric tests of the bookmarks page and of one booklet item page, each run against a fresh
 * FeedsTestSupport whose store collections the tests treat as the server's state. A test seeds
 * JSON records into the store, moves through the UI by tapping views, selecting pager pages or
 * going to screens, and then polls with waitFor until the asynchronous loads settle before it
 * asserts. The first test follows one bookmark from the list into its booklet and then removes it.
 * The second hands a booklet item page a link that nothing answers. tearDown stops the support
 * object after each test.
 */
package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentView;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentView;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksBookletView;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksScreen;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookmarksView;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Bookmarks (the Activities tab's second page): the signed-in user's bookmarks are listed from the API,
 * not other users'; one is opened as a booklet (ContentActivity 6013) and removed on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    /**
     * Assigned at the start of each test; it stays null if the constructor throws, which is why
     * tearDown checks before calling stop.
     */
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listOpenAndRemoveBookmark() {
        app = new FeedsTestSupport();
        // One bookmark belongs to the signed-in user, whose id is read from app.user, and one to
        // another user id; a list count of 1 below shows that only the user's own bookmarks are
        // loaded.
        app.store.collection("bookmarks").add(bookmark(Store.str(app.user, "id"), "ITEM-1"));
        app.store.collection("bookmarks").add(bookmark("SOMEONE-ELSE", "ITEM-2"));
        // Tapping feed_layout opens the Activities tab, and pager index 1 selects its second page,
        // where the BookmarksView is.
        tap(app.activity.findViewById(R.id.feed_layout));
        ((ViewPager) app.currentView().findViewById(R.id.feed_viewpager)).setCurrentItem(1);
        BookmarksView view = FeedTest.find(app.currentView(), BookmarksView.class);
        BookmarksScreen.Presenter presenter = FeedsTestSupport.fromScreen(view, BookmarksScreen.Presenter.class);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.bookmarks_listview);
        // Both conditions are needed: the data provider may hold the bookmark before the
        // RecyclerView has laid out a row, and the next tap needs getChildAt(0).
        waitFor(() -> presenter.getBookmarksDataProvider().getItemCount() == 1 && list.getChildCount() > 0);
        assertEquals("ITEM-1", presenter.getBookmarksDataProvider().getItem(0).getParentId());

        // Opening it shows the saved bookmarks as a booklet.
        tap(list.getChildAt(0));
        // The tap on the row starts the content screen, and the booklet is read from the
        // ContentView that startContent returns.
        ContentView content = app.startContent();
        assertTrue(content.getChildAt(0) instanceof BookmarksBookletView);
        ViewPager pages = (ViewPager) content.findViewById(R.id.bookmarks_viewpager);
        // The adapter is set asynchronously, so it is null-checked first; one page matches the one
        // bookmark of this user.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 1);
        assertEquals("Know your rights",
                ((BookletItemContentScreen) ((ScreenPagerAdapter) pages.getAdapter()).getItem(0)).getItem().getTitle());

        // The row's heart removes the bookmark on the server and from the list.
        tap(list.getChildAt(0).findViewById(R.id.like_button));
        // After the heart tap, only the other user's bookmark should be left in the store, and the
        // page's list should be empty.
        waitFor(() -> app.store.collection("bookmarks").size() == 1
                && presenter.getBookmarksDataProvider().getItemCount() == 0);
        assertEquals("ITEM-2", Store.str(app.store.collection("bookmarks").get(0), "item_id"));
    }

    /** A linked PDF that can't be downloaded for printing (nothing answers) ends the loading and says so. */
    @Test public void aLinkedPdfThatFailsToDownloadSaysSo() {
        app = new FeedsTestSupport();
        Item item = new Item();
        item.setId("ITEM-PDF");
        item.setDataType("content");
        app.flow().goTo(new BookletItemContentScreen(item, false));
        waitFor(() -> app.currentView() instanceof BookletItemContentView);
        BookletItemContentView page = (BookletItemContentView) app.currentView();
        // Port 9 on the loopback address gets no answer, so the PDF download fails instead of
        // returning a file.
        page.onLinkClick("http://127.0.0.1:9/guide.pdf");
        waitFor(() -> "Unable to download the file.".equals(ShadowToast.getTextOfLatestToast()));
        // Checked only after the toast appears, so the progress dialog must have been closed on
        // the failure path.
        assertFalse(page.isProgressDialogShowing());
    }

    /**
     * Builds a bookmark record with a fresh id, an owner and an item id; the embedded data always
     * carries the title "Know your rights", which is the booklet page title asserted above.
     */
    private static JsonObject bookmark(String userId, String itemId) {
        JsonObject b = new JsonObject();
        b.addProperty("id", Store.newId());
        b.addProperty("user_id", userId);
        b.addProperty("item_id", itemId);
        b.addProperty("type", "careplan_item");
        JsonObject data = new JsonObject();
        data.addProperty("id", itemId);
        data.addProperty("title", "Know your rights");
        b.add("data", data);
        b.addProperty("updated_at", Store.now());
        return b;
    }
}
