package com.pellenex.android.ofwwatch.feeds;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkResponse;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observer;

/** Bookmarks: the signed-in user's bookmarks are listed from GET /bookmark, not other users'. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsOwnBookmarksFromApi() {
        app = new FeedsTestSupport();
        app.store.collection("bookmarks").add(bookmark(Store.str(app.user, "id"), "ITEM-1"));
        app.store.collection("bookmarks").add(bookmark("SOMEONE-ELSE", "ITEM-2"));
        final BookmarkResponse[] out = {null};
        app.get(BookmarkHelper.class).getBookmarksFromApiResponse(1, 20, "updated_at", 0, new Observer<BookmarkResponse>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { throw new AssertionError(e); }
            @Override public void onNext(BookmarkResponse r) { out[0] = r; }
        });
        FeedsTestSupport.waitFor(() -> out[0] != null);
        assertEquals(1, out[0].getBookmarks().size());
        assertEquals("ITEM-1", out[0].getBookmarks().get(0).getItemId());
    }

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
