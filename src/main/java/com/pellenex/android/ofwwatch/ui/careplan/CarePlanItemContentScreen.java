/*
 * Defines the screen that shows one care-plan item, its Dagger module and the presenter that
 * drives its view. The screen gives its item, a fresh action bar Config and a Flow to a Module,
 * which exposes them to the Presenter; each item gets a scope named after its id. On view load the
 * presenter registers on the event bus, chooses a rendering path from the item's data and content
 * types, parses the item's JSON with Gson and hands the result to the view. Public methods answer
 * view actions: videos, playlists, slideshows, web pages, printable PDFs and leaving through the
 * Flow backstack.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.PrintDialogActivity;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.videostream.GetVideosDetailsByIDs;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.FileDownloader;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.ui.slideshow.SlideShowActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.ui.youtube.GetYouTubeVideosTask;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import org.json.JSONException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Screen for a single item within a care plan activity.
 */

@Transition({
        // All four transition slots use the same empty animator.
        R.animator.empty,
        R.animator.empty,
        R.animator.empty,
        R.animator.empty
})
@Layout(R.layout.view_careplan_item)
public class CarePlanItemContentScreen extends TransitionScreen {

    private final Item item;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;

    // The Config is built here once per screen and travels through the Module to the Presenter,
    // which attaches the toolbar to it on load.
    public CarePlanItemContentScreen(Item item, Flow flow) {
        this.item = item;
        this.flow = flow;
        actionBarConfig = new ActionBarPresenter.Config(true,
                true,
                "",
                null);
    }

    @Override
    public String getMortarScopeName() {
        // Appending the item id gives each item its own scope. For example, id 42 yields this
        // class's full name followed by _42, so items with different ids get separate scopes and
        // Presenters.
        return getClass().getName() + "_" + item.getId();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is created on each call, carrying the same item, Config and Flow instances
        // this screen holds.
        return new Module(item, actionBarConfig, flow);
    }

    // Singleton here means one Presenter per item scope graph, shared by the views that graph
    // injects.
    @Singleton
    public static class Presenter extends ViewPresenter<CarePlanItemContentView> {

        private static String TAG_FOCUSED = "focused";

        private final Application application;
        private final Item item;
        private final PostHelper postHelper;
        private final NotificationsHelper notificationsHelper;
        private final JournalHelper journalHelper;
        private final ActivitiesHelper activitiesHelper;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final AppSession appSession;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActionBarPresenter actionBarPresenter;
        private final Flow flow;
        private final ContentPresenter.Presenter contentPresetner;
        /**
         * One Gson instance is reused for every parse in bindContent.
         */
        private final Gson gson = new Gson();

        private ItemAnswerResponse itemAnswerResponse;
        private CarePlan carePlan;
        PostCustom postCustom;
        PostType postType;

        /**
         * Flow is the ItemContentFlow-named instance from the screen's Module, not a plain Flow
         * binding.
         */
        @Inject
        public Presenter(Application application,
                         Item item,
                         PostHelper postHelper,
                         NotificationsHelper notificationsHelper,
                         JournalHelper journalHelper,
                         ActivitiesHelper activitiesHelper,
                         CarePlanHelper carePlanHelper,
                         TrackingHelper trackingHelper,
                         AppSession appSession,
                         WindowOwnerPresenter windowOwnerPresenter,
                         ActionBarPresenter.Config actionBarConfig,
                         ActionBarPresenter actionBarPresenter,
                         @Named("ItemContentFlow") Flow flow,
                         ContentPresenter.Presenter contentPresetner) {
            this.application = application;
            this.item = item;
            this.postHelper = postHelper;
            this.notificationsHelper = notificationsHelper;
            this.journalHelper = journalHelper;
            this.activitiesHelper = activitiesHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.actionBarConfig = actionBarConfig;
            this.actionBarPresenter = actionBarPresenter;
            this.flow = flow;
            this.contentPresetner = contentPresetner;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // This registration is paired with the unregister in dropView.
            BusProvider.getInstance().register(this);
            // Binding and toolbar setup need the view; without one, onLoad only registers on the
            // bus. bind runs first, so the view is populated before the Config reaches the action
            // bar presenter.
            if (getView() != null) {
                bind();
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarPresenter.setConfig(actionBarConfig);
            }
        }

        @Override
        public void dropView(CarePlanItemContentView view) {
            super.dropView(view);
            try {
                // Any exception from unregistering is swallowed, so dropping the view completes
                // even when the bus refuses the call.
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {}
        }

        private void postItemAnswers(String itemId, List<Choice> chosenItems) {
            // One request is sent per chosen choice, each with its own observer. Results are only
            // logged, and a failed response for one choice does not stop the loop from sending the
            // rest.
            for (Choice item : chosenItems) {

                carePlanHelper.postItemAnswer(itemId, item.getId(), item.getText(), new Observer<ItemAnswerResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(ItemAnswerResponse itemAnswerResponse) {
                        Timber.d("Item_submitted");
                    }
                });
            }
        }

        private void updateItemAnswers(String itemId, List<Choice> chosenItems, String answerId) {
            for (Choice item : chosenItems) {

                // Uses the same per-choice pattern as postItemAnswers, but every request updates
                // the one existing answer identified by answerId.
                ItemAnswer request = new ItemAnswer(item.getId(), item.getText());
                carePlanHelper.updateItemAnswer(itemId, answerId, request, new Observer<ItemAnswerResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Error");
                    }

                    @Override
                    public void onNext(ItemAnswerResponse itemAnswerResponse) {
                        Timber.d("Item_submitted");
                    }
                });
            }
        }

        public Item getItem() {
            return item;
        }

        private void bind() {
            String dataType = getItem().getDataType();
            Timber.d("dataType " + dataType);
            // The raw data type string is mapped to an enum. TRACKER renders nothing here, CONTENT
            // goes to bindContent, and any other value shows the unsupported message.
            Item.DataType type = Item.DataType.from(dataType);

            switch (type) {
                case TRACKER:
                    break;
                case CONTENT:
                    bindContent();
                    break;
                default:
                    Timber.w(dataType + " is not supported.");
                    processUnsupportedItem(getItem());
            }
        }

        private void bindContent() {
            String type = getItem().getItemType();

            Item.DisplayMode.from(getItem().getDisplayMode());

            // Each content type parses the item's data into its own model and passes it to the
            // view. Exceptions are caught per case, so a bad payload logs a warning and leaves the
            // view with whatever steps finished before the failure.
            switch (Item.ContentType.from(type)) {
                case STATEMENT:
                    try {
                        Tip tip = gson.fromJson(getItem().getData(), Tip.class);
                        getView().processTip(tip);
                        getView().populateItem(getItem());
                        getView().hideButtons();
                    } catch (Exception e) {
                        Timber.w(e, "Error in processing tip.");
                    }
                    break;

                case REVEAL:
                    try {
                        Fact fact = gson.fromJson(getItem().getData(), Fact.class);
                        getView().processFact(fact);
                        getView().populateItem(getItem());
                        getView().hideButtons();
                    } catch (Exception e) {
                        Timber.w(e, "Error in processing fact.");
                    }
                    break;

                case ATTACHMENT:
                    try {
                        getView().populateItem(getItem());

                        // A missing attachment_type makes Gson's get return null, so the chain
                        // throws and control lands in the catch below.
                        String attachmentType = getItem().getData()
                                .getAsJsonObject()
                                .get("attachment_type")
                                .getAsString();


                        // Playlist and slideshow match case-insensitively against the enum
                        // constants' toString values; every other attachment type is parsed as a
                        // single Attachment.
                        if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString()) || attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString())) {
                            // Make sure dataJson is prepared before parsing the series from it
                            if (getItem().getDataJson() == null) getItem().prepareToDatabase();

                            // The series is parsed from the dataJson field rather than the data
                            // element, which is why dataJson is filled first when null.
                            AttachmentSeries attachmentSeries = gson.fromJson(getItem().getDataJson(), AttachmentSeries.class);

                            //Sorting episodes according to priorities
                            Collections.sort(attachmentSeries.getList(), new AttachmentSeries.EpisodesSorter());
                            // Sorting works in place on the parsed list, so the view receives
                            // episodes already in sorter order.
                            getView().processAttachment(getItem(), attachmentSeries);
                        } else {
                            Attachment attachment = gson.fromJson(getItem().getData(), Attachment.class);
                            getView().processAttachment(getItem(), attachment);
                        }
                        getView().hideButtons();
                    } catch (Exception e) {
                        Timber.w(e, "Error in processing attachment.");
                    }
                    break;

                case TRIVIA:
                    try {
                        getView().populateItem(getItem());
                    } catch (Exception e) {
                        Timber.w(e, "Error in processing trivia.");
                    }
                    break;

                case RECIPE:
                    try {
                        getView().populateItem(getItem());
                        RecipeData recipeData = gson.fromJson(getItem().getData(), RecipeData.class);
                        getView().processRecipe(recipeData);
                        getView().hideButtons();
                    } catch (JsonSyntaxException e) {
                        Timber.w(e, "Error processing recipe.");
                    }
                    break;

                default:
                    Timber.w(type + " is not supported.");
                    // Unknown content types show the unsupported message first, then hide the
                    // buttons and still populate the item's common fields.
                    processUnsupportedItem(getItem());
                    getView().hideButtons();
                    getView().populateItem(getItem());


            }
        }

        private void processAttachmentPreview(final ScheduledActivity scheduledActivity, final Attachment attachment) {
            // The listener may fire after the view is gone, so it checks getView before refreshing
            // the attachment.
            carePlanHelper.processAttachmentPreview(scheduledActivity, attachment, new Attachment.AttachmentDataListener() {
                @Override
                public void onAttachmentDataUpdated(Attachment attachment) {
                    if (getView() != null) {
                        getView().processAttachment(scheduledActivity.getItem(), attachment);
                    }
                }
            });
        }

        private void processUnsupportedItem(Item carePlanItem) {
            // String.compareTo compares characters in order. A minimum version like 3.3 sorts
            // after the fixed string 3.2.1, because at the third character 3 beats 2, so the
            // message names that version. Blank or lower values fall through to the generic
            // unsupported message.
            if (!Strings.isBlank(carePlanItem.getAppMinVersion()) && "3.2.1".compareTo(carePlanItem.getAppMinVersion()) < 0) {
                getView().processContentUnsupportedOnInstalledVersion(carePlanItem.getAppMinVersion());
            } else {
                getView().processUnsupportedContent();
            }
        }

        public void openBrowser(String url, String title) {
            Intent intent = new Intent(application, WebContentActivity.class);
            // These extras carry the title, the URL and the history-enabled flag set to true.
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE", title);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
            // The window's Activity is preferred. Starting from the Application context instead
            // needs FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is launched
            // from a non-Activity context.
            if (windowOwnerPresenter.getActivity() != null) {
                windowOwnerPresenter.getActivity().startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        }

        /**
         * Handles the Graph API reply from openVideo's Facebook branch. On success it opens the
         * player with the response's source field and the item title; an API error, or a missing
         * source that raises JSONException, ends in handleGetVideoStreamFailure.
         */
        private GraphRequest.Callback fbVideoRequestCallback = new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {

                if (response.getError() == null) {
                    Context context;
                    if (windowOwnerPresenter.getActivity() != null) {
                        context = windowOwnerPresenter.getActivity();
                    } else {
                        context = application;
                    }
                    try {
                        String videoSource = response.getJSONObject().getString("source");
                        // The item null check gives an empty title instead of throwing.
                        AppUtil.openBrightCoverPlayer(context, videoSource, item != null ? item.getTitle() : "");

                    } catch (JSONException e) {
                        Timber.w(e, "Error");
                        handleGetVideoStreamFailure();
                    }
                } else {
                    handleGetVideoStreamFailure();
                }
            }
        };

        /**
         * Chooses a player by URL substring: YouTube links go through a detail lookup, Facebook
         * links through a Graph API request, and anything else straight to the generic video
         * player. The title is tracked as a state on every path once the branch has started, even
         * if playback later fails.
         */
        public void openVideo(String url, final String title, String description) {
            Context context;
            if (windowOwnerPresenter.getActivity() != null) {
                context = windowOwnerPresenter.getActivity();
            } else {
                context = application;
            }

            if (url.contains("youtube.com") || url.contains("youtu.be")) {
                GetVideosDetailsByIDs videosDetailsByIDs = new GetVideosDetailsByIDs();
                final String youtubeId = AppUtil.extractYTId(url);
                final Context finalContext = context;

                try {
                    // init can throw IOException before the task starts; that is reported as a
                    // stream failure.
                    videosDetailsByIDs.init(youtubeId);
                    GetYouTubeVideosTask task = new GetYouTubeVideosTask(videosDetailsByIDs, new GetYouTubeVideosTask.VideoResultListener() {
                        @Override
                        public void onResults(List<YouTubeVideo> videos) {

                            // When the lookup returns nothing, a non-blank extracted id still
                            // opens the stock YouTube player with the current Activity; only a
                            // blank id reports failure.
                            if (videos == null || videos.isEmpty()) {

                                if (!Strings.isBlank(youtubeId)) {
                                    AppUtil.openYouTubePlayer(youtubeId, getActivity());
                                    return;
                                }

                                handleGetVideoStreamFailure();
                                return;
                            }

                            // Only the first result is played, since the lookup was initialised
                            // with one id.
                            YouTubeVideo youTubeVideo = videos.get(0);

                            AppUtil.openCustomYouTubePlayer(youTubeVideo, finalContext);
                        }
                    });

                    task.execute();

                } catch (IOException e) {
                    Timber.e(e, "Failed to play the youtube video.");
                    handleGetVideoStreamFailure();
                }
            } else if (url.contains("facebook.com")) {
                // The id comes from the video_id query parameter or, for URLs containing /videos/,
                // the last path segment; a path ending in /videos/12345 yields 12345. If the id is
                // still blank after both attempts, playback is skipped without calling the failure
                // handler.
                Uri uri = Uri.parse(url);
                String videoId = uri.getQueryParameter("video_id");

                Timber.d("fb video_id = " + videoId);

                if (Strings.isBlank(videoId) && url.contains("/videos/")) {
                    videoId = uri.getLastPathSegment();
                    Timber.d("fb video path id = " + videoId);
                }

                if (!Strings.isBlank(videoId)) {
                    try {

                        // The request runs with the current Facebook access token and asks only
                        // for the embed_html and source fields. The reply arrives asynchronously
                        // in fbVideoRequestCallback.
                        GraphRequest request = GraphRequest.newGraphPathRequest(
                                AccessToken.getCurrentAccessToken(),
                                videoId,
                                fbVideoRequestCallback);

                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "embed_html,source");
                        request.setParameters(parameters);
                        request.executeAsync();
                    } catch (Exception e) {
                        Timber.e(e, "Failed to play the facebook vid.");
                        handleGetVideoStreamFailure();
                    }
                }

            } else {
                AppUtil.openVideoPlayer(context, url, title, description);
            }
            trackingHelper.trackState(title);
        }

        private void handleGetVideoStreamFailure() {
            // Called from async callbacks, so the view may already be gone; in that case nothing
            // is shown.
            if(getView() != null) {
                if (getView().isProgressDialogShowing()) {
                    getView().hideProgressDialog();
                }
                getView().showToast(getView().getString(R.string.error_get_video_streams));
            }
        }

        public void openPlaylist(final AttachmentSeries attachmentSeries, final Item item) {
            // Passing no episode opens the playlist without an episode to focus.
            openPlaylist(attachmentSeries, item, null);
        }

        public void openPlaylist(SeriesEpisode episode) {
            if (episode != null) {
                // A single episode bypasses the playlist and plays directly through openVideo; a
                // null episode is ignored.
                openVideo(episode.getVideo(), episode.getTitle(), episode.getDescription());
            }
        }

        public void openPlaylist(final AttachmentSeries attachmentSeries, final Item item, final SeriesEpisode episodeToPlay) {

            // Fetches the item's episodes first and replaces the series list with them, so the
            // intent carries the fetched data. Fetch errors are ignored, and then nothing opens.
            carePlanHelper.getEpisodes(item.getId(), new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onNext(List<SeriesEpisode> seriesEpisode) {
                    attachmentSeries.setList(seriesEpisode);

                    // This reads as (has episodes) or (URL is BrightCove-playable). Either
                    // condition opens PlaylistActivity; otherwise the series URL opens in the
                    // browser with the item title.
                    if (attachmentSeries.getList() != null && attachmentSeries.getList().size() > 0 || AppUtil.isUrlBrightCovePlayable(attachmentSeries.getUrl())) {
                        Context context;
                        // The view may be gone when the episodes arrive. The application context
                        // is used then, and it needs FLAG_ACTIVITY_NEW_TASK, which is added only
                        // in that case.
                        if (getView() != null) {
                            context = getView().getContext();
                        } else {
                            context = application.getApplicationContext();
                        }
                        Intent intent = new Intent(context, PlaylistActivity.class);
                        if (getView() == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
                        intent.putExtra("EXTRA_DATA", attachmentSeries);
                        intent.putExtra("EXTRA_SERIES_TITLE", item.getTitle());
                        if (episodeToPlay != null) intent.putExtra("EXTRA_EPISODES_TO_FOCUS", episodeToPlay);
                        // The flag is cleared on both paths just before leaving for another
                        // activity.
                        ContentActivity.setOpenMainOnDestroy(false);
                        context.startActivity(intent);
                        trackingHelper.trackState(item.getTitle());
                    } else {
                        ContentActivity.setOpenMainOnDestroy(false);
                        openBrowser(attachmentSeries.getUrl(), item.getTitle());
                    }
                }
            });

        }

        public void openSlideShow(AttachmentSeries attachmentSeries, int position, int[] dimens) {
            // Both branches attach the same series, start position and dimens extras; only the
            // starting context differs.
            if (windowOwnerPresenter.getActivity() != null) {
                Intent intent = new Intent(windowOwnerPresenter.getActivity(), SlideShowActivity.class);
                intent.putExtra("EXTRA_DATA", attachmentSeries);
                intent.putExtra("POSITION", position);
                intent.putExtra("PROPERTIES", dimens);
                windowOwnerPresenter.getActivity().startActivity(intent);
            } else {
                Intent intent = new Intent(application.getApplicationContext(), SlideShowActivity.class);
                intent.putExtra("EXTRA_DATA", attachmentSeries);
                intent.putExtra("POSITION", position);
                intent.putExtra("PROPERTIES", dimens);
                application.getApplicationContext().startActivity(intent);
            }
        }

        public void populateEpisodesListView(final EpisodesListView episodesListView, final String itemId) {
            // The list view is filled asynchronously, and a null list view is tolerated; failures
            // are logged with the item id.
            carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e ,"Failed to get list of episodes for item " + itemId);
                }

                @Override
                public void onNext(List<SeriesEpisode> seriesEpisodes) {
                    if(episodesListView != null) {
                        episodesListView.setEpisodes(seriesEpisodes);
                    }
                }
            });
        }

        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        /**
         * Clears the item tag on the view.
         */
        public void processContentSkimming() {
            // Without an attached view this does nothing.
            if (getView() != null) {
                getView().setTag(R.id.item_view_tag, null);
            }
        }

        public void onLinkClick(final String pdfUrl) {
            // The progress dialog stays up while the download runs on an IO thread; the onNext
            // outcomes below either hide it or return early when the view is gone.
            getView().showProgressDialog(application.getResources().getString(R.string.loading));

            Observable.create(
                    new Observable.OnSubscribe<Uri>() {
                        @Override
                        public void call(Subscriber<? super Uri> subscriber) {
                            // handlePrint returns null instead of throwing on failure, so errors
                            // reach onNext as a null Uri rather than reaching onError.
                            subscriber.onNext(handlePrint(pdfUrl));
                        }
                    }
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Uri>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Uri uri) {
                            if (getView() == null) {
                                return;
                            }
                            // A failed download only hides the dialog, and no print screen opens.
                            if (uri == null) {
                                getView().hideProgressDialog();
                                return;
                            }
                            // The print activity receives the file Uri typed as application/pdf,
                            // with the source URL as its title.
                            Intent printIntent = new Intent(getView().getContext(), PrintDialogActivity.class);
                            printIntent.setDataAndType(uri, "application/pdf");
                            printIntent.putExtra("title", pdfUrl);
                            if (windowOwnerPresenter.getActivity() != null) {
                                windowOwnerPresenter.getActivity().startActivity(printIntent);
                            } else {
                                printIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                application.startActivity(printIntent);
                            }
                            getView().hideProgressDialog();
                        }
                    });
        }

        public void exitScreen(boolean willNotDisplaySelectorIfClosingFinalContentScreen) {
            Backstack backstack = flow.getBackstack();
            // With the flag set and more than one entry, the current screen is popped, and the one
            // beneath it is popped too when it is an ActivitiesScreen. For example, a backstack of
            // Main, Activities, Item becomes Main. Otherwise Flow's own back step runs.
            if (willNotDisplaySelectorIfClosingFinalContentScreen && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();
                if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
                    builder.pop();
                }
                flow.backward(builder.build());
            } else {
                flow.goBack();
            }

            // After navigating either way, the hosting content Activity is finished when the
            // content presenter has one.
            if(contentPresetner != null && contentPresetner.getActivity() != null) {
                contentPresetner.getActivity().finish();
            }
        }

        /**
         * Downloads the PDF into an ofwWatchFile folder on external storage, under the name
         * getFileName derives from the URL, and returns that file's Uri. Any failure, including a
         * malformed URL or a download error, is logged and yields null.
         */
        private Uri handlePrint(String pdfUrl) {
            Uri retUri = null;
            try {
                URL url;
                File filePath;
                String extStorage = Environment.getExternalStorageDirectory().toString();
                File customDirLoc = new File(extStorage, "ofwWatchFile");
                // mkdir's result is ignored, so a folder that already exists is fine.
                customDirLoc.mkdir();
                url = new URL(pdfUrl);
                filePath = new File(customDirLoc, getFileName(url));
                // A file that already exists with this name is not recreated; the download then
                // targets it as it is.
                if (!filePath.exists()) {
                    try {
                        filePath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                FileDownloader.downloadFile(pdfUrl, filePath);

                retUri = Uri.fromFile(filePath);

            } catch (Exception e) {
                Timber.w(e, "Failed to download the pdf.");
            }

            return retUri;
        }

        public static String getFileName(URL extUrl) {
            //URL "http://www.example.com/some/path/to/a/file.xml"
            String filename = "";
            // Takes the last segment of the URL path, split on forward or back slashes, and
            // rebuilds it as name plus extension around the last dot. For a path
            // /docs/report.v2.pdf the last segment report.v2.pdf splits into report, v2 and pdf,
            // so name is report.v2 and the result is report.v2.pdf. A last segment with no dot
            // returns an empty string.
            String path = extUrl.getPath();

            String[] pathContents = path.split("[\\\\/]");

            if (pathContents != null) {
                int pathContentsLength = pathContents.length;

                // Diagnostic output here goes to standard out, not Timber.
                System.out.println("Path Contents Length: " + pathContentsLength);

                for (int i = 0; i < pathContents.length; i++) {
                    System.out.println("Path " + i + ": " + pathContents[i]);
                }
                // lastPart: some_file.xml
                String lastPart = pathContents[pathContentsLength - 1];
                String[] lastPartContents = lastPart.split("\\.");

                if (lastPartContents != null && lastPartContents.length > 1) {
                    int lastPartContentLength = lastPartContents.length;
                    System.out.println("Last Part Length: " + lastPartContentLength);
                    // filenames can contain . , so we assume everything before
                    // the last . is the name, everything after the last . is the
                    // extension
                    String name = "";
                    for (int i = 0; i < lastPartContentLength; i++) {
                        System.out.println("Last Part " + i + ": " + lastPartContents[i]);
                        // Every part except the last is joined with dots between them but none
                        // after the final one, so the last dot is re-added only before the
                        // extension.
                        if (i < (lastPartContents.length - 1)) {
                            name += lastPartContents[i];
                            if (i < (lastPartContentLength - 2)) {
                                name += ".";
                            }
                        }
                    }

                    String extension = lastPartContents[lastPartContentLength - 1];

                    filename = name+ "." + extension;
                    System.out.println("Name: " + name);
                    System.out.println("Extension: " + extension);
                    System.out.println("Filename: " + filename);
                }
            }

            return filename;
        }

    }

    // Adds to MainScreen's module graph, so bindings this module lacks, such as the helpers, must
    // come from that graph. library true avoids errors for provides methods nothing consumes.
    @dagger.Module(
            injects = CarePlanItemContentView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final Item item;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;

        public Module(Item item, ActionBarPresenter.Config actionBarConfig, Flow flow) {
            this.item = item;
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        Item providesItem() {
            return item;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        /**
         * The Named qualifier separates this Flow from any other Flow binding in the parent graph,
         * and the Presenter asks for it by the same name.
         */
        @Provides @Named("ItemContentFlow")
        Flow providesContentFlow() {
            return flow;
        }
    }

    // Returns the same item the screen was built with.
    public Item getSchedActivity() {
        return item;
    }
}
