package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.like.LikeButton;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen;
import com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen;

import apistub.PlacesRoutes;
import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

/**
 * "Recipes": as the code asks (type "directory"), the list shows the directory's items; one opens as a booklet, in a
 * phone-sized window, where its video's episode list (below the recipe) plays the episode tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecipesTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsTheItemsAndOpensOneAsABooklet() {
        app = new PlacesTestSupport(true, s -> {
            for (JsonObject item : s.store.collection(PlacesRoutes.DIRECTORY_ITEMS)) {
                String id = Store.str(item, "id");
                item.getAsJsonObject("data").add("list", new JsonParser().parse("[{\"id\": \"ep-" + id + "\", \"object_id\": \""
                        + id + "\", \"title\": \"How it is done\", \"video\": \"http://127.0.0.1:9/videos/how.mp4\"}]"));
                // The booklet keeps an item's data only when it has a cover (else it reads the item from the device).
                item.add("cover_photo", new JsonParser().parse("[{\"small\": \"http://127.0.0.1:9/covers/small.png\"}]"));
            }
        });
        app.flow().goTo(new RecipesScreen(app.flow(), app.journal));
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.grid_recommended_recipes) != null
                && ((RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = (RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes);
        assertTrue(app.store.requestLog.contains("GET /items"));
        assertEquals(4, list.getAdapter().getItemCount());

        PlacesTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        PlacesTestSupport.waitFor(() -> app.screen() instanceof RecipeBookletScreen);
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.episodes) != null
                && ((ListView) app.activity.findViewById(R.id.episodes)).getChildCount() > 0);
        ListView episodes = (ListView) app.activity.findViewById(R.id.episodes);
        PlacesTestSupport.tappable(episodes.getChildAt(0));
        PlacesTestSupport.idle(600);
        episodes.performItemClick(episodes.getChildAt(0), 0, 0);
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        assertEquals(PlaylistActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recipe whose bookmark can't be saved (the server is unreachable) is not left saved. */
    @Test public void aRecipeWhoseBookmarkFailsIsNotLeftSaved() {
        app = new PlacesTestSupport(true);
        app.flow().goTo(new RecipesScreen(app.flow(), app.journal));
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.grid_recommended_recipes) != null
                && ((RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = (RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes);
        app.server.stop();
        PlacesTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_button));
        PlacesTestSupport.idle(600);
        PlacesTestSupport.waitFor(() -> !((LikeButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_button)).isLiked());
        assertEquals(0, Select.from(SavedRecipes.class).count());
    }

    /** In the booklet, a bookmark that can't be saved (the server is unreachable) turns back to unsaved. */
    @Test public void aBookletBookmarkThatFailsTurnsBackToUnsaved() {
        app = new PlacesTestSupport(true, s -> {
            for (JsonObject item : s.store.collection(PlacesRoutes.DIRECTORY_ITEMS)) {
                // The booklet keeps an item's data only when it has a cover (else it reads the item from the device).
                item.add("cover_photo", new JsonParser().parse("[{\"small\": \"http://127.0.0.1:9/covers/small.png\"}]"));
            }
        });
        app.flow().goTo(new RecipesScreen(app.flow(), app.journal));
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.grid_recommended_recipes) != null
                && ((RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(0) != null);
        PlacesTestSupport.click(((RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes))
                .findViewHolderForAdapterPosition(0).itemView);
        PlacesTestSupport.waitFor(() -> bookmarkIcon() == R.drawable.ic_feeds_bookmark_inactive);
        app.server.stop();
        ((RoboMenuItem) bookmarkItem()).click();
        assertEquals(R.drawable.ic_feeds_bookmark_active, bookmarkIcon());
        PlacesTestSupport.waitFor(() -> bookmarkIcon() == R.drawable.ic_feeds_bookmark_inactive);
    }

    /** The booklet's bookmark: the last action of the activity's menu (after print and share). */
    private MenuItem bookmarkItem() {
        RoboMenu menu = new RoboMenu(app.activity);
        app.activity.onCreateOptionsMenu(menu);
        return menu.size() == 0 ? null : menu.getItem(menu.size() - 1);
    }

    private int bookmarkIcon() {
        MenuItem item = bookmarkItem();
        return item == null || item.getIcon() == null ? 0 : shadowOf(item.getIcon()).getCreatedFromResId();
    }
}
