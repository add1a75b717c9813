/*
 * Flow screen that shows one care-plan Item as a recipe. The screen carries the item, names its
 * Mortar scope after its class and the item id, and supplies a module so that scope's graph can
 * provide the Item. The scoped Presenter parses the item's JSON into RecipeData on load and passes
 * it to RecipeItemView. Afterwards it serves view actions: opening a playlist, sharing the
 * recipe's page URL, filling an episodes list and forwarding padding events from Otto. share reads
 * the parsed data, so it depends on a load having run first.
 */
package com.pellenex.android.ofwwatch.ui.recipes.recipebooklet;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.bus.AddPaddingInList;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right
})
@Layout(R.layout.view_recipe_item)
public class RecipeItemScreen extends TransitionScreen {

    private final Item item;

    public RecipeItemScreen(Item item) {
        this.item = item;
    }

    @Override
    public String getMortarScopeName() {
        // The scope is separate for each item: an item with id 42 gives the name ending in "_42",
        // so two screens for the same item share one scope.
        return getClass().getName() + "_" + item.getId();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is built on each call, holding this screen's item.
        return new Module(item);
    }

    // The graph built from this module extends MainScreen's graph, so parent bindings such as
    // CarePlanHelper resolve here.
    @dagger.Module(
            addsTo = MainScreen.Module.class,
            injects = RecipeItemView.class,
            library = true)
    public static class Module {
        private final Item item;

        public Module(Item item) {
            this.item = item;
        }

        @Provides
        Item providesItem() {
            return item;
        }
    }

    // Singleton within the scope's graph, so each item scope gets one presenter.
    @Singleton
    public static class Presenter extends ViewPresenter<RecipeItemView> {
        private final Item item;
        private final Application application;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final CarePlanHelper carePlanHelper;
        /**
         * Stays null until populateViews runs during onLoad.
         */
        private RecipeData data;

        @Inject
        Presenter(Item item, WindowOwnerPresenter windowOwnerPresenter, Application application,
                CarePlanHelper carePlanHelper) {
            this.application = application;
            this.item = item;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.carePlanHelper = carePlanHelper;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Each load parses the item again and refreshes the view.
            populateViews();
        }

        private void populateViews() {
            Gson gson = new Gson();
            // Gson returns null for a null or empty string, in which case null is passed to the
            // view and stored in data.
            RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
            data = recipeData;
            getView().processInstruction(recipeData, item.getId());
        }

        public Item getItem() {
            return item;
        }

        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        /**
         * The item parameter hides the field, so episodes are fetched for the item that is passed
         * in.
         */
        public void openPlaylist(final AttachmentSeries series, final Item item, SeriesEpisode episodeToPlay) {
            carePlanHelper.getEpisodes(item.getId(), new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<SeriesEpisode> episodes) {
                    // Since && binds tighter than ||, this means: the series has a non-empty list,
                    // or its URL passes AppUtil's playable check.
                    if (series.getList() != null && series.getList().size() > 0
                            || AppUtil.isUrlBrightCovePlayable(series.getUrl())) {
                        Context activity;
                        // The activity is used when a window owner is present; otherwise the
                        // application context is used.
                        if (windowOwnerPresenter.getActivity() != null) {
                            activity = windowOwnerPresenter.getActivity();
                        } else {
                            activity = application.getApplicationContext();
                        }
                        Intent playlistIntent = new Intent(activity, PlaylistActivity.class);

                        // The playlist opens focused on its first entry.
                        playlistIntent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
                        playlistIntent.putExtra("EXTRA_DATA", series);
                        playlistIntent.putExtra("EXTRA_SERIES_TITLE", item.getTitle());
                        // NEW_TASK is required when starting from the application context;
                        // CLEAR_TOP and REORDER_TO_FRONT reuse an existing playlist screen.
                        playlistIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        // The episode extra is added only when one was given.
                        if (episodeToPlay != null) {
                            playlistIntent.putExtra("EXTRA_EPISODES_TO_FOCUS", episodeToPlay);
                        }

                        activity.startActivity(playlistIntent);
                    }
                }
            });

        }

        public void share() {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Requires a completed onLoad, since data is assigned only in populateViews.
            sendIntent.putExtra(Intent.EXTRA_TEXT, data.getPageUrl());
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
            // Needed because the intent is started from the application context rather than from
            // an activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(sendIntent);
        }

        @Subscribe
        public void onAddPadding(AddPaddingInList addPaddingInList) {
            // Passes the width from the bus event straight to the view.
            getView().addPadding(addPaddingInList.getWidth());
        }

        public void populateEpisodesListView(final EpisodesListView listView, final String itemId) {
            carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // A failure is logged together with the item id.
                    Timber.e(e, "Failed to get list of episodes for item " + itemId);
                }

                @Override
                public void onNext(List<SeriesEpisode> episodes) {
                    // A null list view is skipped, so the fetched episodes are then discarded.
                    if (listView != null) {
                        listView.setEpisodes(episodes);
                    }
                }
            });
        }

    }
}
