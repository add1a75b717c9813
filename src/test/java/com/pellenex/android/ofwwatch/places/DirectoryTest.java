/*
 * Each test builds a places harness and opens the Resources tab and its first tile into the
 * directory. It then drives the screens by clicks, typed text, editor actions and toolbar menu
 * actions, polling with PlacesTestSupport.waitFor until the tab shows the expected view or data
 * from the API. Map checks capture the started intent, build DirectoryMapsActivity from it and
 * read the activity's googleMap field through the field helper once markers are placed. The saving
 * test checks both the API store's bookmarks and the local SavedRecipes rows; the last test binds
 * a saved-entry row directly.
 */
package com.pellenex.android.ofwwatch.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.inputmethod.EditorInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.recipes.SavedRecipes;
import com.pellenex.android.ofwwatch.ui.directory.saved.SavedDirectoryItemView;
import com.pellenex.android.ofwwatch.ui.directory.search.DirectorySearchView;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryView;
import com.pellenex.android.ofwwatch.ui.directory.DirectoryMainView;
import com.pellenex.android.ofwwatch.ui.directory.countriesCategory.DirectoryCategoryView;
import com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryBookletView;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.pellenex.android.ofwwatch.ui.main.ResourcesTabView;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The directory from the Resources tab: a type's countries from the API, filtered by typing; a
 * country's entries; an entry read as a booklet page and shown on the full-screen map.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryTest {
    /**
     * Assigned inside each test, so tearDown stops it only if construction got that far.
     */
    private PlacesTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    /**
     * Pins the screen to 360 by 640 dp; tests without this annotation use Robolectric's default
     * size.
     */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void countriesFilterAndOpen() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        // Tile index 1 leads to the directory's first page.
        app.tile(1);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryMainView);
        app.click(R.id.layout_world_button);
        // Both the adapter and its count are polled, since the countries arrive from the API after
        // the view shows; two countries are expected.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryCategoryView
                && ((ListView) app.activity.findViewById(R.id.list_recipes)).getAdapter() != null
                && ((ListView) app.activity.findViewById(R.id.list_recipes)).getAdapter().getCount() == 2);
        ListView list = (ListView) app.activity.findViewById(R.id.list_recipes);

        ((EditText) app.activity.findViewById(R.id.edit_search)).setText("hong");
        // Filtering on "hong" leaves only the hong-kong entry.
        PlacesTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("hong-kong", ((CategoryCountry) list.getAdapter().getItem(0)).getSlug());

        ((EditText) app.activity.findViewById(R.id.edit_search)).setText("");
        // Clearing the filter brings both countries back.
        PlacesTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
        // The list order is not assumed: whichever position holds saudi-arabia is clicked.
        int saudi = "saudi-arabia".equals(((CategoryCountry) list.getAdapter().getItem(0)).getSlug()) ? 0 : 1;
        // The position doubles as the id argument.
        list.performItemClick(list.getChildAt(saudi), saudi, saudi);
        // Waiting for row 1 to be bound lets the next lines read row 0.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryView
                && ((RecyclerView) tab.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(1) != null);
        RecyclerView entries = (RecyclerView) tab.findViewById(R.id.grid_recommended_recipes);
        assertEquals("Philippine Embassy Riyadh", ((TextView) entries.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.text_name)).getText().toString());

        // The entry as a booklet page; its map image opens the full-screen map at the entry's place.
        PlacesTestSupport.click(entries.findViewHolderForAdapterPosition(0).itemView);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryBookletView
                && tab.findViewById(R.id.image_cover) != null);
        // The hotline stays on the number label beside the phone number.
        String tel = ((TextView) tab.findViewById(R.id.directory_tel)).getText().toString();
        // The text itself is the failure message, so a failing run shows what the label held.
        assertTrue(tel, tel.contains("+966 11 482 0507") && tel.contains("+966 11 482 3559"));
        PlacesTestSupport.click(PlacesTestSupport.tappable(tab.findViewById(R.id.image_cover)));
        // peek leaves the intent queued for the getNextStartedActivity call below.
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        Intent map = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(DirectoryMapsActivity.class.getName(), map.getComponent().getClassName());
        // Built from the captured intent rather than started by the system.
        DirectoryMapsActivity maps = Robolectric.buildActivity(DirectoryMapsActivity.class, map).setup().get();
        // The wait covers the field still being null and the map having no markers yet.
        PlacesTestSupport.waitFor(() -> field(maps, "googleMap") != null
                && !((GoogleMap) field(maps, "googleMap")).getMarkers().isEmpty());
        // The first marker's latitude is compared within 1e-4.
        assertEquals(24.6833, ((GoogleMap) field(maps, "googleMap")).getMarkers().get(0).getPosition().latitude, 1e-4);
    }

    /** The search icon of the directory's first page; the search asks the API for entries of every type. */
    @Test public void searchFindsEntriesAndOpensOne() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(1);
        // The toolbar menu is filled after the view shows, so the wait also needs at least one
        // item.
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryMainView
                && ((CoreLayout) PlacesTestSupport.shownIn(tab)).getToolbar().getMenu().size() > 0);
        Menu menu = ((CoreLayout) PlacesTestSupport.shownIn(tab)).getToolbar().getMenu();
        // The first menu item opens the search view.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectorySearchView);

        EditText search = (EditText) tab.findViewById(R.id.edit_search);
        search.setText("ph");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A two-letter query is refused with an error on the field.
        assertNotNull(search.getError());
        search.setText("Philippine");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) tab.findViewById(R.id.list_recipes);
        // Three results, with rows laid out so getChildAt(0) is non-null for the click below.
        PlacesTestSupport.waitFor(() -> results.getAdapter().getCount() == 3 && results.getChildCount() > 0);
        // The third result has id dir-3, which checks the order the results are listed in.
        assertEquals("dir-3", ((com.pellenex.android.ofwwatch.data.model.careplan.Item) results.getAdapter().getItem(2)).getId());

        results.performItemClick(results.getChildAt(0), 0, 0);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryBookletView);
    }

    /** A searched entry's map also shows the other results of the search that lie in view. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void searchedEntryMapShowsResults() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(1);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryMainView
                && ((CoreLayout) PlacesTestSupport.shownIn(tab)).getToolbar().getMenu().size() > 0);
        Menu menu = ((CoreLayout) PlacesTestSupport.shownIn(tab)).getToolbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectorySearchView);
        EditText search = (EditText) tab.findViewById(R.id.edit_search);
        search.setText("Philippine");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) tab.findViewById(R.id.list_recipes);
        PlacesTestSupport.waitFor(() -> results.getAdapter().getCount() == 3 && results.getChildCount() > 0);
        results.performItemClick(results.getChildAt(0), 0, 0);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryBookletView
                && tab.findViewById(R.id.image_cover) != null);

        PlacesTestSupport.click(PlacesTestSupport.tappable(tab.findViewById(R.id.image_cover)));
        PlacesTestSupport.waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);
        DirectoryMapsActivity maps = Robolectric.buildActivity(DirectoryMapsActivity.class,
                shadowOf(app.activity).getNextStartedActivity()).setup().get();
        // More than one marker means other search results in view were added besides the entry.
        PlacesTestSupport.waitFor(() -> field(maps, "googleMap") != null
                && ((GoogleMap) field(maps, "googleMap")).getMarkers().size() > 1);
        // Marker index 1 is checked against the same latitude as in countriesFilterAndOpen.
        assertEquals(24.6833, ((GoogleMap) field(maps, "googleMap")).getMarkers().get(1).getPosition().latitude, 1e-4);
    }

    /** Typing in a type's search box while its countries still load; the countries then show. */
    @Config(qualifiers = "w360dp-h640dp")
    @Test public void typingWhileCountriesLoad() {
        app = new PlacesTestSupport();
        ResourcesTabView tab = app.resourcesTab();
        app.tile(1);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryMainView);
        app.click(R.id.layout_world_button);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryCategoryView);
        ListView countries = (ListView) tab.findViewById(R.id.list_recipes);
        // Right after the view shows, no adapter is set yet, so the typing below happens before
        // the countries load.
        assertNull(countries.getAdapter());

        ((EditText) tab.findViewById(R.id.edit_search)).setText("hong");
        // The load still fills the list after the early typing, and the filter text survives it.
        PlacesTestSupport.waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() > 0);
        assertEquals("hong", ((EditText) tab.findViewById(R.id.edit_search)).getText().toString());
    }

    /** The heart of a listed entry bookmarks it in the journal of a new account; a second tap takes it back. */
    @Test public void savesAndUnsavesAnEntry() {
        // The harness here is built with two true flags and an empty setup callback, unlike the
        // default harness of the other tests.
        app = new PlacesTestSupport(true, s -> { }, true);
        ResourcesTabView tab = app.resourcesTab();
        app.tile(1);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryMainView);
        app.click(R.id.layout_world_button);
        ListView countries = (ListView) app.activity.findViewById(R.id.list_recipes);
        // Waiting for two child views as well makes getChildAt(saudi) below non-null.
        PlacesTestSupport.waitFor(() -> countries.getAdapter() != null && countries.getAdapter().getCount() == 2
                && countries.getChildCount() == 2);
        int saudi = "saudi-arabia".equals(((CategoryCountry) countries.getAdapter().getItem(0)).getSlug()) ? 0 : 1;
        countries.performItemClick(countries.getChildAt(saudi), saudi, saudi);
        PlacesTestSupport.waitFor(() -> PlacesTestSupport.shownIn(tab) instanceof DirectoryView
                && ((RecyclerView) tab.findViewById(R.id.grid_recommended_recipes)).findViewHolderForAdapterPosition(0) != null);
        android.view.View like = ((RecyclerView) tab.findViewById(R.id.grid_recommended_recipes))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.like_button);

        // The bookmark goes to the journal plan the sign-in fetched.
        PlacesTestSupport.waitFor(() -> SugarRecord.count(CarePlan.class, "type = ?", new String[]{"journal"}) == 1);
        PlacesTestSupport.click(like);
        // The first tap must post exactly one bookmark to the API store, for entry dir-1 of type
        // careplan_item, and save one local row.
        PlacesTestSupport.waitFor(() -> app.store.collection("bookmarks").size() == 1);
        JsonObject bookmark = app.store.collection("bookmarks").get(0);
        assertEquals("dir-1", Store.str(bookmark, "item_id"));
        assertEquals("careplan_item", Store.str(bookmark, "type"));
        assertEquals(1, SugarRecord.count(SavedRecipes.class));

        // A second tap on the same heart removes the bookmark from the store and the local row.
        PlacesTestSupport.click(like);
        PlacesTestSupport.waitFor(() -> app.store.collection("bookmarks").isEmpty());
        assertEquals(0, SugarRecord.count(SavedRecipes.class));
    }

    /** A saved entry's row starts loading the entry's cover photo. */
    @Test public void savedRowLoadsItsCoverPhoto() {
        app = new PlacesTestSupport();
        // baseUrl() is concatenated directly, so the cover URL points at the harness server.
        String photo = app.server.baseUrl() + "cover.png";
        // Gson builds the entry with one cover photo whose small and large sizes share the URL.
        Item entry = new Gson().fromJson("{\"title\": \"Philippine Embassy Riyadh\", \"cover_photo\": [{\"small\": \""
                + photo + "\", \"large\": \"" + photo + "\"}]}", Item.class);
        // Inflated without a parent, so the row is never attached to a window.
        SavedDirectoryItemView row = (SavedDirectoryItemView) LayoutInflater.from(app.activity)
                .inflate(R.layout.saved_directory_item_view, null);
        // Only the entry is given; the other three arguments are null and 0.
        row.bindTo(entry, null, 0, null);
        // A drawable is expected on the image right after binding.
        assertNotNull(((ImageView) row.findViewById(R.id.image_recipe)).getDrawable());
    }

    /**
     * Reads a field declared on the object's own runtime class, so fields inherited from a
     * superclass are not found. Any reflection failure becomes an AssertionError that fails the
     * test, and the result is cast unchecked to whatever type the caller expects.
     */
    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            // Lets a non-public field be read.
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
