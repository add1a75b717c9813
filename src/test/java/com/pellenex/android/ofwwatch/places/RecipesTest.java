package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.recipes.RecipesScreen;
import com.pellenex.android.ofwwatch.ui.recipes.recipebooklet.RecipeBookletScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "Recipes": as the code asks (type "directory"), the list shows the directory's items; one opens as a booklet. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void listsTheItemsAndOpensOneAsABooklet() {
        app = new PlacesTestSupport();
        app.flow().goTo(new RecipesScreen(app.flow(), app.journal));
        PlacesTestSupport.waitFor(() -> app.activity.findViewById(R.id.grid_recommended_recipes) != null
                && ((RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(0) != null);
        RecyclerView list = (RecyclerView) app.activity.findViewById(R.id.grid_recommended_recipes);
        assertTrue(app.store.requestLog.contains("GET /items"));
        assertEquals(4, list.getAdapter().getItemCount());

        PlacesTestSupport.click(list.findViewHolderForAdapterPosition(0).itemView);
        PlacesTestSupport.waitFor(() -> app.screen() instanceof RecipeBookletScreen);
    }
}
