/*
 * Defines the poll-results screen: its layout, its transition animators, and the arguments that
 * identify the poll. Those arguments are a care plan id, an item id, and whether the screen sits
 * inside a tab. They are kept across parceling through a Bundle. getDaggerModule packages them
 * with the action-bar config and the view state, and the Presenter receives them by injection. On
 * load the presenter reads the care-plan item from the database, then starts two loads: parsing
 * its question for display, and fetching choice results from the API, which ChartsHelper turns
 * into chart data and a legend for the view. Every callback checks getView() first, since the view
 * may be null when a result arrives.
 */
package com.pellenex.android.ofwwatch.ui.pollresults;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ChartsHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;

import dagger.Provides;

import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_poll_results)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right})
public class PollResultsScreen extends TransitionScreen {

    // Bundle keys shared by doWriteToParcel and CREATOR. If the two sides disagree, getString
    // returns null ids and getBoolean returns false on restore.
    private static final String STATE_CARE_PLAN_ID = "care_plan_id";
    private static final String STATE_ITEM_ID = "item_id";
    private static final String STATE_NESTED_IN_TAB = "nested_in_tab";


    private final String carePlanId;
    private final String itemId;
    private final boolean nestedInTab;

    // One Config per screen instance, passed to the module and from there to the presenter. onLoad
    // stores the view's toolbar in it, and viewFocused pushes it to the action bar.
    private final ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config(
            true, true, "Poll Results", null);

    public PollResultsScreen(String carePlanId, String itemId) {
        // Defaults to not nested in a tab.
        this(carePlanId, itemId, false);
    }

    public PollResultsScreen(String carePlanId, String itemId, boolean nestedInTab) {
        this.carePlanId = carePlanId;
        this.itemId = itemId;
        this.nestedInTab = nestedInTab;
    }

    @Override
    public String getMortarScopeName() {
        // The class name serves as the scope name, so every PollResultsScreen reports the same
        // name whatever its ids.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // Builds a new Module on each call, capturing this screen's arguments and the view state
        // from getViewState.
        return new Module(actionBarConfig, carePlanId, itemId,nestedInTab, getViewState());
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int i) {
        // All three arguments go into one Bundle, written before whatever super.doWriteToParcel
        // adds. doCreateFromParcel reads back this same bundle, so keys and write order must stay
        // in step with it.
        Bundle bundle = new Bundle();

        bundle.putString(STATE_CARE_PLAN_ID, carePlanId);
        bundle.putString(STATE_ITEM_ID, itemId);
        bundle.putBoolean(STATE_NESTED_IN_TAB, nestedInTab);

        parcel.writeBundle(bundle);

        super.doWriteToParcel(parcel, i);
    }

    // addsTo places this module on top of the graph from CorePresenter.Module. Dependencies not
    // provided here, such as AppSession and the helpers, must resolve from that graph.
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = {
                    PollResultsView.class
            },
            library = true)
    public static class Module {

        private final ActionBarPresenter.Config actionBarConfig;
        private final String carePlanId;
        private final String itemId;
        private final SparseArray<Parcelable> viewState;
        private final boolean nestedInTab;


        // Parameter order differs from field order: nestedInTab comes before viewState, as
        // getDaggerModule passes them.
        public Module(ActionBarPresenter.Config actionBarConfig, String carePlanId,
                      String itemId, boolean nestedInTab, SparseArray<Parcelable> viewState) {
            this.actionBarConfig = actionBarConfig;
            this.carePlanId = carePlanId;
            this.itemId = itemId;
            this.viewState = viewState;
            this.nestedInTab = nestedInTab;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides @Named("CarePlanId") String providesCarePlanId() {
            return carePlanId;
        }

        @Provides @Named("ItemId") String providesItemId() {
            return itemId;
        }

        // Returned as a primitive; the Dagger binding boxes it into the Boolean the presenter's
        // adapter requests.
        @Provides @Named("nestedInTab") boolean providesNestedInTab() {
            return nestedInTab;
        }

        @Provides SparseArray<Parcelable> providesViewState() {
            return viewState;
        }
    }

    public static Parcelable.Creator<PollResultsScreen> CREATOR = new ScreenCreator<PollResultsScreen>() {
        @Override
        protected PollResultsScreen doCreateFromParcel(Parcel in) {
            // A null parcel or a missing bundle yields null instead of a screen.
            if (in != null) {
                Bundle bundle = in.readBundle();
                if (bundle != null) {
                    // Absent keys restore as null ids and false for nestedInTab.
                    return new PollResultsScreen(
                            bundle.getString(STATE_CARE_PLAN_ID),
                            bundle.getString(STATE_ITEM_ID),
                            bundle.getBoolean(STATE_NESTED_IN_TAB));
                }
            }
            return null;
        }

        @Override
        public PollResultsScreen[] newArray(int size) {
            return new PollResultsScreen[size];
        }
    };

    // Marked @Singleton, and its inject adapter builds it as a singleton, so every request within
    // one graph gets the same presenter holding that graph's ids.
    @Singleton
    public static class Presenter extends BetterViewPresenter<PollResultsView> {

        private final AppSession appSession;
        private final ActionBarPresenter actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final String carePlanId;
        private final String itemId;
        private final boolean nestedInTab;
        private final CarePlanHelper carePlanHelper;
        private final ChartsHelper chartsHelper;
        private final Application application;

        @Inject
        public Presenter(ActionBarPresenter actionBar,
                         ActionBarPresenter.Config actionBarConfig,
                         SparseArray<Parcelable> viewState,
                         AppSession appSession,
                         @Named("ItemId") String itemId,
                         @Named("CarePlanId") String carePlanId,
                         @Named("nestedInTab") boolean nestedInTab,
                         CarePlanHelper carePlanHelper,
                         ChartsHelper chartsHelper,
                         Application application) {
            // viewState goes to BetterViewPresenter and is not kept in this class.
            super(viewState);
            this.actionBar = actionBar;
            this.actionBarConfig = actionBarConfig;
            this.appSession = appSession;
            this.carePlanHelper = carePlanHelper;
            this.chartsHelper = chartsHelper;
            this.carePlanId = carePlanId;
            this.itemId = itemId;
            this.nestedInTab = nestedInTab;
            this.application = application;
        }

        @Override
        public void onLoad(Bundle savedInstanceState) {
            // Base handling of savedInstanceState runs before the view is configured here.
            super.onLoad(savedInstanceState);
            if(getView() != null){
                // Stored on the shared Config, which viewFocused later hands to the action bar.
                actionBarConfig.setToolbar(getView().getToolbar());
                getView().setAsNestedInTab(nestedInTab);

                // Loading starts only when a view exists; without one, onLoad does nothing beyond
                // super.
                loadPollResults();
            }
        }

        private void loadPollResults(){
            // Looks up the item by care plan id and item id. A database error is only logged, and
            // a null item starts neither load.
            carePlanHelper.getCarePlanItemFromDB(carePlanId, itemId, new Observer<Item>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e,"Failed to get care plan from the db.");
                }

                @Override
                public void onNext(Item item) {
                    if(item != null){
                        // Both loads start from the same item and neither waits on the other. The
                        // question comes from the item's own data, while the results come from the
                        // API by itemId.
                        loadPollQuestion(item);
                        loadPollResultsFromApi();
                    }
                }
            });
        }


        private void loadPollQuestion(final Item item){
            Observable.create(new Observable.OnSubscribe<Questionnaire>() {
                @Override
                public void call(Subscriber<? super Questionnaire> subscriber) {
                    Gson gson = new Gson();
                    // The item's data holds JSON for a Questionnaire. Parsing runs on the io
                    // scheduler, and delivery switches to the main thread, where the view may be
                    // touched.
                    Questionnaire questionnaire = gson.fromJson(item.getData(), Questionnaire.class);
                    subscriber.onNext(questionnaire);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Questionnaire>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Logs which item failed by putting its id into the message.
                            Timber.e(e, String.format("Failed to extract questionnaire from item with id %s.", item.getId()));
                        }

                        @Override
                        public void onNext(Questionnaire questionnaire) {
                            if(getView() != null){
                                getView().populateQuestionDetails(item.getTitle(), questionnaire.getQuestion());
                            }
                        }
                    });
        }

        private void loadPollResultsFromApi(){
           // Results are requested by itemId alone; carePlanId plays no part in this call.
           carePlanHelper.getItemResults(itemId, new Observer<List<PollChoiceResult>>() {
               @Override
               public void onCompleted() {
               }

               @Override
               public void onError(Throwable e) {
                   Timber.w(e,"Failed to get item results from the api");
                   if(getView() != null){
                       getView().handleLoadResultsFail(application.getResources().getString(R.string.Unable_load_poll_reults));
                   }

               }

               @Override
               public void onNext(List<PollChoiceResult> pollChoiceResults) {
                   // Each list received goes on to chart building; progress is hidden only once
                   // chart building completes.
                   constructChartData(pollChoiceResults);
               }
           });
        }

        private void constructChartData(List<PollChoiceResult> pollChoiceResults){
            // ChartsHelper emits the finished PollResults here. onCompleted hides progress, while
            // onError shows the load-failure text instead.
            chartsHelper.constructChartData(pollChoiceResults, new Observer<PollResults>() {
                @Override
                public void onCompleted() {
                    if(getView() != null){
                        getView().hideProgress();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.e(e, "Failed to construct chart data");
                    if(getView() != null){
                        getView().handleLoadResultsFail(application.getResources().getString(R.string.Unable_load_poll_reults));
                    }
                }

                @Override
                public void onNext(PollResults pollResults) {
                    if(getView() != null){
                        getView().setPollResults(pollResults);
                    }
                }
            });

        }


        public void viewFocused() {
            // Applies this screen's Config to the shared ActionBarPresenter. Nothing inside this
            // presenter calls this method.
            actionBar.setConfig(actionBarConfig);
        }

    }
}
