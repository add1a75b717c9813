/*
 * Defines the FAQ screen: its layout and slide transitions, a Mortar scope named after the class,
 * and a Dagger module that exposes the screen's action bar Config. On load, the Presenter checks
 * whether the stored FAQ Item carries a plain millisecond timestamp from today. If so, it only
 * tells the view to read the database; otherwise it downloads. A download passes through three
 * stages, each starting the next. getFaq collects items from CarePlanHelper into the shared
 * listItems. saveCareplanItemsToDB then replaces the stored Items on the io scheduler. Finally,
 * saveToDb rebuilds the question, category and FAQ item tables from listItems and has the view
 * reread them.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.app.Application;
import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Networks;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@Layout(R.layout.view_faq)
@Transition({ R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right })
public class FaqScreen extends TransitionScreen {

    // Created once per screen object and handed to the module, so the presenter receives this same
    // instance; the presenter later attaches the view's toolbar to it.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "FAQ", null);

    @Override
    public String getMortarScopeName() {
        // Using the class name gives every FaqScreen instance the same scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        return new FaqScreen.Module(actionBarConfig);
    }

    @Singleton
    public static class Presenter extends ViewPresenter<FaqView> {

        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final Application application;
        private final AppSession appSession;
        private final CarePlanHelper carePlanHelper;
        private final Flow flow;

        /**
         * Filled by getFaq's observer and read later by both save stages; saveCareplanItemsToDB
         * receives this same list object as its argument.
         */
        private List<Item> listItems;
        private List<CarePlanItems> listCareplanitems;

        private Gson gson = new Gson();

        private Boolean toUpdate = false;
        private Boolean isFirst = true;

        public final static String LastClick = "lastClick";

        @Inject
        Presenter(@Named("ResourcesScreenFlow") Flow flow,
                  AppSession appSession,
                  ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig,
                  TrackingHelper trackingHelper,
                  Application application,
                  CarePlanHelper carePlanHelper) {
            this.flow = flow;
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
        }

        /**
         * Resets both lists, points the Config at this view's toolbar before applying it, records
         * the screen view, then chooses between reading cached FAQ data and starting a fresh
         * download.
         */
        @Override
        protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);
            this.listCareplanitems = new ArrayList<>();
            this.listItems = new ArrayList<>();
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            trackingHelper.trackState("Faq_Screen");

            // Only the first stored Item for the fixed FAQ care plan id is checked, and it stands
            // for the whole batch written by saveCareplanItemsToDB.
            Item faqItems = Select.from(Item.class).where(Condition.prop("care_plan_id").eq("CD2C6895-3DD8-BA00-832D-DA771CEE6402")).first();
            if (faqItems != null) {
                // Only a plain millisecond timestamp (no date separators) is checked for freshness
                if (!faqItems.getCreatedAt().contains(":") && !faqItems.getCreatedAt().contains("+") && !faqItems.getCreatedAt().contains("-")) {
                    // Values written by saveCareplanItemsToDB are plain digits from
                    // System.currentTimeMillis, so they reach isToday as epoch milliseconds, which
                    // it compares against the device's current local date.
                    if (DateUtils.isToday(Long.parseLong(faqItems.getCreatedAt()))) {
                        getView().searchFaq();
                    } else {
                        getFaq(false);
                    }
                } else {
                    getFaq(false);
                }
            } else {
                getFaq(false);
            }

        }

        @Override
        protected void onExitScope() {
            super.onExitScope();
        }

        /**
         * Reapplies this screen's Config when the view regains focus, so the action bar shows
         * these settings again after another config was set.
         */
        public void onViewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }

        /**
         * isRefresh only chooses the indicator: true shows a progress dialog, false shows the
         * inline loading state. The download starts even when no view is attached.
         */
        public void getFaq(Boolean isRefresh) {
            if (getView() != null) {
                if (isRefresh) {
                    getView().showProgressDialog();
                } else {
                    getView().showLoading(true);
                }

            }
            // Each emitted batch is appended to listItems, which starts empty on every call.
            // Nothing is written until the stream completes.
            Presenter.this.listItems.clear();
            // onNext only accumulates batches. All view work happens in the terminal callbacks,
            // and each of them checks for an attached view first.
            carePlanHelper.searchFaq(new Observer<CarePlanItems>() {
                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        // A completed stream is not saved if the device is offline at that moment;
                        // instead the view shows the no-internet dialog and is told to read
                        // whatever is already stored.
                        if (!Networks.hasActiveConnection(getView().getContext())) {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getView().searchFaq();
                        } else {
                            saveCareplanItemsToDB(Presenter.this.listItems);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in getRecommendedDirectoryDb");
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showLoading(false);
                        if (!Networks.hasActiveConnection(getView().getContext())) {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getView().searchFaq();
                        } else {
                            getView().showUnknownErrorDialog();
                            getView().searchFaq();
                        }
                    }
                }

                @Override
                public void onNext(CarePlanItems carePlanItems) {
                    Presenter.this.listItems.addAll(carePlanItems.getItems());
                }
            });
        }

        /**
         * Replaces the stored Items of the FAQ care plan with copies of the downloaded items on
         * the io scheduler and reports back on the main thread. The Observable emits no Items,
         * only onCompleted or onError.
         */
        private void saveCareplanItemsToDB(final List<Item> items) {
            Observable.<Item>create(new Observable.OnSubscribe<Item>() {
                @Override
                public void call(Subscriber<? super Item> subscriber) {

                    // Deleting before inserting keeps a single set of FAQ Items. With an empty
                    // list the rows are simply removed, so the next onLoad finds no row and
                    // downloads again.
                    SugarRecord.deleteAll(Item.class, "care_plan_id = ?", "CD2C6895-3DD8-BA00-832D-DA771CEE6402");

                    for (int i = 0; i < items.size(); i++) {
                        Item item = new Item();

                        // Copies into a new Item instead of saving the downloaded object, then
                        // stamps createdAt with the current epoch milliseconds in the digits-only
                        // form that onLoad's check accepts.
                        item.copyCarePlanItem(items.get(i), true);
                        item.setCreatedAt(String.valueOf(System.currentTimeMillis()));
                        SugarRecord.save(item);
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Item>() {
                @Override
                public void onCompleted() {
                    // The saved Items already carry today's stamp, so the question tables are
                    // rebuilt from the finished download even if the view was dropped or the
                    // connection went while saving. saveToDb touches only an attached view.
                    if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                    }
                    saveToDb();
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in saving Faqs");
                }

                @Override
                public void onNext(Item recipes) {
                }
            });
        }

        /**
         * Rebuilds the parsed FAQ tables from listItems. Each Item's data string is parsed by Gson
         * into QuestionAndAnswers and saved with the Item's id as parent and a fresh random UUID
         * as itemId. Its categories are then passed to CarePlanHelper keyed by that itemId.
         */
        private void saveToDb() {
            Observable.<Void>create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    // All three tables are cleared before any insert, so rows from earlier
                    // downloads never sit beside the new ones.
                    SugarRecord.deleteAll(QuestionAndAnswers.class);
                    SugarRecord.deleteAll(FaqCategory.class);
                    SugarRecord.deleteAll(FaqItem.class);

                    for (int i = 0; i < listItems.size(); i++) {
                        QuestionAndAnswers newQuestionAndAnswers = new QuestionAndAnswers();
                        QuestionAndAnswers parsedQuestionAndAnswers = gson.fromJson(Presenter.this.listItems.get(i).getData(), QuestionAndAnswers.class);
                        newQuestionAndAnswers.setParentId(Presenter.this.listItems.get(i).getId());
                        newQuestionAndAnswers.setItemId(UUID.randomUUID().toString());
                        newQuestionAndAnswers.copyItems(parsedQuestionAndAnswers);
                        SugarRecord.save(newQuestionAndAnswers);
                        // Categories come from the parsed object but are keyed by the saved copy's
                        // itemId, which links them to the row just saved.
                        carePlanHelper.saveFaqCategory(parsedQuestionAndAnswers.getCategories(), newQuestionAndAnswers.getItemId());
                    }
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
                @Override
                public void onCompleted() {
                    if (getView() != null) {
                        // searchFaq runs before the indicators are hidden, so the view reads the
                        // rebuilt tables.
                        getView().searchFaq();
                        getView().hideProgressDialog();
                        getView().showLoading(false);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error in saveFaqCategory");
                    if (getView() != null) {
                        getView().hideProgressDialog();
                        getView().showLoading(false);
                        // Unlike getFaq's onError, an online failure here shows no dialog and does
                        // not call searchFaq; only the offline case falls back to stored data.
                        if (!Networks.hasActiveConnection(getView().getContext())) {
                            getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
                            getView().searchFaq();
                        }
                    }
                }

                @Override
                public void onNext(Void aVoid) {
                }
            });
        }


        /**
         * Null or empty ids are ignored and no screen is pushed; navigation goes through the
         * ResourcesScreenFlow instance.
         */
        public void goToSubFaqScreen(String title, String faqId) {
            if (faqId != null && !faqId.isEmpty())
                flow.goTo(new SubFaqScreen(title, faqId, true));
        }

        /**
         * Uses the same guard as goToSubFaqScreen but opens the category screen.
         */
        public void goToFaqCategoryScreen(String title, String faqId) {
            if (faqId != null && !faqId.isEmpty())
                flow.goTo(new FaqCategoryScreen(title, faqId));
        }
    }

    @dagger.Module(
            injects = FaqView.class,
            addsTo = MainScreen.Module.class,
            library = true
    )
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        /**
         * Returns the Config that FaqScreen passed in, so the injected presenter uses the screen's
         * own instance.
         */
        @Provides ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

    }
}
