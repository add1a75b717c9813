/*
 * Shows one FAQ category screen. The screen passes its title and FAQ id into a Dagger module,
 * which hands them, with an action bar config built from the title, to a singleton presenter. On
 * load the presenter sets up the toolbar, records a tracking state and asks the view to search.
 * getFaq collects items from carePlanHelper.searchFaq into listItems. When the search completes
 * and there is a connection, saveCareplanItemsToDB replaces the stored Item rows, and then
 * saveToDb rebuilds the question, category and FAQ item tables from the same list. Both save steps
 * run on the io scheduler and report back on the main thread, and every view call is guarded by a
 * null check.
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

@Layout(R.layout.view_faq_category)
@Transition({
	  R.animator.slide_in_right,
	  R.animator.slide_out_left,
	  R.animator.slide_in_left,
	  R.animator.slide_out_right })
public class FaqCategoryScreen extends TransitionScreen
{
	private final String title;
	private final ActionBarPresenter.Config actionBarConfig;
	private final String faqId;

	public FaqCategoryScreen(String title, String faqId)
	{
		this.title = title;
		this.faqId = faqId;
		// The config is created once per screen instance, so the same object reaches the presenter
		// through the module and can be applied again when the view regains focus.
		this.actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
	}

	@Override
	public String getMortarScopeName()
	{
		// The name comes only from the class, so every instance of this screen gets the same
		// Mortar scope name whatever its title or id.
		return getClass().getName();
	}

	@Override
	public Object getDaggerModule()
	{
		// The module binds exactly the three values held by this screen; the presenter receives
		// the title and id under the names FaqTitle and FaqId.
		return new Module(actionBarConfig, title, faqId);
	}

	@Singleton
	public static class Presenter extends ViewPresenter<FaqCategoryView>
	{
		public static final String LastClick = "lastClick";
		private final String title;
		private final String faqId;
		private final Flow flow;
		private final AppSession appSession;
		private final ActionBarPresenter actionBarPresenter;
		private final ActionBarPresenter.Config actionBarConfig;
		private final TrackingHelper trackingHelper;
		private final Application application;
		/**
		 * Used in saveToDb to parse each item's data string into QuestionAndAnswers.
		 */
		private Gson gson = new Gson();
		private final CarePlanHelper carePlanHelper;
		private List<CarePlanItems> listCareplanitems;
		/**
		 * Holds the items gathered by getFaq; it is reset there and read by both save steps.
		 */
		private List<Item> listItems;

		private Boolean toUpdate = false;
		private Boolean isFirst = true;

		@Inject
		Presenter(@Named("FaqTitle") String title,
					 @Named("FaqId") String faqId,
					 @Named("ResourcesScreenFlow") Flow flow,
					 AppSession appSession,
					 ActionBarPresenter actionBarPresenter,
					 ActionBarPresenter.Config actionBarConfig,
					 TrackingHelper trackingHelper,
					 Application application,
					 CarePlanHelper carePlanHelper)
		{
			this.title = title;
			this.faqId = faqId;
			this.flow = flow;
			this.appSession = appSession;
			this.actionBarPresenter = actionBarPresenter;
			this.actionBarConfig = actionBarConfig;
			this.trackingHelper = trackingHelper;
			this.application = application;
			this.carePlanHelper = carePlanHelper;
		}

		@Override
		protected void onLoad(Bundle savedInstanceState)
		{
			super.onLoad(savedInstanceState);

			// The lists are first created here, so getFaq must not run before onLoad, or
			// listItems.clear() throws a NullPointerException.
			listCareplanitems = new ArrayList<>();
			listItems = new ArrayList<>();

			// The toolbar comes from the current view, so it is bound to the config before the
			// config is handed to the action bar presenter.
			actionBarConfig.setToolbar(getView().getToolbar());
			actionBarPresenter.setConfig(actionBarConfig);

			trackingHelper.trackState("Faq_Screen");

			getView().showLoading(false);

			// The search is started through the view rather than by calling getFaq directly here.
			getView().searchFaq();
		}

		public String getFaqId()
		{
			return faqId;
		}

		@Override
		protected void onExitScope()
		{
			super.onExitScope();
		}

		public void onViewFocused()
		{
			// Applies this screen's config again, so the action bar shows this screen's settings
			// once focus returns.
			actionBarPresenter.setConfig(actionBarConfig);
		}

		public void getFaq(Boolean isRefresh)
		{
			if (getView() != null)
			{
				// A refresh shows a progress dialog and a first load shows the inline loading
				// state; isRefresh is unboxed, so passing null throws.
				if (isRefresh)
				{
					getView().showProgressDialog();
				}
				else
				{
					getView().showLoading(true);
				}
			}

			listItems.clear();

			carePlanHelper.searchFaq(new Observer<CarePlanItems>()
			{
				@Override
				public void onCompleted()
				{
					if (getView() != null)
					{

						// Connectivity is checked only after the search completes. When offline, a
						// dialog is shown and the view searches again instead of saving, and the
						// stored data is left as it was.
						if (!Networks.hasActiveConnection(getView().getContext()))
						{
							getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
							getView().searchFaq();
						}
						else
						{
							// Passes the same list object, so the save step sees every item
							// collected by onNext.
							saveCareplanItemsToDB(listItems);
						}

					}
				}

				@Override
				public void onError(Throwable e)
				{
					// Errors hide both indicators. With a connection nothing more happens; when
					// offline, the dialog and a new search follow.
					Timber.w(e, "Error in getRecommendedDirectoryDb");

					if (getView() != null)
					{
						getView().hideProgressDialog();

						getView().showLoading(false);

						if (!Networks.hasActiveConnection(getView().getContext()))
						{
							getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
							getView().searchFaq();
						}

					}
				}

				@Override
				public void onNext(CarePlanItems carePlanItems)
				{
					// Items accumulate within one call. The list is reset at the start of each
					// getFaq call, so a second call does not append to earlier results.
					listItems.addAll(carePlanItems.getItems());
				}
			});
		}

		private void saveCareplanItemsToDB(final List<Item> items)
		{
			Observable.create(new Observable.OnSubscribe<Item>()
			{
				@Override
				public void call(Subscriber<? super Item> subscriber)
				{
					// Rows with this fixed care_plan_id are removed before the new copies are
					// inserted, so repeated loads replace those rows rather than duplicate them.
					SugarRecord.deleteAll(Item.class, "care_plan_id = ?", "CD2C6895-3DD8-BA00-832D-DA771CEE6402");

					for (int i = 0; i < items.size(); i++)
					{
						Item carePlanItemsData = new Item();
						carePlanItemsData.copyCarePlanItem(items.get(i), true);
						// Each saved row is a fresh Item copied from the fetched one and stamped
						// with the current time in milliseconds, stored as a string.
						carePlanItemsData.setCreatedAt(String.valueOf(System.currentTimeMillis()));
						SugarRecord.save(carePlanItemsData);
					}
					// Only completion is signalled and no item is emitted, so the onNext below
					// never runs.
					subscriber.onCompleted();
				}
			})
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Observer<Item>()
					  {
						  @Override
						  public void onCompleted()
						  {
							  if (getView() != null)
							  {
								  // Connectivity is checked a second time, and the second save
								  // phase starts only while a connection is still active.
								  if (!Networks.hasActiveConnection(getView().getContext()))
								  {
									  getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
									  getView().searchFaq();
								  }
								  else
								  {
									  saveToDb();
								  }
							  }
						  }

						  @Override
						  public void onError(Throwable e)
						  {
							  Timber.w(e, "Error in saving Faqs");
						  }

						  @Override
						  public void onNext(Item recipes)
						  {
						  }

					  });
		}

		private void saveToDb()
		{
			Observable.create(new Observable.OnSubscribe<Void>()
			{
				@Override
				public void call(Subscriber<? super Void> subscriber)
				{
					// All three tables are emptied outright, unlike the filtered delete above, so
					// afterwards they hold only data derived from the current listItems.
					SugarRecord.deleteAll(QuestionAndAnswers.class);
					SugarRecord.deleteAll(FaqCategory.class);
					SugarRecord.deleteAll(FaqItem.class);

					for (int i = 0; i < listItems.size(); i++)
					{
						QuestionAndAnswers questionAndAnswersData = new QuestionAndAnswers();

						// A parse failure goes to onError, and any rows saved before the failure
						// stay in place.
						QuestionAndAnswers nestedQuestion = gson.fromJson(listItems.get(i).getData(), QuestionAndAnswers.class);
						questionAndAnswersData.setParentId(listItems.get(i).getId());
						// The new row points to its source item through parentId and gets a random
						// UUID as its own itemId; that id then keys the categories saved for it.
						questionAndAnswersData.setItemId(UUID.randomUUID().toString());
						questionAndAnswersData.copyItems(nestedQuestion);
						SugarRecord.save(questionAndAnswersData);

						carePlanHelper.saveFaqCategory(nestedQuestion.getCategories(), questionAndAnswersData.getItemId());
					}
					subscriber.onCompleted();
				}
			})
					  .subscribeOn(Schedulers.io())
					  .observeOn(AndroidSchedulers.mainThread())
					  .subscribe(new Observer<Void>()
					  {
						  @Override
						  public void onCompleted()
						  {
							  if (getView() != null)
							  {
								  // After a successful rebuild the view is asked to search again,
								  // and then both loading indicators are hidden.
								  getView().searchFaq();
								  getView().hideProgressDialog();
								  getView().showLoading(false);
							  }
						  }

						  @Override
						  public void onError(Throwable e)
						  {
							  Timber.w(e, "Error in saveFaqCategory");

							  if (getView() != null)
							  {
								  getView().hideProgressDialog();

								  getView().showLoading(false);

								  if (!Networks.hasActiveConnection(getView().getContext()))
								  {
									  getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
									  getView().searchFaq();
								  }
							  }
						  }

						  @Override
						  public void onNext(Void aVoid)
						  {
						  }
					  });
		}

		public void goToSubFaqScreen(String title, String faqId)
		{
			// A null or empty id produces no navigation.
			if (faqId != null && !faqId.isEmpty())
			{
				flow.goTo(new SubFaqScreen(title, faqId, false));
			}
		}
	}

	// addsTo makes these bindings extend the MainScreen module graph; library = true allows
	// provides methods that nothing uses.
	@dagger.Module(addsTo = MainScreen.Module.class,
		  injects = {
				FaqCategoryView.class
		  }, library = true)
	public static class Module
	{
		private final ActionBarPresenter.Config actionBarConfig;
		private final String title;
		private final String faqId;

		public Module(ActionBarPresenter.Config actionBarConfig, String title, String faqId)
		{
			this.actionBarConfig = actionBarConfig;
			this.title = title;
			this.faqId = faqId;
		}

		@Provides
		ActionBarPresenter.Config providesActionBarConfig()
		{
			return actionBarConfig;
		}

		@Provides
		@Named("FaqTitle")
		String providesTitle()
		{
			return title;
		}

		@Provides
		@Named("FaqId")
		String providesFaqId()
		{
			return faqId;
		}
	}

}
