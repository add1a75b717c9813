/*
 * Checks a joined hybrid plan end to end. Its applet tile opens a web page, and the toolbar's
 * single menu action opens the plan's profile. The profile lists the plan's pages and opens the
 * booklet at the page tapped. The seed puts one public hybrid plan and two day -1 items on the
 * server, with their order fields reversed against insertion, plus an accepted journal link so the
 * plan counts as joined. Views nested inside Flow screens are located with the recursive find
 * helper. Each transition waits on the current Flow screen and on bound RecyclerView rows.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanItemsBookletScreen;
import com.pellenex.android.ofwwatch.ui.resources.pages.CarePlanPagesView;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A plan's pages: a joined applet (hybrid plan) opens its web page, whose info button opens the plan's
 * profile; its Pages tab lists the plan's pages (day -1 items) in their set order, and a page opens the
 * pages booklet at that page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Set inside the test and released by tearDown.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        // Stops the API server; null when the harness constructor failed.
        if (app != null) app.stop();
    }

    /**
     * Gson's JsonParser.parse reads leniently, which is what lets the seed strings use single
     * quotes and unquoted keys.
     */
    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    /** The first view of the type under root, or null. */
    private static <T> T find(View root, Class<T> type) {
        // Depth-first, parent before children and in child order, so the first match in layout
        // order wins; the root itself can match.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test public void pagesTabOpensTheBookletAtThePage() {
        app = new PlacesTestSupport(true, s -> {
            // A public plan in the hybrid section with mode 'page', the kind the applets tile
            // lists.
            s.store.collection("careplans").add(json("{id:'cp-guide', title:'OFW Guide', type:'public', section:'hybrid',"
                    + " mode:'page', access:'public', is_approved:1, developed_by:'1', more_info_url:'http://127.0.0.1/guide',"
                    + " publish_date:'2018-01-01T00:00:00+0000', updated_at:'2018-06-01T00:00:00+0000'}"));
            // Both items use day -1, which makes them pages. This one has order 2 and the next has
            // order 1, so the list shows "Before you fly" at position 0 and "Arrival checklist" at
            // position 1.
            s.store.collection("careplan_items").add(json("{id:'pg-a', careplan_id:'cp-guide', title:'Arrival checklist',"
                    + " type:'statement', data_type:'content', day:-1, order:2, data:{text:'Register at the embassy.'}}"));
            s.store.collection("careplan_items").add(json("{id:'pg-b', careplan_id:'cp-guide', title:'Before you fly',"
                    + " type:'statement', data_type:'content', day:-1, order:1, data:{text:'Keep copies of your contract.'}}"));
            // An accepted journal-plan link from the user's journal, which makes the app treat the
            // plan as joined.
            JsonObject joined = json("{careplan_id:'cp-guide', is_accepted:1}");
            joined.addProperty("id", Store.newId());
            joined.addProperty("journal_id", Store.str(s.user, "journal_id"));
            joined.addProperty("date_started", Store.now());
            s.store.collection("journal_careplans").add(joined);
        });
        CarePlanHelper helper = app.get(CarePlanHelper.class);
        // Waits until the app's local data records the enrollment, since the applets list is built
        // from it.
        PlacesTestSupport.waitFor(() -> helper.isJournalEnrolledToCarePlan(app.journal.getId(), "cp-guide"));
        ResourcesTabView tab = app.resourcesTab();
        // Tile 4 is the applets tile in the order my stuff, directory, groups, modules, applets,
        // FAQ.
        app.tile(4);
        // Exactly one entry is expected: the only joined hybrid plan.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view) != null
                && ((RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view)).getAdapter().getItemCount() == 1);
        RecyclerView applets = (RecyclerView) PlacesTestSupport.shownIn(tab).findViewById(R.id.list_view);
        PlacesTestSupport.waitFor(() -> applets.findViewHolderForAdapterPosition(0) != null);
        // The tap goes to the ripple layout, and the click helper passes it on to the ripple's
        // child.
        PlacesTestSupport.click(applets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ripple));
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(app.activity).getNextStartedActivity();
        // The intent must carry the operation value the code assigns to a plan's web page.
        assertEquals(6017, web.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        ContentActivity content = app.content(web);
        assertEquals(WebContentScreen.class, PlacesTestSupport.screenOf(content).getClass());

        // The info button of the web page opens the plan's profile.
        CoreLayout webView = (CoreLayout) ((ViewGroup) content.findViewById(R.id.content_view)).getChildAt(0);
        // The single toolbar action is the info button; the menu fills asynchronously, so the test
        // waits for it.
        PlacesTestSupport.waitFor(() -> webView.getToolbar().getMenu().size() == 1);
        // performIdentifierAction runs the item's action as a tap would, without needing a visible
        // toolbar.
        webView.getToolbar().getMenu().performIdentifierAction(webView.getToolbar().getMenu().getItem(0).getItemId(), 0);
        // The pages view sits inside the profile screen's layout, so it is found by type rather
        // than by id.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(content) instanceof CarePlanPropScreen
                && find(content.findViewById(R.id.content_view), CarePlanPagesView.class) != null);
        CarePlanPagesView pagesView = find(content.findViewById(R.id.content_view), CarePlanPagesView.class);
        RecyclerView pages = (RecyclerView) pagesView.findViewById(R.id.items_list);
        // Both rows must be bound before the second row is read.
        PlacesTestSupport.waitFor(() -> pages.getAdapter().getItemCount() == 2 && pages.findViewHolderForAdapterPosition(1) != null);
        View second = pages.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 holds order 2, confirming pages are sorted by their order field and not by
        // insertion.
        assertEquals("Arrival checklist", ((TextView) second.findViewById(R.id.item_title_textview)).getText().toString());

        PlacesTestSupport.click(second);
        // The booklet pager must hold both pages, not only the one tapped.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.screenOf(content) instanceof CarePlanItemsBookletScreen
                && find(content.findViewById(R.id.content_view), ScreenViewPager.class) != null
                && find(content.findViewById(R.id.content_view), ScreenViewPager.class).getAdapter().getCount() == 2);
        ScreenViewPager booklet = find(content.findViewById(R.id.content_view), ScreenViewPager.class);
        // Opening at index 1 means the booklet starts at the tapped page and keeps the list's
        // order.
        PlacesTestSupport.waitFor(() -> booklet.getCurrentItem() == 1);
        BookletItemContentScreen shown = (BookletItemContentScreen)
                ((com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter<?>) booklet.getAdapter()).getItem(1);
        // Item 1 of the pager adapter is pg-a, so the booklet order matches the list order (pg-b,
        // pg-a).
        assertEquals("pg-a", shown.getItem().getId());
    }
}
