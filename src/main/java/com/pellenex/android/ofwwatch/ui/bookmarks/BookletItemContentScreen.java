/*
 * Shows one care-plan item as a Mortar/Flow screen and handles what the user can do with it. The
 * screen carries the item, and its module feeds the item and a nearby flag to a Presenter that
 * lives once per item scope. On load the Presenter binds trackers or content by data type and
 * registers on the Otto bus. For content, an io-thread query finds the item's scheduled activity
 * and decides whether the item is locked. That activity is shared state: done, skip, later, submit
 * and preview text all depend on it. Other methods open media, print, share, bookmark, fetch map
 * images and react to bus events for the bound item.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.PrintDialogActivity;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.ActivityFeedHelper;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.ActivityMarkedDoneEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemAnswerSubmitEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemBookmarkEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemQuestionChoiceSelectedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemRevealEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ItemTrackerValueEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowPollResultsEvent;
import com.pellenex.android.ofwwatch.data.model.bus.TimelineDataUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.data.model.careplan.Fact;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.GeoLatLngResults;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.LatLng;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Location;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.Results;
import com.pellenex.android.ofwwatch.data.model.geoLatLng.SavedGeoLatLng;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.recipes.RecipeData;
import com.pellenex.android.ofwwatch.data.model.report.Report;
import com.pellenex.android.ofwwatch.data.model.videostream.GetVideosDetailsByIDs;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanContentView;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.misc.DialogImageViewer;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.ui.slideshow.SlideShowActivity;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;
import com.pellenex.android.ofwwatch.ui.youtube.GetYouTubeVideosTask;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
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
 * The layout and four slide animators used for push and pop are fixed by these annotations.
 */
@Layout(R.layout.view_booklet_item_content)
@Transition(value = {
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right
})
public class BookletItemContentScreen extends TransitionScreen {
    // The item constructor leaves itemId null. The id constructor leaves item null and fixes
    // isFromNearby to false. Only item and isFromNearby reach the module, so an id-only screen
    // hands a null item to the Presenter.
    private final Item item;
    private final String itemId;

    private final Boolean isFromNearby;

    public BookletItemContentScreen(Item item, Boolean isFromNearby)
    {
        this.item = item;
        this.isFromNearby = isFromNearby;
        this.itemId = null;
    }

    public BookletItemContentScreen(String itemId)
    {
        this.itemId = itemId;
        this.item = null;
        this.isFromNearby = false;
    }

    // The scope name includes the item id, so screens for different items get separate Mortar
    // scopes and presenters. The id-only constructor gives its itemId instead.
    @Override public String getMortarScopeName()
    {
        // For item id "a1" the name is the class name followed by "_a1"; with both item and itemId
        // null the suffix becomes "_null".
        return getClass().getName() + "_" + (item != null ? item.getId() : itemId);
    }

    @Override public Object getDaggerModule()
    {
        // A new module is built whenever the scope's graph is created; it is the only source of
        // the Item and Boolean that the Presenter adapter resolves.
        return new BookletItemContentScreen.Module(item, isFromNearby);
    }

    public Item getItem()
    {
        return item;
    }

    // addsTo makes this graph a child of the ModalPresenter module, so Flow, the session and the
    // helpers come from there and only Item and Boolean are added here. library = true keeps
    // unused bindings from being reported.
    @dagger.Module(
            addsTo = ModalPresenter.Module.class,
            injects = BookletItemContentView.class,
            library = true
    )
    public static class Module
    {
        private final Item item;
        private final Boolean isFromNearby;

        public Module(Item item, Boolean isFromNearby) {
            this.item = item;
            this.isFromNearby = isFromNearby;
        }

        /**
         * Returned as stored, including null for id-only screens; the binding is not a singleton,
         * so this runs on every request.
         */
        @Provides Item providesItem()
        {
            return item;
        }
        @Provides Boolean providesisFromNearby()
        {
            return isFromNearby;
        }
    }

    // One instance per screen scope graph, so every view of the same item id shares this presenter
    // and its cached fields.
    @Singleton
    public static class Presenter extends ViewPresenter<BookletItemContentView>
    {
        /**
         * Marker stored under the view's item_view_tag key; the delayed done check in
         * processDoneForNonInteractiveContent fires only while this exact value is still there.
         */
        private static String TAG_FOCUSED = "focused";
        private final Application application;
        private final Item item;
        /**
         * Set when printContent creates its WebView and cleared again in that WebView's
         * onPageFinished.
         */
        private WebView printWebView;
        private final Flow flow;
        private final PostHelper postHelper;
        private final NotificationsHelper notificationsHelper;
        private final JournalHelper journalHelper;
        private final ActivitiesHelper activitiesHelper;
        private final CarePlanHelper carePlanHelper;
        private final TrackingHelper trackingHelper;
        private final ActivityFeedHelper feedHelper;
        private final GoogleHelper googleHelper;
        private final ItemsHelper itemsHelper;
        private final BookmarkHelper bookmarkHelper;
        private final CheckinHelper checkinHelper;

        private final WindowOwnerPresenter windowOwnerPresenter;
        private final SharedPreferences sharedPreferences;
        private final Boolean isFromNearby;

        /**
         * Assigned only by bindContent's background query. It is null when no scheduled activity
         * matches the item or its parent, or when the query has not finished. Done, skip, later,
         * submit, viewFocused, preview text and the reminder event all do nothing while it is
         * null.
         */
        private ScheduledActivity itemScheduledActivity;

        /**
         * Filled by bindTracker once the item's post type is found; processSubmitTracker saves
         * postCustom as the journal post.
         */
        PostCustom postCustom;
        PostType postType;
        /**
         * Null until onPost fetches the care plan; canEnableAction and launchPostActivityScreen
         * both require it.
         */
        private CarePlan carePlan;
        private final AppSession appSession;
        private ItemAnswerResponse itemAnswerResponse;
        private final Gson gson = new Gson();
        // geo data
        private String geolatlng;
        /**
         * First geocoding result from getGeoLatLong; populateMaps reads it back through
         * getResults.
         */
        private Results resultGeoCode;

        /**
         * Plays a Facebook video from the Graph response. On success it reads the source field and
         * opens the player with the window activity, or the application when there is none. A
         * response error, or a missing source field, shows the video-stream failure toast instead.
         * The player title falls back to "" when item is null.
         */
        private GraphRequest.Callback fbVideoRequestCallback = new GraphRequest.Callback()
        {

            @Override
            public void onCompleted(GraphResponse response)
            {
                if (response.getError() == null)
                {
                    Context context;
                    if (windowOwnerPresenter.getActivity() != null)
                    {
                        context = windowOwnerPresenter.getActivity();
                    } else
                    {
                        context = application;
                    }

                    try
                    {
                        // JSONObject.getString throws JSONException when source is absent, which
                        // leads to the failure path below.
                        String url = response.getJSONObject().getString("source");
                        AppUtil.openBrightCoverPlayer(context, url, item != null ? item.getTitle() : "");
                    } catch (JSONException e)
                    {
                        Timber.w(e, "Error");
                        handleGetVideoStreamFailure();
                    }
                } else
                {
                    handleGetVideoStreamFailure();
                }
            }
        };

        /**
         * Only stores the injected values; no loading happens until onLoad.
         */
        @Inject public Presenter(Application application,
                Item item,
                Flow flow,
                PostHelper postHelper,
                NotificationsHelper notificationsHelper,
                JournalHelper journalHelper,
                ActivitiesHelper activitiesHelper,
                CarePlanHelper carePlanHelper,
                TrackingHelper trackingHelper,
                ActivityFeedHelper feedHelper,
                GoogleHelper googleHelper,
                ItemsHelper itemsHelper,
                BookmarkHelper bookmarkHelper,
                AppSession appSession,
                WindowOwnerPresenter windowOwnerPresenter,
                SharedPreferences sharedPreferences,
                Boolean isFromNearby,
                CheckinHelper checkinHelper)
        {
            this.application = application;
            this.item = item;
            this.flow = flow;
            this.postHelper = postHelper;
            this.notificationsHelper = notificationsHelper;
            this.journalHelper = journalHelper;
            this.activitiesHelper = activitiesHelper;
            this.carePlanHelper = carePlanHelper;
            this.trackingHelper = trackingHelper;
            this.feedHelper = feedHelper;
            this.googleHelper = googleHelper;
            this.itemsHelper = itemsHelper;
            this.bookmarkHelper = bookmarkHelper;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.sharedPreferences = sharedPreferences;
            this.isFromNearby = isFromNearby;
            this.checkinHelper = checkinHelper;
        }

        /**
         * Binding and bus registration happen only when a view is attached. bindItem runs before
         * register, so handlers are not yet active while binding starts.
         */
        @Override protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            if (getView() != null)
            {
                bindItem();
                BusProvider.getInstance().register(this);
            }
        }

        @Override public void dropView(BookletItemContentView view)
        {
            // Otto's unregister throws when the object is not registered, which happens when
            // onLoad skipped registration; the exception is swallowed so dropView always reaches
            // super.
            try
            {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e)
            {

            }
            super.dropView(view);
        }

        private void bindItem()
        {
            // TRACKER items go to the journal-post path and CONTENT items to the display path;
            // every other data type is shown as unsupported.
            switch (Item.DataType.from(item.getDataType()))
            {
                case TRACKER:
                    bindTracker();
                    break;
                case CONTENT:
                    bindContent();
                    break;
                default:
                    Timber.w(R.string.error_item_type_not_supported + " is not supported");
                    processUnsupportedItem(item);
                    break;
            }
        }

        public Boolean getIsFromNearby()
        {
            return isFromNearby;
        }

        /**
         * Chains two lookups: first the primary journal from the database, then the post type
         * matching the item's item type. It builds a new journal post and hands it to the view. A
         * failure at either step is only logged and the view is not updated.
         */
        private void bindTracker()
        {
            journalHelper.getJournalFromDb(appSession.getPrimaryJournal().getId(), new Observer<Journal>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                }

                @Override public void onNext(final Journal journal)
                {
                    postHelper.getPostTypeFromDb(item.getItemType(), new Observer<PostType>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {
                            Timber.w(e, "Error");
                        }

                        @Override public void onNext(PostType postTypeFromDb)
                        {
                            if (postTypeFromDb != null)
                            {
                                postType = postTypeFromDb;
                                // A new journal post is built on every bind; the loop puts today's
                                // ISO date into the first field whose key equals the constant
                                // below and then stops.
                                postCustom = PostCustom.newJournalPost(journal, postType);
                                for (PostField field : postType.getPostFields())
                                {
                                    if ("_ct_datepicker_54210fda4e94f".equals(field.getKey()))
                                    {
                                        postCustom.getFields().put(field.getKey(), Dates.toISODate(new Date()));
                                        break;
                                    }
                                }
                            }

                            // Runs even when no post type was found, passing whatever postCustom
                            // and postType currently hold, which is null on a first bind.
                            if (getView()!= null)
                            {
                                getView().processTracker(postCustom, postType);
                            }
                        }
                    });

                }
            });
        }

        /**
         * Decides off the main thread whether the item is locked, then binds on the main thread
         * with show = !locked. With no matching scheduled activity, or any error, the item is
         * shown unlocked.
         */
        private void bindContent()
        {

            Observable.create(new Observable.OnSubscribe<Boolean>()
            {
                @Override public void call(Subscriber<? super Boolean> subscriber)
                {
                    Boolean contentLocked = false;
                    String itemId;
                    Item.DisplayMode itemDisplayMode = Item.DisplayMode.from(item.getDisplayMode());

                    // Child items are scheduled under their parent, so the lookup uses the parent
                    // id when one is set; an item with parent "P" queries ITEM_ID = "P".
                    if (!Strings.isBlank(item.getParentId()))
                    {
                        itemId = item.getParentId();
                    } else
                    {
                        itemId = item.getId();
                    }

                    // Assigned on the io thread and read later on the main thread by the action
                    // methods; first() yields null when no row matches.
                    itemScheduledActivity = Select.from(ScheduledActivity.class)
                            .where(Condition.prop("ITEM_ID").eq(itemId))
                            .first();


                    if (itemScheduledActivity != null)
                    {

                        itemScheduledActivity.setItem(item);
                        Date itemSchedule = new Date(itemScheduledActivity.getScheduledMillis());
                        // The two locking modes differ only in the flag passed to Dates.isFuture;
                        // any other display mode leaves the item unlocked.
                        switch (itemDisplayMode)
                        {
                            case DONT_SHOW_FUTURE:
                                contentLocked = Dates.isFuture(itemSchedule, false);
                                break;
                            case SHOW_FUTURE_WITH_PREVIEW:
                                contentLocked = Dates.isFuture(itemSchedule, true);
                                break;
                        }
                    }

                    // Emits true (show) unless a locking mode found a future schedule; onCompleted
                    // follows, so the observer sees exactly one value.
                    subscriber.onNext(!contentLocked);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            String errMsg = "Failed to determine dislay mode of item.";
                            Timber.w(e, errMsg);
                            // On failure the full content is shown rather than a preview.
                            bindContent(true);
                        }

                        @Override
                        public void onNext(Boolean show) {
                            if (show != null) {
                                bindContent(show.booleanValue());
                            } else {
                                bindContent(true);
                            }
                        }
                    });

        }

        /**
         * Dispatches on content type to the matching view calls. When show is false, lockable
         * types get a preview built by getPreviewText instead of their parsed data. DIRECTORY, the
         * report types and PERSON ignore show. displayActions runs after every branch.
         */
        private void bindContent(boolean show)
        {
            if (getView()!= null)
            {
                // The Facebook share button is set up for every type; the PERSON branch hides it
                // again.
                getView().setupFacebookShareButton(item);

                switch (Item.ContentType.from(item.getItemType()))
                {
                    case STATEMENT:
                        if (show)
                        {
                            try
                            {
                                // getData is parsed straight into the model. Only
                                // JsonSyntaxException is caught, after which no tip is shown but
                                // the item is still populated below.
                                Tip tip = gson.fromJson(item.getData(), Tip.class);
                                getView().processTip(tip);
                            } catch (JsonSyntaxException e)
                            {
                                Timber.w(e, "Failed to process tip.");
                            }
                        } else
                        {
                            getView().processPreview(getPreviewText());
                        }
                        getView().populateItem(item);
                        getView().hideButtons();
                        break;
                    case REVEAL:
                        if (show)
                        {
                            try
                            {
                                Fact fact = gson.fromJson(item.getData(), Fact.class);
                                getView().processFact(fact);
                            } catch (JsonSyntaxException e)
                            {
                                Timber.w(e, "Failed to process fact.");
                            }
                        } else
                        {
                            getView().processPreview(getPreviewText());
                        }
                        getView().populateItem(item);
                        getView().hideButtons();

                        break;
                    case ATTACHMENT:
                        getView().populateItem(item);
                        if (show)
                        {
                            try
                            {
                                String attachmentType;

                                // The attachment_type string alone picks the branch; it is
                                // compared case-insensitively with the PLAYLIST and SLIDESHOW enum
                                // names.
                                attachmentType = item.getData().getAsJsonObject()
                                        .get("attachment_type").getAsString();

                                if (attachmentType.equalsIgnoreCase(Attachment.AttachmentType.PLAYLIST.toString()) ||
                                            attachmentType.equalsIgnoreCase(Attachment.AttachmentType.SLIDESHOW.toString()))
                                {
                                    // The series is parsed from getDataJson first and from getData
                                    // only when that yields null.
                                    AttachmentSeries series = gson.fromJson(item.getDataJson(), AttachmentSeries.class);

                                    if (series == null)
                                    {
                                        series = gson.fromJson(item.getData(), AttachmentSeries.class);
                                    }

                                    // Episodes are sorted in place with EpisodesSorter before the
                                    // view receives the series.
                                    Collections.sort(series.getList(), new AttachmentSeries.EpisodesSorter());

                                    getView().processAttachment(item, series);
                                } else
                                {
                                    Attachment attachment = gson.fromJson(item.getData(), Attachment.class);
                                    getView().processAttachment(item, attachment);
                                }
                            } catch (JsonSyntaxException e)
                            {
                                Timber.w(e, "Failed to process attachment.");
                            }
                        } else
                        {
                            getView().processPreview(getPreviewText());
                        }
                        getView().hideButtons();
                        break;
                    // An unlocked trivia item loads stored answers asynchronously and leaves its
                    // buttons visible for bindTrivia to animate; a locked one gets the preview and
                    // hidden buttons.
                    case TRIVIA:
                        if (show)
                        {
                            bindTrivia();
                        } else
                        {
                            getView().processPreview(getPreviewText());
                            getView().hideButtons();
                        }
                        getView().populateItem(item);
                        break;
                    case RECIPE:
                        getView().populateItem(item);
                        if (show)
                        {
                            try
                            {
                                RecipeData recipeData = gson.fromJson(item.getData(), RecipeData.class);
                                getView().processRecipe(recipeData);
                            } catch (JsonSyntaxException e)
                            {
                                Timber.w(e, "Failed to process recipe.");
                            }
                        } else
                        {
                            getView().processPreview(getPreviewText());
                        }
                        getView().hideButtons();
                        break;
                    case DIRECTORY:
                        // A parsed directory goes to processInstructions together with the item id
                        // in place of populateItem; only a parse failure falls back to
                        // populateItem.
                        try
                        {
                            DirectoryData recipeData = gson.fromJson(item.getData(), DirectoryData.class);
                            getView().processInstructions(recipeData, item.getId());
                        } catch (JsonSyntaxException e)
                        {
                            Timber.w(e, "Failed to process directory.");
                            getView().populateItem(item);
                        }
                        getView().hideButtons();
                        break;
                    // Both report types share one parse into Report, with the item populated
                    // first.
                    case MISSING_REPORT:
                    case ABUSE_REPORT:
                        getView().populateItem(item);
                        try
                        {
                            Report report = gson.fromJson(item.getData(), Report.class);
                            getView().processReport(report);
                        } catch (JsonSyntaxException e)
                        {
                            Timber.w(e, "Error in processing report.");
                        }
                        getView().hideButtons();
                        break;
                    // PERSON passes sharedPreferences to populateItem and keeps its buttons,
                    // unlike the other types.
                    case PERSON:
                        getView().populateItem(item, sharedPreferences);
                        getView().hideFacebookShareButton();
                        break;
                    // Unknown content types are logged, shown as unsupported and still populated.
                    default:
                        Timber.w(item.getItemType() + " is not supported.");
                        processUnsupportedItem(item);
                        getView().hideButtons();
                        getView().populateItem(item);
                        break;
                }
                // Runs for every content type, so share, print and bookmark controls always
                // reflect the current item.
                displayActions();
            }
        }

        /**
         * Looks up stored answers by item, user, primary journal and care plan. Non-empty results
         * are bound directly. With an empty result, a child item falls back to its parent's
         * answers, otherwise to the API. A database error goes straight to the API.
         */
        private void bindTrivia()
        {
            carePlanHelper.getItemAnswers(item.getId(), appSession.getUser().getId(), appSession.getPrimaryJournal().getId(), item.getCarePlanId(), new Observer<List<ItemAnswerResponse>>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    String errMsg = "Failed to get item answer from db.";
                    Timber.e(e, errMsg);
                    getTriviaAnswersFromApi();
                }

                @Override public void onNext(List<ItemAnswerResponse> itemAnswerResponses)
                {
                    if (!Lists.isEmpty(itemAnswerResponses))
                    {
                        bindTrivia(itemAnswerResponses);
                    } else
                    {
                        if (!Strings.isBlank(item.getParentId()))
                        {
                            bindParentItemTrivia();
                        } else
                        {
                            getTriviaAnswersFromApi();
                        }
                    }
                }
            });
        }

        /**
         * Loads the parent item and binds its stored answers. The questionnaire is bound only when
         * the parent has stored answers; a missing parent or an error is just logged.
         */
        private void bindParentItemTrivia()
        {
            itemsHelper.getItemFromDb(item.getParentId(), false, new Observer<Item>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    String errMsg = "Failed to bind parent item trivia.";
                    Timber.e(e, errMsg);
                }

                // This parameter shadows the field, so the answer query below uses the parent's id
                // and care plan id.
                @Override public void onNext(Item item)
                {
                    if (item != null)
                    {
                        carePlanHelper.getItemAnswers(item.getId(), appSession.getUser().getId(), appSession.getPrimaryJournal().getId(), item.getCarePlanId(), new Observer<List<ItemAnswerResponse>>()
                        {
                            @Override public void onCompleted()
                            {

                            }

                            @Override public void onError(Throwable e)
                            {
                                String errMsg = "Failed to get item answer from db.";
                                Timber.e(e, errMsg);
                            }

                            @Override public void onNext(List<ItemAnswerResponse> itemAnswerResponses)
                            {
                                if (!Lists.isEmpty(itemAnswerResponses))
                                {
                                    bindTrivia(itemAnswerResponses);
                                }
                            }
                        });
                    }
                }
            });
        }

        /**
         * Fetches answers for this item from the API. Non-empty results are filtered to the
         * current journal. An empty result or an error binds the questionnaire with nothing
         * preselected.
         */
        private void getTriviaAnswersFromApi()
        {
            carePlanHelper.getItemAnswersFromApi(item.getId(), new Observer<List<ItemAnswerResponse>>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    String errMsg = "Failed to get item answers from api";
                    Timber.w(e, errMsg);
                    bindTrivia(null);
                }

                @Override public void onNext(List<ItemAnswerResponse> itemAnswerResponses)
                {
                    if (!Lists.isEmpty(itemAnswerResponses))
                    {
                        filterOutOldAnswers(itemAnswerResponses);
                    } else
                    {
                        bindTrivia(null);
                    }
                }
            });
        }

        /**
         * Keeps only answers that belong to the primary journal and this care plan. On success the
         * filtered list is bound, and the item is marked done only if answers remain. If filtering
         * fails, the unfiltered answers are bound and the item is still marked done.
         */
        private void filterOutOldAnswers(final List<ItemAnswerResponse> itemAnswers)
        {

            carePlanHelper.filterOutOldJournalCarePlanItemAnswers(itemAnswers, appSession.getPrimaryJournal().getId(), item.getCarePlanId(), new Observer<List<ItemAnswerResponse>>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    String errMsg = "Failed to filter out old journal careplan item answers.";
                    Timber.e(e, errMsg);
                    bindTrivia(itemAnswers);
                    processDone();
                }

                @Override public void onNext(List<ItemAnswerResponse> answerResponses)
                {
                    bindTrivia(answerResponses);
                    if (!Lists.isEmpty(answerResponses))
                    {
                        processDone();
                    }
                }
            });
        }

        /**
         * Turns stored answers into selected answer ids and shows the questionnaire with them.
         */
        private void bindTrivia(List<ItemAnswerResponse> itemAnswerResponses)
        {
            if (getView()!= null)
            {
                // Stays null rather than empty when there are no answers, so the view receives
                // null for no selection.
                List<String> answerIdsSelected = null;
                if (!Lists.isEmpty(itemAnswerResponses))
                {
                    answerIdsSelected = new ArrayList<>();
                    for (ItemAnswerResponse response : itemAnswerResponses)
                    {
                        answerIdsSelected.add(response.getAnswerId());
                    }
                }
                Questionnaire questionnaire = gson.fromJson(item.getData(), Questionnaire.class);

                getView().processQuestionnaire(questionnaire, answerIdsSelected);
                // Animation waits for the view's next pass on its message queue and re-checks
                // getView, since the view can be dropped in between.
                getView().post(new Runnable()
                {
                    @Override public void run()
                    {
                        if (getView() != null)
                        {
                            getView().animateButtons();
                        }
                    }
                });
            }
        }

        /**
         * Returns null unless the item has preview text and a scheduled activity was found.
         * Because a locked item always has one, a locked item's preview is null only when its
         * preview text is blank. The placeholder $date is filled according to the day difference
         * between now and the schedule.
         */
        private String getPreviewText()
        {
            String previewText = null;
            if (!Strings.isBlank(item.getPreviewText()) && itemScheduledActivity != null)
            {
                Date itemDate = new Date(itemScheduledActivity.getScheduledMillis());
                Date currentDate = new Date();

                if (Dates.getDifferenceInDays(currentDate, itemDate) == 0)
                {
                    // With a difference of 0, an optional "on " plus $date is replaced; for "Opens
                    // on $date" at pretty time "9:00" the result is "Opens " followed by the
                    // today_at string and "9:00".
                    previewText = item.getPreviewText().replaceAll("(on )?\\$date", application.getResources().getString(R.string.today_at) + Dates.toPrettyTime(itemDate));
                } else if (Dates.getDifferenceInDays(currentDate, itemDate) == 1)
                {
                    previewText = item.getPreviewText().replaceAll("(on )?\\$date", application.getResources().getString(R.string.tomorrow));
                } else
                {
                    // Other differences replace only the literal $date and keep any "on " before
                    // it.
                    previewText = item.getPreviewText().replace("$date", Dates.toMonthOrdinalDay(itemDate));
                }
            }
            return previewText;
        }

        /**
         * Share is always offered; print and bookmark state come from ItemsHelper and
         * CarePlanHelper.
         */
        private void displayActions()
        {
            if (getView()!= null && item != null)
            {
                boolean isShareable = true;
                boolean isPrintable = ItemsHelper.isPrintable(item);
                boolean isBookmarked = isItemBookmarked(item);

                if (getView() != null)
                {
                    getView().showContentActions(isShareable, isPrintable, isBookmarked);
                }
            }
        }

        public Item getItem()
        {
            return item;
        }

        public Journal getJournal()
        {
            return appSession.getPrimaryJournal();
        }

        /**
         * Records the first view by stamping the current ISO date and saving through
         * notificationsHelper; skipped once isViewed reports true, or when no scheduled activity
         * is known.
         */
        public void viewFocused()
        {
            if (itemScheduledActivity != null && !itemScheduledActivity.isViewed())
            {
                itemScheduledActivity.setDateViewed(Dates.getCurrentISODate());
                notificationsHelper.setScheduledActivityAsViewed(itemScheduledActivity);
            }
        }

        /**
         * True only after onPost has loaded a care plan whose type equals the DOCTOR name,
         * ignoring case.
         */
        public boolean canEnableAction()
        {
            return carePlan != null &&
                       CarePlan.CarePlanType.DOCTOR.name().equalsIgnoreCase(carePlan.getType());
        }

        /**
         * Final step of the done, skip, later and submit flows; the bus event carries the
         * scheduled activity's id and nothing is posted when it is null.
         */
        public void dismissReminder()
        {
            if (itemScheduledActivity != null)
            {
                BusProvider.getInstance().post(new ActivityMarkedDoneEvent(itemScheduledActivity.getId()));
            }
        }

        /**
         * Decides between the installed-version message and the generic unsupported message.
         */
        private void processUnsupportedItem(Item carePlanItem)
        {
            if (getView()!= null)
            {
                // Plain lexicographic String order: a minimum of "3.3" sorts after "3.2.1" and
                // shows the version message, while "3.2.0" or a blank minimum shows the generic
                // one.
                if (!Strings.isBlank(carePlanItem.getAppMinVersion()) &&
                        "3.2.1".compareTo(carePlanItem.getAppMinVersion()) < 0)
                {
                    getView().processContentUnsupportedOnInstalledVersion(carePlanItem.getAppMinVersion());
                } else
                {
                    getView().processUnsupportedContent();
                }
            }
        }

        /**
         * Sends the done state once per scheduled activity.
         */
        public void processDone()
        {
            if (itemScheduledActivity != null)
            {

                ScheduledActivity.ActivityAction action = ScheduledActivity.ActivityAction.from(itemScheduledActivity.getAction());

                // An action already DONE sends nothing. Success sets DONE locally, so later calls
                // are skipped; an error only dismisses, so the next call tries again.
                if (action != ScheduledActivity.ActivityAction.DONE)
                {
                    notificationsHelper.setReminderDone(itemScheduledActivity, new Observer<ScheduledActivity>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {
                            dismissReminder();
                        }

                        @Override public void onNext(ScheduledActivity activity)
                        {
                            if (itemScheduledActivity != null)
                            {
                                itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.DONE.name());
                                dismissReminder();
                            }
                        }
                    });
                }
            }
        }

        /**
         * Sets SKIP locally before the request, whatever the earlier action was. The reminder is
         * dismissed on completion or on error.
         */
        public void processSkip()
        {
            if (itemScheduledActivity != null)
            {
                itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.SKIP.name());
                notificationsHelper.setReminderSkip(itemScheduledActivity, new Observer<ScheduledActivity>()
                {
                    @Override public void onCompleted()
                    {
                        dismissReminder();
                    }

                    @Override public void onError(Throwable e)
                    {
                        dismissReminder();
                    }

                    @Override public void onNext(ScheduledActivity activity)
                    {

                    }
                });
            }
        }

        /**
         * Same pattern as processSkip, with LATER and setRemindLater.
         */
        public void processLater()
        {
            if (itemScheduledActivity != null)
            {

                itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.LATER.name());
                notificationsHelper.setRemindLater(itemScheduledActivity, new Observer<ScheduledActivity>()
                {
                    @Override public void onCompleted()
                    {
                        dismissReminder();
                    }

                    @Override public void onError(Throwable e)
                    {
                        dismissReminder();
                    }

                    @Override public void onNext(ScheduledActivity activity)
                    {

                    }
                });
            }
        }

        /**
         * Tracker items save their journal post first. Other items only set SUBMIT locally and
         * dismiss, without any request.
         */
        public void processSubmit()
        {
            if (itemScheduledActivity != null)
            {
                String dataType = item.getDataType();
                Timber.d("dataType " + dataType);
                if (Item.DataType.from(dataType) == Item.DataType.TRACKER)
                {
                    processSubmitTracker();
                } else
                {
                    itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
                    dismissReminder();
                }
            }
        }

        /**
         * Requires itemScheduledActivity, which processSubmit checks. The chain saves postCustom
         * under the current user, stores the returned activity id on the scheduled activity and
         * saves that through carePlanHelper. It then announces the timeline change.
         */
        private void processSubmitTracker()
        {
            itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());

            activitiesHelper.saveCustomPostActivity(postCustom, appSession.getUser().getId(), new Observer<PostActivity>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error");
                    dismissReminder();
                }

                @Override public void onNext(PostActivity postActivity)
                {
                    // A null post activity stops the chain without dismissing the reminder.
                    if (postActivity != null)
                    {
                        itemScheduledActivity.setAction(ScheduledActivity.ActivityAction.SUBMIT.name());
                        itemScheduledActivity.setPostActivityId(postActivity.getId());

                        carePlanHelper.saveCarePlanActivity(itemScheduledActivity, new Observer<Void>()
                        {
                            @Override public void onCompleted()
                            {
                                // Timeline listeners are told which scheduled date changed before
                                // the reminder is dismissed.
                                BusProvider.getInstance().post(new TimelineDataUpdatedEvent(itemScheduledActivity.getDateScheduled()));
                                dismissReminder();
                            }

                            @Override public void onError(Throwable e)
                            {
                                Timber.w(e, "Error");
                                dismissReminder();
                            }

                            @Override public void onNext(Void aVoid)
                            {

                            }
                        });
                    }
                }
            });


        }

        /**
         * Opens the in-app browser with history enabled, and also marks the item done. It uses the
         * attached view's context, or the application. Without an activity, starting from the application
         * context needs FLAG_ACTIVITY_NEW_TASK.
         */
        public void openBrowser(String url, String title)
        {
            Intent intent = new Intent(getView() != null ? getView().getContext() : application, WebContentActivity.class);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_TITLE", title);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", url);
            intent.putExtra("com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true);
            if (windowOwnerPresenter.getActivity() != null)
            {
                windowOwnerPresenter.getActivity().startActivity(intent);
            } else
            {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
            // Runs right after the start request, so opening a link counts as completing the item.
            processDone();
        }

        /**
         * Routes a video URL by substring. YouTube links go through a details lookup and one of
         * two players. Facebook links go through a Graph request. Any other URL goes to the
         * generic player. Tracking and processDone run after the request is issued, not after
         * playback starts.
         */
        public void openVideo(String url, String title, String desc)
        {
            Context context;

            if(windowOwnerPresenter.getActivity() != null)
            {
                context = windowOwnerPresenter.getActivity();
            }
            else
            {
                context = application;
            }

            if (url.contains("youtube.com") || url.contains("youtu.be"))
            {
                GetVideosDetailsByIDs ytVideos = new GetVideosDetailsByIDs();
                final String youtubeId = AppUtil.extractYTId(url);

                try
                {
                    ytVideos.init(youtubeId);
                    final Context finalContext = context;
                    // Uses the first returned video in the custom player. With no results but an
                    // extracted id, the stock player is used; otherwise the failure toast is
                    // shown.
                    GetYouTubeVideosTask getTask = new GetYouTubeVideosTask(ytVideos, new GetYouTubeVideosTask.VideoResultListener()
                    {
                        @Override
                        public void onResults(List<YouTubeVideo> videos)
                        {
                            if (videos != null && !videos.isEmpty())
                            {
                                YouTubeVideo vid = videos.get(0);
                                AppUtil.openCustomYouTubePlayer(vid, finalContext);
                            } else if(!Strings.isBlank(youtubeId))
                            {
                                // The stock player gets the window activity rather than
                                // finalContext, so it receives null when no activity is attached.
                                AppUtil.openYouTubePlayer(youtubeId, getActivity());
                            } else
                            {
                                handleGetVideoStreamFailure();
                            }


                        }
                    });
                    getTask.execute();
                } catch (IOException e)
                {
                    Timber.e(e, "Failed to play the youtube video.");
                    handleGetVideoStreamFailure();
                }

            } else if (url.contains("facebook.com"))
            {
                // The id comes from the video_id query parameter, or otherwise from the last path
                // segment when the path has /videos/. A path ending in /videos/123 with no
                // video_id gives 123; when no id is found nothing is requested.
                Uri fburl = Uri.parse(url);
                String id = fburl.getQueryParameter("video_id");
                Timber.d("fb video_id = " + id);

                if (Strings.isBlank(id) && url.contains("/videos/"))
                {
                    id = fburl.getLastPathSegment();
                    Timber.d("fb video path id = " + id);
                }

                if (!Strings.isBlank(id))
                {
                    try
                    {
                        GraphRequest request = GraphRequest.newGraphPathRequest(
                                AccessToken.getCurrentAccessToken(),
                                id,
                                fbVideoRequestCallback);

                        // Asks for embed_html and source; fbVideoRequestCallback uses only source.
                        // Any exception while building or sending leads to the failure toast.
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "embed_html,source");
                        request.setParameters(parameters);

                        request.executeAsync();
                    } catch (Exception e)
                    {
                        Timber.e(e, "Failed to play the facebook vid.");
                        handleGetVideoStreamFailure();
                    }
                }
            } else
            {
                AppUtil.openVideoPlayer(context, url, title, desc);
            }


            // These run for every route before any asynchronous lookup ends, so the item is
            // tracked and marked done even if playback later fails.
            trackingHelper.trackState(title);
            processDone();
        }

        /**
         * Parses the directory data again and opens the map activity with its coordinates,
         * address, category and ids. It needs a window activity, since both the intent and the
         * start use getActivity, and there is no application fallback.
         */
        public void openDirectoryMapScreen()
        {
            final Gson gson = new Gson();

            DirectoryData directoryData = gson.fromJson(item.getData(), DirectoryData.class);

            Intent i = new Intent(getActivity(), DirectoryMapsActivity.class);
            i.putExtra("", directoryData.getGeolatlng());
            i.putExtra("ADDRESS", directoryData.getAddress());
            i.putExtra("TITLE", item.getTitle());
            i.putExtra("Maps", directoryData.getCategory().trim());
            i.putExtra("world_directory", directoryData.getDirectoryTypeSlug());
            i.putExtra("DIRECTORY_CATEGORY", directoryData.getCategory());
            i.putExtra("search", BookletItemContentScreen.class.getName());
            i.putExtra("DIRECTORY_ID", item.getId());
            getActivity().startActivity(i);
        }

        /**
         * Hides a progress dialog only if one is showing, then shows the stream error; nothing
         * happens without a view.
         */
        private void handleGetVideoStreamFailure()
        {
            if (getView()!= null)
            {
                if (getView().isProgressDialogShowing())
                {
                    getView().hideProgressDialog();
                }
                getView().showToast(getView().getString(R.string.error_get_video_streams));
            }
        }

        public void openPlaylist(AttachmentSeries attachmentSeries, Item item)
        {
            openPlaylist(attachmentSeries, item, null);
        }

        public void openPlaylist(SeriesEpisode episode)
        {
            if (episode != null)
            {
                openVideo(episode.getVideo(), episode.getTitle(), episode.getDescription());
            }
        }

        /**
         * Episodes are fetched under the parent id for child items, and the result replaces the
         * series list. With episodes, or a BrightCove-playable series URL, PlaylistActivity opens;
         * otherwise the series URL opens in the browser. Errors from the fetch are ignored.
         */
        public void openPlaylist(final AttachmentSeries series, final Item item, final SeriesEpisode toFocus)
        {
            String id = item.getId();
            if (!Strings.isBlank(item.getParentId()))
            {
                id = item.getParentId();
            }

            carePlanHelper.getEpisodes(id, new Observer<List<SeriesEpisode>>()
            {
                @Override public void onCompleted()
                {

                }

                @Override public void onError(Throwable e)
                {

                }

                @Override public void onNext(List<SeriesEpisode> seriesEpisodes)
                {
                    // The fetched list always replaces the series' own list, even when it is
                    // empty.
                    series.setList(seriesEpisodes);
                    if ((series.getList() != null && series.getList().size() > 0)
                            || AppUtil.isUrlBrightCovePlayable(series.getUrl()))
                    {
                        Context context;
                        if (getView() != null)
                        {
                            context = getView().getContext();
                        } else
                        {
                            context = application.getApplicationContext();
                        }
                        Intent intent = new Intent(context, PlaylistActivity.class);
                        intent.putExtra("EXTRA_POSITION_TO_FOCUS", 0);
                        intent.putExtra("EXTRA_DATA", series);
                        intent.putExtra("EXTRA_SERIES_TITLE", item.getTitle());
                        // NEW_TASK is added even when the view's context is used. The focus
                        // position is always 0, and a specific episode is sent separately only
                        // when toFocus is non-null.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if(toFocus != null)
                        {
                            intent.putExtra("EXTRA_EPISODES_TO_FOCUS", toFocus);
                        }

                        ContentActivity.setOpenMainOnDestroy(false);
                        context.startActivity(intent);
                        trackingHelper.trackState(item.getTitle());
                    } else
                    {
                        ContentActivity.setOpenMainOnDestroy(false);
                        openBrowser(series.getUrl(), item.getTitle());
                    }
                }
            });

            // Runs as soon as the request is issued, before the episodes arrive; the browser
            // fallback calls processDone a second time through openBrowser.
            processDone();
        }

        /**
         * Both branches send the same extras; without a window activity the application context is
         * used and NEW_TASK is required.
         */
        public void openSlideShow(AttachmentSeries series, int pos, int[] attachmentPhotoDimen)
        {
            if (windowOwnerPresenter.getActivity() != null)
            {
                Intent i = new Intent(windowOwnerPresenter.getActivity(), SlideShowActivity.class);
                i.putExtra("EXTRA_DATA", series);
                i.putExtra("POSITION", pos);
                i.putExtra("PROPERTIES", attachmentPhotoDimen);
                windowOwnerPresenter.getActivity().startActivity(i);
            } else
            {
                Intent i = new Intent(application.getApplicationContext(), SlideShowActivity.class);
                i.putExtra("EXTRA_DATA", series);
                i.putExtra("POSITION", pos);
                i.putExtra("PROPERTIES", attachmentPhotoDimen);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.getApplicationContext().startActivity(i);
            }
        }

        /**
         * Marks reading-only types (attachment, statement, recipe) done after 2000 ms of focus.
         * The view is tagged as focused, and the delayed check runs processDone only if the tag is
         * unchanged.
         */
        public void processDoneForNonInteractiveContent()
        {
            if (getView()!= null)
            {
                Item.ContentType type = Item.ContentType.from(item.getItemType()
                );
                if (type == Item.ContentType.ATTACHMENT ||
                        type == Item.ContentType.STATEMENT ||
                        type == Item.ContentType.RECIPE)
                {
                    getView().setTag(R.id.item_view_tag, TAG_FOCUSED);
                    // Focus at 0 ms followed by processContentSkimming at 1500 ms clears the tag,
                    // so the check at 2000 ms does nothing.
                    getView().postDelayed(new Runnable()
                    {
                        @Override public void run()
                        {
                            if (getView() != null &&
                                        TAG_FOCUSED.equals(getView().getTag(R.id.item_view_tag)))
                            {
                                processDone();
                            }
                        }
                    }, 2000);
                }
            }
        }

        /**
         * Clearing the tag cancels any pending done check started by
         * processDoneForNonInteractiveContent.
         */
        public void processContentSkimming()
        {
            if (getView()!= null)
            {
                getView().setTag(R.id.item_view_tag, null);
            }
        }

        public Activity getActivity()
        {
            return windowOwnerPresenter.getActivity();
        }

        /**
         * Serializes the primary journal and the item to JSON; either string stays null if Gson
         * throws and is still passed on. With a cached care plan the post screen opens at once.
         * Otherwise a progress dialog covers the care plan fetch, and the result is cached,
         * launched and saved.
         */
        public void onPost()
        {
            // Get Journal Data
            String journalData = null;
            String itemData = null;

            Gson gson = new Gson();

            try
            {
                journalData = gson.toJson(appSession.getPrimaryJournal());
            } catch (Exception e)
            {
                Timber.e(e, "Error in preparing journal");
            }

            try
            {
                itemData = gson.toJson(item);
            } catch (Exception e)
            {
                Timber.e(e, "Error in preparing journal");
            }

            if (carePlan != null)
            {
                launchPostActivityScreen(journalData, itemData);
            } else
            {
                final String finalJournalData = journalData;
                final String finalItemData = itemData;

                if (getView() != null)
                {
                    getView().showProgressDialog();
                }

                // The care plan is fetched by this fixed id; a non-null result becomes carePlan,
                // which canEnableAction also checks.
                carePlanHelper.getCarePlan("02650D51-7125-58C2-458A-19EF6FE93F1D", new Observer<CarePlan>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Failed to get care plan of type doctor.");
                        if (getView() != null)
                        {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override public void onNext(CarePlan plan)
                    {
                        if (getView() != null)
                        {
                            getView().hideProgressDialog();
                        }

                        if (plan != null)
                        {
                            carePlan = plan;
                            // The post screen opens before the save finishes, and a failed save is
                            // only logged.
                            launchPostActivityScreen(finalJournalData, finalItemData);
                            carePlanHelper.saveCarePlan(carePlan, new Observer<Void>()
                            {
                                @Override public void onCompleted()
                                {

                                }

                                @Override public void onError(Throwable e)
                                {
                                    Timber.w(e, "Failed to save doctor care plan.");
                                }

                                @Override public void onNext(Void aVoid)
                                {

                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * Opens ContentActivity with the serialized journal and item, the fixed operation code,
         * the care plan's group id and four flags. It does nothing without a window activity or a
         * loaded care plan.
         */
        private void launchPostActivityScreen(String journalData, String itemData)
        {
            if (windowOwnerPresenter.getActivity() != null && carePlan != null)
            {
                Intent i = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
                i.putExtra("extra_journal", journalData);
                i.putExtra("extra_item", itemData);
                i.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6004);
                i.putExtra("extra_group_id", carePlan.getGroupId());

                i.putExtra("extra_is_date", false);
                i.putExtra("extra_is_status", false);
                i.putExtra("extra_is_did", true);
                i.putExtra("extra_is_group", true);

                windowOwnerPresenter.getActivity().startActivity(i);
            }
        }

        /**
         * A non-blank URL ending in ".pdf" (case-sensitive) is downloaded on an io thread and
         * handed to the print dialog; a URL ending ".PDF", or any other link, opens in the browser
         * through openBrowser.
         */
        public void onLinkClick(final String pdfUrl)
        {
            if (!Strings.isBlank(pdfUrl) && pdfUrl.endsWith(".pdf"))
            {
                if (getView() != null)
                {
                    getView().showProgressDialog(application.getResources().getString(R.string.loading));
                }

                Observable.create(new Observable.OnSubscribe<Uri>()
                {
                    @Override public void call(Subscriber<? super Uri> subscriber)
                    {
                        // Only onNext is emitted; the print screen is driven from the observer's
                        // onNext, and a thrown download error reaches onError.
                        Uri uri = Files.handlePrint(pdfUrl);
                        subscriber.onNext(uri);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Uri>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        if (getView() != null)
                        {
                            getView().hideProgressDialog();
                            getView().showToast(getView().getString(R.string.error_download_pdf));
                        }
                    }

                    @Override public void onNext(Uri uri)
                    {
                        // Context preference is the view, then the window activity, then the
                        // application; the start itself needs NEW_TASK only when no activity is
                        // attached.
                        Context context;
                        if (getView() != null)
                        {
                            context = getView().getContext();
                        } else if (windowOwnerPresenter != null && windowOwnerPresenter.getActivity() != null)
                        {
                            context = windowOwnerPresenter.getActivity();
                        } else
                        {
                            context = application;
                        }

                        Intent printIntent = new Intent(context, PrintDialogActivity.class);
                        printIntent.setDataAndType(uri, "application/pdf");
                        printIntent.putExtra("title", pdfUrl);

                        if (windowOwnerPresenter != null && windowOwnerPresenter.getActivity() != null)
                        {
                            windowOwnerPresenter.getActivity().startActivity(printIntent);
                        } else
                        {
                            printIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            application.startActivity(printIntent);
                        }

                        if (getView() != null)
                        {
                            getView().hideProgressDialog();
                        }
                    }
                });
            } else
            {
                openBrowser(pdfUrl, null);
            }
        }

        /**
         * The event carries the care plan id, item id and scheduled activity id, or null when none
         * was found.
         */
        public void showResults()
        {
            BusProvider.getInstance().post(new ShowPollResultsEvent(item.getCarePlanId(), item.getId(),
                    itemScheduledActivity != null ? itemScheduledActivity.getId() : null));
        }

        /**
         * Acts only when the requested id matches this item. Episodes are fetched under the parent
         * id when there is one, and a null list view is skipped.
         */
        public void populateEpisodesListView(final EpisodesListView episodesListView, String id)
        {
            if (item != null && Strings.areEqual(item.getId(), id))
            {
                String itemId = id;
                if (!Strings.isBlank(item.getParentId()))
                {
                    itemId = item.getParentId();
                }

                carePlanHelper.getEpisodes(itemId, new Observer<List<SeriesEpisode>>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        String errMsg = "Failed to get list of episodes.";
                        Timber.e(e, errMsg);
                    }

                    @Override public void onNext(List<SeriesEpisode> seriesEpisodes)
                    {

                        if (episodesListView != null)
                        {
                            episodesListView.setEpisodes(seriesEpisodes);
                        }
                    }
                });
            }
        }

        public void bookmarkContent()
        {
            // Toggles the bookmark. carePlanHelper.isBookmarked picks saving or deleting, then the
            // local flag flips and the view updates immediately, without waiting for the request.
            // Results are announced on the bus as ItemBookmarkEvent.
            if (item != null)
            {
                if (!carePlanHelper.isBookmarked(item))
                {
                    if (!Strings.isBlank(item.getParentId()))
                    {
                        // For a child item the presenter's own item takes the parent id from here
                        // on, so later bookmark calls and the bus handlers' id checks use the
                        // parent id.
                        item.setId(item.getParentId());
                    }
                    bookmarkHelper.saveBookmark(item, new Observer<Item>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {
                            Timber.w(e, "Failed to bookmark item.");
                        }

                        @Override public void onNext(Item bookmark)
                        {
                            bookmark.setBookmarked(true);
                            BusProvider.getInstance().post(new ItemBookmarkEvent(bookmark));
                        }
                    });
                } else
                {
                    bookmarkHelper.deleteBookmark(item, new Observer<BaseResponse>()
                    {
                        @Override public void onCompleted()
                        {

                        }

                        @Override public void onError(Throwable e)
                        {
                            Timber.w(e, "Failed to bookmark item.");
                        }

                        @Override public void onNext(BaseResponse res)
                        {
                            if (res != null && !res.hasError() && item!= null)
                            {
                                // A copy with bookmarked false is posted, so listeners do not
                                // receive the presenter's item object.
                                Item itemTmp = new Item();
                                itemTmp.copyCarePlanItem(item, true);
                                itemTmp.setBookmarked(false);

                                BusProvider.getInstance().post(new ItemBookmarkEvent(itemTmp));
                            }
                        }
                    });
                }
                item.setBookmarked(!item.isBookmarked());
                if (getView() != null)
                {
                    getView().setContentIsBookmarked(item.isBookmarked());
                }
            }
        }

        /**
         * Loads the item's print URL into a new WebView that is not added to any layout, under a
         * progress dialog. When the page finishes it starts a print job, or opens the URL
         * externally on older systems.
         */
        public void printContent()
        {
            if (getView()!= null)
            {
                if (item != null && ItemsHelper.isPrintable(item))
                {
                    getView().showProgressDialog();
                    final String printUrl = ItemsHelper.getPrintUrl(item);
                    WebView webView = new WebView(getView().getContext());
                    printWebView = webView;
                    webView.setWebViewClient(new WebViewClient()
                    {
                        // Returning false keeps every redirect inside this WebView, so
                        // onPageFinished sees the final page.
                        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
                        {
                            return false;
                        }

                        @Override public void onPageFinished(WebView view, String url)
                        {
                            printWebView = null;
                            if (getView() != null)
                            {
                                getView().hideProgressDialog();
                            }
                            // The print framework exists from API 19 (KitKat); older devices open
                            // the print URL in an external viewer with NEW_TASK, since the
                            // application context is used.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            {
                                AppUtil.createWebPrintJob(view, application);
                            } else
                            {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(printUrl));
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                application.startActivity(i);
                            }
                        }
                    });
                    webView.loadUrl(printUrl);

                }
            }
        }

        /**
         * Shares the item's share URL through the application context and records a tracking event
         * carrying the item id.
         */
        public void shareContent()
        {
            if (item != null)
            {
                AppUtil.shareLink(ItemsHelper.getShareUrl(item), item.getTitle(), application);

                Bundle params = new Bundle();
                params.putString("share_item_id", item.getId());
                trackingHelper.trackState("ofw_share_article", params);
            }
        }

        public void sharePrintUrl()
        {
            if (item != null)
            {
                AppUtil.shareLink(ItemsHelper.getPrintUrl(item), item.getTitle(), application);

                Bundle params = new Bundle();
                params.putString("print_item_id", item.getId());
                trackingHelper.trackState("ofw_print_article", params);
            }
        }

        public Results getResults()
        {
            return resultGeoCode;
        }

        /**
         * Shows a static map for the directory item. It uses the item's geolatlng, trimmed, when
         * present and non-empty, and otherwise the fixed fallback coordinate string; "  1.25,2.5 "
         * becomes "1.25,2.5".
         */
        public void downloadImageMap()
        {
            if (getView()!= null)
            {
                String geolatlng = "7.051924,125.589581";
                final Gson gson = new Gson();
                final DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);

                if (getItem().getData() != null && !getItem().getData().isJsonNull())
                {
                    if (directoryData.getGeolatlng() != null)
                    {
                        if (directoryData.getGeolatlng().equals(""))
                        {
                            geolatlng = "7.051924,125.589581";

                        } else
                        {
                            geolatlng = directoryData.getGeolatlng().trim();

                        }
                    } else
                    {
                        geolatlng = "7.051924,125.589581";
                    }
                }

                String srcImage = RecipeHelper.getStaticMapsURL(geolatlng, 10);
                getView().setImage(srcImage, srcImage, R.drawable.default_cover_photo);
            }
        }

        /**
         * Looks for coordinates cached for this exact address on an io thread, then calls
         * setGeoLatlng on the main thread: cached coordinates show the map, and a missing row or
         * null coordinates start geocoding. Errors are ignored.
         */
        public void searchGeoLatLng(final String address)
        {
            Observable.create(new Observable.OnSubscribe<Void>()
            {
                @Override public void call(Subscriber<? super Void> subscriber)
                {
                    SavedGeoLatLng savedGeoLatLng = Select.from(SavedGeoLatLng.class)
                            .where(Condition.prop("Address").eq(address))
                            .first();
                    if (savedGeoLatLng != null)
                    {
                        if (savedGeoLatLng.getLatLng() != null)
                        {
                            geolatlng = savedGeoLatLng.getLatLng();
                        } else
                        {
                            geolatlng = null;
                        }
                    } else
                    {
                        geolatlng = null;
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>()
                    {
                        @Override public void onCompleted()
                        {
                            setGeoLatlng(address, geolatlng);
                        }

                        @Override public void onError(Throwable e)
                        {

                        }

                        @Override public void onNext(Void savedGeoLatLng)
                        {

                        }
                    });
        }

        /**
         * Non-null coordinates show the map directly; otherwise a non-empty address is geocoded
         * after trimming. A null or empty address with no coordinates does nothing.
         */
        public void setGeoLatlng(String address, String latlng)
        {
            if (latlng != null)
            {
                downloadApiMap(latlng);
            } else if (address != null && !address.equals(""))
            {
                getGeoLatLong(address.trim());
            }
        }

        public void downloadApiMap(String latlng)
        {
            if (getView()!= null)
            {
                String srcImage = RecipeHelper.getStaticMapsURL(latlng, 10);
                getView().setImage(srcImage, srcImage, R.drawable.default_cover_photo);
            }
        }

        /**
         * Caches the coordinates for an address on an io thread and then shows the map through
         * setGeoLatlng.
         */
        public void saveGeoLatLng(final String address, final String latlng, final String title, final String directorytypeslug, final String id, final String categoryslug)
        {
            Observable.create(new Observable.OnSubscribe<Void>()
            {
                @Override public void call(Subscriber<? super Void> subscriber)
                {
                    SavedGeoLatLng savedGeoLatLng = Select.from(SavedGeoLatLng.class)
                            .where(Condition.prop("Address").eq(address))
                            .first();
                    // Rows are keyed by address: an address already stored keeps its first
                    // coordinates, and this call only shows the map.
                    if (savedGeoLatLng == null)
                    {
                        SavedGeoLatLng newSavedGeoLatLng = new SavedGeoLatLng(address, latlng, title, directorytypeslug, id, categoryslug);
                        SugarRecord.save(newSavedGeoLatLng);
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>()
                    {
                        @Override public void onCompleted()
                        {
                            setGeoLatlng(address, latlng);
                        }

                        @Override public void onError(Throwable e)
                        {

                        }

                        @Override public void onNext(Void savedGeoLatLng)
                        {

                        }
                    });
        }

        /**
         * Geocodes the address through googleHelper. onNext keeps the first result and leaves the
         * previous one when the list is empty. onCompleted builds the map image if a view is
         * attached, and errors are only logged.
         */
        public void getGeoLatLong(String address)
        {
            googleHelper.getLatLong(address, new Observer<GeoLatLngResults>()
            {
                @Override public void onCompleted()
                {
                    if (getView()!= null)
                    {
                        populateMaps();
                    }

                }

                @Override public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to get Latitude and Longitude");
                }

                @Override public void onNext(GeoLatLngResults geoLatLngResults)
                {
                    Timber.d("onNext");
                    if (geoLatLngResults != null)
                    {
                        if (geoLatLngResults.getItems() != null && geoLatLngResults.getItems().size() > 0)
                            resultGeoCode = geoLatLngResults.getItems().get(0);
                    }
                }
            });
        }

        /**
         * Turns the geocoding result into a "lat,lng" string by re-parsing geometry, location and
         * LatLng with Gson. It caches the string with the directory's address and ids, and shows
         * the map. Without a result, the default cover drawable is shown instead.
         */
        public void populateMaps()
        {
            if (getResults() != null && getResults().getGeometry() != null)
            {
                DirectoryData directoryData = gson.fromJson(getItem().getData(), DirectoryData.class);

                Location geoLatLng = gson.fromJson(getResults().getGeometry(), Location.class);
                if (geoLatLng.getLocation() != null)
                {
                    LatLng latLng = gson.fromJson(geoLatLng.getLocation(), LatLng.class);
                    if (latLng.getLatitude() != null && latLng.getLongitude() != null)
                    {
                        // A latitude of " 1.25" and a longitude of "2.5 " give "1.25,2.5".
                        String geolatlng = latLng.getLatitude().trim() + "," + latLng.getLongitude().trim();
                        saveGeoLatLng(directoryData.getAddress().trim(), geolatlng, getItem().getTitle(), directoryData.getDirectoryTypeSlug().trim(), getItem().getId(), directoryData.getCategorySlug());
                        // saveGeoLatLng later sets this same image again through setGeoLatlng and
                        // downloadApiMap.
                        String srcImage = RecipeHelper.getStaticMapsURL(geolatlng, 10);
                        if (getView()!= null)
                        {
                            getView().setImage(srcImage, srcImage, R.drawable.default_cover_photo);
                        }
                    }
                }
            } else if (getView()!= null)
            {
                String resPath = AssetsUtil.getDrawableResourcePath(R.drawable.default_cover_photo);
                getView().setImage(resPath, resPath, R.drawable.default_cover_photo);
            }
        }

        /********************************************
         * Events
         ********************************************/
        @Subscribe
        public void onItemQuestionChoiceSelected(ItemQuestionChoiceSelectedEvent event)
        {
            // Handlers react only to events for this item's id. A selection count of 0 hides
            // submit; any other count shows it and scrolls down after the next layout pass.
            if (event != null && event.getItem() != null &&
                        item.getId().equals(event.getItem().getId()) &&
                        getView()!= null)
            {
                if (event.getTotalSelected() == 0)
                {
                    getView().setSubmitButtonVisible(false);
                } else
                {
                    getView().setSubmitButtonVisible(true);
                    getView().post(new Runnable()
                    {
                        @Override public void run()
                        {
                            getView().scrollDown();
                        }
                    });
                }
            }
        }

        @Subscribe
        public void onItemReveal(ItemRevealEvent event)
        {
            // A reveal switches the buttons to Done when a view exists and marks the item done
            // even without one.
            if (event != null && event.getItem() != null &&
                        item.getId().equals(event.getItem().getId()))
            {
                if (getView() != null)
                {
                    getView().switchButtons(CarePlanContentView.ButtonMode.Done);
                }
                processDone();
            }
        }

        @Subscribe
        public void onItemTrackerValue(ItemTrackerValueEvent event)
        {
            // The submit button follows the event's post validity for this item.
            if (event != null && event.getItem() != null &&
                        item.getId().equals(event.getItem().getId())&&
                        getView()!= null)
            {
                getView().setSubmitButtonEnabled(event.isValidPost());
            }
        }

        @Subscribe
        public void onItemAnswerSubmit(final ItemAnswerSubmitEvent event)
        {
            // Checks for an answer already stored for this item and user. If one exists, each
            // chosen option updates it under that answer id. If none exists, or the check fails,
            // each option is posted as a new answer.
            if (event != null && event.getItem() != null && event.getItem().getId().equals(item.getId()))
            {
                carePlanHelper.getItemAnswer(item.getId(), appSession.getUser().getId(), new Observer<ItemAnswerResponse>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        String errMsg = "Failed to check for item answers.";
                        Timber.e(e, errMsg);
                        postItemAnswers(event.getItem().getId(), event.getAnswers());
                    }

                    @Override public void onNext(ItemAnswerResponse itemAnswerResponse)
                    {
                        if (itemAnswerResponse != null)
                        {
                            updateItemAnswers(event.getItem().getId(), event.getAnswers(), itemAnswerResponse.getId());
                        } else
                        {
                            postItemAnswers(event.getItem().getId(), event.getAnswers());
                        }
                    }
                });
            }
        }

        /**
         * One request per chosen option; an empty list sends nothing, and results are only logged.
         */
        private void postItemAnswers(String itemId, List<Choice> answers)
        {
            for (Choice choice : answers)
            {
                carePlanHelper.postItemAnswer(itemId, choice.getId(), choice.getText(), new Observer<ItemAnswerResponse>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(ItemAnswerResponse itemAnswerResponse)
                    {
                        Timber.d("Item_submitted");
                    }
                });
            }
        }

        private void updateItemAnswers(String itemId, List<Choice> answers, String id)
        {
            for (Choice choice : answers)
            {
                carePlanHelper.updateItemAnswer(itemId, id, new ItemAnswer(choice.getId(), choice.getText()), new Observer<ItemAnswerResponse>()
                {
                    @Override public void onCompleted()
                    {

                    }

                    @Override public void onError(Throwable e)
                    {
                        Timber.w(e, "Error");
                    }

                    @Override public void onNext(ItemAnswerResponse itemAnswerResponse)
                    {
                        Timber.d("Item_submitted");
                    }
                });
            }
        }

        /**
         * Needs a non-blank Facebook id. It opens the profile with the application context, then
         * disables notifications for this item's id.
         */
        public void viewFacebookProfile(User user)
        {
            if (user != null && !Strings.isBlank(user.getFbId()))
            {
                AppUtil.openFacebookProfile(application, user.getFbId());
                checkinHelper.disableNotify(getItem().getId());
            }
        }

        public void coverImageClicked()
        {
            // A cover tap on an attachment opens the image viewer only for photo or image
            // attachments, a directory cover opens the map screen, and every other type opens the
            // image viewer.
            switch (Item.ContentType.from(item.getItemType()))
            {
                case ATTACHMENT:
                    viewAttachment();
                    break;
                case DIRECTORY:
                    openDirectoryMapScreen();
                    break;
                default:
                    viewImage();
                    break;
            }
        }

        /**
         * Needs a view and at least one cover photo; the small URL is shown first and the large
         * one is loaded for viewing.
         */
        private void viewImage()
        {
            if(getView()!= null && !Lists.isEmpty(item.getCoverPhoto()))
            {
                new DialogImageViewer(getView().getContext(),
                        getView().coverImage,
                        item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
                        item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large)).show();
            }
        }

        /**
         * Attachment types other than PHOTO and IMAGE, and a null parse result, do nothing.
         */
        private void viewAttachment() {
            Attachment attachment = gson.fromJson(item.getData(), Attachment.class);
            if (attachment != null) {
                switch (Attachment.AttachmentType.from(attachment.getAttachmentType())) {
                    case PHOTO:
                    case IMAGE:
                        viewImage();
                        break;
                }
            }
        }

        /**
         * Fetches the full item for comments and, if one is returned, opens the activities screen
         * through Flow. Errors only hide the progress dialog.
         */
        public void goToItemComments() {
            if (item != null) {
                itemsHelper.getItemForComment(item, appSession.getUser().getId(), new Observer<Item>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String errMsg = "Failed to get the item for comment";
                        Timber.e(e, errMsg);
                        if (getView() != null) {
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onNext(Item fullDetailsItem) {
                        if (fullDetailsItem != null) {
                            if (getView() != null) {
                                getView().hideProgressDialog();
                            }

                            Gson gson = new Gson();
                            // The holder carries the full item, its care plan object when present
                            // or just the care plan id otherwise, its types and the primary
                            // journal.
                            ScheduledActivity itemHolder = new ScheduledActivity();
                            itemHolder.setItemId(fullDetailsItem.getId());
                            itemHolder.setItem(fullDetailsItem);

                            if (fullDetailsItem.getCarePlan() != null) {
                                itemHolder.setCarePlanId(fullDetailsItem.getCarePlan().getId());
                                itemHolder.setCarePlan(fullDetailsItem.getCarePlan());
                            } else {
                                itemHolder.setCarePlanId(fullDetailsItem.getCarePlanId());
                            }

                            itemHolder.setDataType(fullDetailsItem.getDataType());
                            itemHolder.setItemType(fullDetailsItem.getItemType());

                            itemHolder.setJournalId(appSession.getPrimaryJournal().getId());
                            itemHolder.setJournal(appSession.getPrimaryJournal());

                            ItemActivitiesScreen screen = new ItemActivitiesScreen(itemHolder, flow);
                            screen.setTransitions(new int[]{
                                    R.animator.slide_in_right, R.animator.slide_out_left,
                                    R.animator.slide_in_left, R.animator.slide_out_right
                            });

                            flow.goTo(screen);
                        }
                    }
                });

            }
        }

        public boolean isItemBookmarked(Item item) {
            return carePlanHelper.isBookmarked(item);
        }

        /**
         * Opens the Facebook share dialog for the item's share URL over the window activity.
         */
        public void shareItemWithFacebook(Item item){
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(ItemsHelper.getShareUrl(item)))
                    .build();

            ShareDialog.show(windowOwnerPresenter.getActivity(), content);
        }
    }
}
