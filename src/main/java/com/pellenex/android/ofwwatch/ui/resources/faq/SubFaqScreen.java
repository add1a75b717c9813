/*
 * Defines a navigation screen keyed on a FAQ id and title, together with the module and presenter
 * that serve it. The screen stores title, id and a one-item flag and passes them into a new
 * Module, which exposes them by name to the presenter. The presenter sets up the action bar on
 * load and asks the view to search. Its getFaq path fetches care plan items, rewrites the Item
 * rows on a background thread, then turns each item's JSON into question-and-answer records and
 * categories before asking the view to search again. listItems carries the data between these
 * steps.
 */
package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.app.Application;
import android.os.Bundle;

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

@Layout(R.layout.view_sub_faq)
@Transition({
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
public class SubFaqScreen extends TransitionScreen
{
    private final String title;
    private final String faqId;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Boolean isOneItem;

    public SubFaqScreen(String title, String faqId, Boolean isOneItem)
    {
        this.title = title;
        this.faqId = faqId;
        // The Config is built once per screen with the title and handed to the module; the
        // presenter later sets a toolbar on this same instance.
        actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
        this.isOneItem = isOneItem;
    }

    @Override public String getMortarScopeName()
    {
        // The name depends only on the class, not on title or faqId, so every SubFaqScreen
        // instance yields the same scope name.
        return getClass().getName();
    }

    @Override public Object getDaggerModule()
    {
        // Each call creates a new Module carrying this screen's values; the presenter receives
        // them through the named providers below.
        return new Module(actionBarConfig, title, faqId, isOneItem);
    }

    // addsTo stacks this module on MainScreen.Module's graph, where the presenter's remaining
    // dependencies, such as the ResourcesScreenFlow Flow, must be found.
    @dagger.Module(
        injects = SubFaqView.class,
        addsTo = MainScreen.Module.class,
        library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;
        private final String title;
        private final String faqId;
        private final Boolean isOneItem;

        public Module(ActionBarPresenter.Config actionBarConfig, String title, String faqId, Boolean isOneItem)
        {
            this.actionBarConfig = actionBarConfig;
            this.title = title;
            this.faqId = faqId;
            this.isOneItem = isOneItem;
        }

        @Provides ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }

        @Provides @Named("FaqTitle") String providesTitle()
        {
            return title;
        }

        @Provides @Named("FaqId") String providesFaqId()
        {
            return faqId;
        }

        @Provides @Named("isOneItem") Boolean providesIsOneItem()
        {
            return isOneItem;
        }
    }

    // @Singleton ties one presenter to the object graph that contains this screen's module.
    @Singleton
    public static class Presenter extends ViewPresenter<SubFaqView>
    {
        private final String title;
        private final String faqId;
        private final Boolean isOneItem;
        private final Flow flow;
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        /**
         * One Gson instance is reused to parse every item's data string in saveToDb.
         */
        private Gson gson = new Gson();
        private final Application application;
        private final CarePlanHelper carePlanHelper;
        private  List<CarePlanItems> listCareplanitems;
        /**
         * Replaced with an empty list in each onLoad, then filled by getFaq's emissions. saveToDb
         * reads this field directly rather than taking it as an argument.
         */
        private  List<Item> listItems;

        @Inject Presenter(@Named("FaqTitle") String title, @Named("FaqId") String faqId,
            @Named("isOneItem") Boolean isOneItem, @Named("ResourcesScreenFlow") Flow flow,
            AppSession appSession, ActionBarPresenter actionBarPresenter, ActionBarPresenter.Config actionBarConfig,
            TrackingHelper trackingHelper, Application application, CarePlanHelper carePlanHelper)
        {
            this.title = title;
            this.faqId = faqId;
            this.isOneItem = isOneItem;
            this.flow = flow;
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.application = application;
            this.carePlanHelper = carePlanHelper;
        }

        @Override protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);
            listCareplanitems =new ArrayList<>();
            listItems =new ArrayList<>();
            // The toolbar is set on the config before the config is applied, so the action bar
            // presenter receives a config that already holds the view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            trackingHelper.trackState("Faq_Screen");
            // onLoad does not fetch anything itself; it leaves that to the view's searchFaq.
            getView().searchFaq();
        }

        public Boolean isOneItem()
        {
            return isOneItem;
        }

        public void onViewFocused()
        {
            // Reapplies the stored config, including the toolbar set in onLoad, each time the view
            // reports focus.
            actionBarPresenter.setConfig(actionBarConfig);
        }

        public String getFaqId()
        {
            return faqId;
        }

        public void getFaq()
        {
            // The dialog is shown only while a view is attached, but the fetch starts either way.
            if(getView()!=null)
            {
                getView().showProgressDialog();
            }
            carePlanHelper.searchFaq(new Observer<CarePlanItems>()
            {
                @Override public void onCompleted()
                {
                    if (getView() == null)
                    {
                        return;
                    }
                    // Without a connection nothing is saved; the view shows a dialog and is asked
                    // to search again.
                    if(!Networks.hasActiveConnection(getView().getContext()))
                    {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);

                        getView().searchFaq();
                    }
                    else
                    {
                        // Passes the accumulated list; for example, two emissions of 3 and 2 items
                        // give 5 items to store.
                        saveCareplanItemsToDB(listItems);

                    }
                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error in getRecommendedDirectoryDb");

                    // The else branch returns so that the checks below can call getView() without
                    // a null test.
                    if (getView() != null)
                    {
                        getView().hideProgressDialog();
                    }
                    else
                    {
                        return;
                    }

                    if(!Networks.hasActiveConnection(getView().getContext()))
                    {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);

                        getView().searchFaq();
                    }
                }

                @Override public void onNext(CarePlanItems carePlanItems)
                {
                    // Appends rather than replaces, so items from every emission since the last
                    // onLoad accumulate.
                    listItems.addAll(carePlanItems.getItems());
                }
            });
        }

        private void saveCareplanItemsToDB(final List<Item> items)
        {
            // The database work runs on an io thread and the callbacks on the main thread, so the
            // view is touched only from the main thread.
            Observable.create(new Observable.OnSubscribe<Item>()
            {
                @Override public void call(Subscriber<? super Item> subscriber)
                {
                    // Removes only the Item rows whose care_plan_id equals this fixed id, then
                    // saves a fresh copy of each incoming item.
                    SugarRecord.deleteAll(Item.class, "care_plan_id = ?", "CD2C6895-3DD8-BA00-832D-DA771CEE6402");
                    Item item;
                    for (int i = 0; i < items.size(); i++)
                    {
                        item = new Item();
                        item.copyCarePlanItem(items.get(i), true);
                        SugarRecord.save(item);
                    }

                    // Nothing is emitted per item, only completion, which is why onNext below does
                    // nothing.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Item>()
            {
                @Override public void onCompleted()
                {
                    if (getView() == null)
                    {
                        return;
                    }
                    // Connectivity is checked again before the next step, taking the same
                    // dialog-and-retry path if the connection is gone.
                    if(!Networks.hasActiveConnection(getView().getContext()))
                    {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);

                        getView().searchFaq();
                    }
                    else
                    {
                        saveToDb();
                    }
                }

                @Override public void onError(Throwable e)
                {
                    // A failure here is only logged, and saveToDb does not run.
                    Timber.w(e, "Error in saving Faqs");
                }

                @Override public void onNext(Item recipes)
                {

                }
            });
        }

        private void saveToDb()
        {
            Observable.create(new Observable.OnSubscribe<Void>()
            {
                @Override public void call(Subscriber<? super Void> subscriber)
                {
                    // All question, category and FAQ item rows are cleared first, so these tables
                    // end up holding only what this run writes.
                    SugarRecord.deleteAll(QuestionAndAnswers.class);
                    SugarRecord.deleteAll(FaqCategory.class);
                    SugarRecord.deleteAll(FaqItem.class);

                    QuestionAndAnswers currentItemData, originalCareplanItemDate;
                    for (int i = 0; i < listItems.size(); i++)
                    {
                        currentItemData = new QuestionAndAnswers();
                        // Each item's data field holds JSON that Gson maps onto
                        // QuestionAndAnswers.
                        originalCareplanItemDate = gson.fromJson(listItems.get(i).getData(), QuestionAndAnswers.class);

                        // The new record links back to its source item through parentId and gets a
                        // fresh random itemId, which then ties the saved categories to it. For
                        // example, 5 items give 5 records with 5 distinct itemIds.
                        currentItemData.setParentId(listItems.get(i).getId());
                        currentItemData.setItemId(UUID.randomUUID().toString());
                        currentItemData.copyItems(originalCareplanItemDate);
                        SugarRecord.save(currentItemData);
                        carePlanHelper.saveFaqCategory(originalCareplanItemDate.getCategories(), currentItemData.getItemId());
                    }

                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>()
            {
                @Override public void onCompleted()
                {
                    if(getView()!=null)
                    {
                        // Once the rows are written, the view is asked to search again, and then
                        // the progress dialog opened in getFaq is hidden.
                        getView().searchFaq();
                        getView().hideProgressDialog();
                    }

                }

                @Override public void onError(Throwable e)
                {
                    Timber.w(e, "Error in saveFaqCategory");

                    if (getView() != null)
                    {
                        getView().hideProgressDialog();
                    }
                    else
                    {
                        return;
                    }

                    if(!Networks.hasActiveConnection(getView().getContext()))
                    {
                        getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);

                        getView().searchFaq();
                    }
                }

                @Override public void onNext(Void aVoid)
                {
                }
            });
        }
    }
}
