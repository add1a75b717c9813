/*
 * Shows a screen for writing a comment or post on a journal, optionally with a photo, and saves it
 * locally as a PostActivity for later upload. The screen object carries its arguments, and
 * getDaggerModule copies them into a Module, which the graph serves to the @Singleton Presenter.
 * The Presenter keeps a PostNewActivity draft that the view updates through setPostContent and
 * setDateTime. The draft survives recreation as JSON in the saved-state Bundle. saveActivity
 * validates the draft and then writes the post on an IO thread. On success, it triggers a sync,
 * leaves the screen and posts an UpdateAllActivities event on the bus.
 */
package com.pellenex.android.ofwwatch.ui.post.postcomment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.UpdateAllActivities;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostAttachment;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.UriTypeJsonAdapter;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_post_comment)
@Transition({
        R.animator.empty,
        R.animator.empty,
        R.animator.empty,
        R.animator.empty})
public class PostCommentScreen extends TransitionScreen {

    public static final String EXTRA_JOURNAL = "extra_journal";
    public static final String EXTRA_URI = "extra_uri";
    public static final String EXTRA_IS_DATE = "extra_is_date";
    public static final String EXTRA_DATE = "extra_date";
    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_IS_GROUP = "extra_is_group";
    public static final String EXTRA_IS_FROM_DR_OZ = "extra_is_from_dr_oz";
    public static final String EXTRA_ITEM = "extra_item";
    public static final String EXTRA_IS_DID = "extra_is_did";
    public static final String EXTRA_IS_STATUS = "extra_is_status";
    public static final String EXTRA_CONTENT = "extra_content";
    // The Post action created here does nothing. onLoad replaces it through setRightMenuAction
    // with one that calls saveActivity, so the button only works once a view has loaded with a
    // non-null journal.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(
            true,
            true,
            "Comment",
            new ActionBarPresenter.MenuAction("Post", new Action0() {
                @Override public void call() {

                }
            }));

    private final Journal journal;
    private final Uri photoUri;
    private final Date date;
    private final PostNewActivity.PostOption postOption;
    private final boolean isGroup;
    private final String groupId;
    private final boolean isFromDrOzActivity;
    private final Item item;
    private final String content;

    // Delegates to the Date-taking constructor with the current time. As a result, item is always
    // null on this path.
    public PostCommentScreen(Journal journal, PostNewActivity.PostOption postOption, Uri photoUri,
            boolean isGroup, String groupId, boolean isFromDrOzActivity,String content) {
        this(journal, postOption, photoUri, new Date(), isGroup, groupId, isFromDrOzActivity,content);
    }

    // This constructor ignores any caller-supplied date and stamps the screen with the current
    // time. It is the only constructor that sets item.
    public PostCommentScreen(Journal journal, PostNewActivity.PostOption postOption, Uri photoUri,
            boolean isGroup, String groupId, boolean isFromDrOzActivity, Item item,String content) {
        this.journal = journal;
        this.postOption = postOption;
        this.photoUri = photoUri;
        this.date = new Date();
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.isFromDrOzActivity = isFromDrOzActivity;
        this.item = item;
        this.content=content;
    }

    // Sets item to null, so providesItem later serves null and the Presenter skips item-specific
    // tracking and PostState fields.
    public PostCommentScreen(Journal journal, PostNewActivity.PostOption postOption, Uri photoUri,
            Date date, boolean isGroup, String groupId, boolean isFromDrOzActivity,String content) {
        this.journal = journal;
        this.postOption = postOption;
        this.photoUri = photoUri;
        this.date = date;
        this.isGroup = isGroup;
        this.groupId = groupId;
        this.isFromDrOzActivity = isFromDrOzActivity;
        this.item = null;
        this.content=content;
    }

    // The scope name is unique per journal. For example, a journal with id "42" gives "<class
    // name>_42". A null journal gives the class name followed by a lone "_".
    @Override public String getMortarScopeName() {
        String journalId = journal == null ? "" : journal.getId();
        return getClass().getName() + "_" + journalId;
    }

    // The Module gets the screen's saved view state and the shared actionBarConfig instance. The
    // Presenter later mutates that same Config object in onLoad.
    @Override public Object getDaggerModule() {
        return new Module(getViewState(), actionBarConfig, journal, postOption, photoUri, date,
                isGroup, groupId, isFromDrOzActivity, item,content);
    }

    // Only the journal (as Gson JSON) and the ordinal of postOption are written.
    // doCreateFromParcel must read them in the same order, and every other field is lost across
    // parceling.
    @Override protected void doWriteToParcel(Parcel parcel, int i) {
        parcel.writeString(new Gson().toJson(journal));
        parcel.writeInt(postOption.ordinal());
    }

    public static final Parcelable.Creator<PostCommentScreen> CREATOR =
            new TransitionScreen.ScreenCreator<PostCommentScreen>() {
                // Reads the string and then the int, in write order. Any failure, including an
                // out-of-range ordinal or bad JSON, falls back to a screen with a null journal.
                // The Presenter's onLoad then navigates back.
                @Override protected PostCommentScreen doCreateFromParcel(Parcel parcel) {
                    PostCommentScreen screen;

                    try {
                        Journal journal = new Gson().fromJson(parcel.readString(), Journal.class);
                        PostNewActivity.PostOption postOption =
                                PostNewActivity.PostOption.values()[parcel.readInt()];

                        // A restored screen has no photo or group, is not from the Dr Oz activity,
                        // and has an empty draft text. It also gets a fresh current date from the
                        // delegating constructor.
                        screen = new PostCommentScreen(journal, postOption, null, false, null, false,"");
                    } catch (Exception ex) {
                        Timber.w(ex, "Error creating screen from parcel.");
                        screen = new PostCommentScreen(null, null, null, false, null, false,"");
                    }

                    return screen;
                }

                @Override public PostCommentScreen[] newArray(int size) {
                    return new PostCommentScreen[size];
                }
            };

    // addsTo means this module extends the graph of CorePresenter.Module. Bindings such as Flow,
    // AppSession and Application are expected to come from there, not from here.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = PostCommentView.class,
            library = true
    )
    public static class Module {

        private final SparseArray<Parcelable> viewState;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;
        private final Uri photoUri;
        private final Date date;
        private final PostNewActivity.PostOption postOption;
        private final boolean isGroup;
        private final String groupId;
        private final boolean isFromDrOzActivity;
        private final Item item;
        private final String content;

        public Module(SparseArray<Parcelable> viewState, ActionBarPresenter.Config actionBarConfig,
                Journal journal, PostNewActivity.PostOption postOption, Uri photoUri, Date date,
                boolean isGroup, String groupId, boolean isFromDrOzActivity, Item item, String content) {
            this.viewState = viewState;
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
            this.postOption = postOption;
            this.photoUri = photoUri;
            this.date = date;
            this.isGroup = isGroup;
            this.groupId = groupId;
            this.isFromDrOzActivity = isFromDrOzActivity;
            this.item = item;
            this.content = content;
        }

        @Provides SparseArray<Parcelable> providesViewState() {
            return viewState;
        }

        @Provides @Named("postActivityActionBarConfig") ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("postActivityJournal") Journal providesJournal() {
            return journal;
        }

        @Provides @Named("postActivityPostOption") PostNewActivity.PostOption providesPostOption() {
            return postOption;
        }

        @Provides @Named("postActivityPhotoUri") Uri providesPhotoUri() {
            return photoUri;
        }

        @Provides Date providesDate() {
            return date;
        }

        /**
         * This is served under the bare boolean key. Only one unqualified boolean can be provided
         * per graph, and the Presenter receives it as isGroup.
         */
        @Provides boolean isGroup() {
            return isGroup;
        }

        @Provides String groupId() {
            return groupId;
        }

        @Provides @Named("isFromDrOzActivity") boolean isFromDrOzActivity() {
            return isFromDrOzActivity;
        }

        @Provides Item providesItem() {
            return item;
        }

        @Provides @Named("content") String providesContent() {
            return content;
        }
    }

    // Because the Presenter is @Singleton, the graph creates one instance per screen scope. That
    // instance outlives individual PostCommentView instances, which are attached with takeView and
    // detached with dropView.
    @Singleton
    public static class Presenter extends BetterViewPresenter<PostCommentView>
            implements ActivityResultPresenter.ActivityResultListener {

        /**
         * This is the Bundle key under which onSave stores the draft as JSON and onLoad reads it
         * back.
         */
        private static final String POST_ACTIVITY_KEY = "post_activity_key";
        /**
         * This request code goes with the photo picker launched by openPhotoPicker.
         * CROP_PHOTO_REQUEST goes with the cropper in processPhoto.
         */
        private static final int PHOTO_PICKER_REQUEST = 1001;
        private static final int CROP_PHOTO_REQUEST = 1002;

        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final ActivitiesHelper activitiesHelper;
        private final UploadHelper uploadHelper;
        private final AppSession appSession;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final ContentPresenter.Presenter contentPresetner;
        private final boolean isGroup;
        private final String groupId;
        private final PostNewActivity.PostOption postOption;
        private final boolean isFromDrOzActivty;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final String content;
        private final Gson gson;
        private final Date date;
        private final Item item;
        /**
         * Because this field is static, it is shared by all Presenter instances. Each construction
         * overwrites it, and onLoad and saveActivityToDb read whatever value the newest Presenter
         * stored.
         */
        private static Journal journal;
        private Uri photoUri;
        /**
         * This guard blocks a second save while one is in progress. It is set in saveActivity and
         * cleared in both onCompleted and onError.
         */
        private boolean isSaving = false;
        /**
         * This draft collects the user's input. It starts from the injected values, can be
         * replaced from saved state in onLoad, and is what saveActivity validates and persists.
         */
        private PostNewActivity postNewActivity;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState, Flow flow, ActionBarPresenter actionBar,
                @Named("postActivityActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                @Named("postActivityJournal") Journal journal,
                @Named("postActivityPostOption") PostNewActivity.PostOption postOption,
                @Named("postActivityPhotoUri") Uri photoUri, Date date, boolean isGroup,
                ActivityResultRegistrar activityResultRegistrar,
                ActivitiesHelper activitiesHelper, UploadHelper uploadHelper,
                AppSession appSession, WindowOwnerPresenter windowOwnerPresenter, String groupId,
                ContentPresenter.Presenter contentPresetner,
                @Named("isFromDrOzActivity") boolean isFromDrOzActivty,
                TrackingHelper trackingHelper, Item item, @Named("content") String content, Application application) {

            super(viewState);
            this.flow = flow;
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.activityResultRegistrar = activityResultRegistrar;
            this.activitiesHelper = activitiesHelper;
            this.uploadHelper = uploadHelper;
            this.appSession = appSession;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.contentPresetner = contentPresetner;
            this.photoUri = photoUri;
            this.date = date;
            this.isGroup = isGroup;
            this.trackingHelper = trackingHelper;
            Presenter.journal = journal;
            this.application = application;

            // A null journal still yields a draft, tied to the id "". onLoad then leaves the
            // screen before the draft can be used.
            postNewActivity =
                    PostNewActivity.newJournalPost(journal != null ? journal.getId() : "");
            postNewActivity.setPostOption(postOption);
            // The draft's date starts as the injected Date in ISO form. setDateTime can later
            // overwrite it.
            postNewActivity.setDate(Dates.toISODate(date));

            this.groupId = groupId;
            this.isFromDrOzActivty = isFromDrOzActivty;
            this.item = item;
            this.content = content;
            this.postOption = postOption;

            // Registers an adapter for Uri so that the draft's photo Uri and the PostState can be
            // converted to and from JSON.
            gson = new GsonBuilder().registerTypeAdapter(Uri.class, new UriTypeJsonAdapter())
                    .create();

        }

        @Override public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Without a view, nothing is registered or set up. dropView's unregister will then run
            // for a Presenter that never registered.
            if (getView() == null) return;

            BusProvider.getInstance().register(this);

            if (null != savedInstanceState) {
                Timber.d("savedInstanceState_postActivity " + savedInstanceState.getString(
                        POST_ACTIVITY_KEY));
                // A blank saved string keeps the draft built in the constructor. Otherwise the
                // saved JSON replaces it, including its content and option.
                if(!Strings.isBlank(savedInstanceState.getString(POST_ACTIVITY_KEY))){
                    postNewActivity = gson.fromJson(savedInstanceState.getString(POST_ACTIVITY_KEY),
                            PostNewActivity.class);
                }
            }

            trackingHelper.trackState("PostActivity_Screen");

            // The back navigation is posted with a 100 ms delay on the view, instead of being run
            // during load.
            if (journal == null) {
                getView().postDelayed(new Runnable() {
                    @Override public void run() {
                        flow.goBack();
                    }
                }, 100);
            } else {
                actionBarConfig.setToolbar(getView().getToolbar());
                actionBarConfig.setRightMenuAction(
                        new ActionBarPresenter.MenuAction(application.getResources()
                                .getString(R.string.Post), new Action0() {
                            @Override public void call() {
                                saveActivity();
                            }
                        }));
                // The Config must hold the toolbar and the real Post action before it is handed to
                // the ActionBarPresenter.
                actionBar.setConfig(actionBarConfig);

                // The layout follows the draft's option, which may come from saved state, while
                // the photo preview below checks the injected postOption.
                getView().prepareLayout(postNewActivity.getPostOption());
                // The injected photoUri always overwrites the photo in a restored draft. On a
                // screen restored from a parcel, that value is null.
                postNewActivity.setPhotoUri(photoUri);
                if(!postOption.equals(PostNewActivity.PostOption.I_DID_IT)) {
                    getView().previewPhoto(photoUri);
                }
                getView().focusTextInput();
                getView().populateUser(appSession.getUser());
                getView().setDate(date);
                getView().hideItem();
            }
        }

        /**
         * This call pairs with the bus registration in onLoad, so events stop reaching this
         * Presenter once its view is gone.
         */
        @Override public void dropView(PostCommentView view) {
            super.dropView(view);
            BusProvider.getInstance().unregister(this);
        }

        @Override protected void onSave(Bundle outState) {
            // The draft is serialized before super.onSave, so the Bundle always carries the latest
            // content and date the view passed in.
            outState.putString(POST_ACTIVITY_KEY, gson.toJson(postNewActivity));
            super.onSave(outState);
        }

        @Override protected void onEnterScope(MortarScope scope) {
            super.onEnterScope(scope);
            // Registering in onEnterScope ties the activity-result listener to this Presenter's
            // Mortar scope.
            activityResultRegistrar.register(scope, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent activityResultIntent) {
        }

        private void processPhoto() {
            // Launches the cropper only when there is a photo, with a fixed aspect ratio and
            // request code CROP_PHOTO_REQUEST. With a null photoUri, it does nothing.
            if (null != photoUri) {
                Intent intent =
                        new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
                intent.putExtra("URI", photoUri.toString());
                intent.putExtra("FIXED_ASPECT_RATIO", true);
                windowOwnerPresenter.getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        }

        public User getUser() {
            return appSession.getUser();
        }

        /**
         * Packs the whole draft state into a PostState so that PhotoPickActivity can rebuild the
         * post. It then leaves this screen, so the state travels only through the intent extra.
         */
        public void openPhotoPicker() {
            PostState postState = new PostState();
            postState.setContent(postNewActivity.getContent());
            if (photoUri != null) {
                postState.setUriString(photoUri.toString());
            }

            if (item != null) {
                postState.setItem(item);
            }

            postState.setJournal(journal);
            postState.setGroupId(groupId);
            // The two flags come from the injected postOption. For example, STATUS_UPDATE gives
            // isStatus=true and isDid=false.
            postState.setIsStatus(postOption.equals(PostNewActivity.PostOption.STATUS_UPDATE));
            postState.setIsDid(postOption.equals(PostNewActivity.PostOption.I_DID_IT));
            postState.setIsGroup(isGroup);
            postState.setIsFromDrOzActivity(isFromDrOzActivty);

            String postStateString = null;
            try {
                // If serialization throws, the extra is sent as null and the picker still opens.
                postStateString = gson.toJson(postState);
            } catch (Exception e) {
                Timber.e(e, "Error in preparing postStateString");
            }

            Intent intent =
                    new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            intent.putExtra("EXTRA_POST_STATE", postStateString);
            windowOwnerPresenter.getActivity().startActivityForResult(intent,PHOTO_PICKER_REQUEST);
            // With false, exitScreen simply goes back one screen, so this screen leaves the
            // backstack while the picker is open.
            exitScreen(false);
        }

        public void setPostContent(String content) {
            postNewActivity.setContent(content);
        }

        public void setDateTime(String dateTime) {
            postNewActivity.setDate(dateTime);
        }

        public void saveActivity() {
            if(getView() == null) return;

            // The keyboard is hidden before the isSaving check, so a repeated tap during a save
            // still hides it.
            Views.hideSoftKeyboard(getView());

            if (isSaving) return;

            // hasPhoto is captured once here, and the same value is passed to saveActivityToDb.
            final boolean hasPhoto = postNewActivity.hasPhoto();

            // Together with the next branch, the net rule is that a photo or non-blank content is
            // required, whatever the option. For example, I_DID_IT with no photo and "" passes
            // this test but fails the next one.
            if (!(postOption.equals(PostNewActivity.PostOption.I_DID_IT) || hasPhoto || !Strings.isBlank(
                    postNewActivity.getContent()))) {
                getView().showErrorDialog(R.string.post_status_text_validation_message);
            } else if (!hasPhoto && Strings.isBlank(postNewActivity.getContent())) {
                getView().showErrorDialog(R.string.post_status_text_validation_message);
            } else {
                // isSaving is set before the asynchronous save starts, so a second tap returns
                // early at the guard above until onCompleted or onError clears it.
                isSaving = true;
                saveActivityToDb(hasPhoto);
                // Both tracking events fire as soon as the save starts, not when it succeeds. The
                // comment_item_id entry is only added when an item exists.
                trackingHelper.trackState("ofwwatch_post");

                Bundle bundle = new Bundle();
                if(item != null) {
                    bundle.putString("comment_item_id",item.getId());
                }
                trackingHelper.trackState("ofw_user_comment",bundle);
            }
        }

        /**
         * Builds and stores the post inside Observable.create on the IO scheduler. The result is
         * delivered on the main thread, where the view can be touched.
         */
        private void saveActivityToDb(final boolean hasPhoto) {
            final PostActivity postActivity = new PostActivity();

            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override public void call(Subscriber<? super Void> subscriber) {
                    String localDate = Dates.toISODate(new Date());

                    // Looks up the journal row whose _id matches the current journal. With no
                    // match, first() gives null, and the next line throws. That exception reaches
                    // onError.
                    Journal syncedJournal = Select.from(Journal.class)
                            .where(Condition.prop("_id").eq(journal.getId()))
                            .first();

                    Timber.d("possibly synced journal Id --> " + syncedJournal.getId());

                    // The post reuses the draft's GUID, so the attachment's postId below points at
                    // the same id.
                    postActivity.setId(postNewActivity.getGuid());
                    postActivity.setUserId(appSession.getUser().getId());
                    postActivity.setItemId(item != null ? item.getId() : null);
                    postActivity.setComponent("group");
                    postActivity.setType("careplan_item_comment");
                    postActivity.setCarePlanItem(item);
                    // This second setComponent call replaces "group", so the stored component is
                    // "careplan_item".
                    postActivity.setComponent("careplan_item");
                    postActivity.setContent(Strings.escapeEmoji(postNewActivity.getContent()));
                    postActivity.setDateRecorded(localDate);
                    postActivity.setJournalId(journal.getId());

                    // The local ISO time is parsed back into a Date and rewritten as a UTC string.
                    // The stored dateRecorded is therefore in UTC, not in local time.
                    Date dateRecorded = Dates.parseIsoDate(postActivity.getDateRecorded());
                    String UTCDateRecorded = Dates.toUTCDate(dateRecorded);
                    postActivity.setDateRecorded(UTCDateRecorded);
                    postActivity.setUser(appSession.getUser());
                    // New posts start with an empty comment, empty likes, and an image attachment
                    // that holds the picked photo, if any. Only an attachment with a photo is
                    // stored, so that the sync uploads the photo with the post.
                    postActivity.setComment(new Comment());
                    postActivity.setShouldDelete(false);
                    postActivity.setLikes(new PostLikes());
                    PostAttachment attachment = new PostAttachment();
                    List<String> contents = new ArrayList<>();
                    attachment.setContents(contents);
                    attachment.setType("image");
                    if (hasPhoto) {
                        attachment.setId(UUID.randomUUID().toString());
                        attachment.setPostId(postNewActivity.getGuid());
                        attachment.setBaseUrl("file:");
                        contents.add(Files.getRealPath(application, postNewActivity.getPhotoUri()));
                        attachment.prepareToDatabase();
                        SugarRecord.save(attachment);
                    }
                    postActivity.setAttachment(attachment);

                    Timber.i("user: " + postActivity.getUser().getFirstName());

                    // Saves sugar entity to db
                    postActivity.prepareToDatabase();
                    SugarRecord.save(postActivity);
                    // Emits once and completes. Only onCompleted acts on success, and onNext is
                    // empty.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override public void onCompleted() {
                            isSaving = false;
                            if (getView() != null) {
                                getView().showToast(application.getResources()
                                        .getString(R.string.The_comment_been_posted_successfully));
                            }

                            // Sync and navigation run even when the view is gone. Only the toast
                            // needs a view.
                            activitiesHelper.syncUpActivities();
                            // With true, exitScreen also pops an ActivitiesScreen directly below
                            // this screen. The bus event is posted after navigation.
                            exitScreen(true);
                            BusProvider.getInstance().post(new UpdateAllActivities(true,postActivity));
                        }

                        @Override public void onError(Throwable e) {
                            Timber.w(e, "Error");
                            isSaving = false;
                            if (getView() != null) {
                                // On failure, the draft and screen stay as they are, so the user
                                // can retry once isSaving is cleared.
                                getView().showErrorDialog(R.string.post_activity_failed);
                            }
                        }

                        @Override public void onNext(Void aVoid) {
                        }
                    });
        }

        /**
         * Returns true to consume the back press when the draft has non-blank text, and asks for
         * confirmation first. Returns false so the caller handles back normally.
         */
        public boolean onBackPressed() {
            if(postNewActivity != null && !Strings.isBlank(postNewActivity.getContent())) {
                getView().showConfirmDialog(
                        getView().getContext().getString(R.string.dialog_confirm),
                        getView().getContext().getString(R.string.post_confirm_discard),
                        getView().getContext().getString(R.string.dialog_yes_button),
                        getView().getContext().getString(R.string.dialog_no_button),
                        new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Yes discards the draft by leaving the screen without saving. No
                                // keeps the user on the screen.
                                exitScreen(false);
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                //no-op
                            }
                        });
                return true;

            }

            return false;
        }

        public Activity getActivity() {
            return windowOwnerPresenter.getActivity();
        }

        public Uri getPhotoUri() {
            return photoUri;
        }

        public Date getInitialDate() {
            return date;
        }

        /**
         * The post-save path can skip an ActivitiesScreen that sits directly below this screen.
         * For example, [A, ActivitiesScreen, this] with true becomes [A], and [A, B, this] becomes
         * [A, B].
         */
        public void exitScreen(boolean goToActivitiesScreen) {
            Backstack backstack = flow.getBackstack();
            // With a backstack of one entry, or with false, this falls back to an ordinary goBack.
            if (goToActivitiesScreen && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();

                // The builder is built only to inspect the new top screen after the first pop. The
                // pops themselves apply to the builder.
                if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
                    builder.pop();
                }
                flow.backward(builder.build());
            } else {
                flow.goBack();
            }
        }

        public Flow getFlow() {
            return flow;
        }
    }

}
