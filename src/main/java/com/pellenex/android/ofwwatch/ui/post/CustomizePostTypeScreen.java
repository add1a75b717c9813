/*
 * A Flow screen where the user picks favorite post types for one journal. The screen holds the
 * journal, a date and an action bar config. It parcels the journal as Gson JSON and the date as an
 * ISO string, and CREATOR rebuilds it from them. getDaggerModule passes these values and the view
 * state to Module, whose @Provides methods feed the singleton Presenter. When a view is attached,
 * Presenter loads or creates the journal's favorites_post_types preference row and copies its JSON
 * list into the journal. It then loads primary post types off the main thread, falling back to a
 * bundled asset file when the table is empty. Each checkbox change rewrites that list into the
 * preference row, and picking a type moves on to PostCustomScreen.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.PostHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.offline.JournalPreference;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_customize_post_type)
@Transition(value = {
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right})
public class CustomizePostTypeScreen extends TransitionScreen {
    // Fields handed to Module on each getDaggerModule call; only journal and date survive
    // parceling.
    private final ActionBarPresenter.Config actionBarConfig;
    private final Journal journal;
    private final Date date;

    public CustomizePostTypeScreen(Journal journal) {
        // Without an explicit date the screen uses the moment it was constructed.
        this(journal, new Date());
    }

    public CustomizePostTypeScreen(Journal journal,
                                   Date date) {

        // Built fresh in every constructor, including the one CREATOR uses, so the config never
        // needs to be parceled.
        actionBarConfig = new ActionBarPresenter.Config(true, true, "Customize", null);
        this.journal = journal;
        this.date = date;
    }

    @Override
    public String getMortarScopeName() {
        // Uses the class name, so every instance of this screen yields the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new module is built on each call from the current fields and the base class's view
        // state.
        return new Module(getViewState(), actionBarConfig, journal, date);
    }

    @Override
    protected void doWriteToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        // Writes the journal JSON at index 0 and the ISO date at index 1; doCreateFromParcel reads
        // the same indices, so the two sides must change together.
        dest.writeStringArray(
                new String[]{
                        gson.toJson(journal),
                        Dates.toISODate(date)
                });
        super.doWriteToParcel(dest, flags);
    }

    public static TransitionScreen.ScreenCreator<CustomizePostTypeScreen> CREATOR =
            new TransitionScreen.ScreenCreator<CustomizePostTypeScreen>() {

                @Override
                protected CustomizePostTypeScreen doCreateFromParcel(Parcel source) {
                    // The array passed to readStringArray must have the length that was written,
                    // here two entries.
                    String[] values = new String[2];
                    source.readStringArray(values);
                    Journal journal = new Gson().fromJson(values[0], Journal.class);
                    Date date = Dates.parseIsoDate(values[1]);
                    return new CustomizePostTypeScreen(journal, date);
                }

                @Override
                public CustomizePostTypeScreen[] newArray(int size) {
                    return new CustomizePostTypeScreen[size];
                }
            };

    // Adds to CorePresenter's module, which supplies the other presenter dependencies such as Flow
    // and Gson; library = true lets bindings go unused without a graph error.
    @dagger.Module(addsTo = CorePresenter.Module.class, injects = CustomizePostTypeView.class, library = true)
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

        @Provides
        SparseArray<Parcelable> providesViewState() {
            return viewState;
        }

        @Provides @Named("customizePostTypeActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("customizePostTypeJournal")
        Journal providesJournal() {
            return journal;
        }

        @Provides
        Date providesDate() {
            return date;
        }
    }

    // One presenter per scope graph; it survives view re-creation, so view access is checked for
    // null throughout.
    @Singleton
    public static class Presenter extends BetterViewPresenter<CustomizePostTypeView> {
        private final Flow flow;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final PostHelper postHelper;

        private final Date date;
        /**
         * Null until refreshJournal runs in onLoad; updateFavorites writes through it, so it
         * depends on onLoad having run with a view.
         */
        private JournalPreference journalPreference;
        private Journal journal;
        private final Gson gson;

        @Inject
        public Presenter(
                SparseArray<Parcelable> viewState,
                final Flow flow,
                final ActionBarPresenter actionBarPresenter,
                @Named("customizePostTypeActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                @Named("customizePostTypeJournal") Journal journal,
                PostHelper postHelper,
                Date date,
                Gson gson,
                TrackingHelper trackingHelper,
                Application application) {
            super(viewState);
            this.flow = flow;
            this.actionBar = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.gson = gson;
            this.postHelper = postHelper;
            this.journal = journal;
            this.date = date;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            // Tracking and loading happen only when a view is attached.
            if (getView() != null) {
                trackingHelper.trackState("CusomizePostType_Screen");
                refreshJournal();
                initPostTypes();
            }
        }


        private void refreshJournal() {
            // TypeToken keeps the ArrayList<String> generic type for Gson, which a plain class
            // literal would erase.
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            journalPreference = getJournalPreference();
            // First visit for this journal: create the row with a random UUID and matching
            // created/modified times, save it, then reload it by the returned id. No value is set,
            // so the journal keeps whatever favorites it already had.
            if (journalPreference == null) {
                String dateTimeNow = Dates.toISODate(new Date());
                journalPreference = new JournalPreference();
                journalPreference.setKey("favorites_post_types");
                journalPreference.setId(UUID.randomUUID().toString());
                journalPreference.setJournalId(journal.getId());
                journalPreference.setDateCreated(dateTimeNow);
                journalPreference.setDateModified(dateTimeNow);
                long id = SugarRecord.save(journalPreference);
                journalPreference = SugarRecord.findById(JournalPreference.class, id);
            } else {
                try {
                    // Parses the stored JSON list into the journal; a parse or null-value failure
                    // is logged and the journal's earlier list stays in place.
                    ArrayList<String> favoritePostTypes = gson.fromJson(journalPreference.getValue(), listType);
                    journal.setFavoritePostTypes(favoritePostTypes);
                } catch (Exception e) {
                    Timber.e(e, "Error in preparing favoritePostTypes");
                }

            }
        }

        /**
         * With skipSelector, also skips a PostSelectorScreen under this one. Example: backstack
         * [Home, PostSelector, Customize] pops to [Home, PostSelector]; the current screen is the
         * selector, so it pops again to [Home] and goes backward there. Otherwise it is a plain
         * goBack.
         */
        public void exitScreen(boolean skipSelector) {
            Backstack backstack = flow.getBackstack();
            if (skipSelector && backstack.size() > 1) {
                Backstack.Builder builder = backstack.buildUpon();
                builder.pop();
                // build() is called only to inspect the new top; the builder itself keeps the
                // popped state for the final build.
                if (builder.build().current().getScreen() instanceof PostSelectorScreen) {
                    builder.pop();
                }
                flow.backward(builder.build());
            } else {
                flow.goBack();
            }
        }

        private JournalPreference getJournalPreference() {
            // Matches both the journal id and the favorites key, and returns the first row;
            // refreshJournal treats a null result as no row yet.
            return Select.from(JournalPreference.class).where(Condition.prop("journal_id").eq(journal.getId()), Condition.prop("key").eq("favorites_post_types")).first();
        }


        private void initPostTypes() {
            // The database query runs on the IO scheduler and results are delivered on the Android
            // main thread, so the adapter is touched only on the UI thread.
            Observable.create(new Observable.OnSubscribe<List<PostType>>() {
                @Override
                public void call(Subscriber<? super List<PostType>> subscriber) {
                    // Only rows flagged is_primary = 1, sorted by name.
                    List<PostType> postTypes = Select.from(PostType.class).where("is_primary = 1").orderBy("name").list();
                    subscriber.onNext(postTypes);
                    subscriber.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<PostType>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to get the post types from the db.");
                        }

                        @Override
                        public void onNext(List<PostType> postTypes) {
                            // The view may detach between subscribing and delivery; in that case
                            // the result is dropped.
                            if (getView() == null) {
                                return;
                            }
                            // A null or empty result counts as an unseeded table and triggers the
                            // asset fallback.
                            if (postTypes != null && postTypes.size() > 0) {
                                getView().getCustomizePostTypeAdapter().setPostTypes(postTypes, journal);
                            } else {
                                initPostTypesFromAsset();
                            }
                        }
                    });
        }

        private void initPostTypesFromAsset() {
            try {
                // Runs from onNext after the view null check, so getView() is set here. Asset or
                // save setup failures are only logged as warnings.
                final List<PostType> postTypes = AssetsUtil.getAllPostTypes("post_types.json", getView().getContext());
                postHelper.savePostTypes(postTypes, new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        if (getView() != null) {
                            // Posting to the view moves the adapter update onto the UI thread
                            // whatever thread savePostTypes completes on.
                            getView().post(new Runnable() {
                                @Override
                                public void run() {
                                    // Shows the list parsed from the asset, not a fresh database
                                    // read.
                                    getView().getCustomizePostTypeAdapter().setPostTypes(postTypes, journal);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
        }

        public void updateFavorites(PostType postType, boolean isChecked) {
            // Copies PostType.DEFAULTS into a new ArrayList, so later add/remove calls change only
            // this journal's list and leave the shared defaults alone.
            if (journal.getFavoritePostTypes() == null) {
                journal.setFavoritePostTypes(new ArrayList<>(PostType.DEFAULTS));
            }
            // add appends without checking for an existing entry, and remove drops only the first
            // equal entry. Example: [A, B] with A checked becomes [A, B, A].
            if (isChecked) {
                journal.getFavoritePostTypes().add(postType.getType());
            } else {
                journal.getFavoritePostTypes().remove(postType.getType());
            }

            // Serializes the whole list and overwrites the preference value with a new modified
            // time on every toggle.
            String updatedFavoritePostTypesString = gson.toJson(journal.getFavoritePostTypes());
            String dateTimeNow = Dates.toISODate(new Date());
            journalPreference.setDateModified(dateTimeNow);
            journalPreference.setValue(updatedFavoritePostTypesString);
            SugarRecord.save(journalPreference);
        }

        public void selectPostType(PostType type) {
            // Carries the screen's date forward to the custom post screen along with the journal
            // and chosen type.
            final PostCustomScreen postCustomScreen = new PostCustomScreen(journal, type, date);
            flow.goTo(postCustomScreen);
        }
    }
}
