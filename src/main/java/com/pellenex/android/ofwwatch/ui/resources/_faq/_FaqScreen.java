/*
 * Defines a Flow/Mortar screen that shows FAQ content, together with its presenter and Dagger
 * module. The screen captures its navigation arguments (three flags, two position strings and a
 * title), and `getDaggerModule` passes them to `Module`, which provides them to `Presenter`. When
 * loaded, the presenter sets up the action bar, records a tracking state and decides whether to
 * refresh from the network or read the local database. Either path ends in `getFaqsFromDatabase`,
 * which filters and sorts the stored items before handing them to the view. `gotoFaqScreen` pushes
 * a new `_FaqScreen` with other arguments onto the same flow.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.data.model.faq.QuestionAndAnswers;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

/**
 * Uses the `view__faq` layout, with four animators giving the enter and exit transitions for
 * forward and backward navigation.
 */
@Layout(R.layout.view__faq)
@Transition(value = {
		R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right
})
public class _FaqScreen extends TransitionScreen {

	// These defaults apply only to the no-argument constructor, which leaves all three flags false
	// and every string null.
	private boolean isCarePlanItem = false;
	private boolean isCategories = false;
	private boolean isItems = false;
	private String carePlanPosition;
	private String categoryPosition;
	private String title;

	private final ActionBarPresenter.Config actionBarConfig;

	public _FaqScreen() {

		// Uses the fixed action bar title "FAQs" while leaving the `title` field null.
		actionBarConfig = new ActionBarPresenter.Config(true, true, "FAQs", null);
	}

	public _FaqScreen(
			boolean isCarePlanItem,
			boolean isCategories,
			boolean isItems,
			String carePlanPosition,
			String categoryPosition,
			String title) {

		// The same title is used both for the action bar text and for the scope name.
		actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);

		this.isCarePlanItem = isCarePlanItem;
		this.isCategories = isCategories;
		this.isItems = isItems;
		this.carePlanPosition = carePlanPosition;
		this.categoryPosition = categoryPosition;
		this.title = title;
	}

	@Override
	public String getMortarScopeName() {

		// Appending the title keeps screens with different titles in separate Mortar scopes, each
		// with its own singleton presenter; two screens with equal titles share a scope. A null
		// title appends the text "null".
		return getClass().getName() + title;
	}

	@Override
	public Object getDaggerModule() {

		// Captures the current field values, so each scope's graph provides exactly the arguments
		// this screen instance was built with.
		return new Module(actionBarConfig, isCarePlanItem, isCategories, isItems, carePlanPosition, categoryPosition, title);
	}

	// One presenter per screen scope; it holds the navigation arguments injected from `Module` and
	// drives loading and display through the `_FaqView` it is attached to.
	@Singleton
	public static class Presenter extends ViewPresenter<_FaqView> {

		private final ActionBarPresenter actionBarPresenter;
		private final ActionBarPresenter.Config actionBarConfig;
		private final TrackingHelper trackingHelper;
		private final CarePlanHelper carePlanHelper;
		private final boolean isCarePlanItem;
		private final boolean isCategories;
		private final boolean isItems;
		private final Flow flow;
		private String carePlanPosition;
		private String categoryPosition;
		private String title;

		@Inject
		Presenter(
				ActionBarPresenter actionBarPresenter,
				ActionBarPresenter.Config actionBarConfig,
				TrackingHelper trackingHelper,
				CarePlanHelper carePlanHelper,
				@Named("isCareplanItem") boolean isCarePlanItem,
				@Named("isCategories") boolean isCategories,
				@Named("isItems") boolean isItems,
				@Named("ResourcesScreenFlow") Flow flow,
				@Named("carePlanPosition") String carePlanPosition,
				@Named("categoryPosition") String categoryPosition,
				@Named("title") String title) {

			this.actionBarPresenter = actionBarPresenter;
			this.actionBarConfig = actionBarConfig;
			this.trackingHelper = trackingHelper;
			this.carePlanHelper = carePlanHelper;
			this.isCarePlanItem = isCarePlanItem;
			this.isCategories = isCategories;
			this.isItems = isItems;
			this.flow = flow;
			this.carePlanPosition = carePlanPosition;
			this.categoryPosition = categoryPosition;
			this.title = title;
		}

		@Override
		protected void onLoad(Bundle savedInstanceState) {

			super.onLoad(savedInstanceState);

			// The toolbar is set on the config before the config is handed to
			// `ActionBarPresenter`, so the view must already be attached and have its toolbar.
			actionBarConfig.setToolbar(getView().getToolbar());
			actionBarPresenter.setConfig(actionBarConfig);

			trackingHelper.trackState("Faq_Screen");

			startFaqs();
		}

		/**
		 * Reapplies this screen's config, because another screen may have replaced the shared
		 * action bar config in the meantime.
		 */
		public void onViewFocused() {

			actionBarPresenter.setConfig(actionBarConfig);
		}

		/**
		 * Uses stored FAQs only when an item with the given care plan id exists and its
		 * `createdAt` is a non-blank, plain-number timestamp that falls today; every other case
		 * goes to the API.
		 */
		private void startFaqs() {

			//CHECK IF THERE IS CACHE FOR FAQS

			Item carePlanItem = Select.from(Item.class)
							.where("CARE_PLAN_ID = ?", new String[]{"CD2C6895-3DD8-BA00-832D-DA771CEE6402"})
							.first();
			if (carePlanItem != null) {
				if (!Strings.isBlank(carePlanItem.getCreatedAt())) {
					// A value containing '-' or ':' is treated as a formatted date rather than
					// epoch milliseconds and forces a refresh from the API.
					if (!carePlanItem.getCreatedAt().contains("-") && !carePlanItem.getCreatedAt().contains(":")) {
						// `DateUtils.isToday` expects epoch milliseconds, so a numeric value from
						// yesterday, or one that parses to 0, triggers a network fetch.
						if (!DateUtils.isToday(Numbers.parseLong(carePlanItem.getCreatedAt()))) {
							getFaqsFromAPI();
						}
						else {
							getFaqsFromDatabase();
						}
					}
					else {
						getFaqsFromAPI();
					}
				}
				else {
					getFaqsFromAPI();
				}
			}
			else {
				getFaqsFromAPI();
			}
		}

		public void getFaqsFromAPI() {

			// Called before the request starts, with no null check on the view, so it relies on
			// the view being attached, as it is when reached from `onLoad`.
			getView().setIsLoading(false, true);

			carePlanHelper.searchFaq(new Observer<CarePlanItems>() {
				@Override
				public void onCompleted() {

				}

				@Override
				public void onError(Throwable e) {

					// A failed request falls back to whatever is already in the database; the null
					// check skips this if the view detached while the request was running.
					if (getView() != null) {

						getView().setIsLoading(false, false);
						getFaqsFromDatabase();
					}
				}

				@Override
				public void onNext(CarePlanItems carePlanItems) {

					if (getView() != null) {

						// Network results are saved first, and the screen then reloads from the
						// database, so the view always receives data that went through
						// `removeDeletedItems`.
						carePlanHelper.saveFaqsToDatabase(carePlanItems.getItems(), new Observer<List<Item>>() {
							@Override
							public void onCompleted() {

								if (getView() != null) {

									getView().setIsLoading(false, false);
								}
							}

							@Override
							public void onError(Throwable e) {

								if (getView() != null) {

									getView().setIsLoading(false, false);
								}
							}

							@Override
							public void onNext(List<Item> carePlanItems) {
								// Each save emission triggers a reload from the database.
								getFaqsFromDatabase();
							}
						});
					}
				}
			});
		}

		/**
		 * Sets the loading state first, then delivers each emitted list through
		 * `removeDeletedItems` to the adapter; both completion and error reset the loading flags.
		 */
		private void getFaqsFromDatabase() {

			if (getView() != null) {

				getView().setIsLoading(true, false);
			}

			carePlanHelper.getFaqsFromDatabase(new Observer<List<Item>>() {
				@Override
				public void onCompleted() {

					if (getView() != null) {

						getView().setIsLoading(false, false);
					}
				}

				@Override
				public void onError(Throwable e) {

					if (getView() != null) {

						getView().setIsLoading(false, false);
					}
				}

				@Override
				public void onNext(List<Item> carePlanItems) {

					if (getView() != null) {

						//remove deleted items
						getView().setAdapterData(removeDeletedItems(carePlanItems));
					}
				}
			});
		}

		/**
		 * Each item's JSON data is parsed into `QuestionAndAnswers`; deleted categories, deleted
		 * questions and questions with blank answers are removed, and categories are sorted by
		 * name. Items are then ordered by title, with items whose category slug is
		 * "ofwwatch_admin" moved after the rest, also by title. The list passed in is the one
		 * reordered and returned.
		 */
		private List<Item> removeDeletedItems(List<Item> carePlanItems) {

			// This refers to the same list as `carePlanItems`, not a copy, so each write through
			// it also changes the caller's items.
			List<Item> bufferCarePlanItems = carePlanItems;
			List<Item> carePlanItemsbyAdmin = new ArrayList<>();
			Gson gson = new Gson();
			Type questionAndAnswersTypeToken = new TypeToken<QuestionAndAnswers>() {
			}.getType();

			for (int z = 0; z < carePlanItems.size(); z++) {
				QuestionAndAnswers bufferCareplanItemQA;
				bufferCareplanItemQA = gson.fromJson(carePlanItems.get(z).getData(),
												questionAndAnswersTypeToken);

				// The loop walks categories from last to first, and each pass re-parses the item's
				// current data. A removal at index x therefore never shifts lower indices, and the
				// first parse stays aligned with the copy. For categories [A, B deleted, C], x=2
				// keeps C, x=1 removes B giving [A, C], and x=0 still addresses A.
				for (int x = bufferCareplanItemQA.getCategories().size() - 1; x >= 0; x--) {
					QuestionAndAnswers bBufferCareplanItemQA;
					bBufferCareplanItemQA = gson.fromJson(bufferCarePlanItems.get(z).getData(),
													questionAndAnswersTypeToken);
					// Any non-null `isDeleted` value counts as deleted, whatever its content.
					if (bufferCareplanItemQA.getCategories().get(x).getIsDeleted() != null) {
						bBufferCareplanItemQA.getCategories().remove(x);
						bufferCarePlanItems.get(z).setData(gson.toJsonTree(bBufferCareplanItemQA));
					}
					else {
						// Questions are also walked backwards against the same re-parsed copy, so
						// each removal leaves the indices of the ones still to check unchanged.
						for (int c = bufferCareplanItemQA.getCategories().get(x).getItems().size() - 1; c >= 0; c--) {
							if (bufferCareplanItemQA.getCategories().get(x).getItems().get(c).getIsDeleted() != null
											|| Strings.isBlank(
											bufferCareplanItemQA.getCategories().get(x).getItems().get(c).getAnswer())) {
								bBufferCareplanItemQA.getCategories().get(x).getItems().remove(c);
								bufferCarePlanItems.get(z).setData(gson.toJsonTree(bBufferCareplanItemQA));
							}
						}
					}
				}

			}

			for (Item carePlanItem : bufferCarePlanItems) {
				QuestionAndAnswers bufferCareplanItemQA;
				bufferCareplanItemQA = gson.fromJson(carePlanItem.getData(),
												questionAndAnswersTypeToken);
				// A missing category slug would throw here, so every stored item is expected to
				// carry one.
				if (bufferCareplanItemQA.getCategorySlug().equalsIgnoreCase("ofwwatch_admin")) {
					carePlanItemsbyAdmin.add(carePlanItem);
				}
			}

			// Categories are sorted by name inside each item's JSON, and the result is written
			// back to that item.
			for (int x = 0; x < bufferCarePlanItems.size(); x++) {
				QuestionAndAnswers bufferCareplanItemQA;
				bufferCareplanItemQA = gson.fromJson(bufferCarePlanItems.get(x).getData(),
												questionAndAnswersTypeToken);
				Collections.sort(bufferCareplanItemQA.getCategories(), new Comparator<FaqCategory>() {
					public int compare(FaqCategory lhs, FaqCategory rhs) {
						return lhs.getName().compareTo(rhs.getName());
					}
				});
				bufferCarePlanItems.get(x).setData(gson.toJsonTree(bufferCareplanItemQA));
			}

			// Admin items are taken out and appended after sorting, so the result is all other
			// items by title followed by all admin items by title.
			bufferCarePlanItems.removeAll(carePlanItemsbyAdmin);

			Collections.sort(bufferCarePlanItems, new Comparator<Item>() {
				public int compare(Item lhs, Item rhs) {
					return lhs.getTitle().compareTo(rhs.getTitle());
				}
			});
			Collections.sort(carePlanItemsbyAdmin, new Comparator<Item>() {
				public int compare(Item lhs, Item rhs) {
					return lhs.getTitle().compareTo(rhs.getTitle());
				}
			});

			bufferCarePlanItems.addAll(carePlanItemsbyAdmin);
			return bufferCarePlanItems;
		}

		/**
		 * Pushes a new FAQ screen onto the flow; its title gives it a separate Mortar scope and
		 * presenter.
		 */
		public void gotoFaqScreen(
				boolean isCarePlanItem,
				boolean isCategories,
				boolean isItems,
				String carePlanPosition,
				String categoryPosition,
				String title) {

			flow.goTo(new _FaqScreen(isCarePlanItem, isCategories, isItems, carePlanPosition, categoryPosition, title));
		}

		public void goBack() {

			// Passes the flow's current backstack to `backward`.
			flow.backward(flow.getBackstack());
		}

		public boolean isCarePlanItem() {

			return isCarePlanItem;
		}

		public boolean isCategories() {

			return isCategories;
		}

		public boolean isItems() {

			return isItems;
		}

		public String getCarePlanPosition() {

			return carePlanPosition;
		}

		public String getCategoryPosition() {

			return categoryPosition;
		}
	}

	/* ************************************************************************
	 * FOR DAGGER
	 ************************************************************************ */

	@dagger.Module(addsTo = MainScreen.Module.class, library = true, injects = _FaqView.class)
	public static class Module {

		/**
		 * Added to the `MainScreen.Module` graph, and provides to `_FaqView` and the presenter the
		 * values captured from the screen that created it.
		 */
		private final ActionBarPresenter.Config actionBarConfig;
		private boolean isCarePlanItem = false;
		private boolean isCategories = false;
		private boolean isItems = false;
		private String carePlanPosition;
		private String categoryPosition;
		private String title;

		public Module(
				ActionBarPresenter.Config actionBarConfig,
				boolean isCarePlanItem,
				boolean isCategories,
				boolean isItems,
				String carePlanPosition,
				String categoryPosition,
				String title
		) {

			this.actionBarConfig = actionBarConfig;
			this.isCarePlanItem = isCarePlanItem;
			this.isCategories = isCategories;
			this.isItems = isItems;
			this.carePlanPosition = carePlanPosition;
			this.categoryPosition = categoryPosition;
			this.title = title;
		}

		@Provides
		ActionBarPresenter.Config providesActionBarConfig() {

			return actionBarConfig;
		}

		@Provides
		@Named("isCareplanItem")
		boolean providesIsCarePlanItem() {

			return isCarePlanItem;
		}

		@Provides
		@Named("isCategories")
		boolean providesIsCategories() {
			return isCategories;
		}

		@Provides
		@Named("isItems")
		boolean providesIsItems() {

			return isItems;
		}

		@Provides
		@Named("carePlanPosition")
		String providesCarePlanPosition() {

			return carePlanPosition;
		}

		@Provides
		@Named("categoryPosition")
		String providesCategoryPosition() {

			return categoryPosition;
		}

		@Provides
		@Named("title")
		String providesTitle() {

			return title;
		}
	}
}
