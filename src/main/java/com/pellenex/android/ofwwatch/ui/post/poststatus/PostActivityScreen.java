/*
 * Lets a user compose a post, either a status text in their own journal or a titled statement with
 * a description in another permitted care plan, with an optional cropped photo. The screen object
 * carries its launch arguments into a Dagger Module, which hands them by name to the singleton
 * Presenter that drives PostActivityView. On load the presenter reads any unsent text from the
 * "post_data" shared preferences. It then fills the "post to" selector, first from care plans
 * cached in the database and then from the paged API, and writes the API result back to the
 * database. Posting saves an Item locally on an io thread, starts item sync and leaves the screen;
 * leaving without posting writes the typed text back to the same preferences as a draft.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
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
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.SetCategory;
import com.pellenex.android.ofwwatch.data.model.SetToMeActivities;
import com.pellenex.android.ofwwatch.data.model.TextData;
import com.pellenex.android.ofwwatch.data.model.TipData;
import com.pellenex.android.ofwwatch.data.model.UpdateAllActivities;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.MyFeedFocusEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplans;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.data.model.careplan.PostState;
import com.pellenex.android.ofwwatch.data.model.careplan.Text;
import com.pellenex.android.ofwwatch.data.model.careplan.Tip;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostAttachment;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.careplan.posts.CarePlanPropScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.UriTypeJsonAdapter;
import com.pellenex.android.ofwwatch.util.Views;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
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

/**
 * Flow screen that inflates view_post_activity with the four given animators. Of its arguments,
 * only the journal and the post option survive parceling.
 */
@Layout(R.layout.view_post_activity)
@Transition({R.animator.slide_in_bot,
		R.animator.slide_out_top,
		R.animator.slide_in_top,
		R.animator.slide_out_bot})
public class PostActivityScreen extends TransitionScreen {
	public static final String EXTRA_JOURNAL = "extra_journal";
	public static final String EXTRA_ITEM = "extra_item";
	public static final String EXTRA_URI = "extra_uri";
	public static final String EXTRA_DATE = "extra_date";
	public static final String EXTRA_IS_FROM_DR_OZ = "extra_is_from_dr_oz";
	public static final String EXTRA_IS_FROM_MY_FEEDS = "extra_is_from_my_feeds";
	public static final String EXTRA_IS_STATUS = "extra_is_status";
	public static final String EXTRA_IS_DATE = "extra_is_date";
	public static final String EXTRA_IS_DID = "extra_is_did";
	public static final String EXTRA_CAREPLAN = "extra_careplan";
	public static final String EXTRA_CONTENT = "extra_content";
	public static final String EXTRA_IS_GROUP = "extra_is_group";
	public static final String EXTRA_GROUP_ID = "extra_group_id";
	// The same Config instance reaches the presenter through the module, so the toolbar and
	// right-menu action the presenter sets on it change this screen's action bar.
	private final ActionBarPresenter.Config actionBarConfig;
	private final Journal journal;
	private final PostNewActivity.PostOption postOption;
	private final CarePlan carePlan;
	private final Uri photoUri;
	private final Date date;
	private final boolean isGroup;
	private final String groupId;
	private final String content;
	private final Item item;
	private final boolean isFromDrOzActivity;
	private final boolean isFromMyFeeds;

	// Delegates to the explicit-date constructor with the current time, so the screen has no item.
	public PostActivityScreen(Journal journal,
			PostNewActivity.PostOption postOption,
			CarePlan carePlan,
			Uri photoUri,
			boolean isGroup,
			String groupId,
			boolean isFromDrOzActivity,
			String content,
			boolean isFromMyFeeds) {
		this(journal, postOption, carePlan, photoUri, new Date(), isGroup, groupId,
				isFromDrOzActivity, content, isFromMyFeeds);
	}

	// The post date is always the current time here, and the item is kept so openPhotoPicker can
	// carry it in the photo picker state.
	public PostActivityScreen(Journal journal,
			PostNewActivity.PostOption postOption,
			CarePlan carePlan,
			Uri photoUri,
			boolean isGroup,
			String groupId,
			boolean isFromDrOzActivity,
			Item item,
			String content,
			boolean isFromMyFeeds) {
		// The presenter's showActionRightPost later sets a right-menu action on this same config
		// that calls saveActivity.
		this.actionBarConfig = new ActionBarPresenter.Config(true, true,
				"Post Update", new ActionBarPresenter.MenuAction("Post", new Action0() {
			@Override
			public void call() {
			}
		}));
		this.journal = journal;
		this.postOption = postOption;
		this.photoUri = photoUri;
		this.date = new Date();
		this.isGroup = isGroup;
		this.groupId = groupId;
		this.isFromDrOzActivity = isFromDrOzActivity;
		this.item = item;
		this.content = content;
		this.carePlan = carePlan;
		this.isFromMyFeeds = isFromMyFeeds;
	}

	// Uses the caller's date, leaves item null and gives the placeholder menu action an empty
	// label.
	public PostActivityScreen(Journal journal,
			PostNewActivity.PostOption postOption,
			CarePlan carePlan,
			Uri photoUri,
			Date date,
			boolean isGroup,
			String groupId,
			boolean isFromDrOzActivity,
			String content,
			boolean isFromMyFeeds) {
		this.actionBarConfig = new ActionBarPresenter.Config(true, true,
				"Post Update", new ActionBarPresenter.MenuAction("", new Action0() {
			@Override
			public void call() {
			}
		}));
		this.journal = journal;
		this.postOption = postOption;
		this.photoUri = photoUri;
		this.date = date;
		this.isGroup = isGroup;
		this.groupId = groupId;
		this.isFromDrOzActivity = isFromDrOzActivity;
		this.item = null;
		this.content = content;
		this.carePlan = carePlan;
		this.isFromMyFeeds = isFromMyFeeds;
	}

	// The scope is keyed by class and journal id, so each journal gets its own presenter scope and
	// reopening the same journal reuses it. A null journal yields a name ending in "_".
	@Override
	public String getMortarScopeName() {
		String journalId = journal == null ? "" : journal.getId();
		return getClass().getName() + "_" + journalId;
	}

	@Override
	public Object getDaggerModule() {
		// Passes the view state kept by the base screen together with every argument, so the graph
		// can supply them to the presenter.
		return new Module(getViewState(), actionBarConfig, journal, postOption, photoUri,
				date, isGroup, groupId, isFromDrOzActivity, item, content, carePlan,
				isFromMyFeeds);
	}

	// Reads fields in the order doWriteToParcel writes them: journal JSON, then option ordinal.
	// Every other argument resets: no care plan, no photo, not a group, empty content and the
	// current date. Any failure is logged and yields a screen with a null journal and option.
	public static final Parcelable.Creator<PostActivityScreen> CREATOR
			= new ScreenCreator<PostActivityScreen>() {
		@Override
		protected PostActivityScreen doCreateFromParcel(Parcel in) {
			try {
				Journal journal = new Gson().fromJson(in.readString(), Journal.class);
				// An ordinal outside the enum's range throws here and lands in the catch.
				PostNewActivity.PostOption postOption = PostNewActivity.PostOption.values()[in.readInt()];
				return new PostActivityScreen(journal, postOption, null, null, false,
						null, false, "", false);
			} catch (Exception e) {
				Timber.w(e, "Error creating screen from parcel.");
				return new PostActivityScreen(null, null, null, null, false,
						null, false, "", false);
			}
		}

		@Override
		public PostActivityScreen[] newArray(int size) {
			return new PostActivityScreen[size];
		}
	};

	@Override
	protected void doWriteToParcel(Parcel dest, int flags) {
		// Must stay in step with doCreateFromParcel. Reordering PostOption constants changes which
		// option an already parceled ordinal maps to.
		dest.writeString(new Gson().toJson(journal));
		dest.writeInt(postOption.ordinal());
	}

	// Child graph of CorePresenter.Module that injects PostActivityView. Bindings that carry no
	// @Named qualifier (Date, boolean, String, Item, CarePlan) are matched by type alone, so the
	// presenter's date, isGroup, groupId, item and stateCareplan parameters take them.
	@dagger.Module(
			addsTo = CorePresenter.Module.class,
			injects = PostActivityView.class,
			library = true
	)
	public static class Module {
		private final SparseArray<Parcelable> viewState;
		private final ActionBarPresenter.Config actionBarConfig;
		private final Journal journal;
		private final PostNewActivity.PostOption postOption;
		private final Uri photoUri;
		private final Date date;
		private final boolean isGroup;
		private final String groupId;
		private final boolean isFromDrOzActivity;
		private final Item item;
		private final String content;
		private final CarePlan carePlan;
		private final boolean isFromMyFeeds;

		public Module(SparseArray<Parcelable> viewState,
				ActionBarPresenter.Config actionBarConfig,
				Journal journal,
				PostNewActivity.PostOption postOption,
				Uri photoUri,
				Date date,
				boolean isGroup,
				String groupId,
				boolean isFromDrOzActivity,
				Item item,
				String content,
				CarePlan carePlan,
				boolean isFromMyFeeds) {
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
			this.carePlan = carePlan;
			this.isFromMyFeeds = isFromMyFeeds;
		}

		@Provides
		SparseArray<Parcelable> providesViewState() {
			return viewState;
		}

		@Provides
		@Named("postActivityActionBarConfig")
		ActionBarPresenter.Config providesActionBarConfig() {
			return actionBarConfig;
		}

		@Provides
		@Named("postActivityJournal")
		Journal providesJournal() {
			return journal;
		}

		@Provides
		@Named("postActivityPostOption")
		PostNewActivity.PostOption providesPostOption() {
			return postOption;
		}

		@Provides
		@Named("postActivityPhotoUri")
		Uri providesPhotoUri() {
			return photoUri;
		}

		@Provides
		Date providesDate() {
			return date;
		}

		/**
		 * Unqualified boolean binding; the presenter's isGroup parameter receives it.
		 */
		@Provides
		boolean isGroup() {
			return isGroup;
		}

		/**
		 * Unqualified String binding; the presenter's groupId parameter receives it, while content
		 * is told apart by its "content" name.
		 */
		@Provides
		String groupId() {
			return groupId;
		}

		@Provides
		@Named("isFromDrOzActivity")
		boolean isFromDrOzActivity() {
			return isFromDrOzActivity;
		}

		@Provides
		Item providesItem() {
			return item;
		}

		@Provides
		@Named("content")
		String providesContent() {
			return content;
		}

		/**
		 * Reaches the presenter as stateCareplan, the plan preselected when the screen opens.
		 */
		@Provides
		CarePlan providesCareplan() {
			return carePlan;
		}

		@Provides
		@Named("isFromMyFeeds")
		boolean isFromMyFeeds() {
			return isFromMyFeeds;
		}

	}

	// Holds the compose state and the care-plan selector lists for the view. onLoad must run
	// first, since it sets the preferences, the default plan and the loading chain that the other
	// methods rely on. Results from the picker and cropper come back through onActivityResult, and
	// category changes arrive either from the bus or from the draft.
	@Singleton
	public static class Presenter extends BetterViewPresenter<PostActivityView>
			implements ActivityResultPresenter.ActivityResultListener {

		/**
		 * Bundle key under which onSave stores postNewActivity as JSON and onLoad reads it back.
		 */
		private static final String POST_ACTIVITY_KEY = "post_activity_key";
		/**
		 * Request codes that let onActivityResult tell the photo picker result from the cropper
		 * result.
		 */
		private static final int PHOTO_PICKER_REQUEST = 1003;
		private static final int CROP_PHOTO_REQUEST = 1004;
		/**
		 * Draft category title that shows as "Moments"; getCareplan and getCareplanById swap it
		 * for DEFAULT_TITLE before matching.
		 */
		private static final String DEFAULT_MOMENTS = "Moments";
		private static final String DEFAULT_TITLE = "Work Journal";
		private final boolean isGroup;
		private final boolean isFromDrOzActivty;
		private final Application application;
		private final String groupId;
		private final WindowOwnerPresenter windowOwnerPresenter;
		private final Flow flow;
		private final ActivitiesHelper activitiesHelper;
		private final ActionBarPresenter actionBar;
		private final AppSession appSession;
		private final ActionBarPresenter.Config actionBarConfig;
		private final ContentPresenter.Presenter contentPresenter;
		private final ActivityResultRegistrar activityResultRegistrar;
		private final Gson gson;
		private final CarePlanHelper carePlanHelper;
		private final UploadHelper uploadHelper;
		private final PostNewActivity.PostOption postOption;
		private final ActionBarPresenter actionBarPresenter;
		private final Date date;
		private final String content;
		private final boolean isFromMyFeeds;
		private final Item item;
		private final TrackingHelper trackingHelper;
		/**
		 * Plan preselected by the screen's arguments; when null, the draft or the selector decides
		 * the target.
		 */
		private final CarePlan stateCareplan;
		/**
		 * Editor and prefs for the "post_data" preferences; onLoad sets them and onExitScope
		 * depends on them.
		 */
		private SharedPreferences.Editor editor;
		/**
		 * Snapshot taken in onLoad and passed to showDialogRadio; the loaders reset it to false
		 * when a draft exists but no plan has been chosen.
		 */
		private Boolean hasDraft;
		private SharedPreferences prefs;
		private String restoredText;
		private String restoredTextDescription;
		private String restoredTextPhotoUri;
		private String restoredTextCareplanTitle;
		private String restoredTextCareplanId;
		private String restoredTextTitle;
		private Uri photoUri;
		private PostNewActivity postNewActivity;
		/**
		 * Static, so the journal last injected is shared by every Presenter instance.
		 */
		private static Journal journal;
		/**
		 * Set when a save starts and cleared by its callbacks, so repeated Post taps start only
		 * one save.
		 */
		private boolean isSaving = false;
		private CarePlan carePlan;
		private CarePlan defaultCareplan = new CarePlan();
		/**
		 * True posts status content into the user's journal; false posts a titled statement into
		 * carePlan.
		 */
		private boolean isJournal = true;
		/**
		 * Rebuilt by getPermittedCareplansWithoutNearby and searched by getCareplan and
		 * getCareplanById.
		 */
		private List<CarePlan> permittedCarePlanList = new ArrayList<>();
		/**
		 * Plans loaded from the database; when non-empty, populatePostTo treats a later API result
		 * as a diff instead of a fresh list.
		 */
		private List<CarePlan> permittedCarePlanTitleListDB = new ArrayList<>();
		/**
		 * listA holds the selector entries from the first fill and listB those from the API; the
		 * copies are scratch lists for computing removals and additions.
		 */
		private List<CarePlan> listA = new ArrayList<>();
		private List<CarePlan> listB = new ArrayList<>();
		private List<CarePlan> listACopy = new ArrayList<>();
		private List<CarePlan> listBCopy = new ArrayList<>();
		private List<CarePlan> listACopy2 = new ArrayList<>();
		private List<CarePlan> listBCopy2 = new ArrayList<>();
		private List<CarePlan> listAOriginal = new ArrayList<>();
		private List<CarePlan> listBOriginal = new ArrayList<>();
		private List<CarePlan> listRemove = new ArrayList<>();
		private List<CarePlan> listAdd = new ArrayList<>();
		/**
		 * The list the selector shows, with defaultCareplan always at index 0.
		 */
		private List<CarePlan> listCurrent = new ArrayList<>();
		private Boolean isMoments = false;
		private SharedPreferences sharedPreferences;
		/**
		 * Target plan id written with the draft; onLoad seeds it with the user's own care plan id.
		 */
		private String careplanPostId;
		private String careplanPostTitle = "Work Journal";
		/**
		 * 1-based page for the permitted care plan API, fetched 25 at a time.
		 */
		private int page = 1;
		/**
		 * Accumulates every API page until the last one arrives.
		 */
		private List<PermittedCareplansData> dataPermittedCareplans = new ArrayList<>();
		private Boolean hasNextPagePermittedCareplans = false;

		/**
		 * Builds the pending post for the injected journal with the option and the ISO form of the
		 * date; setDateTime can replace that date later.
		 */
		@Inject
		public Presenter(SparseArray<Parcelable> viewState,
				Flow flow,
				ActionBarPresenter actionBar,
				@Named("postActivityActionBarConfig") ActionBarPresenter.Config actionBarConfig,
				@Named("postActivityJournal") Journal journal,
				@Named("postActivityPostOption") PostNewActivity.PostOption postOption,
				@Named("postActivityPhotoUri") Uri photoUri,
				Date date,
				boolean isGroup,
				ActivityResultRegistrar activityResultRegistrar,
				ActivitiesHelper activitiesHelper,
				UploadHelper uploadHelper,
				AppSession appSession,
				WindowOwnerPresenter windowOwnerPresenter,
				String groupId,
				ContentPresenter.Presenter contentPresenter,
				@Named("isFromDrOzActivity") boolean isFromDrOzActivty,
				@Named("isFromMyFeeds") boolean isFromMyFeeds,
				TrackingHelper trackingHelper,
				ActionBarPresenter actionBarPresenter,
				Application application,
				Item item,
				@Named("content") String content,
				CarePlanHelper carePlanHelper,
				CarePlan stateCareplan,
				SharedPreferences sharedPreferences) {
			super(viewState);
			this.flow = flow;
			this.actionBar = actionBar;
			this.actionBarConfig = actionBarConfig;
			this.activityResultRegistrar = activityResultRegistrar;
			this.activitiesHelper = activitiesHelper;
			this.uploadHelper = uploadHelper;
			this.appSession = appSession;
			this.windowOwnerPresenter = windowOwnerPresenter;
			this.contentPresenter = contentPresenter;
			this.photoUri = photoUri;
			this.date = date;
			this.isGroup = isGroup;
			this.trackingHelper = trackingHelper;
			this.actionBarPresenter = actionBarPresenter;
			this.application = application;
			this.isFromMyFeeds = isFromMyFeeds;
			this.carePlanHelper = carePlanHelper;
			Presenter.journal = journal;
			// Needs a non-null journal, since its id seeds the new post.
			this.postNewActivity = PostNewActivity.newJournalPost(journal.getId());
			this.postNewActivity.setPostOption(postOption);
			this.postNewActivity.setDate(Dates.toISODate(date));
			this.groupId = groupId;
			this.isFromDrOzActivty = isFromDrOzActivty;
			this.item = item;
			this.content = content;
			this.postOption = postOption;
			this.stateCareplan = stateCareplan;
			this.sharedPreferences = sharedPreferences;

			// The Uri adapter lets Uri fields serialize when the post is saved to the bundle and
			// when the picker state is built.
			gson = new GsonBuilder()
					.registerTypeAdapter(Uri.class, new UriTypeJsonAdapter())
					.create();
		}

		public Window getWindow() {
			return windowOwnerPresenter.getActivity().getWindow();
		}

		@Override
		public void onLoad(Bundle savedInstanceState) {
			super.onLoad(savedInstanceState);

			// Nothing is set up without a view, and the bus registration here is what dropView
			// later undoes.
			if (getView() != null) {
				BusProvider.getInstance().register(this);
				careplanPostId = appSession.getUser().getCareplanId();

				// A saved post replaces the one built in the constructor; a blank saved string
				// keeps the constructor's.
				if (savedInstanceState != null) {
					Timber.d("savedInstanceState postActivity: " +
							savedInstanceState.getString(POST_ACTIVITY_KEY));
					if (!Strings.isBlank(savedInstanceState.getString(POST_ACTIVITY_KEY))) {
						postNewActivity = gson.fromJson(savedInstanceState.getString(POST_ACTIVITY_KEY),
								PostNewActivity.class);
					}
				}

				// Default entry put at the head of every selector list: the user's own care plan
				// id under the DEFAULT_TITLE title.
				defaultCareplan.setId(appSession.getUser().getCareplanId());
				defaultCareplan.setTitle(DEFAULT_TITLE);

				// Layout and Post action stay hidden until populatePostTo or an error path of the
				// loaders reveals them.
				getView().showProgessBar(true);
				getView().showLayout(false);
				trackingHelper.trackState("PostActivity Screen");

				// A null journal leaves after 100 ms through the view's message queue, so the back
				// navigation runs after loading finishes.
				if (journal == null) {
					getView().postDelayed(new Runnable() {
						@Override
						public void run() {
							flow.goBack();
						}
					}, 100);
				} else {
					// A preselected plan decides the mode by its type: "journal" shows the my_logs
					// string as the category, and any other type shows the plan title and a title
					// field.
					if (stateCareplan != null) {

						if (stateCareplan.getType().equals("journal")) {
							isJournal = true;
						} else {
							isJournal = false;
						}
						if (isJournal) {
							getView().setCategory(getView().getString(R.string.my_logs));
						} else {
							getView().setCategory(stateCareplan.getTitle());
						}

						carePlan = stateCareplan;
					}
					if (content != null) {
						getView().setContent(content);
					}
					actionBarConfig.setToolbar(getView().getToolbar());
					actionBar.setConfig(actionBarConfig);

					getView().prepareLayout(postNewActivity.getPostOption());

					// The photo passed in, possibly null, becomes the post's photo and the
					// preview.
					postNewActivity.setPhotoUri(photoUri);
					getView().previewPhoto(photoUri);

					getView().populateUser(appSession.getUser());
					getView().setDate(date);
					getView().hideItem();
					getView().setTitleVisibility(isJournal);
					// Draft keys: postDescription (status text), postDescriptionCareplan,
					// postTitle, photoUri, postCareplanTitle and postCareplanId. The last two
					// default to DEFAULT_TITLE and the user's care plan id, so they are never
					// blank.
					prefs = getView().getContext().getSharedPreferences(
							"post_data", Context.MODE_PRIVATE);

					editor = prefs.edit();
					restoredText = prefs.getString("postDescription", "");
					restoredTextDescription = prefs.getString("postDescriptionCareplan", "");
					restoredTextTitle = prefs.getString("postTitle", "");
					restoredTextPhotoUri = prefs.getString("photoUri", "");
					restoredTextCareplanTitle = prefs.getString("postCareplanTitle", DEFAULT_TITLE);
					restoredTextCareplanId = prefs.getString("postCareplanId", appSession.getUser().getCareplanId());
					// Taken before any plan list loads, because the loaders can later reset the
					// field.
					hasDraft = hasDraft();
					// Starts the chain: database plans first, then the API pages when the database
					// load completes.
					getDbPermittedCareplans();
				}
			}
		}

		/**
		 * True when any of the four free-text draft values is non-blank; the care plan title and
		 * id are left out because they always have defaults. For example, a stored photoUri alone
		 * makes this true.
		 */
		private Boolean hasDraft() {
			return !Strings.isBlank(restoredText) || !Strings.isBlank(restoredTextTitle)
					|| !Strings.isBlank(restoredTextPhotoUri)
					|| !Strings.isBlank(restoredTextDescription);
		}

		/**
		 * Reads the live view fields; a photo is not counted here, so onBackPressed checks
		 * photoUri separately.
		 */
		private Boolean hasEdit() {

			return !Strings.isBlank(getView().getTitle())
					|| !Strings.isBlank(getView().getDescription())
					|| !Strings.isBlank(getView().getStatusEditText());
		}

		public void setCareplanTitle(String title) {
			careplanPostTitle = title;
		}

		public String getCareplanTitle() {
			return careplanPostTitle;
		}

		/**
		 * Applies the draft only when no plan is chosen yet. It runs from
		 * getPermittedCareplansWithoutNearby after permittedCarePlanList is rebuilt, so
		 * getCareplanById can find the stored plan. Once setCategory finds it, carePlan is
		 * non-null and the later API pass skips the draft.
		 */
		public void checkDraft() {
			if (carePlan == null && hasDraft()) {
				getView().statusEditText.setText(restoredText);
				getView().editTitle.setText(restoredTextTitle);
				getView().editDescription.setText(restoredTextDescription);

				if (restoredTextCareplanTitle.equals(DEFAULT_MOMENTS)) {
					isMoments = true;
				} else {
					isMoments = false;
				}
				/*check if the category needs to display "Moments"*/
				setCategory(getCareplanById(restoredTextCareplanId), isMoments);

				// Restores the photo from the draft's stored URI string into the post and the
				// preview.
				if (!Strings.isBlank(restoredTextPhotoUri)) {
					photoUri = Uri.parse(restoredTextPhotoUri);
					postNewActivity.setPhotoUri(photoUri);
					getView().previewPhoto(photoUri);
				}
			}
		}

		/**
		 * A true "status" flag means the post was sent or discarded (saveActivity and the discard
		 * dialog set it), so the stored draft is wiped. Otherwise the current text, title,
		 * description and target plan are saved; the photo key is written separately when cropping
		 * returns.
		 */
		@Override
		protected void onExitScope() {
			if (!prefs.getBoolean("status", false)) {
				editor.putString("postDescription", getView().statusEditText.getText().toString());
				editor.putString("postDescriptionCareplan", getView().getDescription());
				editor.putString("postTitle", getView().getTitle());
				editor.putString("postCareplanTitle", careplanPostTitle);
				editor.putString("postCareplanId", careplanPostId);

				editor.commit();
			} else {
				// After the clear the flag is written back as false, so the next exit saves a
				// draft again.
				editor.clear();
				editor.putBoolean("status", false);
				editor.commit();
			}

			// Dismisses an open alert so the dialog does not outlive the scope.
			if (getView() != null && getView().alert.isShowing()) {
				getView().alert.dismiss();
			}
			super.onExitScope();
		}

		/**
		 * Registration happens in onLoad only when a view exists, so there may be nothing to
		 * unregister; Otto throws in that case, and the empty catch absorbs it.
		 */
		@Override
		public void dropView(PostActivityView view) {
			try {
				BusProvider.getInstance().unregister(this);
			} catch (Exception e) {

			}
			super.dropView(view);
		}

		@Override
		protected void onSave(Bundle outState) {
			// onLoad reads this JSON back to restore the post, photo URI included.
			outState.putString(POST_ACTIVITY_KEY, gson.toJson(postNewActivity));
			super.onSave(outState);
		}

		@Override
		protected void onEnterScope(MortarScope scope) {
			super.onEnterScope(scope);
			// Registers for activity results within this scope, so onActivityResult is delivered
			// while the scope lives.
			activityResultRegistrar.register(scope, this);
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Handles only non-cancelled results with data whose EXTRA_ACCESSOR equals the value
			// this presenter puts on its outgoing intents.
			if (resultCode != Activity.RESULT_CANCELED && data != null && getClass().toString().equalsIgnoreCase(data.getStringExtra("EXTRA_ACCESSOR"))) {
				switch (requestCode) {
					case PHOTO_PICKER_REQUEST:
						if (resultCode == Activity.RESULT_OK) {
							// The picker returns a list of ImageInfo; the first path is taken and
							// sent on to the cropper.
							ArrayList<ImageInfo> photos = (ArrayList) data.getSerializableExtra("data");
							if (!photos.isEmpty()) {
								photoUri = Uri.parse(photos.get(0).path);
								processPhoto();
							}
						}
						break;
					// A returned PHOTO_URI wins; without it the picked URI is used as is. Either
					// way it is stored under "photoUri" so a later draft keeps the photo.
					case CROP_PHOTO_REQUEST:
						if (resultCode == Activity.RESULT_OK) {
							getView().isImageAdded = true;
							if (data != null && data.hasExtra("PHOTO_URI")) {
								Timber.d("Load PHOTO_URI" + postNewActivity.getClass().getName());
								photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
								getView().previewPhoto(photoUri);
								postNewActivity.setPhotoUri(photoUri);
							} else if (photoUri != null) {
								postNewActivity.setPhotoUri(photoUri);
								getView().previewPhoto(photoUri);
							}

							if (photoUri != null) {
								editor.putString("photoUri", photoUri.toString());
								editor.commit();
							}
						} else {
							// Cancelled results were filtered out above, so this covers any other
							// non-OK code, such as a custom error result, and drops the picked
							// photo.
							photoUri = null;
						}
						break;
				}
			}
		}

		/**
		 * Launches the cropper on the current photo with a free aspect ratio and tags the request
		 * with EXTRA_ACCESSOR so its result passes the filter.
		 */
		private void processPhoto() {
			if (photoUri != null) {
				Intent intent = new Intent(getActivity(), CropperActivity.class);
				intent.putExtra("URI", photoUri.toString());
				intent.putExtra("FIXED_ASPECT_RATIO", false);
				intent.putExtra("EXTRA_ACCESSOR", getClass().toString());
				getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
			}
		}

		public User getUser() {
			return appSession.getUser();
		}

		/**
		 * Snapshots the compose state as JSON in EXTRA_POST_STATE and caps selection at one photo.
		 * If serialization fails, the extra is sent as null.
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
			// postOption must be non-null, since equals is called on it to set both flags.
			postState.setIsStatus(postOption.equals(PostNewActivity.PostOption.STATUS_UPDATE));
			postState.setIsDid(postOption.equals(PostNewActivity.PostOption.I_DID_IT));
			postState.setIsGroup(isGroup);
			postState.setIsFromDrOzActivity(isFromDrOzActivty);
			postState.setCarePlan(carePlan);

			String postStateString = null;
			try {
				postStateString = gson.toJson(postState);
			} catch (Exception e) {
				Timber.e(e, "Error in preparing  postStateString");
			}

			Intent intent = new Intent(getActivity(), PhotoPickActivity.class);
			intent.putExtra("EXTRA_MAX", 1);
			intent.putExtra("EXTRA_POST_STATE", postStateString);
			intent.putExtra("EXTRA_ACCESSOR", getClass().toString());
			getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
		}

		public void setPostContent(String content) {
			postNewActivity.setContent(content);
		}

		public void setDateTime(String dateTime) {
			postNewActivity.setDate(dateTime);
		}

		/**
		 * Validation depends on the mode: a journal post needs content set through setPostContent,
		 * and a care-plan post needs a title in the view. After a save starts, the preferences are
		 * cleared and "status" is set to true so onExitScope does not write a draft.
		 */
		public void saveActivity() {
			if (getView() != null) {
				Views.hideSoftKeyboard(getView());
				if (!isSaving) {
					boolean hasPhoto = postNewActivity.hasPhoto();

					if (isJournal) {
						if (Strings.isBlank(postNewActivity.getContent())) {
							getView().showErrorDialog(R.string.post_status_text_validation_message);
							return;
						} else {
							isSaving = true;
							postCarePlanUpdate(hasPhoto);
						}
					} else {
						if (Strings.isBlank(getView().getTitle())) {
							getView().showErrorDialog(R.string.post_title_text_validation_message);
							return;
						} else {
							isSaving = true;
							postCarePlaItem(hasPhoto);
						}
					}
					// Replaces the editor from onLoad with a fresh one on the same "post_data"
					// file.
					editor = getView().getContext().getSharedPreferences(
							"post_data", Context.MODE_PRIVATE).edit();
					editor.clear();
					editor.putBoolean("status", true);
					editor.commit();
				}
			}
		}

		/**
		 * On an io thread, picks the target journal: the local care plan of type "journal"
		 * developed by the user, else the user's care plan id, else "". The item takes the post's
		 * guid as id, so the same pending post always maps to the same item. On the main thread it
		 * reports, posts bus events, syncs items and exits.
		 */
		private void postCarePlanUpdate(final boolean hasPhoto) {
			Observable.create(new Observable.OnSubscribe<Item>() {
				@Override
				public void call(Subscriber<? super Item> subscriber) {
					String journalId = "";
					CarePlan userCareplan = Select.from(CarePlan.class)
							.where(Condition.prop("type").eq("journal"))
							.and(Condition.prop("developed_by").eq(appSession.getUser().getId()))
							.first();

					if (userCareplan != null) {
						journalId = userCareplan.getId();
					} else if (!Strings.isBlank(appSession.getUser().getCareplanId())) {
						journalId = appSession.getUser().getCareplanId();
					}

					Item item = new Item();
					item.setId(postNewActivity.getGuid());
					item.setCarePlanId(journalId);
					item.setTitle(appSession.getUser().getDisplayName());
					item.setDataType("content");
					item.setSynced(false);
					item.setItemType("user_post");
					item.setShowAlert(0);
					item.setShowDashboard(0);
					item.setUpdatedAt(Dates.toISODate(new Date()));

					Text text = new Text();
					text.setText(Strings.escapeEmoji(postNewActivity.getContent()));

					TextData textData = new TextData();
					textData.setText(text);
					// Serializes the Text to a string and parses it into a JsonElement tree for
					// the item's data; if either step fails, data ends up null.
					String _tip = "";
					try {
						_tip = gson.toJson(text);
					} catch (Exception e) {
						Timber.e(e, "Error in preparing _tipData");
					}

					JsonElement jsonElement = null;
					try {
						jsonElement = gson.fromJson(_tip, JsonElement.class);
					} catch (Exception e) {
						Timber.e(e, "Error in jsonElement data");
					}

					item.setData(jsonElement);

					// hasPhoto was read in saveActivity; the stored path comes from
					// Files.getRealPath on the post's photo URI.
					if (hasPhoto) {
						List<ItemPhoto> coverPhotos = new ArrayList<>();
						ItemPhoto itemPhoto = new ItemPhoto();
						itemPhoto.setOriginal(Files.getRealPath(getView().getContext(),
								postNewActivity.getPhotoUri()));
						coverPhotos.add(itemPhoto);
						item.setCoverPhoto(coverPhotos);
					}
					item.prepareToDatabase();
					SugarRecord.save(item);

					subscriber.onNext(item);
					subscriber.onCompleted();
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Subscriber<Item>() {
						@Override
						public void onCompleted() {
							isSaving = false;
							trackingHelper.trackState("ofw_post_journal");

							if (getView() != null) {

								// The item is already saved locally, so connectivity only picks
								// the message; sync is attempted either way.
								if (Networks.hasActiveConnection(application)) {
									getView().showToast("The activity has been posted successfully.");
									BusProvider.getInstance().post(new SetToMeActivities());
									BusProvider.getInstance().post(new MyFeedFocusEvent(true, true, true, true));
								} else {
									getView().showErrorDialog(R.string.post_activity_failed);
								}
							}

							// Exits 1 s after sync completes so the toast stays visible, or at
							// once if sync fails.
							activitiesHelper.syncUpItems(new Observer<Void>() {
								@Override
								public void onCompleted() {
									if (getView() != null) {
										getView().postDelayed(new Runnable() {
											@Override
											public void run() {
												exitScreen(true);
											}
										}, 1000);
									}
								}

								@Override
								public void onError(Throwable e) {
									Timber.w(e, "Error");
									exitScreen(true);
								}

								@Override
								public void onNext(Void aVoid) {

								}
							});
						}

						// A failed local save still leaves the screen after showing the error.
						@Override
						public void onError(Throwable e) {
							Timber.w(e, "Error");
							isSaving = false;
							if (getView() != null) {
								getView().showErrorDialog(R.string.post_activity_failed);
							}
							exitScreen(true);
						}

						@Override
						public void onNext(Item item) {
						}
					});
		}

		/**
		 * Item is final outside the Observable so the io-thread builder can fill it. It gets a
		 * random UUID, the selected carePlan's id and an activity name built from
		 * careplanPostTitle. After sync the screen is replaced by that plan's CarePlanPropScreen.
		 */
		private void postCarePlaItem(final boolean hasPhoto) {
			final Item item = new Item();
			Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					String updatedAt = Dates.toISODate(new Date());

					item.setId(UUID.randomUUID().toString());
					item.setCarePlanId(carePlan.getId());
					item.setItemType("statement");
					item.setDataType("content");
					item.setTitle(getView().getTitle());
					item.setActivityName(appSession.getUser().getDisplayName()
							+ " posted on " + careplanPostTitle);

					Tip tip = new Tip();
					tip.setTip(Strings.escapeEmoji(getView().getDescription()));

					TipData tipData = new TipData();
					tipData.setTip(tip);
					String _tip = "";
					try {
						_tip = gson.toJson(tip);
					} catch (Exception e) {
						Timber.e(e, "Error in preparing _tipData");
					}

					JsonElement jsonElement = null;
					try {
						jsonElement = gson.fromJson(_tip, JsonElement.class);
					} catch (Exception e) {
						Timber.e(e, "Error in jsonElement data");
					}

					item.setData(jsonElement);
					item.setUpdatedAt(updatedAt);
					item.setSynced(false);

					if (hasPhoto) {
						List<ItemPhoto> coverPhotos = new ArrayList<>();
						ItemPhoto itemPhoto = new ItemPhoto();
						itemPhoto.setOriginal(Files.getRealPath(getView().getContext(),
								postNewActivity.getPhotoUri()));
						coverPhotos.add(itemPhoto);
						item.setCoverPhoto(coverPhotos);
					}

					item.prepareToDatabase();
					SugarRecord.save(item);

					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Void>() {
						@Override
						public void onCompleted() {
							isSaving = false;
							trackingHelper.trackState("ofw_post_group");

							if (getView() != null) {
								getView().showToast("The activity has been posted successfully.");
							}

							// Waits 1 s after a successful sync before replacing the screen, and
							// exits at once on a sync error.
							activitiesHelper.syncUpItems(new Observer<Void>() {
								@Override
								public void onCompleted() {
									if (getView() != null) {
										getView().postDelayed(new Runnable() {
											@Override
											public void run() {
												flow.replaceTo(
														new CarePlanPropScreen(carePlan.getId(), true));

											}
										}, 1000);
									}
								}

								@Override
								public void onError(Throwable e) {
									Timber.w(e, "Error");
									exitScreen(true);
								}

								@Override
								public void onNext(Void aVoid) {

								}
							});
						}

						@Override
						public void onError(Throwable e) {
							Timber.w(e, "Error");
							isSaving = false;
							if (getView() != null) {
								getView().showErrorDialog(R.string.post_activity_failed);
							}
							exitScreen(true);
						}

						@Override
						public void onNext(Void aVoid) {

						}
					});
		}

		/**
		 * Builds a PostActivity for the journal row found in the database by "_id". It saves that
		 * row, then saves an image attachment only when there is a photo, and attaches it to the
		 * object afterwards. On success it syncs activities, posts bus events and exits; on error
		 * it shows a dialog and stays.
		 */
		private void saveActivityToDb(final boolean hasPhoto) {
			final PostActivity postActivity = new PostActivity();
			Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					String dateRecorded = Dates.toISODate(new Date());
					Journal possiblySyncedJournal = Select.from(Journal.class)
							.where(Condition.prop("_id").eq(journal.getId()))
							.first();

					Timber.d("possibly synced journal Id --> " + possiblySyncedJournal.getId());
					postActivity.setId(postNewActivity.getGuid());
					postActivity.setUserId(appSession.getUser().getId());
					postActivity.setItemId(possiblySyncedJournal.getId());
					postActivity.setComponent(postNewActivity.getComponent());
					postActivity.setType(postNewActivity.getType());
					postActivity.setContent(Strings.escapeEmoji(postNewActivity.getContent()));
					postActivity.setDateRecorded(dateRecorded);
					postActivity.setJournalId(journal.getId());
					// Re-parses the local ISO timestamp and stores its UTC form as the recorded
					// date.
					Date dateRecordedDate = Dates.parseIsoDate(postActivity.getDateRecorded());
					String UTCDateRecorded = Dates.toUTCDate(dateRecordedDate);
					postActivity.setDateRecorded(UTCDateRecorded);

					postActivity.setUser(appSession.getUser());
					postActivity.setComment(new Comment());
					postActivity.setShouldDelete(false);
					postActivity.setLikes(new PostLikes());
					PostAttachment attachment = new PostAttachment();
					List<String> contents = new ArrayList<>();
					attachment.setContents(contents);
					attachment.setType("image");

					postActivity.prepareToDatabase();
					SugarRecord.save(postActivity);

					// The attachment gets its own UUID and links back by the post's guid, with
					// base URL "file:" and the photo's real path as its one content.
					if (hasPhoto) {
						attachment.setId(UUID.randomUUID().toString());
						attachment.setPostId(postNewActivity.getGuid());
						attachment.setBaseUrl("file:");
						contents.add(Files.getRealPath(getView().getContext(),
								postNewActivity.getPhotoUri()));

						attachment.prepareToDatabase();
						SugarRecord.save(attachment);
					}

					postActivity.setAttachment(attachment);
					Timber.i("user: " + postActivity.getUser().getFirstName());

					subscriber.onNext(null);
					subscriber.onCompleted();
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Void>() {
						@Override
						public void onCompleted() {
							isSaving = false;
							if (getView() != null) {
								getView().showToast("The activity has been posted successfully.");
							}

							activitiesHelper.syncUpActivities();

							BusProvider.getInstance().post(new SetToMeActivities());
							exitScreen(true);

							BusProvider.getInstance().post(new UpdateAllActivities(true, postActivity));
						}

						@Override
						public void onError(Throwable e) {
							Timber.w(e, "Error");
							isSaving = false;
							if (getView() != null) {
								getView().showErrorDialog(R.string.post_activity_failed);
							}

						}

						@Override
						public void onNext(Void aVoid) {

						}
					});
		}

		/**
		 * Bus handler for a category picked in the selector. It shows the literal label "journal"
		 * for journal plans, and records the plan and its id so a later checkDraft is skipped.
		 */
		@Subscribe
		public void onSetCategory(SetCategory category) {
			if (getView() != null) {
				if (category.getCarePlan().getType().equals("journal")) {
					isJournal = true;
				} else {
					isJournal = false;
				}
				if (isJournal) {
					getView().setCategory("journal");
				} else {
					getView().setCategory(category.getCarePlan().getTitle());
				}

				careplanPostId = category.getCarePlan().getId();
				carePlan = category.getCarePlan();
				getView().setTitleVisibility(isJournal);
			}
		}

		/**
		 * Draft variant of onSetCategory: the label is "Moments", "Work Journal" or the plan
		 * title. A null category, such as a stored id not in the list, changes nothing.
		 */
		public void setCategory(CarePlan category, Boolean isMoments) {
			if (category != null) {
				if (category.getType().equals("journal")) {
					isJournal = true;
				} else {
					isJournal = false;
				}
				if (isMoments) {
					getView().setCategory("Moments");
				} else if (isJournal) {
					getView().setCategory("Work Journal");
				} else {
					getView().setCategory(category.getTitle());
				}

				careplanPostId = category.getId();
				carePlan = category;
				getView().setTitleVisibility(isJournal);
			}
		}

		/**
		 * Returns false to let the caller handle back normally when nothing is typed and no photo
		 * is set. Otherwise it shows a discard dialog and returns true. Yes leaves without
		 * skipping the selector and sets "status" so the stored draft gets wiped.
		 */
		public boolean onBackPressed() {
			if (!hasEdit() && photoUri == null) {
				return false;
			} else {
				getView().showConfirmDialog(getView().getContext().getString(R.string.dialog_confirm),
						getView().getContext().getString(R.string.post_confirm_discard),
						getView().getContext().getString(R.string.dialog_yes_button),
						getView().getContext().getString(R.string.dialog_no_button),
						new MaterialDialog.ButtonCallback() {
							@Override
							public void onPositive(MaterialDialog dialog) {
								exitScreen(false);
								editor = application.getSharedPreferences(
										"post_data", Context.MODE_PRIVATE).edit();

								editor.putBoolean("status", true);
								editor.commit();
							}

							@Override
							public void onNegative(MaterialDialog dialog) {
							}
						});
				return true;
			}
		}

		/**
		 * Opens the selector labelled with the my_logs string or the current plan's title; outside
		 * journal mode carePlan must be set.
		 */
		public void goToSelector() {
			String category;
			if (isJournal) {
				category = windowOwnerPresenter.getActivity().getString(R.string.my_logs);
			} else {
				category = carePlan.getTitle();
			}

			flow.goTo(new PostSelectorScreen(category));
		}

		public Uri getPhotoUri() {
			return photoUri;
		}

		public Date getInitialDate() {
			return date;
		}

		/**
		 * Unwraps ContextWrapper layers until it reaches an Activity; returns null if the chain
		 * has none.
		 */
		private Activity getActivity() {
			for (Context context = getView().getContext(); context instanceof ContextWrapper;
				 context = ((ContextWrapper) context).getBaseContext()) {
				if (context instanceof Activity) {
					return (Activity) context;
				}
			}
			return null;
		}

		/**
		 * With skipSelector and more than one entry, it pops this screen and an ActivitiesScreen
		 * right below it. For example [Home, ActivitiesScreen, Post] goes back to Home. It then
		 * finishes the activity held by contentPresenter while it is alive, and when
		 * isFromDrOzActivty is set together with skipSelector it posts SetToMeActivities.
		 */
		public void exitScreen(boolean skipSelector) {
			Backstack backstack = flow.getBackstack();

			if (skipSelector && backstack.size() > 1) {
				// Pop this screen, and the activities screen too if it comes next.
				Backstack.Builder builder = backstack.buildUpon();
				builder.pop();
				if (builder.build().current().getScreen() instanceof ActivitiesScreen) {
					builder.pop();
				}
				// Applies the trimmed backstack as a backward move, so the reverse transition
				// plays.
				flow.backward(builder.build());
			} else {
				flow.goBack();
			}

			if (contentPresenter != null && contentPresenter.getActivity() != null
					&& !AppUtil.isActivityDestroyed(contentPresenter.getActivity())) {
				contentPresenter.getActivity().finish();

				if (isFromDrOzActivty && skipSelector) {
					BusProvider.getInstance().post(new SetToMeActivities());
				}
			}
		}

		/**
		 * Clears the photo on the post and in the preview.
		 */
		public void removeImage() {
			postNewActivity.setPhotoUri(null);
			getView().previewPhoto(null);
		}

		/**
		 * Fetches pages of 25 by recursion: a page reporting hasNext is appended and the next page
		 * requested. The last page is appended, a journal entry is put first, and the list is
		 * shown and cached. For example, 60 plans take pages 1, 2 and 3 (25, 25, 10), and page
		 * returns to 1 once the last page completes.
		 */
		private void getPermittedCarePlans() {
			carePlanHelper.getPermittedCareplanFromApi(page, 25, new Observer<PermittedCareplans>() {
				@Override
				public void onCompleted() {
					// Only the final page's completion resets page and clears hasDraft when a
					// draft exists but no plan was chosen.
					if (!hasNextPagePermittedCareplans) {
						if (carePlan == null && hasDraft()) {
							hasDraft = false;
						}
						page = 1;
					}
				}

				@Override
				public void onError(Throwable e) {
					// Resets paging and reveals the layout and Post action; the no-internet dialog
					// appears only when there is no active connection.
					page = 1;
					if (getView() != null) {
						getView().showProgessBar(false);
						getView().showLayout(true);
						showActionRightPost(true);
						if (!Networks.hasActiveConnection(getView().getContext())) {
							getView().showDialog(R.string.no_internet_connection_dialog_title_1,
									R.string.no_internet_connection_dialog_message_1);
						}

					}
					if (carePlan == null && hasDraft()) {
						hasDraft = false;
					}
				}

				@Override
				public void onNext(PermittedCareplans permittedCareplans) {
					if (getView() != null) {
						if (permittedCareplans != null) {
							if (permittedCareplans.getData() != null &&
									permittedCareplans.getData().size() > 0) {
								hasNextPagePermittedCareplans = permittedCareplans.hasNext();
								if (hasNextPagePermittedCareplans) {
									dataPermittedCareplans.addAll(permittedCareplans.getData());
									page++;
									getPermittedCarePlans();
								} else {
									dataPermittedCareplans.addAll(permittedCareplans.getData());
									PermittedCareplansData permittedCareplansData = new PermittedCareplansData();
									permittedCareplansData.setId(appSession.getUser().getCareplanId());
									permittedCareplansData.setType("journal");
									// The journal entry has only the user's care plan id and type
									// "journal"; populatePostTo gives it the DEFAULT_TITLE title.
									dataPermittedCareplans.add(0, permittedCareplansData);
									populatePostTo(getPermittedCareplansWithoutNearby(dataPermittedCareplans), false);
									savePermittedCareplansToDb(dataPermittedCareplans);
								}
							} else {
								getView().showProgessBar(false);
								getView().showLayout(true);
								showActionRightPost(true);
							}
						}
					}

				}
			});
		}

		/**
		 * Fills and returns the permittedCarePlanList field itself, so populatePostTo's dedupe
		 * reorders that field. Entries of type "nearby" (any case) are dropped, and checkDraft
		 * runs once the list is complete.
		 */
		private List<CarePlan> getPermittedCareplansWithoutNearby(List<PermittedCareplansData> list) {
			permittedCarePlanList.clear();
			for (PermittedCareplansData permittedCareplansData : list) {
				CarePlan carePlan = new CarePlan();
				carePlan.permittedCareplansToCareplan(permittedCareplansData);

				if (!carePlan.getType().equalsIgnoreCase("nearby")) {
					permittedCarePlanList.add(carePlan);
				}
			}
			checkDraft();
			return permittedCarePlanList;
		}

		/**
		 * Removes duplicates by CarePlan equality, keeping first-seen order, and moves journal
		 * entries to index 0 with the DEFAULT_TITLE title.
		 */
		private void populatePostTo(final List<CarePlan> permittedCarePlanList, Boolean isFromDb) {
			LinkedHashSet<CarePlan> set = new LinkedHashSet<>();
			set.addAll(permittedCarePlanList);

			permittedCarePlanList.clear();
			permittedCarePlanList.addAll(set);

			int i = 0;
			List<CarePlan> titles = new ArrayList<>();
			for (CarePlan carePlan : permittedCarePlanList) {
				if (carePlan.getType().equals("journal")) {
					// Swap only sets elements, so the for-each iterator does not fail; titles
					// keeps the iteration order while the list itself gets the journal at the
					// front.
					Collections.swap(permittedCarePlanList, i, 0);
					carePlan.setTitle(DEFAULT_TITLE);
				}
				titles.add(carePlan);
				i++;
			}

			// This branch runs for the DB result, or for the API result when the DB gave nothing.
			// listCurrent and the selector copies are cleared first, so a reload does not repeat
			// entries.
			if (isFromDb || permittedCarePlanTitleListDB.size() == 0) {
				// The user's own plan is removed by id and the rest sorted by title, and
				// defaultCareplan is prepended so it stands for the journal exactly once.
				listCurrent.clear();
				listCurrent.addAll(titles);
				listCurrent = removeCareplanByTitle(listCurrent, appSession.getUser().getCareplanId());
				Collections.sort(listCurrent, new CustomComparator());
				listCurrent.add(0, defaultCareplan);
				listAOriginal.clear();
				listAOriginal.addAll(listCurrent);
				listA.clear();
				listA.addAll(listCurrent);
			} else {
				listCurrent.clear();
				listBOriginal.clear();
				listB.clear();
				listACopy.clear();
				listBCopy.clear();
				listACopy2.clear();
				listBCopy2.clear();
				listBOriginal.addAll(titles);
				listB.addAll(titles);

				listACopy.addAll(listA);
				listBCopy.addAll(listB);

				listACopy2.addAll(listA);
				listBCopy2.addAll(listB);

				// listRemove is the same object as listA, which now holds only entries missing
				// from the API result. For example, A [X, Y] and B [Y, Z] give remove [X], add [Z]
				// and a selector of default, Y, Z.
				listA.removeAll(listB);
				listRemove = listA;
				getView().removeCareplanSelector(listRemove);

				listACopy2.removeAll(listRemove);
				listBCopy.removeAll(listACopy);
				listAdd = listBCopy;
				getView().addCareplanSelector(listAdd);

				listCurrent.addAll(listACopy2);
				listCurrent.addAll(listAdd);

				listCurrent = removeCareplanByTitle(listCurrent, appSession.getUser().getCareplanId());
				Collections.sort(listCurrent, new CustomComparator());
				listCurrent.add(0, defaultCareplan);
			}

			getView().populateCareplanSelector(listCurrent);

			// More than the default entry shows the "post to" background, and the radio dialog
			// opens unless the screen came from My Feeds.
			if (listCurrent.size() > 1) {
				getView().showPostToBackground(true);
				if (!isFromMyFeeds) {
					getView().showDialogRadio(hasDraft);
				}
			} else {
				getView().showPostToBackground(false);
			}
			getView().showProgessBar(false);
			getView().showLayout(true);
			showActionRightPost(true);
			// Only the local titles list is emptied; listCurrent and the other lists keep the same
			// plan objects.
			titles.clear();
		}

		/**
		 * Matches on id, not title, ignoring case. It removes in place through the iterator and
		 * returns the same list; every entry's id must be non-null.
		 */
		public List<CarePlan> removeCareplanByTitle(List<CarePlan> listCareplan, String idRemove) {
			if (!Lists.isEmpty(listCareplan)) {
				Iterator<CarePlan> listIterator = listCareplan.iterator();
				while (listIterator.hasNext()) {
					CarePlan cp = listIterator.next();
					if (cp.getId().equalsIgnoreCase(idRemove)) {
						listIterator.remove();
					}
				}
			}
			return listCareplan;
		}

		/**
		 * Requests admin care plans for the given entries. onNext makes no change to the view;
		 * only an error reveals the layout and the Post action.
		 */
		private void getAdminCarePlans(final List<PermittedCareplansData> permittedCareplansData, final Boolean isFromDb) {
			carePlanHelper.getCareplanAdmin(permittedCareplansData, new Observer<List<CarePlan>>() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					if (getView() != null) {
						getView().showProgessBar(false);
						getView().showLayout(true);
						showActionRightPost(true);
					}
				}

				@Override
				public void onNext(List<CarePlan> carePlans) {
					if (getView() != null) {

					}
				}
			});
		}

		/**
		 * Replaces the whole cached table on an io thread, skipping "nearby" entries, so the next
		 * database load mirrors the last full API fetch, journal entry included.
		 */
		private void savePermittedCareplansToDb(final List<PermittedCareplansData> permittedCareplansDatasList) {
			Observable.create(new Observable.OnSubscribe<Void>() {
				@Override
				public void call(Subscriber<? super Void> subscriber) {
					SugarRecord.deleteAll(PermittedCareplansData.class);
					for (PermittedCareplansData permittedCareplansDatas : permittedCareplansDatasList) {
						if (!permittedCareplansDatas.getType().equalsIgnoreCase("nearby")) {
							SugarRecord.save(permittedCareplansDatas);
						}
					}
					subscriber.onCompleted();
				}
			})
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Observer<Void>() {
						@Override
						public void onCompleted() {
						}

						@Override
						public void onError(Throwable e) {
							Timber.w(e, "Error in savePermittedCareplansData");
						}

						@Override
						public void onNext(Void aVoid) {

						}
					});
		}

		/**
		 * A non-empty database result fills the selector at once and is recorded in
		 * permittedCarePlanTitleListDB, which makes the API pass a diff. Completion clears the
		 * page accumulator and starts the API fetch.
		 */
		public void getDbPermittedCareplans() {
			carePlanHelper.getPermittedCareplanFromDB(new Observer<PermittedCareplans>() {
				@Override
				public void onCompleted() {
					dataPermittedCareplans.clear();
					getPermittedCarePlans();
				}

				@Override
				public void onError(Throwable e) {
					Timber.w(e, "Error in getDbPermittedCareplans");
					if (carePlan == null && hasDraft()) {
						hasDraft = false;
					}
				}

				@Override
				public void onNext(PermittedCareplans permittedCareplans) {
					if (getView() != null) {
						if (permittedCareplans != null) {
							if (permittedCareplans.getData().size() > 0) {
								List<CarePlan> permittedCarePlanLists = getPermittedCareplansWithoutNearby(permittedCareplans.getData());
								populatePostTo(permittedCarePlanLists, true);
								permittedCarePlanTitleListDB.addAll(permittedCarePlanLists);
							}
						}
					}

				}
			});
		}

		/**
		 * Returns the first plan whose trimmed title equals the argument, ignoring case; "Moments"
		 * is looked up as DEFAULT_TITLE. Returns null when none matches.
		 */
		public CarePlan getCareplan(String title) {
			if (title.equals(DEFAULT_MOMENTS)) {
				title = DEFAULT_TITLE;
			}
			for (CarePlan plan : permittedCarePlanList) {
				if (title.equalsIgnoreCase(plan.getTitle().trim())) {
					return plan;
				}
			}
			return null;
		}

		/**
		 * Applies the same "Moments" substitution to the id before comparing it with plan ids,
		 * ignoring case; returns the first match or null.
		 */
		public CarePlan getCareplanById(String Id) {
			if (Id.equals(DEFAULT_MOMENTS)) {
				Id = DEFAULT_TITLE;
			}
			for (CarePlan plan : permittedCarePlanList) {
				if (Id.equalsIgnoreCase(plan.getId())) {
					return plan;
				}
			}
			return null;
		}

		/**
		 * Only true has an effect: it installs a Post action that calls saveActivity and refreshes
		 * the menu, so posting is possible only after loading ends.
		 */
		private void showActionRightPost(Boolean show) {
			if (show) {
				actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("Post", new Action0() {
					@Override
					public void call() {
						saveActivity();
					}
				}));
				actionBarPresenter.updateMenu();
			}
		}

		/**
		 * Builds "title\nsubTitle" and styles everything from the newline on with the color
		 * resource at 10dp. For example "Plan" and "Admin" give "Plan\nAdmin", styled from 4 to
		 * 10. A blank subtitle sets start to the length, an empty range.
		 */
		public Spannable createLabelSpan(String title, String subTitle, int subTitleColorResource) {
			String labelText = title + (!Strings.isBlank(subTitle) ? "\n" + subTitle : "");
			Spannable labelSpan = new SpannableString(labelText);

			int startIndex = labelText.indexOf("\n");
			if (startIndex == -1) {
				startIndex = labelText.length();
			}

			labelSpan.setSpan(new ForegroundColorSpan(
							getView().getResources().getColor(subTitleColorResource)),
					startIndex,
					labelText.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			labelSpan.setSpan(new AbsoluteSizeSpan(10, true),
					startIndex,
					labelText.length(),
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			return labelSpan;
		}

		/**
		 * Orders plans by title ignoring case; every title must be non-null.
		 */
		public class CustomComparator implements Comparator<CarePlan> {
			@Override
			public int compare(CarePlan s1, CarePlan s2) {
				return s1.getTitle().compareToIgnoreCase(s2.getTitle());
			}
		}
	}
}
