/*
 * Defines a Flow screen for choosing which kind of post to create for a journal on a date, with
 * its Dagger module and presenter. The screen holds the Journal and Date, parcels them as a Gson
 * JSON string and an ISO date string, and passes them with its view state to Module, whose
 * @Provides methods feed the singleton Presenter. On load, the presenter tracks the screen,
 * fetches post types from the API with a bundled asset as fallback, reads the journal's favorite
 * post types from a stored preference, then queries matching primary post types, appends two fixed
 * entries and hands the list to the view's adapter. Picking an entry dispatches on its type string
 * to photo picking and cropping through activity results, the customize screen, or
 * PostCustomScreen.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.offline.JournalPreference;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.data.model.post.PostTypesResponse;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_post_selector)
@Transition({R.animator.scale_fade_in, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.scale_fade_out})
public class PostSelectorScreen extends TransitionScreen {
    // Rebuilds a screen from a parcel written by doWriteToParcel: index 0 is the journal as JSON,
    // index 1 the date as an ISO string.
    public static ScreenCreator<PostSelectorScreen> CREATOR = new ScreenCreator<PostSelectorScreen>() {
        @Override
        protected PostSelectorScreen doCreateFromParcel(Parcel in) {
            // Parcel.readStringArray fills a preallocated array and requires its length to equal
            // the written length, so this size must stay equal to the two entries doWriteToParcel
            // writes.
            String parcelableStrings[] = new String[2];
            in.readStringArray(parcelableStrings);

            final Gson gson = new Gson();
            Journal journal = gson.fromJson(parcelableStrings[0], Journal.class);
            Date date = Dates.parseIsoDate(parcelableStrings[1]);

            return new PostSelectorScreen(journal, date);
        }

        @Override
        public PostSelectorScreen[] newArray(int size) {
            return new PostSelectorScreen[size];
        }
    };

    private final Journal journal;
    private final Date date;
    // Built per instance and not parceled, so a restored screen gets a new config with the same
    // fixed values.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(true, true, "Health Data", null);

    public PostSelectorScreen(Journal journal) {
        // Defaults the post date to the moment the screen is created.
        this(journal, new Date());
    }

    public PostSelectorScreen(Journal journal, Date date) {
        this.journal = journal;
        this.date = date;
    }

    @Override
    public String getMortarScopeName() {
        // The name depends only on the class, so every PostSelectorScreen instance reports the
        // same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // The module captures the current view state, config, journal and date; these are the
        // values the presenter will be injected with.
        return new PostSelectorScreen.Module(getViewState(), this.actionBarConfig, this.journal, this.date);
    }

    @Override
    protected void doWriteToParcel(Parcel out, int flags) {
        final Gson gson = new Gson();
        String strings[] = new String[2];
        strings[0] = gson.toJson(this.journal);
        // Dates.toISODate here and Dates.parseIsoDate in the creator must agree on format for the
        // date to survive a round trip.
        strings[1] = Dates.toISODate(this.date);

        out.writeStringArray(strings);

        // The string array is written before the superclass's data, the same order in which
        // doCreateFromParcel reads the array first.
        super.doWriteToParcel(out, flags);
    }

    // addsTo CorePresenter.Module lets this module's graph take Flow, Gson, PostHelper and the
    // other presenter dependencies from the parent graph, adding only the four screen values.
    @dagger.Module(
            injects = {PostSelectorView.class},
            addsTo = CorePresenter.Module.class,
            library = true
    )
    public static class Module {
        private final SparseArray<Parcelable> viewState;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;
        private final Date date;

        public Module(SparseArray<Parcelable> viewState, ActionBarPresenter.Config actionBarConfig, Journal journal, Date date) {
            this.viewState = viewState;
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
            this.date = date;
        }

        // Each provider returns the stored field, so every injection sees the same instance the
        // screen passed in.
        @Provides
        SparseArray<Parcelable> providesViewState() {
            return this.viewState;
        }

        @Provides
        @Named("postSelectorActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return this.actionBarConfig;
        }

        @Provides
        @Named("postSelectorJournal")
        Journal providesJournal() {
            return this.journal;
        }

        @Provides
        Date providesDate() {
            return this.date;
        }
    }

    // Singleton within the screen's graph, so the view and any other injection share one presenter
    // and its photoUri state.
    @Singleton
    public static class Presenter extends BetterViewPresenter<PostSelectorView>
            implements ActivityResultPresenter.ActivityResultListener {
        /**
         * Request codes tell the two activity results apart: this one for the photo picker,
         * CROP_PHOTO_REQUEST for the cropper.
         */
        private static final int PHOTO_PICKER_REQUEST = 1001;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Flow flow;
        private final Journal journal;
        private final Date date;
        private final Gson gson;
        private final ActivityResultRegistrar activityResultRegistrar;
        private final WindowOwnerPresenter windowOwnerPresenter;
        private final PostHelper postHelper;
        private final TrackingHelper trackingHelper;
        /**
         * Set by the picker result and possibly replaced by the cropper result; read by
         * processPhoto and the crop branch of onActivityResult.
         */
        private Uri photoUri;
        private final Application application;

        @Inject
        public Presenter(SparseArray<Parcelable> viewState,
                         Flow flow,
                         ActionBarPresenter actionBar,
                         @Named("postSelectorActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         @Named("postSelectorJournal") Journal journal,
                         Date date,
                         Gson gson,
                         PostHelper postHelper,
                         ActivityResultRegistrar activityResultRegistrar,
                         WindowOwnerPresenter windowOwnerPresenter,
                         TrackingHelper trackingHelper,
                         Application application
        ) {
            super(viewState);
            this.flow = flow;
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.journal = journal;
            this.date = date;
            this.gson = gson;
            this.activityResultRegistrar = activityResultRegistrar;
            this.windowOwnerPresenter = windowOwnerPresenter;
            this.postHelper = postHelper;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // Work runs only while a view is attached, since the post type list is delivered to
            // the view's adapter.
            if (getView() != null) {
                this.trackingHelper.trackState("PostSelector_Screen");

                // initPosTypes (the API sync) and refreshJournal start together; refreshJournal
                // later calls initPostTypes to fill the list.
                initPosTypes();
                refreshJournal();
            }
        }

        @Override
        public void onEnterScope(MortarScope scope) {
            super.onEnterScope(scope);

            // Registering with the scope routes activity results to onActivityResult while this
            // screen's scope lives.
            this.activityResultRegistrar.register(scope, this);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            switch (requestCode) {
                case PHOTO_PICKER_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the first picked image is used, which matches the EXTRA_MAX of 1
                        // sent to the picker.
                        ArrayList<ImageInfo> data2 = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        if (!data2.isEmpty()) {
                            this.photoUri = Uri.parse(data2.get(0).path);
                            processPhoto();
                        }
                    }
                    break;
                case CROP_PHOTO_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        // The cropper may return its own URI in PHOTO_URI; without that extra the
                        // URI from the picker is kept and posted.
                        if(data != null && data.hasExtra("PHOTO_URI")) {
                            Timber.d("Load PHOTO_URI");
                            this.photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
                        }
                        if(this.photoUri != null) {
                            postPhoto();
                        }
                    }
                    break;
            }
        }

        private static final int CROP_PHOTO_REQUEST = 1002;

        /**
         * First step of the photo flow: picker result, then this cropper launch, then the
         * CROP_PHOTO_REQUEST result, then postPhoto.
         */
        private void processPhoto() {
            if( this.photoUri != null ) {
                final Intent cropPhotoIntent = new Intent(this.windowOwnerPresenter.getActivity(), CropperActivity.class);
                cropPhotoIntent.putExtra("URI", photoUri.toString());
                // Lets the user crop freely instead of holding one width-to-height ratio.
                cropPhotoIntent.putExtra("FIXED_ASPECT_RATIO", false);

                this.windowOwnerPresenter.getActivity().startActivityForResult(cropPhotoIntent, CROP_PHOTO_REQUEST);
            }
        }

        public void openPhotoPicker() {
            Intent intent = new Intent(this.windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            this.windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }

        private void initPosTypes() {
            // Falls back to the bundled asset when the call errors or returns null, an error flag,
            // or a null or empty list; a valid non-empty response leads to nothing more in this
            // observer.
            this.postHelper.getPostTypesFromApi(new Observer<PostTypesResponse>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An exception while loading the asset is logged instead of propagating out of
                    // the observer.
                    try {
                        initPostTypesFromAsset();
                    } catch (Exception e1) {
                        Timber.w(e1, "Error");
                    }
                }

                @Override
                public void onNext(PostTypesResponse postTypesResponse) {

                    if (postTypesResponse == null || postTypesResponse.hasError() || postTypesResponse.getPostTypes() == null || postTypesResponse.getPostTypes().isEmpty()) {
                        initPostTypesFromAsset();
                    }

                }


            });

        }

        private void initPostTypesFromAsset() {

            // Reads post types from the activity's assets and hands them to postHelper to store;
            // the save's outcome is not acted on.
            List<PostType> postTypes = AssetsUtil.getAllPostTypes("post_types.json", windowOwnerPresenter.getActivity());

            this.postHelper.savePostTypes(postTypes, new Observer<Void>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        }

        private void refreshJournal() {
            // The preference query runs on the io scheduler and its result is delivered on the
            // main thread, where the journal and view are updated.
            Observable.create(new Observable.OnSubscribe<JournalPreference>() {
                @Override
                public void call(Subscriber<? super JournalPreference> subscriber) {

                    // first() returns the one preference row for this journal's id with key
                    // favorites_post_types, or null when no such row exists.
                    JournalPreference refreshJournalPreference = Select.from(JournalPreference.class)
                            .where(Condition.prop("journal_id").eq(journal.getId()), Condition.prop("key").eq("favorites_post_types")).first();

                    subscriber.onNext(refreshJournalPreference);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<JournalPreference>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(JournalPreference journalPreference) {


                            // A TypeToken carries the generic ArrayList<String> type to Gson,
                            // which a plain class literal cannot express.
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();

                            if(journalPreference != null) {
                                // A value that fails to parse is logged and the journal's
                                // favorites stay as they were.
                                try {
                                    ArrayList<String> favoritePostTypes = gson.fromJson(journalPreference.getValue(), type);

                                    journal.setFavoritePostTypes(favoritePostTypes);
                                } catch (Exception e) {
                                    Timber.e(e, "Error in preparing favoritePostTypes");
                                }
                            }

                            // Runs whether or not a preference was found, so the list is always
                            // built after this lookup.
                            initPostTypes();

                        }
                    });

        }

        public void showCustomizePostType() {
            // Opens the customize screen for the same journal and date.
            this.flow.goTo(new CustomizePostTypeScreen(this.journal, this.date));
        }

        private void initPostTypes() {

            Observable.create(new Observable.OnSubscribe<List<PostType>>() {
                @Override
                public void call(Subscriber<? super List<PostType>> subscriber) {
                    List<PostType> postTypes = new ArrayList<>();
                    // With no favorites, the defaults are quoted inline into the SQL: for DEFAULTS
                    // of a and b the clause becomes type IN ('a','b').
                    if( journal.getFavoritePostTypes() == null) {
                        postTypes =  Select.from(PostType.class).where("is_primary = 1 AND type IN ('" + Joiner.on("','").join(PostType.DEFAULTS) + "')", null).orderBy("name").list();
                    } else {
                        // Favorite types are bound as query arguments, one placeholder each
                        List<String> favoritePostTypes = journal.getFavoritePostTypes();
                        // One placeholder per favorite, so three favorites give "?,?,?", each
                        // bound to the matching entry of the argument array.
                        String placeholders = Joiner.on(",").join(Collections.nCopies(favoritePostTypes.size(), "?"));
                        postTypes =  Select.from(PostType.class).where("is_primary = 1 AND type IN (" + placeholders + ")", favoritePostTypes.toArray(new String[favoritePostTypes.size()])).orderBy("name").list();
                    }


                    // When no stored type matches, defaults come from the bundled asset and are
                    // prepared for the database before being emitted.
                    if( postTypes == null || postTypes.isEmpty() ) {
                        postTypes.addAll(AssetsUtil.getDefaultPostTypes("post_types.json", getView().getContext()));

                        for (PostType postType : postTypes) {
                            postType.prepareToDatabase();
                        }
                    }

                    subscriber.onNext(postTypes);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PostType>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<PostType> postTypes) {
                            // Second fallback on the main thread, applied to the list actually
                            // delivered.
                            if( postTypes == null || postTypes.isEmpty() ) {
                                postTypes.addAll(AssetsUtil.getDefaultPostTypes("post_types.json", getView().getContext()));
                            }

                            // The two fixed entries always come last, after the name-sorted rows;
                            // their type strings match branches in selectPostType.
                            PostType postType = new PostType();
                            postType.setType("more_post_types");
                            postType.setName("More. . .");

                            postTypes.add(postType);

                            PostType postTypeActivity = new PostType();
                            postTypeActivity.setType("schedule_activity");
                            postTypeActivity.setName("Schedule an Activity");
                            postTypes.add(postTypeActivity);

                            // The view may have detached while the query ran, so the list is
                            // applied only if it is still present.
                            if (getView() != null) {
                                getView().getPostTypeAdapter().setPostTypes(postTypes);
                            }
                        }
                    });
        }

        /**
         * After a successful post with more than one entry, pops the current entry and also a
         * PostSelectorScreen beneath it: from Home, PostSelector, PostCustom it pops PostCustom
         * and PostSelector and goes back to Home. Otherwise it is a single step back.
         */
        public void exitScreen(boolean isPosted) {
            Backstack bs = this.flow.getBackstack();
            if(isPosted && bs.size() > 1) {
                Backstack.Builder builder = bs.buildUpon();
                builder.pop();

                // current() is read from a freshly built backstack so it reflects the entry
                // exposed by the first pop.
                Backstack.Entry current = builder.build().current();
                Object screen = current.getScreen();

                if (screen instanceof PostSelectorScreen) {
                    builder.pop();
                }

                this.flow.backward(builder.build());
            } else {
                this.flow.goBack();
            }
        }

        public void postStatusUpdate() {
        }

        public void postPhoto() {
        }

        /**
         * Dispatches on the post type's type string; any type not named here opens
         * PostCustomScreen with the journal, that type and the date.
         */
        public void selectPostType(PostType postType) {
            if ("status_update".equals(postType.getType())) {
                postStatusUpdate();
            } else if( "post_photo".equals(postType.getType())) {
                openPhotoPicker();
            } else if( "more_post_types".equals(postType.getType()) ) {
                showCustomizePostType();
            } else if( "schedule_activity".equals(postType.getType()) ) {
                this.getView().showToast(this.getView().getResources().getString(R.string.under_development));
            } else {
                this.flow.goTo(new PostCustomScreen(this.journal, postType, this.date));
            }
        }

    }
}
