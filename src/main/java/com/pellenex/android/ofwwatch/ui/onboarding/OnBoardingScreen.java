/*
 * Runs a scripted, chat-style onboarding conversation. The screen class carries the invoking
 * screen's class name and a retake flag through parceling and a Dagger module. Its Presenter loads
 * pages of questions from a JSON asset through OnBoardingHelper, shows each question as chat
 * entries that follow a typing placeholder, then shows the matching input control. Answers are
 * written into the current Question and, where the question names a profile field, into the user's
 * profile. The next step (an Action, Question, Page or null) is chosen on an IO thread and handed
 * to an AnswerSubmissionSynchronizer, whose callback routes it to handleAnswerResponse or to the
 * failure handlers. Avatar, care plan and work-location side flows leave through
 * startActivityForResult or the event bus, and rejoin the conversation by resetting the helper's
 * page index.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.OnBoardingHelper;
import com.pellenex.android.ofwwatch.data.helpers.PlaceHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.NotificationProfile;
import com.pellenex.android.ofwwatch.data.model.ObserverAdapter;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.UserPlaces;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.bus.CurrentLocation;
import com.pellenex.android.ofwwatch.data.model.bus.GetLocation;
import com.pellenex.android.ofwwatch.data.model.bus.LocationUnavailable;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.conversational.Action;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationPageDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationQuestionDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.RadioQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.FactValue;
import com.pellenex.android.ofwwatch.data.model.rat.UserType;
import com.pellenex.android.ofwwatch.ui.AnswerDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserInteractionView;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView;
import com.pellenex.android.ofwwatch.ui.assessment.QuestionDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.DurationUtils;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.pellenex.android.ofwwatch.util.Views;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.MortarScope;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Flow inflates view_onboarding for this screen, and the four animators slide it vertically in and
 * out for forward and backward navigation.
 */
@Layout(R.layout.view_onboarding)
@Transition({
        R.animator.slide_in_bot, R.animator.slide_out_top,
        R.animator.slide_in_top, R.animator.slide_out_bot
})
public class OnBoardingScreen extends TransitionScreen
{
  // Bundle keys for the two constructor values; doWriteToParcel and the CREATOR must use the same
  // keys for a parceled screen to come back with its invoker and retake flag.
  private static final String STATE_INVOKER_CLASS_NAME = "INVOKER_CLASS_NAME";
  private static final String STATE_RETAKE_WHEN_COMPLETED = "RETAKE_WHEN_COMPLETED";

  // Extends CorePresenter's object graph for OnBoardingView and exposes this screen instance's
  // values under @Named qualifiers so the Presenter constructor can receive them. library = true
  // lets Dagger accept provider methods that no injection target consumes.
  @dagger.Module(addsTo = CorePresenter.Module.class, injects = OnBoardingView.class,
      library = true)
  public static class Module
  {
    private final ActionBarPresenter.Config actionBarConfig;
    private final String invokerClassName;
    private final boolean retakeWhenCompleted;
    /**
     * Saved view state handed to BetterViewPresenter through the Presenter constructor's first
     * parameter.
     */
    private final SparseArray<Parcelable> viewState;

    public Module(ActionBarPresenter.Config actionBarConfig, String invokerClassName,
        boolean retakeWhenCompleted, final SparseArray<Parcelable> viewState)
    {
      this.actionBarConfig = actionBarConfig;
      this.invokerClassName = invokerClassName;
      this.retakeWhenCompleted = retakeWhenCompleted;
      this.viewState = viewState;
    }

    @Provides @Named("actionBarConfig")
    ActionBarPresenter.Config providesActionBarConfig()
    {
      return actionBarConfig;
    }

    @Provides @Named("invokerClassName")
    String providesInvokerClassName()
    {
      return invokerClassName;
    }

    @Provides @Named("retakeWhenCompleted")
    boolean providesRetakeWhenCompleted()
    {
      return retakeWhenCompleted;
    }

    @Provides
    SparseArray<Parcelable> providesViewState()
    {
      return viewState;
    }

  }

  // One config object per screen, passed by reference through the Module into the Presenter, which
  // attaches the view's toolbar to this same instance in onLoad before handing it to
  // ActionBarPresenter.
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(true, false, "Welcome", null);

  private final String invokerClassName;
  private final boolean retakeWhenCompleted;

  /**
   * This is the name of the resource file that contains the
   * onboarding assessment questions and answers data.
   */
  private static final String ONBOARDING_JSON = "onboarding_new2.json";

  // Convenience constructor for the common case; the retake flag defaults to false.
  public OnBoardingScreen(String invokerClassName)
  {
    this(invokerClassName, false);
  }

  public OnBoardingScreen(String invokerClassName, boolean retakeWhenCompleted)
  {
    this.invokerClassName = invokerClassName;
    this.retakeWhenCompleted = retakeWhenCompleted;
  }

  // The scope name is the class name, so every OnBoardingScreen instance maps to the same Mortar
  // scope name no matter which invoker or retake flag it carries.
  @Override
  public String getMortarScopeName()
  {
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule()
  {
    // Builds a fresh Module each time the scope is created, carrying this screen's values and the
    // view state kept by TransitionScreen.
    return new Module(actionBarConfig, invokerClassName, retakeWhenCompleted, getViewState());
  }

  @Override
  public ActionBarPresenter.Config getActionBarConfig()
  {
    return actionBarConfig;
  }

  // Rebuilds a screen from a parcel by reading the Bundle written first by doWriteToParcel; a
  // missing boolean key reads back as false and a missing string as null.
  public static final Parcelable.Creator<OnBoardingScreen> CREATOR =
      new ScreenCreator<OnBoardingScreen>()
      {
        protected OnBoardingScreen doCreateFromParcel(Parcel in)
        {
          final Bundle bundle = in.readBundle();
          return new OnBoardingScreen(
              bundle.getString(STATE_INVOKER_CLASS_NAME),
              bundle.getBoolean(STATE_RETAKE_WHEN_COMPLETED));
        }

        public OnBoardingScreen[] newArray(int size)
        {
          return new OnBoardingScreen[size];
        }
      };

  // The Bundle is written before the superclass data, so readers must take it off the parcel
  // first, as doCreateFromParcel does.
  protected void doWriteToParcel(Parcel out, int flags)
  {
    final Bundle bundle = new Bundle();
    bundle.putString(STATE_INVOKER_CLASS_NAME, invokerClassName);
    bundle.putBoolean(STATE_RETAKE_WHEN_COMPLETED, retakeWhenCompleted);
    out.writeBundle(bundle);
    super.doWriteToParcel(out, flags);
  }

  // Drives the whole conversation. It is a singleton within the screen's scope, receives activity
  // results through ActivityResultRegistrar once the scope is entered, and receives location
  // events from the Otto bus while a view is loaded.
  @Singleton public static class Presenter extends BetterViewPresenter<OnBoardingView>
      implements ActivityResultPresenter.ActivityResultListener
  {
    @Inject Application application;
    @Inject ActivityResultRegistrar activityResultRegistrar;
    @Inject WindowOwnerPresenter windowOwnerPresenter;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; each
     * must stay distinct from the others so results are routed to the right branch.
     */
    private static final int PHOTO_PICKER_REQUEST = 1005;
    private static final int CROP_PHOTO_REQUEST = 1006;
    private static final int ONBOARD_CARE_PLAN = 1101;
    private static final int SET_WORK_LOCATION_REQUEST = 1102;

    /**
     * Answer values used for yes/no questions: boolean radio answers, the invitation response, the
     * notifications question and checkbox fact values all compare against these two strings.
     */
    private static final String VALUE_FALSE = "F";
    private static final String VALUE_TRUE = "T";

    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String invokerClassName;
    private final UserHelper userHelper;
    private final PlaceHelper placeHelper;
    private final AppSession appSession;
    private final SettingsHelper settingsHelper;
    private final InvitationHelper invitationHelper;
    private final OnBoardingHelper onBoardingHelper;
    private final BrandHelper brandHelper;
    private final CarePlanHelper carePlanHelper;
    private final TrackingHelper trackingHelper;

    /**
     * Private preferences file that holds both the conversation snapshot written by onSave and the
     * live edit-mode bookkeeping (previous page and question, edit flags) used while the screen
     * runs.
     */
    private static final String SHARED_PREF =
        "com.pellenex.android.ofwwatch.OnboardingScreenPrefs";

    /**
     * Keys for the snapshot written in onSave and read back in extractObjectsFromSavedState;
     * clearStateInPrefs removes this group, plus the flags saved alongside it.
     */
    private static final String KEY_CHAT_ENTRIES = "chat_entries";
    private static final String KEY_CURRENT_PAGE = "current_page";
    /**
     * The last answered non-statement question and the JSON of its page, written by
     * savePreviousQuestion; onChatEntryClick uses them to let the user tap that answer and
     * re-answer it.
     */
    private static final String KEY_PREVIOUS_PAGE = "previous_page";
    private static final String KEY_CURRENT_QUESTION = "current_question";
    private static final String KEY_PREVIOUS_QUESTION = "previous_question";
    private static final String KEY_PENDING_INVITES = "pending_invites";
    private static final String KEY_PREV_FOLLOW_UP_QUESTION = "prev_follow_up_question";
    private static final String KEY_PHOTO_RESULT_CODE = "photo_result_code";
    private static final String KEY_PROFILE_UPDATES_SAVED = "profile_updates_saved";
    private static final String KEY_IS_NEW_USER = "is_new_user";
    private static final String KEY_RAT_ANSWER_SUBMITTED = "rat_answer_submitted";
    private static final String KEY_USER_RESPONDED = "user_responded";
    private static final String KEY_OPERATION_FAILED = "operation_failed";
    /**
     * KEY_EDIT_ANSWER_MODE is true while a previous answer is being re-entered; KEY_EDIT_MODE_SAFE
     * gates whether a tap on a previous answer is accepted at all. onLoad clears both on every
     * load.
     */
    private static final String KEY_EDIT_ANSWER_MODE = "edit_answer_mode";
    private static final String KEY_EDIT_MODE_SAFE = "edit_mode_safe";
    /**
     * Cascade filter state for filterable list questions; saved in onSave but not removed by
     * clearStateInPrefs.
     */
    private static final String KEY_FILTERABLE_LIST_FILTER = "filterable_list_filter";
    private static final String KEY_CASCADE_QUESTION_ID = "cascade_question_id";
    /**
     * Records which exclusion list built the dialog on first open, so a resumed session rebuilds
     * the same page set even after the incoming care plan ids have been cleared from the session.
     */
    private static final String KEY_VIA_CARE_PLAN_PRESCRIPTION = "via_care_plan_prescription";
    /**
     * Stored in the saved-instance Bundle, not in preferences; its presence tells onLoad that a
     * snapshot exists to resume from.
     */
    private static final String KEY_RECREATED = "screen_recreated";

    /**
     * Both are assigned in onLoad only after a view is attached; every method that reads or writes
     * preferences through these fields depends on that having happened first.
     */
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    /**
     * True while the last chat entry is a typing placeholder; displayTesterTyping adds no second
     * one while it is set, displayErrorMessage replaces the placeholder instead of appending, and
     * displayQuestion writes question text into it.
     */
    private boolean testerTyping;
    private boolean userHasDietPlan;
    /**
     * True once the profile is known to be on the server (complete profile at start, or a
     * successful save); exitScreen and onExitScope skip saving when it is set and no changes are
     * pending.
     */
    private boolean profileUpdatesSaved;
    private boolean isNewUser;
    private boolean ratAnswerSubmitted;
    private boolean retriedFetchingNextQuestion;
    private boolean retriedUpdatingProfile;
    private boolean retriedSubmittingAnswers;
    /**
     * Whether the current question has received an answer; onSave uses it to decide whether to
     * trim the transcript, and proceedFromCurrentSession uses it to choose between continuing and
     * re-asking.
     */
    private boolean responded;
    /**
     * Set when the retry options are shown; determineNextAnswerResponse then emits null instead of
     * advancing until a profile-update retry has been requested.
     */
    private boolean operationFailed;
    private boolean screenRecreated;
    /**
     * Set when the first profile save starts and not reset anywhere in this class, so
     * saveProfileUpdatesToServer sends at most one update per presenter instance.
     */
    private boolean savingProfileUpdates;
    private boolean isNetworkFailure;
    private Uri photoUri;
    /**
     * Boxed so null can mean "no crop result pending"; set from the crop result, persisted in
     * onSave, and consumed then reset to null in proceedFromCurrentSession.
     */
    private Integer resultCode;
    private Page currentPage;
    private Question currentQuestion;
    /**
     * The last follow-up question emitted; determineNextAnswerResponse uses it to drop an
     * identical follow-up offered twice in a row and to resume after the question that triggered
     * it.
     */
    private Question previousFollowUpQuestion;
    /**
     * The transcript backing the view's list. Positions are shared with the view, so each add,
     * removal or in-place change here is followed by the matching notify call.
     */
    private List<AssessmentChatEntry> entries;
    /**
     * Server path of the uploaded avatar; used when a profile save comes back whose avatar is
     * still a local file URI.
     */
    private String uploadedAvatar;
    /**
     * Whoever speaks for the app in the chat: the active brand's doctor when there is one,
     * otherwise a locally built default; getBranding may replace it later.
     */
    private Doctor brandingDoctor;
    private TimeSettings timeSettings;
    private Gson gson;
    private List<PendingInvite> pendingInvites;
    /**
     * Set when the primary journal is already enrolled in the incoming care plan; later
     * single-part question texts are run through Templates with this plan's values.
     */
    private CarePlan carePlanToOnboard;
    private AnswerSubmissionSynchronizer submissionSynchronizer;
    /**
     * Filter taken from a filterable list answer and the id of the question it applies to; when
     * that question is displayed, its items are fetched with this filter instead of none.
     */
    private String filterableListFilter;
    private String cascadeQuestionId;
    /**
     * Items fetched for the filterable question on screen, exposed through getFilterableListItems;
     * cleared before each next-step decision and when the view is dropped.
     */
    private List<FilterableListItem> incomingFilterableQuestionChoices;
    /**
     * Flips to true after the welcome question "-1" is shown; for brand users it switches the
     * typing placeholder from the brand doctor to the onboarding user.
     */
    private boolean welcomeMessageDone;

    @Inject
    public Presenter(SparseArray<Parcelable> viewState, Flow flow,
        ActionBarPresenter actionBarPresenter,
        @Named("actionBarConfig") ActionBarPresenter.Config actionBarConfig,
        @Named("invokerClassName") String invokerClassName,
        AppSession appSession,
        SettingsHelper settingsHelper,
        OnBoardingHelper onBoardingHelper,
        InvitationHelper invitationHelper,
        BrandHelper brandHelper,
        CarePlanHelper carePlanHelper,
        TrackingHelper trackingHelper,
        UserHelper userHelper,
        PlaceHelper placeHelper)
    {
      super(viewState);
      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.appSession = appSession;
      this.settingsHelper = settingsHelper;
      this.invitationHelper = invitationHelper;
      this.onBoardingHelper = onBoardingHelper;
      this.carePlanHelper = carePlanHelper;
      this.trackingHelper = trackingHelper;
      this.invokerClassName = invokerClassName;
      this.brandHelper = brandHelper;
      this.userHelper = userHelper;
      this.placeHelper = placeHelper;

      // Register our type adapter for the conversational UI question objects.
      GsonBuilder gsonBuilder = new GsonBuilder();
      // Custom deserializers are needed to read saved Page and Question JSON back, because
      // questions are stored under their base type but carry subtypes such as RadioQuestion and
      // FilterableListQuestion that plain Gson would not choose.
      gsonBuilder.registerTypeAdapter(Page.class, new ConversationPageDeserializer());
      gsonBuilder.registerTypeAdapter(Question.class, new ConversationQuestionDeserializer());
      gson = gsonBuilder.create();

      loadTimeSettings();

      // Fallback order for the speaker: the session's active brand doctor, then the default
      // correspondent; the asynchronous getBranding call below can still replace it.
      if (this.appSession.getActiveBrand() != null)
      {
        brandingDoctor = this.appSession.getActiveBrand().getDoctor();
      }

      if (brandingDoctor == null)
      {
        brandingDoctor = getDefaultBrandingCorrespondent();
      }

      entries = new ArrayList<>();

      // The synchronizer is told when an answer response is ready and when the user asks to
      // proceed; its callback is the only path into handleAnswerResponse and handleFailure.
      submissionSynchronizer = new AnswerSubmissionSynchronizer(new AnswerSubmissionSynchronizer.Callback()
      {
        public void proceed(Object answerResponse)
        {
          Timber.d("Callback.proceed");
          handleAnswerResponse(answerResponse);
        }

        public void submissionFailed(AnswerSubmissionSynchronizer.FailureType failureType)
        {
          Timber.d("Callback.submissionFailed");
          handleFailure(failureType);
        }
      });

      // We still need to get the active brand to display its image properly.
      getBranding();
    }

    /**
     * Runs from the constructor, before any view is attached; a brand that arrives while no view
     * is present is ignored entirely, including its doctor. Otherwise it swaps in the brand's
     * doctor, sets the branding image and repaints doctor-side entries.
     */
    private void getBranding()
    {
      brandHelper.getActiveBrand(new Observer<Brand>()
      {
        public void onCompleted()
        {
        }

        public void onError(Throwable e)
        {
          Timber.e(e, "Failed to get branding");
        }

        public void onNext(Brand brand)
        {
          if (brand != null && getView() != null)
          {
            if (brand.getDoctor() != null)
            {
              brandingDoctor = brand.getDoctor();
            }
            getView().setBrandingImage(brand);
            updateBrandingAvatar();
          }
        }
      });
    }

    /**
     * Startup order matters: the onboarding flag and preferences are set before anything reads
     * them, the action bar is configured, and only then is a fresh conversation started or a saved
     * one resumed.
     */
    @Override
    public void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);

      // Without a view neither preferences nor the toolbar can be reached, so nothing is started
      // and the bus registration below is skipped too.
      if (getView() == null)
      {
        return;
      }

      // Set this as soon as possible
      onBoardingHelper.setIsOnboarding(true);

      // Always reset the editAnswerMode state - this ensures that once we
      // get out of this screen, that we can't go back to any question and rewrite
      // the answer.
      sharedPrefs = getView().getContext().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
      prefsEditor = sharedPrefs.edit();

      // Edit flags never survive a reload, so a user returning to this screen cannot reopen an
      // earlier answer left in edit mode.
      prefsEditor.remove(KEY_EDIT_ANSWER_MODE).remove(KEY_EDIT_MODE_SAFE).apply();

      actionBarConfig.setToolbar(getView().getToolbar());
      actionBarPresenter.setConfig(actionBarConfig);

      // KEY_RECREATED exists only in a Bundle produced by onSave, so a first entry, or a save that
      // returned early, starts a new conversation.
      screenRecreated = savedInstanceState != null && savedInstanceState.getBoolean(KEY_RECREATED);

      trackingHelper.trackState("OnBoarding_Screen");

      if (!screenRecreated)
      {
        onBoardUser();
      }
      else
      {
        continueFromSavedState();
      }

      // Register to the BusProvider to receive notification when
      // the current location has been fetched successfully, or not.
      BusProvider.getInstance().register(this);
    }

    /**
     * Beyond the superclass work, drops fetched list items and leaves the bus; unregister is
     * wrapped because Otto throws when the object is not registered, for example when onLoad
     * returned early.
     */
    @Override
    public void dropView(OnBoardingView view)
    {
      super.dropView(view);

      clearIncomingFilterableQuestionChoices();

      try
      {
        BusProvider.getInstance().unregister(this);
      }
      catch (Exception e)
      {
        Timber.w(e, "Failed to unregister OnboardingScreen from event bus.");
      }
    }

    /**
     * Last chance to push profile changes when the scope is destroyed; the savingProfileUpdates
     * check keeps it from sending a second request while one is already under way.
     */
    @Override
    protected void onExitScope()
    {
      super.onExitScope();

      if (!profileUpdatesSaved && !savingProfileUpdates)
      {
        saveProfileUpdatesToServer();
      }
    }

    /**
     * The conversation snapshot goes into preferences rather than the Bundle; the Bundle only gets
     * KEY_RECREATED. When no context can be found it returns before setting that flag, so the next
     * load starts fresh.
     */
    @Override protected void onSave(Bundle outState)
    {
      Context currentContext = getCurrentContext();
      if (currentContext == null)
      {
        return;
      }

      // Serialization needs no custom adapters because Gson writes each object using its runtime
      // class.
      Gson gsonSerializer = new Gson();

      if (currentPage != null)
      {
        prefsEditor.putString(KEY_CURRENT_PAGE, gsonSerializer.toJson(currentPage));
      }

      if (currentQuestion != null)
      {
        prefsEditor.putString(KEY_CURRENT_QUESTION, gsonSerializer.toJson(currentQuestion));
      }

      if (previousFollowUpQuestion != null)
      {
        prefsEditor.putString(KEY_PREV_FOLLOW_UP_QUESTION,
            gsonSerializer.toJson(previousFollowUpQuestion));
      }

      if (getChatEntries() != null)
      {
        List<AssessmentChatEntry> chatEntriesStateToSave = Lists.newArrayList(getChatEntries());

        // If the current question has not been answered yet, then save the
        // chat entries only up to the start of the current question, so the
        // user resumes from that unfinished question.
        if (currentQuestion != null && !responded
            && !Strings.areEqual(currentQuestion.getType(), AssessmentQuestionType.Photo.toString()))
        {
          for (int i = 0; i < chatEntriesStateToSave.size(); i++)
          {
            if (Strings.areEqual(chatEntriesStateToSave.get(i).getTag(), currentQuestion.getId()))
            {
              chatEntriesStateToSave.subList(i, chatEntriesStateToSave.size()).clear();
              break;
            }
          }
        }

        prefsEditor.putString(KEY_CHAT_ENTRIES, gsonSerializer.toJson(chatEntriesStateToSave));
      }

      if (pendingInvites != null)
      {
        prefsEditor.putString(KEY_PENDING_INVITES, gsonSerializer.toJson(pendingInvites));
      }

      if (resultCode != null)
      {
        prefsEditor.putInt(KEY_PHOTO_RESULT_CODE, resultCode);
      }

      prefsEditor.putBoolean(KEY_PROFILE_UPDATES_SAVED, profileUpdatesSaved);
      prefsEditor.putBoolean(KEY_USER_RESPONDED, responded);
      prefsEditor.putBoolean(KEY_RAT_ANSWER_SUBMITTED, ratAnswerSubmitted);
      prefsEditor.putBoolean(KEY_IS_NEW_USER, isNewUser);
      prefsEditor.putBoolean(KEY_OPERATION_FAILED, operationFailed);
      // A null filter or cascade id removes the key, since SharedPreferences treats putString with
      // null as a removal.
      prefsEditor.putString(KEY_FILTERABLE_LIST_FILTER, filterableListFilter);
      prefsEditor.putString(KEY_CASCADE_QUESTION_ID, cascadeQuestionId);

      outState.putBoolean(KEY_RECREATED, true);
      prefsEditor.apply();
      super.onSave(outState);
    }

    private void loadTimeSettings()
    {
      timeSettings = settingsHelper.getTimeSettings();
    }

    /**
     * Builds the speaker used when no brand doctor is available; its avatar is the asset path of
     * the default correspondent drawable.
     */
    private Doctor getDefaultBrandingCorrespondent()
    {
      Doctor defBrandingDoc = new Doctor();
      defBrandingDoc.setFirstName("OFW");
      defBrandingDoc.setLastName("Watch");
      defBrandingDoc.setDisplayName("OFW Watch");
      Uri avatarUri = Uri.parse(AssetsUtil.getDrawableResourcePath("default_correspondent"));
      defBrandingDoc.setAvatar(avatarUri.toString());

      return defBrandingDoc;
    }

    /**
     * Registering with the scope routes activity results for this scope to onActivityResult.
     */
    @Override public void onEnterScope(MortarScope scope)
    {
      super.onEnterScope(scope);
      activityResultRegistrar.register(scope, this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
      switch (requestCode)
      {
        // The picker returns a list of ImageInfo under "data"; only the first photo is used and
        // sent on to the cropper.
        case PHOTO_PICKER_REQUEST:
          if (resultCode == Activity.RESULT_OK)
          {
            ArrayList<ImageInfo> photos = (ArrayList) data.getSerializableExtra("data");
            if (!photos.isEmpty())
            {
              photoUri = Uri.parse(photos.get(0).path);
              processPhoto();
            }
          }
          else if (resultCode == Activity.RESULT_CANCELED)
          {
            // A cancellation answers the avatar question with "Ok" only on a live screen; during a
            // restore it is not replayed here.
            if (!screenRecreated)
            {
              // User cancelled the camera operation.
              handleCancelledAvatarSelection();
            }
          }
          break;

        // The crop result marks the question answered and records the code whatever it is, so
        // onSave can persist it and a recreated screen can finish the avatar question from it.
        case CROP_PHOTO_REQUEST:
          responded = true;
          this.resultCode = resultCode;

          if (resultCode == Activity.RESULT_OK)
          {
            // The cropper may return a new URI under "PHOTO_URI"; without it the picked photo's
            // URI is kept.
            if (data != null && data.hasExtra("PHOTO_URI"))
            {
              photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
            }

            if (photoUri != null)
            {
              updateUserAvatar(photoUri);
            }

            Timber.d("handling avatar change from onActivityResult");
          }
          else if (resultCode == Activity.RESULT_CANCELED)
          {
            if (!screenRecreated)
            {
              // User cancelled the camera operation.
              handleCancelledAvatarSelection();
            }
          }
          break;

        // The other resets set the index one before the target so the target comes next; this one
        // sets it to page "0.4" itself, so the page after "0.4" follows unless the current page
        // still has a next question.
        case ONBOARD_CARE_PLAN:
          responded = true;
          int carePlanInstalledStatementIndex = onBoardingHelper.getIndexOfPage("0.4");
          onBoardingHelper.resetPageNumberTo(carePlanInstalledStatementIndex);
          proceedFromOnBoardingQuestion();
          break;

        // Whatever the check-in activity returns, the index moves to one before
        // "device_onboarding_end" so the ending page is shown next.
        case SET_WORK_LOCATION_REQUEST:
          int onboardingEndingIndex =
              onBoardingHelper.getIndexOfPage("device_onboarding_end");
          onBoardingHelper.resetPageNumberTo(onboardingEndingIndex - 1);
          proceedFromOnBoardingQuestion();
          break;
      }
    }

    /**
     * Receives the location requested by the SET_WORK_LOCATION_THEN_GO_TO_END action, checks in a
     * WORK place at it, copies the coordinates into the user's work place, and jumps to the ending
     * page. A null event is handled as a failed lookup.
     */
    @Subscribe public void onCurrentLocationFetched(CurrentLocation event)
    {
      if (event != null)
      {
        Place workPlace = new Place();
        workPlace.setLatitude(event.getLatitude());
        workPlace.setLongitude(event.getLongitude());
        workPlace.setCategories(Place.Categories.WORK.toString());

        placeHelper.postCheckIn(workPlace, new Observer<Place>()
        {
          @Override public void onCompleted()
          {
          }

          @Override public void onError(Throwable e)
          {
            displayErrorMessage(R.string.checkin_failed, false, false);
          }

          @Override public void onNext(Place place)
          {
            if (place != null)
            {
              // Creates the places container and the work entry when absent, so the coordinates
              // always have somewhere to go before the user is saved to the local database.
              if (appSession.getUser().getPlaces() == null)
              {
                appSession.getUser().setPlaces(new UserPlaces());
              }

              if (appSession.getUser().getPlaces().getWork() == null)
              {
                appSession.getUser().getPlaces().setWork(new UserDataLatLng());
                appSession.getUser().getPlaces().getWork().setCategory(Place.Categories.WORK.toString());
              }

              appSession.getUser().getPlaces().getWork().setLat(place.getLatitude());
              appSession.getUser().getPlaces().getWork().setLng(place.getLongitude());

              userHelper.saveUserChangesToDb(appSession.getUser(), false);

              int endPageIndex = onBoardingHelper.getIndexOfPage("device_onboarding_end");
              onBoardingHelper.resetPageNumberTo(endPageIndex - 1);
              proceedFromOnBoardingQuestion();
            }
            else
            {
              displayErrorMessage(R.string.checkin_failed, false, false);
            }
          }
        });
      }
      else
      {
        onGetCurrentLocationFailed(new LocationUnavailable());
      }
    }

    /**
     * Reached from the bus or from a null location event; the conversation continues on the
     * "get_location_failure" page.
     */
    @Subscribe public void onGetCurrentLocationFailed(LocationUnavailable event)
    {
      // Resets to the index before the failure page, so the next page shown is the failure page.
      onBoardingHelper.resetPageNumberTo(onBoardingHelper.getIndexOfPage("get_location_failure") - 1);
      proceedFromOnBoardingQuestion();
    }

    /**
     * Initializes the onboarding assessment data to display a question list that
     * excludes the pages with ids 0.2 and 0.4.1.
     */
    private void initializeOnboardingViaCarePlanPrescription(final Observer<Void> observer)
    {
      // The reduced page set is used only when onboarding was opened from LandingScreen; any other
      // invoker gets the self-registration set. Work runs on an IO thread and the observer hears
      // onCompleted on the main thread.
      if (Strings.areEqual(invokerClassName, LandingScreen.class.getName()))
      {
        Observable.create(new Observable.OnSubscribe<Void>()
        {
          @Override public void call(Subscriber<? super Void> subscriber)
          {
            List<String> pagesToExclude = new ArrayList<>();
            pagesToExclude.add("0.2");
            pagesToExclude.add("0.4.1");

            onBoardingHelper.initializeDialog(ONBOARDING_JSON, pagesToExclude);

            // Must follow initializeDialog, because it rewrites question texts on the helper's
            // first and second pages that the dialog has just built.
            updateWelcomeMessage();

            subscriber.onCompleted();
          }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
      }
      else
      {
        initializeOnboardingViaSelfRegistrationDialog(observer);
      }
    }

    /**
     * Initializes the onboarding assessment data to display a question list that
     * excludes the pages with ids 0.3 and 0.4.
     */
    private void initializeOnboardingViaInviteDialog(final Observer<Void> observer)
    {
      // From LandingScreen this drops pages "0.3" and "0.4"; any other invoker falls back to the
      // self-registration set.
      if (Strings.areEqual(invokerClassName, LandingScreen.class.getName()))
      {
        // Initialize the onboarding dialog and then update the welcome message.
        Observable.create(new Observable.OnSubscribe<Void>()
        {
          @Override public void call(Subscriber<? super Void> subscriber)
          {
            onBoardingHelper.initializeDialog(ONBOARDING_JSON,
                Arrays.asList("0.3", "0.4"));

            updateWelcomeMessage();
          }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
      }
      else
      {
        initializeOnboardingViaSelfRegistrationDialog(observer);
      }
    }

    /**
     * Initializes the onboarding assessment data to display a question list that
     * excludes the pages with ids 0.3, 0.4, 0.2 and 0.4.1.
     */
    private void initializeOnboardingViaSelfRegistrationDialog(final Observer<Void> observer)
    {
      // Drops pages "0.3", "0.4", "0.2" and "0.4.1", then rewrites the welcome texts, all on an IO
      // thread; the observer is completed on the main thread.
      Observable.create(new Observable.OnSubscribe<Void>()
      {
        @Override public void call(Subscriber<? super Void> subscriber)
        {
          onBoardingHelper.initializeDialog(ONBOARDING_JSON,
              Arrays.asList("0.3", "0.4", "0.2", "0.4.1"));

          updateWelcomeMessage();

          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(observer);
    }

    /**
     * Starts a new conversation: shows a typing placeholder, works out the user's status, picks
     * the page set from the session's incoming care plan ids, and displays the first page once the
     * dialog is built.
     */
    private void onBoardUser()
    {
      // Showing the placeholder now sets testerTyping, so displayPage's own call adds nothing and
      // displayQuestion later writes the first question into this same entry.
      displayTesterTyping();

      // Determine if the profile updates are saved
      // and if the user is a new user.
      profileUpdatesSaved = userHelper.isProfileComplete(appSession.getUser())
          && !appSession.isRetakeOnboarding();

      isNewUser = !profileUpdatesSaved &&
          (Strings.isBlank(appSession.getUser().getAvatar()) ||
              appSession.getUser().getAvatar().contains("mystery-man.jpg"));

      // With no incoming care plan or prescription id the self-registration set is used; the
      // choice is written to preferences so a resumed session rebuilds the same set.
      if (Strings.isBlank(appSession.getIncomingCarePlanId()) &&
          Strings.isBlank(appSession.getIncomingCarePlanPrescriptionId()))
      {
        prefsEditor.putBoolean(KEY_VIA_CARE_PLAN_PRESCRIPTION, false).apply();
        initializeOnboardingViaSelfRegistrationDialog(new Observer<Void>()
        {
          @Override
          public void onCompleted()
          {
            displayFirstPage();
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.e(e, "Failed to initialize onboarding via self-registration.");
          }

          @Override
          public void onNext(Void aVoid)
          {
          }
        });
      }
      else
      {
        prefsEditor.putBoolean(KEY_VIA_CARE_PLAN_PRESCRIPTION, true).apply();
        initializeOnboardingViaCarePlanPrescription(new Observer<Void>()
        {
          @Override
          public void onCompleted()
          {
            displayFirstPage();
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.e(e, "Failed to initialize onboarding via self-registration.");
            exitScreen();
          }

          @Override
          public void onNext(Void aVoid)
          {
          }
        });
      }
    }

    /**
     * Prefers the view's context and falls back to the activity; null when neither is available,
     * which makes the save and restore steps return early.
     */
    private Context getCurrentContext()
    {
      return getView() != null ? getView().getContext() : windowOwnerPresenter.getActivity();
    }

    /**
     * Reads the snapshot back and resumes; the read clears the snapshot, so a later recreation
     * without a fresh onSave cannot reuse stale state.
     */
    private void continueFromSavedState()
    {
      extractObjectsFromSavedState();
      continueCurrentSession();
    }

    private void extractObjectsFromSavedState()
    {
      Context currentContext = getCurrentContext();
      if (currentContext == null)
      {
        return;
      }

      // A malformed value stops reading at that key: later keys keep their current values, and the
      // snapshot is still cleared afterwards.
      try
      {
        if (sharedPrefs.contains(KEY_CURRENT_PAGE))
        {
          currentPage = getAssessmentPageFromPrefs(KEY_CURRENT_PAGE);
        }

        if (sharedPrefs.contains(KEY_CURRENT_QUESTION))
        {
          Question savedQuestionState = gson.fromJson(sharedPrefs
              .getString(KEY_CURRENT_QUESTION, null), Question.class);

          // Rebinds to the matching Question object inside the restored page, so later answer
          // changes land on the page's own instance; a question not found on the page, such as a
          // follow-up, keeps the deserialized copy.
          currentQuestion = getQuestionFromCurrentPage(savedQuestionState.getId());

          if (currentQuestion == null)
          {
            currentQuestion = savedQuestionState;
          }
        }

        if (sharedPrefs.contains(KEY_PREV_FOLLOW_UP_QUESTION))
        {
          previousFollowUpQuestion = gson.fromJson(sharedPrefs
              .getString(KEY_PREV_FOLLOW_UP_QUESTION, null), Question.class);
        }

        if (sharedPrefs.contains(KEY_CHAT_ENTRIES))
        {
          entries =
              gson.fromJson(sharedPrefs.getString(KEY_CHAT_ENTRIES, null),
                  new TypeToken<List<AssessmentChatEntry>>() {}.getType());
        }

        if (sharedPrefs.contains(KEY_PENDING_INVITES))
        {
          pendingInvites =
              gson.fromJson(sharedPrefs.getString(KEY_PENDING_INVITES, null),
                  new TypeToken<List<PendingInvite>>() {}.getType());
        }

        if (sharedPrefs.contains(KEY_PHOTO_RESULT_CODE))
        {
          // The -1 default is never returned because the key's presence was checked first.
          resultCode = sharedPrefs.getInt(KEY_PHOTO_RESULT_CODE, -1);
        }

        if (sharedPrefs.contains(KEY_PROFILE_UPDATES_SAVED))
        {
          profileUpdatesSaved = sharedPrefs.getBoolean(KEY_PROFILE_UPDATES_SAVED, false);
        }

        if (sharedPrefs.contains(KEY_USER_RESPONDED))
        {
          responded = sharedPrefs.getBoolean(KEY_USER_RESPONDED, false);
        }

        if (sharedPrefs.contains(KEY_RAT_ANSWER_SUBMITTED))
        {
          ratAnswerSubmitted = sharedPrefs.getBoolean(KEY_RAT_ANSWER_SUBMITTED, false);
        }

        if (sharedPrefs.contains(KEY_IS_NEW_USER))
        {
          isNewUser = sharedPrefs.getBoolean(KEY_IS_NEW_USER, false);
        }

        if (sharedPrefs.contains(KEY_OPERATION_FAILED))
        {
          operationFailed = sharedPrefs.getBoolean(KEY_OPERATION_FAILED, false);
        }

        if (sharedPrefs.contains(KEY_FILTERABLE_LIST_FILTER))
        {
          filterableListFilter = sharedPrefs.getString(KEY_FILTERABLE_LIST_FILTER, null);
        }

        if (sharedPrefs.contains(KEY_CASCADE_QUESTION_ID))
        {
          cascadeQuestionId = sharedPrefs.getString(KEY_CASCADE_QUESTION_ID, null);
        }
      }
      catch (JsonSyntaxException e)
      {
        Timber.w(e, "Failed to extract objects from the saved state.");
      }

      clearStateInPrefs();
    }

    private Page getAssessmentPageFromPrefs(String key)
    {
      Page savedPage = gson.fromJson(sharedPrefs.getString(key, null), Page.class);
      return savedPage;
    }

    /**
     * Linear search by id with a null-safe comparison; returns null when the page has no such
     * question. currentPage must already be set.
     */
    private Question getQuestionFromCurrentPage(String questionId)
    {
      for (Question question : currentPage.getQuestions())
      {
        if (TextUtils.equals(questionId, question.getId()))
        {
          return question;
        }
      }

      return null;
    }

    /**
     * Shows the restored transcript first, then rebuilds the dialog off the main thread;
     * proceedFromCurrentSession runs only after the rebuild completes, since it moves the helper's
     * page index.
     */
    private void continueCurrentSession()
    {
      getView().setChatEntries(entries);

      // Reinitialize the onboarding dialog before resuming from the saved state.
      Observer<Void> observer = new Observer<Void>()
      {
        @Override
        public void onCompleted()
        {
          proceedFromCurrentSession();
        }

        @Override
        public void onError(Throwable e)
        {
        }

        @Override
        public void onNext(Void aVoid)
        {
        }
      };

      // The dialog is rebuilt with the exclusion list the first open chose (the incoming ids it
      // read may be cleared by now), and only then is the saved position resumed.
      if (sharedPrefs.getBoolean(KEY_VIA_CARE_PLAN_PRESCRIPTION, false))
      {
        initializeOnboardingViaCarePlanPrescription(observer);
      }
      else
      {
        initializeOnboardingViaSelfRegistrationDialog(observer);
      }

    }

    /**
     * Decides how to resume: start over when nothing was saved, finish an avatar question from its
     * crop result, move on from an answered question, or re-show the control or page that was
     * waiting for an answer.
     */
    private void proceedFromCurrentSession()
    {
      if (currentPage == null && !responded)
      {
        onBoardUser();
      }
      else
      {
        // Realigns the helper's page index with the restored page so next-question and next-page
        // lookups continue from the right place.
        onBoardingHelper.resetPageNumberTo(onBoardingHelper.getPageNumberOf(currentPage));

        if (responded && !operationFailed)
        {
          // For the avatar question the outcome comes from the persisted crop result: OK refreshes
          // patient avatars and answers with the new photo, anything else answers "Ok"; with no
          // stored result nothing is done here.
          if (currentQuestion != null && currentQuestion.getId().equals("choose_avatar"))
          {
            if (resultCode != null)
            {
              previousFollowUpQuestion = null;
              if (resultCode == Activity.RESULT_OK)
              {
                updateUserChatEntryAvatars();
                handleSuccessfulAvatarUpdate(appSession.getUser().getAvatar());
              }
              else
              {
                handleCancelledAvatarSelection();
              }

              resultCode = null;
            }
          }
          else
          {
            // An answered question that was not yet processed is run through the normal decision
            // and proceed steps again.
            determineNextAnswerResponse();
            proceed();
          }
        }
        else
        {
          // An unanswered question's text is still in the transcript, because onSave trimmed only
          // from its answer onwards, so only its input control needs to come back.
          if (currentQuestion != null)
          {
            // Display the last question, which is already loaded
            if (currentQuestion instanceof FilterableListQuestion)
            {
              // In some cases like a cascading selection, we sometimes need to refresh a list
              // of items using new filters.
              prepareIncomingQuestionChoices((FilterableListQuestion) currentQuestion, new Runnable()
              {
                @Override
                public void run()
                {
                  displayControl(currentQuestion, false);
                  // Taps on the previous answer are accepted only once the control is back on
                  // screen.
                  prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
                }
              });
            }
            else
            {
              displayControl(currentQuestion, false);
              prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
            }
          }
          else
          {
            displayPage(currentPage);
          }
        }

        setEditAnswerClickListener();
      }

      // Cleared so that later activity results, such as a cancelled photo pick, are handled as on
      // a live screen.
      screenRecreated = false;
    }

    /**
     * True when this is not a retake, the user is not new, and at least one sign of progress
     * exists: a non-placeholder avatar, a valid birth date or a non-blank gender.
     */
    private boolean userStartedOnBoarding()
    {
      return !appSession.isRetakeOnboarding() && (!appSession.getUser().getAvatar().contains("mystery-man.jpg") ||
          Dates.isValidDate(appSession.getUser().getBirthDate()) ||
          !Strings.isBlank(appSession.getUser().getGender())) && !isNewUser;
    }

    /**
     * Runs on the IO thread during dialog setup and only touches helper pages and session data,
     * not the view. A user with no registration date is treated as registered now, so counts as
     * registered today.
     */
    private void updateWelcomeMessage()
    {
      long currentTimeMilliSecondsRegistered = System.currentTimeMillis();

      if (appSession.getUser() != null && !Strings.isBlank(appSession.getUser().getUserRegistered()))
      {
        currentTimeMilliSecondsRegistered = Dates.parseIsoDate(appSession.getUser().getUserRegistered()).getTime();
      }

      // update the first page welcome message
      if (onBoardingHelper.getFirstPage() != null)
      {
        // Only the first question with id "-1" gets rewritten: completed profile gives the
        // completed text; registered today with an unanswered profile gives the new-user greeting
        // with the first name (plus the onboarding user's name for brand users); anything else
        // gives the started-but-incomplete text.
        for (Question question : onBoardingHelper.getFirstPage().getQuestions())
        {
          if (Strings.areEqual(question.getId(), "-1"))
          {
            boolean isOnboardingPrescriptionOrInvite = !Strings.isBlank(appSession.getNewInviteId()) ||
                !Strings.isBlank(appSession.getIncomingCarePlanId()) || !Strings.isBlank(appSession.getIncomingCarePlanPrescriptionId());

            if (!isOnboardingPrescriptionOrInvite)
            {
              // user already finished the onboarding, so should not see the new user message anymore.
              if (userHelper.isProfileComplete(appSession.getUser()))
              {
                question.setQuestionText(application.getString(R.string.onboarding_status_completed));
              }
              // If the user registered today and hasn't answered the profile yet, greet them as a new user.
              else if (DateUtils.isToday(currentTimeMilliSecondsRegistered) && !userHelper.isProfileAnswered(appSession.getUser()))
              {
                if (brandHelper.hasBrandUser())
                {
                  question.setQuestionText(String.format(
                      application.getString(R.string.onboarding_brand_new_user),
                      appSession.getUser().getFirstName(),
                      appSession.getActiveBrand().getDoctor().getOnboardingUser().getName()));
                }
                else
                {
                  question.setQuestionText(String.format(application.getString(
                          R.string.onboarding_no_brand_new_user),
                      appSession.getUser().getFirstName()));
                }
              }
              else
              {
                // user started onboarding but didn't finish it, show the default incomplete welcome message
                question.setQuestionText(application.getString(R.string.onboarding_started_incomplete_welcome_message));
              }
            }
            else
            {
              // user already finished the onboarding, so should not see the new user message anymore.
              if (userHelper.isProfileComplete(appSession.getUser()))
              {
                Timber.d("status is complete");
                question.setQuestionText(application.getString(R.string.onboarding_status_completed));
              }
              // If the user registered today and hasn't answered the profile yet, greet them as a new user.
              else if (DateUtils.isToday(currentTimeMilliSecondsRegistered) && !userHelper.isProfileAnswered(appSession.getUser()))
              {
                if (brandHelper.hasBrandUser())
                {
                  question.setQuestionText(String.format(
                      application.getString(R.string.onboarding_brand_new_user),
                      appSession.getUser().getFirstName(),
                      appSession.getActiveBrand().getDoctor().getOnboardingUser().getName()));
                }
                else
                {
                  question.setQuestionText(String.format(application.getString(R.string.onboarding_no_brand_new_user),
                      appSession.getUser().getFirstName()));
                }
              }
              else
              {
                // user started onboarding but didn't finish it, show the default incomplete welcome message
                Timber.d("status isn't complete");
                question.setQuestionText(application.getString(R.string.onboarding_started_incomplete_welcome_message));
              }
            }

            break;
          }
        }
      }

      // If the user registered today and has a brand, the second page shows
      // the onboarding introduction of the brand.
      if (DateUtils.isToday(currentTimeMilliSecondsRegistered) && brandHelper.hasBrandUser()
          && onBoardingHelper.getSecondPage() != null)
      {
        for (Question question : onBoardingHelper.getSecondPage().getQuestions())
        {
          if (Strings.areEqual(question.getId(), "brand"))
          {
            boolean isOnboardingPrescriptionOrInvite = !Strings.isBlank(appSession.getNewInviteId()) ||
                !Strings.isBlank(appSession.getIncomingCarePlanId()) || !Strings.isBlank(appSession.getIncomingCarePlanPrescriptionId());
            if (!isOnboardingPrescriptionOrInvite)
            {
              question.setQuestionText(appSession.getActiveBrand().getDoctor().getOnboardingIntroduction());
            }
            else
            {
              question.setQuestionText(appSession.getActiveBrand().getDoctor().getOnboardingIntroduction());
            }

            break;
          }
        }
      }
    }

    /**
     * Displays the first page of the questions.
     */
    private void displayFirstPage()
    {
      // The page is recorded at once, while displaying it is posted to the view's message queue so
      // it runs on the UI thread after the current work.
      currentPage = onBoardingHelper.getFirstPage();

      if (getView() != null)
      {
        getView().post(new Runnable()
        {
          @Override public void run()
          {
            displayPage(currentPage);
          }
        });
      }
    }

    /**
     * Sends the picked photo to the cropper; the crop outcome comes back under CROP_PHOTO_REQUEST.
     */
    private void processPhoto()
    {
      if (photoUri != null)
      {
        Intent intent = new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
        intent.putExtra("URI", photoUri.toString());
        windowOwnerPresenter.getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
      }
    }

    /**
     * Answers the avatar question with "Ok" for the user and hides the action buttons, so the
     * conversation can go on without a new photo.
     */
    private void handleCancelledAvatarSelection()
    {
      if (getView() != null)
      {
        getView().userActions.displayFormattedAnswer("Ok");
        getView().onAnswerEntered("Ok");
        getView().hideActionButtons();
      }
    }

    /**
     * The session avatar becomes a file URI at once so chat bubbles can show it, while the upload
     * gets the bare path; for example a real path "/storage/a.jpg" becomes "file:/storage/a.jpg"
     * locally and is uploaded as "/storage/a.jpg".
     */
    private void updateUserAvatar(Uri photoUri)
    {
      String avatar = "file:" + Files.getRealPath(windowOwnerPresenter.getActivity(), photoUri);
      appSession.getUser().setAvatar(avatar);

      // During a restore the chat refresh and the answer are left to proceedFromCurrentSession,
      // which does them from the saved result code.
      if (!screenRecreated)
      {
        updateUserChatEntryAvatars();
        handleSuccessfulAvatarUpdate(appSession.getUser().getAvatar());
      }

      uploadAvatarToServer(avatar.replace("file:", ""));
    }

    /**
     * Each patient entry takes the session avatar and is refreshed one position at a time; nothing
     * changes while no view is attached.
     */
    private void updateUserChatEntryAvatars()
    {
      for (int i = 0; i < entries.size(); i++)
      {
        if (entries.get(i).getUserType() == UserType.PATIENT && getView() != null)
        {
          entries.get(i).setUserAvatar(appSession.getUser().getAvatar());
          getView().notifyChatEntryUpdated(i);
        }
      }
    }

    /**
     * Refreshes doctor-side entries whose avatar differs from the current speaker's. Registered
     * today with an unanswered profile gives the speaker's avatar (plus the local drawable for
     * brand users); otherwise brand users get the onboarding user's first avatar URL and others
     * the speaker's avatar.
     */
    private void updateBrandingAvatar()
    {
      for (int i = 0; i < entries.size(); i++)
      {
        if (entries.get(i).getUserType() == UserType.HEALTH_CARE_PROFESSIONAL
            && getView() != null
            && !Strings.areEqual(entries.get(i).getUserAvatar(), brandingDoctor.getAvatar()))
        {
          String defaultAvatar = brandingDoctor.getAvatar();

          // the user is a new user if the date the user was created is today
          long currentTimeMilliSecondsRegistered = Dates.parseIsoDate(appSession.getUser().getUserRegistered()).getTime();

          String avatarUrl;
          if (DateUtils.isToday(currentTimeMilliSecondsRegistered) && !userHelper.isProfileAnswered(appSession.getUser()))
          {
            if (brandHelper.hasBrandUser())
            {
              entries.get(i).setResId(R.drawable.hans_cacdac);
            }

            avatarUrl = brandingDoctor.getAvatar();
          }
          else
          {
            if (brandHelper.hasBrandUser())
            {
              avatarUrl = brandingDoctor.getOnboardingUser().getAvatar().get(0).getUrl();
            }
            else
            {
              // for default accounts that have no brands
              avatarUrl = defaultAvatar;
            }
          }

          entries.get(i).setUserAvatar(avatarUrl);
          getView().notifyChatEntryUpdated(i);
        }
      }
    }

    /**
     * Upload failures are only logged and the conversation continues; on success the first
     * uploaded path is kept in uploadedAvatar and passed to the helper.
     */
    private void uploadAvatarToServer(String path)
    {
      onBoardingHelper.uploadAvatar(path, new Observer<UploadFileResponse>()
      {
        @Override public void onCompleted()
        {
        }

        @Override public void onError(Throwable e)
        {
          Timber.w(e, "Failed to upload the avatar to the server.");
        }

        @Override public void onNext(UploadFileResponse uploadFileResponse)
        {
          if (uploadFileResponse == null)
          {
            Timber.w("uploadFileResponse is null");
          }
          else if (uploadFileResponse.hasError())
          {
            Timber.w("Failed to upload the avatar to the server. " + uploadFileResponse.getErrorMessage());
          }
          else if (uploadFileResponse.getUploaded() != null && !uploadFileResponse.getUploaded().isEmpty())
          {
            uploadedAvatar = uploadFileResponse.getUploaded().get(0);
            onBoardingHelper.updateUserAvatar(uploadedAvatar);
          }
          else
          {
            Timber.w("No photo was uploaded.");
          }
        }
      });
    }

    /**
     * The answer bubble is formatted from the current answers before the first answer's text is
     * replaced with the new-avatar message; that replaced text is what
     * getAnswerArgumentForFollowUpQuestion passes for "choose_avatar" when looking up the
     * follow-up.
     */
    private void handleSuccessfulAvatarUpdate(String newAvatar)
    {
      appSession.getUser().setAvatar(newAvatar);

      if (getView() != null)
      {
        getView().setAvatarPlaceHolder(newAvatar);

        // replace the value of the current question answers with the new value
        // default to 'Ok' if the current question is empty
        String newAvatarMessage = getView().getString(R.string.onboarding_new_avatar_selected);
        if (currentQuestion != null && currentQuestion.getAnswers() != null && !currentQuestion.getAnswers().isEmpty())
        {
          getView().userActions.displayFormattedAnswer(AnswerDisplayFormatter.getFormattedAnswers(currentQuestion));
          currentQuestion.getAnswers().get(0).setText(newAvatarMessage);

        }
        else
        {
          getView().userActions.displayFormattedAnswer("Ok");
        }

        getView().onAnswerEntered(newAvatarMessage);
        getView().hideActionButtons();
      }
    }

    /**
     * With a positive typing duration it waits the initial delay, shows typing, waits the
     * duration, then shows the message. Example: 200 and 0 show typing at once and the message 200
     * ms later. A zero duration shows the message immediately.
     */
    private void displayErrorMessage(final int messageResource, final long typingIndicatorDuration,
        final long delayBeforeTypingIndicatorDisplay, final boolean formatWithUserName,
        final boolean displayFailureOptions)
    {
      if (getView() != null)
      {
        if (typingIndicatorDuration > 0L)
        {
          postDelayed(new Views.ActionToExecute()
          {
            @Override public void execute()
            {
              displayTesterTyping();

              postDelayed(new Views.ActionToExecute()
              {
                @Override public void execute()
                {
                  displayErrorMessage(messageResource, formatWithUserName, displayFailureOptions);
                }
              }, typingIndicatorDuration);
            }
          }, delayBeforeTypingIndicatorDisplay);
        }
        else
        {
          displayErrorMessage(messageResource, formatWithUserName, displayFailureOptions);
        }
      }
    }

    /**
     * Adds an error message from the speaker to the transcript. When a typing placeholder is last
     * it is replaced in place rather than followed by a second entry. With formatWithUserName the
     * string's format argument receives the user's first name.
     */
    private void displayErrorMessage(final int messageResource, boolean formatWithUserName,
        final boolean displayFailureOptions)
    {
      if (getView() != null)
      {
        AssessmentChatEntry chatEntry = new AssessmentChatEntry();
        chatEntry.setUserType(UserType.HEALTH_CARE_PROFESSIONAL);

        // Brand users get the local drawable as the avatar resource.
        if (brandHelper.hasBrandUser())
        {
          chatEntry.setResId(R.drawable.hans_cacdac);
        }

        chatEntry.setUserAvatar(brandingDoctor.getAvatar());
        chatEntry.setUserName(brandingDoctor.getDisplayName());

        String message = getView().getString(messageResource);

        if (formatWithUserName)
        {
          message = String.format(message, userHelper.getUserFirstName(appSession.getUser()));
        }

        chatEntry.setMessage(message);

        if (testerTyping)
        {
          int lastEntryPos = getLastEntryPosition();
          entries.remove(lastEntryPos);
          entries.add(chatEntry);

          getView().notifyChatEntryUpdated(lastEntryPos);
        }
        else
        {
          entries.add(chatEntry);
          getView().notifyChatEntryAdded();
        }

        testerTyping = false;

        if (displayFailureOptions)
        {
          displayFailureOptions();
        }
      }
    }

    /**
     * Adds a typing placeholder unless one is already showing. Brand users see the onboarding user
     * after the welcome question, and before it the brand doctor if they registered today with an
     * unanswered profile; everyone else sees the current speaker.
     */
    private void displayTesterTyping()
    {
      if (getView() != null && !testerTyping)
      {
        AssessmentChatEntry chatEntry = new AssessmentChatEntry();
        chatEntry.setUserType(UserType.HEALTH_CARE_PROFESSIONAL);

        String avatar;
        String name;
        long currentTimeMilliSecondsRegistered = Dates.parseIsoDate(appSession.getUser().getUserRegistered()).getTime();

        if (brandHelper.hasBrandUser())
        {
          if (welcomeMessageDone)
          {
            avatar = brandingDoctor.getOnboardingUser().getAvatar().get(0).getUrl();
            name = brandingDoctor.getOnboardingUser().getName();
          }
          else
          {
            if (DateUtils.isToday(currentTimeMilliSecondsRegistered) && !userHelper.isProfileAnswered(appSession.getUser()))
            {
              if (brandHelper.hasBrandUser())
              {
                chatEntry.setResId(R.drawable.hans_cacdac);
              }

              avatar = brandingDoctor.getAvatar();
              name = brandingDoctor.getDisplayName();
            }
            else
            {
              avatar = brandingDoctor.getOnboardingUser().getAvatar().get(0).getUrl();
              name = brandingDoctor.getOnboardingUser().getName();
            }
          }
        }
        else
        {
          avatar = brandingDoctor.getAvatar();
          name = brandingDoctor.getDisplayName();
        }

        chatEntry.setUserAvatar(avatar);
        chatEntry.setUserName(name);

        // Appends unless an equal entry already sits in the last position. On an empty list both
        // indexOf and the last position are -1, so the second check is what lets the first
        // placeholder in.
        int indexOfChatEntry = entries.indexOf(chatEntry);
        if (indexOfChatEntry != getLastEntryPosition() || getLastEntryPosition() < 0)
        {
          entries.add(chatEntry);
          getView().notifyChatEntryAdded();
        }

        testerTyping = true;
      }
    }

    /**
     * Shows a page by its first question. The screen is left when the page has no usable first
     * question, or when it starts with "create_user_journal" for a user who is not new. Otherwise
     * the page becomes current and is marked unanswered.
     */
    private void displayPage(Page page)
    {
      if (getView() != null)
      {
        Question question = null;
        String questionId = null;

        try
        {
          int targetQuestionIndex = 0;
          question = page.getQuestions().get(targetQuestionIndex);

          if (!Strings.isBlank(question.getId()))
          {
            questionId = question.getId();
          }
          else
          {
            questionId = "";
          }
        }
        catch (Exception e)
        {
          Timber.e("Error question", e);
        }

        // if invalid page type or undefines conversation blocks
        if (question == null || (questionId.equals("create_user_journal") && !isNewUser))
        {
          exitScreen();
        }
        else
        {
          currentPage = page;
          responded = false;

          displayTesterTyping();

          long delay = 0L;
          // The pause applies only once the transcript has more than two entries and is derived
          // from the question shown before; on the first page the last position is 0, so no delay
          // applies.
          if (getLastEntryPosition() > 1)
          {
            delay = DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion);
          }

          if (delay > 0L)
          {
            displayQuestion(question, delay);
          }
          else
          {
            // FilterableList represents a list of items that can be dynamically retrieved from the server,
            // such as a list of countries or a cascade of Countries > Cities.
            if (question instanceof FilterableListQuestion)
            {
              final Question firstQuestion = question;
              prepareIncomingQuestionChoices((FilterableListQuestion) question, new Runnable()
              {
                @Override
                public void run()
                {
                  if (firstQuestion != null)
                  {
                    displayQuestion(firstQuestion);
                  }
                }
              });
            }
            else
            {
              displayQuestion(question);
            }
          }
        }
      }
    }

    /**
     * Fetches list items, applying the stored filter only when this question is the recorded
     * cascade target. A fetch failure is reported to the synchronizer as
     * GET_NEXT_QUESTION_FAILURE, which leads to the retry options.
     */
    private void prepareIncomingQuestionChoices(final FilterableListQuestion question,
        final Runnable runnable)
    {
      ObserverAdapter<List<FilterableListItem>> observer = new ObserverAdapter<List<FilterableListItem>>()
      {
        @Override
        public void onError(Throwable e)
        {
          Timber.e(e, "Failed to get incoming question choices.");
          submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.GET_NEXT_QUESTION_FAILURE);
        }

        @Override
        public void onNext(List<FilterableListItem> filterableListItems)
        {
          // Old items are discarded before the new list is stored, and the callback runs only
          // after the items are in place.
          clearIncomingFilterableQuestionChoices();

          if (runnable != null)
          {
            // a response from reloading the items in the current question.
            incomingFilterableQuestionChoices = filterableListItems;
            runnable.run();
          }
        }
      };

      if (question.getId().equals(cascadeQuestionId))
      {
        onBoardingHelper.getFilterableListItems(question, filterableListFilter, observer);
      }
      else
      {
        onBoardingHelper.getFilterableListItems(question, null, observer);
      }
    }

    /**
     * Waits the given delay, then loads list items first for filterable questions, before handing
     * over to the single-argument displayQuestion.
     */
    private void displayQuestion(final Question question, long delay)
    {
      if (getView() != null)
      {
        // Set delay before showing the next question
        postDelayed(new Views.ActionToExecute()
        {
          @Override public void execute()
          {
            // FilterableList represents a list of items that can be dynamically retrieved from the server,
            // such as a list of countries or a cascade of Countries > Cities.
            if (question instanceof FilterableListQuestion)
            {
              prepareIncomingQuestionChoices((FilterableListQuestion) question, new Runnable()
              {
                @Override
                public void run()
                {
                  displayQuestion(question);
                }
              });
            }
            else
            {
              displayQuestion(question);
            }
          }
        }, delay);
      }
    }

    /**
     * Writes a question into the typing placeholder and then shows its input control. Text split
     * by <br/> tags is revealed part by part with typing in between; statements trigger the
     * next-step decision at once.
     */
    private void displayQuestion(final Question question)
    {
      if (getView() != null)
      {
        // Old answers are cleared so a question shown again, after a restore or an edit, starts
        // with no selection.
        onBoardingHelper.clearAnswers(question);
        currentQuestion = question;
        // A statement has nothing to edit, so taps on previous answers are refused while it shows;
        // any other question makes them safe and resets responded.
        if (TextUtils.equals(currentQuestion.getType(), AssessmentQuestionType.Statement.toString()))
        {
          prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, false).apply();
        }
        else
        {
          prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
          responded = false;
        }

        // Expects at least one entry, normally the typing placeholder added earlier, because the
        // question text is written into the last one.
        int lastEntryPosition = getLastEntryPosition();
        AssessmentChatEntry entry = entries.get(lastEntryPosition);

        List<String> questions = new ArrayList<>();
        // Splits on "<br/>" or "<br />"; a text with a single part leaves the list empty and takes
        // the single-message path. Example: "Hi!<br/>How old are you?" gives two parts.
        String[] splits = question.getQuestionText().split("(<br\\s*/>)");
        if (splits != null && splits.length > 1)
        {
          for (String split : splits)
          {
            questions.add(split);
          }
        }

        if (questions != null && questions.size() > 0)
        {
          // display the first text in the record
          String firstSplit = questions.remove(0);
          entry.setMessage(firstSplit);
          getView().notifyChatEntryUpdated(lastEntryPosition);
          testerTyping = false;

          postDelayed(new Views.ActionToExecute()
          {
            @Override
            public void execute()
            {
              displayTesterTyping();
            }
          }, 600);

          int counter = 0;
          long delay = 0L;

          // Each further part is shown after the reading time of everything before it. For parts
          // A, B and C, B appears after the time for A and C after the time for A plus B.
          for (final String questionText : questions)
          {
            delay = delay + ((counter > 0) ? DurationUtils.getDurationForWordsInMillis(questions.get(counter - 1)) : DurationUtils.getDurationForWordsInMillis(firstSplit));

            postDelayed(new Views.ActionToExecute()
            {
              @Override
              public void execute()
              {
                testerTyping = false;

                int lastEntryPosition = getLastEntryPosition();
                AssessmentChatEntry splitEntry = entries.get(lastEntryPosition);

                // Later parts are filled from the user's data, and on page "0.2" the journal name
                // of the first pending invite replaces "$journal_name".
                String questionString = Templates.evaluateString(questionText, appSession.getUser());

                splitEntry.setMessage(questionString);

                if (onBoardingHelper.isPageOfPageId(currentPage, "0.2")
                    && pendingInvites != null && pendingInvites.size() > 0)
                {
                  String journalName = pendingInvites.get(0).getJournal().getFullName();
                  splitEntry.setMessage(splitEntry.getMessage().replace("$journal_name", journalName));
                }

                if (getView() != null)
                {
                  getView().notifyChatEntryUpdated(lastEntryPosition);

                  // we reached the last statement in the list.
                  if (questions.indexOf(questionText) == (questions.size() - 1))
                  {
                    displayControl(question, false);
                  }
                  else
                  {
                    // display the typing indicator
                    displayTesterTyping();
                  }
                }
              }
            }, delay);

            counter++;
          }
        }
        else
        {
          // send the next statement message
          String questionText = question.getQuestionText();

          questionText = Templates.evaluateString(questionText, appSession.getUser());

          if (onBoardingHelper.isPageOfPageId(currentPage, "0.2")
              && pendingInvites != null && pendingInvites.size() > 0)
          {
            String journalName = pendingInvites.get(0).getJournal().getFullName();
            questionText = questionText.replace("$journal_name", journalName);
          }

          if (carePlanToOnboard != null)
          {
            questionText = Templates.evaluateString(questionText, carePlanToOnboard);
          }

          entry.setMessage(questionText);

          if (getView() != null)
          {
            getView().notifyChatEntryUpdated(lastEntryPosition);
            displayControl(question, true);
          }

          testerTyping = false;
        }

        // automatically go to the next question if the question type is a statement
        if (currentQuestion.getType().equals(AssessmentQuestionType.Statement.toString()))
        {
          determineNextAnswerResponse();
        }

        // mark the welcome message as done
        if (Strings.areEqual(question.getId(), "-1"))
        {
          welcomeMessageDone = true;
        }
      }
    }

    /**
     * true means a 600 ms pause before the control appears, false means none.
     */
    private void displayControl(final Question question, boolean delay)
    {
      if (delay)
      {
        displayControl(question, 600L);
      }
      else
      {
        displayControl(question, 0L);
      }
    }

    /**
     * Statements hand their control to the view at once. For other questions a delayed control is
     * checked when it fires: in edit mode only the question being edited may show its control.
     */
    private void displayControl(final Question question, long delayInMillis)
    {
      if (getView() != null)
      {
        if (!question.getType().equals(AssessmentQuestionType.Statement.toString()))
        {
          responded = false;

          if (delayInMillis > 0L)
          {
            postDelayed(new Views.ActionToExecute()
            {
              @Override
              public void execute()
              {
                // While editing an answer, only the edited question shows its control.
                boolean editAnswerMode = sharedPrefs.getBoolean(KEY_EDIT_ANSWER_MODE, false);
                if (!editAnswerMode
                    || sharedPrefs.getString(KEY_PREVIOUS_QUESTION, "").equals(question.getId()))
                {
                  getView().displayActionControl(question);
                }

              }
            }, delayInMillis);
          }
          else
          {
            getView().displayActionControl(question);
          }
        }
        else
        {
          getView().displayActionControl(question);
        }
      }
    }

    /**
     * Final button: once the user's "OK" reaches its place in the chat, it is written into the
     * patient entry and the screen exits.
     */
    private void displayLastUserResponse()
    {
      if (getView() != null)
      {
        getView().displayActionButton(getView().getString(R.string.action_ok), new View.OnClickListener()
        {
          @Override public void onClick(View view)
          {
            getView().setUserResponseAnimatedListener(new OnBoardingView.OnUserResponseAnimatedToPositionListener()
            {
              @Override public void onUserResponseAnimatedToPosition()
              {
                getView().removeUserResponseAnimatedListener();
                addPatientResponseToEntries(getView().getString(R.string.action_ok));
                exitScreen();
              }
            });
          }
        });
      }
    }

    private void displayLastUserResponseWithDelay(long delay)
    {
      postDelayed(new Views.ActionToExecute()
      {
        @Override public void execute()
        {
          displayLastUserResponse();
        }
      }, delay);
    }

    /**
     * Replaces currentQuestion with a synthetic two-choice question "failure_options" so the
     * answer formatter has something to show. "Later" writes the answer and exits; "Try again"
     * writes it and calls retryLastAction.
     */
    private void displayFailureOptions()
    {
      operationFailed = true;

      if (getView() != null)
      {
        final String actionLater = getView().getString(R.string.onboarding_action_later);
        final String actionTryAgain = getView().getString(R.string.onboarding_action_try_again);

        currentQuestion = new RadioQuestion();
        currentQuestion.setId("failure_options");
        currentQuestion.setType(AssessmentQuestionType.Radio.toString());
        currentQuestion.setAnswers(new ArrayList<Answer>());

        Answer answer = new Answer();
        answer.setText(actionLater);
        answer.setValue(actionLater);
        answer.setSelected(false);

        currentQuestion.getAnswers().add(answer);

        answer = new Answer();
        answer.setText(actionTryAgain);
        answer.setValue(actionTryAgain);
        answer.setSelected(false);

        currentQuestion.getAnswers().add(answer);

        getView().displayDecisionActionButtons(actionLater, new View.OnClickListener()
        {
          @Override public void onClick(View view)
          {
            getView().setUserResponseAnimatedListener(new OnBoardingView.OnUserResponseAnimatedToPositionListener()
            {
              @Override public void onUserResponseAnimatedToPosition()
              {
                getView().removeUserResponseAnimatedListener();
                addPatientResponseToEntries(actionLater);
                exitScreen();
              }
            });
          }
        }, actionTryAgain, new View.OnClickListener()
        {
          @Override public void onClick(View view)
          {
            getView().setUserResponseAnimatedListener(new OnBoardingView.OnUserResponseAnimatedToPositionListener()
            {
              @Override public void onUserResponseAnimatedToPosition()
              {
                getView().removeUserResponseAnimatedListener();
                addPatientResponseToEntries(actionTryAgain);
                retryLastAction();
              }
            });
          }
        });
      }
    }

    /**
     * Does nothing without a view and checks again when the delay ends, so a delayed action does
     * not run after the view has been dropped.
     */
    private void postDelayed(final Views.ActionToExecute action, long delay)
    {
      if (getView() == null || action == null)
      {
        return;
      }

      getView().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          if (getView() != null)
          {
            action.execute();
          }
        }
      }, delay);
    }

    /**
     * Order: choose the dashboard tab, replace the screen with MainScreen, push unsaved profile
     * changes, then clear session flags, the saved snapshot and the onboarding flag.
     */
    public void exitScreen()
    {
      // Open the main screen on the dashboard tab.
      MainScreen.Presenter.setCurrentMainTab(MainScreen.Presenter.MainTab.Dashboard);

      flow.replaceTo(new MainScreen(appSession.getPrimaryJournal()));

      if (!profileUpdatesSaved || onBoardingHelper.hasProfileChanges())
      {
        saveProfileUpdatesToServer();
      }

      appSession.setRetakeOnboarding(false);
      appSession.setOnboardedPlanAlreadyExisting(false);
      clearStateInPrefs();
      onBoardingHelper.setIsOnboarding(false);
    }

    /**
     * Sends the session user as a UserUpdate with the login name as username. Only the first call
     * does anything, because savingProfileUpdates is never cleared here.
     */
    private void saveProfileUpdatesToServer()
    {
      if (!savingProfileUpdates)
      {
        savingProfileUpdates = true;

        UserUpdate userUpdatedProfile = new UserUpdate();
        userUpdatedProfile.copyValues(appSession.getUser());
        userUpdatedProfile.setUsername(appSession.getUser().getUserLogin());

        onBoardingHelper.updateUserProfile(userUpdatedProfile, new Observer<User>()
        {
          @Override public void onCompleted()
          {
          }

          // The failure is recorded in the app-wide preferences and a host-resolution message
          // marks it as a network failure; the conversation is not told.
          @Override public void onError(Throwable e)
          {
            rememberUserProfileUpdateFailure();
            Timber.w(e, "Failed to save journal updates.");

            isNetworkFailure = e.getMessage() != null && e.getMessage().contains("Unable to resolve host");
          }

          // The server's user replaces the session user; an avatar that is still a local file URI
          // is followed by the uploaded avatar path.
          @Override public void onNext(User user)
          {
            operationFailed = false;
            profileUpdatesSaved = true;
            retriedUpdatingProfile = false;
            isNetworkFailure = false;

            appSession.setUser(user);
            appSession.getUser().setUpdatedAt(user.getUpdatedAt());

            if (appSession.getUser().getAvatar().contains("file:"))
            {
              onBoardingHelper.updateUserAvatar(uploadedAvatar);
            }
          }
        });
      }
    }

    /**
     * Clears all three retry flags and then sets the one matching the synchronizer's stored
     * failure type; SAVE_ANSWERS_FAILURE leaves all three false. It then re-runs the decision and
     * proceed steps for the current question.
     */
    private void retryLastAction()
    {
      Timber.d("retryLastAction");
      responded = false;
      testerTyping = false;
      retriedUpdatingProfile = false;
      retriedSubmittingAnswers = false;
      retriedFetchingNextQuestion = false;

      // This will give us a hint of what failure type to retry.
      switch (submissionSynchronizer.getFailureType())
      {
        case UPDATE_USER_PROFILE_FAILURE:
          retriedUpdatingProfile = true;
          break;

        case SUBMIT_ANSWER_FAILURE:
          retriedSubmittingAnswers = true;
          break;

        case GET_NEXT_QUESTION_FAILURE:
          retriedFetchingNextQuestion = true;
          break;
      }

      determineNextAnswerResponse();
      proceed();
    }

    /**
     * Goes through the activity so it still works after the view is gone. Only snapshot keys are
     * removed; the previous page and question, edit flags, cascade keys and the care-plan flag
     * stay.
     */
    private void clearStateInPrefs()
    {
      if (windowOwnerPresenter.getActivity() != null)
      {
        SharedPreferences sharedPrefs =
            windowOwnerPresenter.getActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);

        sharedPrefs.edit().remove(KEY_CHAT_ENTRIES)
            .remove(KEY_CURRENT_PAGE).remove(KEY_CURRENT_QUESTION).remove(KEY_PENDING_INVITES)
            .remove(KEY_PREV_FOLLOW_UP_QUESTION).remove(KEY_PHOTO_RESULT_CODE).remove(KEY_IS_NEW_USER)
            .remove(KEY_PROFILE_UPDATES_SAVED).remove(KEY_RAT_ANSWER_SUBMITTED)
            .remove(KEY_USER_RESPONDED).remove(KEY_OPERATION_FAILED)
            .apply();
      }
    }

    /**
     * Empties the list in place before dropping the reference; since getFilterableListItems hands
     * out this same list, any holder sees it emptied too. An already empty list is left as it is.
     */
    private void clearIncomingFilterableQuestionChoices()
    {
      if (!Lists.isEmpty(incomingFilterableQuestionChoices))
      {
        incomingFilterableQuestionChoices.clear();
        incomingFilterableQuestionChoices = null;
      }
    }

    /**
     * Returns the live transcript, not a copy.
     */
    public List<AssessmentChatEntry> getChatEntries()
    {
      return entries;
    }

    public Window getWindow()
    {
      return windowOwnerPresenter.getActivity().getWindow();
    }

    public String getCurrentTextQuestionHint()
    {
      return QuestionDisplayFormatter.getTextQuestionHint(currentQuestion);
    }

    public List getCurrentQuestionChoices()
    {
      return QuestionDisplayFormatter.getQuestionChoices(currentQuestion);
    }

    public String getCurrentQuestionPreviousValue()
    {
      return QuestionDisplayFormatter.getQuestionPreviousValue(currentQuestion);
    }

    /**
     * The previous answer is offered as the input's starting value only while an answer is being
     * edited; otherwise the input starts empty.
     */
    public String getCurrentTextQuestionPreviousValue()
    {
      boolean editAnswerMode = sharedPrefs.getBoolean(KEY_EDIT_ANSWER_MODE, false);
      return editAnswerMode ? getCurrentQuestionPreviousValue() : "";
    }

    public List<FilterableListItem> getFilterableListItems()
    {
      return incomingFilterableQuestionChoices;
    }

    /**
     * Adds the patient's answer placeholder tagged with the current question id, unless an equal
     * entry is already present. The tag is what onSave trims at and what the edit tap matches.
     */
    public void prepareUserResponseEntry()
    {
      AssessmentChatEntry chatEntry = new AssessmentChatEntry();
      chatEntry.setUserType(UserType.PATIENT);
      chatEntry.setUserAvatar(appSession.getUser().getAvatar());
      chatEntry.setTag(currentQuestion.getId());

      // We only add the entry when it doesn't exist yet.
      if (entries.indexOf(chatEntry) < 0)
      {
        entries.add(chatEntry);
        getView().notifyChatEntryAdded();
      }
    }

    /**
     * Applies the answer on an IO thread, then chooses the next step on the main thread; an
     * exception while applying is reported as SAVE_ANSWERS_FAILURE.
     */
    public void saveAnswersToQuestion(final Object response)
    {
      Observable.create(new Observable.OnSubscribe<Void>()
      {
        @Override public void call(Subscriber<? super Void> subscriber)
        {
          updateCurrentQuestionAnswers(response);
          subscriber.onCompleted();
        }
      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Void>()
          {
            @Override public void onCompleted()
            {
              determineNextAnswerResponse();
            }

            @Override public void onError(Throwable e)
            {
              submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SAVE_ANSWERS_FAILURE);

              if (currentQuestion != null)
              {
                Timber.e(e, "Failed to update the answers to question with id " + currentQuestion.getId());
              }
              else
              {
                Timber.e(e, "Failed to update the answers because currentQuestionId was null");
              }
            }

            @Override public void onNext(Void aVoid)
            {
            }
          });
    }

    /**
     * The response shape depends on the question type: Text, Radio, Gender, Date and Time get a
     * String; Checkbox and Select get a list of FactValue; FilterableList gets one item or a list.
     * Photo and Button only select their first answer. responded is set only when a question is
     * current.
     */
    private void updateCurrentQuestionAnswers(Object response)
    {
      if (currentQuestion != null)
      {
        AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(currentQuestion.getType());

        switch (questionType)
        {
          case Text:
            updateTextQuestionAnswer((String) response);
            break;

          case Radio:
            updateRadioQuestionAnswer(currentQuestion.getAnswers(), (String) response);
            break;

          case Checkbox:
            updateCheckboxQuestionAnswers(currentQuestion.getAnswers(), (List) response);
            break;

          case Select:
            updateSelectQuestionAnswers(currentQuestion.getAnswers(), (List) response);
            break;

          case Gender:
            updateGenderQuestionAnswers(currentQuestion.getAnswers(), (String) response);
            break;

          case Photo:
            currentQuestion.getAnswers().get(0).setSelected(true);
            break;

          case Button:
            currentQuestion.getAnswers().get(0).setSelected(true);
            break;

          case Date:
            currentQuestion.getAnswers().get(0).setValue((String) response);
            currentQuestion.getAnswers().get(0).setSelected(true);

            if (!Strings.isBlank(currentQuestion.getProfileField()))
            {
              onBoardingHelper.saveAnswerToProfileField(response, currentQuestion.getProfileField());
            }
            break;

          case Time:
            currentQuestion.getAnswers().get(0).setValue((String) response);
            currentQuestion.getAnswers().get(0).setSelected(true);

            // The time question "-5" also saves the user's time preference.
            if (Strings.areEqual(currentQuestion.getId(), "-5"))
            {
              updateTimeQuestionTypeAnswers((String) response);
            }

            if (!Strings.isBlank(currentQuestion.getProfileField()))
            {
              onBoardingHelper.saveAnswerToProfileField(response, currentQuestion.getProfileField());
            }
            break;

          case FilterableList:
            List<FilterableListItem> itemResponse = null;
            if (response instanceof FilterableListItem)
            {
              itemResponse = Arrays.asList((FilterableListItem) response);
            }
            else
            {
              itemResponse = (List) response;
            }

            updateFilterableListQuestionAnswers((FilterableListQuestion) currentQuestion, itemResponse);
            break;
        }

        responded = true;
      }
    }

    /**
     * The unit hint is stripped before saving; for example hint "kg" and answer "70 kg" store
     * "70".
     */
    private void updateTextQuestionAnswer(String formattedAnswer)
    {
      // Retrieve the actual answer to the current question,
      // which is without the metric text in it.
      String label = QuestionDisplayFormatter.getTextQuestionHint(currentQuestion);
      String answerValue = formattedAnswer;

      if (!Strings.isBlank(label))
      {
        answerValue = formattedAnswer.replace(label, "").trim();
      }

      if (!Lists.isEmpty(currentQuestion.getAnswers()))
      {
        currentQuestion.getAnswers().get(0).setValue(answerValue);
      }

      if (!Strings.isBlank(currentQuestion.getProfileField()))
      {
        onBoardingHelper.saveAnswerToProfileField(answerValue, currentQuestion.getProfileField());
      }
    }

    /**
     * Selects only answers whose value equals the chosen one. A boolean radio stores "T" as 1, "F"
     * as 0 and anything else as null in its profile field; other radios store the value itself.
     */
    private void updateRadioQuestionAnswer(List<Answer> answers, String selectedValue)
    {
      for (Answer answer : answers)
      {
        answer.setSelected(answer.getValue().equals(selectedValue));
      }

      if (!Strings.isBlank(currentQuestion.getProfileField()))
      {
        if (RadioQuestion.Type.BOOLEAN.toLowerCase().equals(((RadioQuestion) currentQuestion).getRadioType()))
        {
          Integer fieldValue;
          if (VALUE_TRUE.equals(selectedValue))
          {
            fieldValue = 1;
          }
          else if (VALUE_FALSE.equals(selectedValue))
          {
            fieldValue = 0;
          }
          else
          {
            fieldValue = null;
          }

          onBoardingHelper.saveAnswerToProfileField(fieldValue, currentQuestion.getProfileField());
        }
        else
        {
          onBoardingHelper.saveAnswerToProfileField(selectedValue, currentQuestion.getProfileField());
        }
      }

      switch (currentQuestion.getId())
      {
        // The "notifications" question also switches notification settings on for "T" and off
        // otherwise.
        case "notifications":
          onBoardingHelper.updateNotificationSettings(Strings.areEqual(selectedValue, VALUE_TRUE));
          break;
      }
    }

    private void updateCheckboxQuestionAnswers(List<Answer> answers, List<FactValue> selectedAnswerValues)
    {
      for (Answer answer : answers)
      {
        answer.setSelected(isAnswerSelected(answer, selectedAnswerValues));
      }
    }

    /**
     * The first FactValue with the answer's fact id decides: selected when its value is "T" or
     * equals the answer's value. Example: answer fact "x" value "daily" is selected by ("x","T")
     * or ("x","daily"), not by ("x","weekly").
     */
    private boolean isAnswerSelected(Answer answer, List<FactValue> selectedAnswerValues)
    {
      boolean selected = false;

      for (FactValue selectedValue : selectedAnswerValues)
      {
        if (Strings.areEqual(selectedValue.getFactId(), answer.getFactId()))
        {
          selected = Strings.areEqual(selectedValue.getValue(), VALUE_TRUE)
              || Strings.areEqual(selectedValue.getValue(), answer.getValue());
          break;
        }
      }

      return selected;
    }

    /**
     * Selects the matching gender answer; after saving to the profile the helper fills in default
     * values.
     */
    private void updateGenderQuestionAnswers(List<Answer> answers, String gender)
    {
      for (Answer answer : answers)
      {
        answer.setSelected(answer.getValue().equals(gender));
      }

      if (!Strings.isBlank(currentQuestion.getProfileField()))
      {
        onBoardingHelper.saveAnswerToProfileField(gender, currentQuestion.getProfileField());

        // Save the default values to the profile field.
        onBoardingHelper.updateDefaultValues();
      }
    }

    /**
     * An answer is selected when some chosen FactValue matches both its fact id and its value; the
     * inner loop stops at the first match. The profile gets the first chosen value, so at least
     * one is required when a profile field is set.
     */
    private void updateSelectQuestionAnswers(List<Answer> answers, List<FactValue> selectedAnswers)
    {
      for (Answer answer : answers)
      {
        answer.setSelected(false);

        for (int index = 0; !answer.isSelected() && index < selectedAnswers.size(); index++)
        {
          FactValue factValue = selectedAnswers.get(index);
          answer.setSelected(Strings.areEqual(answer.getFactId(), factValue.getFactId())
              && answer.getValue().equals(factValue.getValue()));
        }
      }

      if (!Strings.isBlank(currentQuestion.getProfileField()))
      {
        // The first selected value is stored in the field referenced by the
        // profileField property.
        onBoardingHelper.saveAnswerToProfileField(selectedAnswers.get(0).getValue(),
            currentQuestion.getProfileField());
      }
    }

    private void updateTimeQuestionTypeAnswers(String response)
    {
      currentQuestion.getAnswers().get(0).setValue(response);
      currentQuestion.getAnswers().get(0).setSelected(true);

      if (Strings.areEqual("-5", currentQuestion.getId()))
      {
        saveTimePreference(response);
      }
    }

    /**
     * Builds time settings from the chosen time and a fixed "7:00 AM", keeps them locally, and
     * once they are saved stores the chosen time as the best time to engage. Example: "19:30:00"
     * is read as H:mm:ss and stored as "7:30 PM".
     */
    private void saveTimePreference(final String time)
    {
      final TimeSettings timeSettings = settingsHelper.buildTimeSettings(
          Dates.toPrettyTime(time), "7:00 AM");

      if (!Strings.areEqual(invokerClassName, LandingScreen.class.getName()))
      {
      }

      this.timeSettings = timeSettings;

      settingsHelper.saveTimeSettings(timeSettings, false, new Observer<Void>()
      {
        @Override public void onCompleted()
        {
          // After successfully saving the time settings, we
          // update the user's best time to engage.
          try
          {
            new SimpleDateFormat("K:mm a").format(new SimpleDateFormat("H:mm:ss").parse(time));

            if (appSession.getUser().getNotificationProfile() == null)
            {
              appSession.getUser().setNotificationProfile(new NotificationProfile());
            }

            appSession.getUser().getNotificationProfile().setBestTimeToEngage(new SimpleDateFormat("K:mm a").format(new SimpleDateFormat("H:mm:ss").parse(time)));
          }
          catch (ParseException e)
          {
            Timber.d("error in parsing time in onboarding screen", e);
          }
        }

        @Override public void onError(Throwable e)
        {
          Timber.w(e, "Failed to save timeSettings.");
        }

        @Override public void onNext(Void aVoid)
        {
        }
      });
    }

    /**
     * Adds every chosen item as a selected answer with ids "<questionId>.1", "<questionId>.2" and
     * so on, in order. The profile gets the first answer's text, or null when there is none or it
     * is "<i>N/A </i>" in any case.
     */
    private void updateFilterableListQuestionAnswers(FilterableListQuestion question, List<FilterableListItem> answers)
    {
      if (question.getAnswers() == null)
      {
        question.setAnswers(new ArrayList<Answer>());
      }

      int counter = 1;
      for (FilterableListItem answer : answers)
      {
        Answer selectedAnswer = new Answer();

        selectedAnswer.setText(answer.getText());
        selectedAnswer.setValue(answer.getValue());
        selectedAnswer.setSelected(true);
        selectedAnswer.setFactId(question.getFactId());
        selectedAnswer.setAnswerId(String.format("%s.%s", question.getId(), counter));

        question.getAnswers().add(selectedAnswer);
        counter++;
      }

      if (!Strings.isBlank(currentQuestion.getProfileField()))
      {
        // The text of the first answer is stored in the profile field.
        if (!Lists.isEmpty(question.getAnswers()) && !question.getAnswers().get(0).getText().equalsIgnoreCase("<i>N/A </i>"))
        {
          onBoardingHelper.saveAnswerToProfileField(question.getAnswers().get(0).getText(), currentQuestion.getProfileField());
        }
        else
        {
          // No usable answer was selected. Just set the value to null.
          onBoardingHelper.saveAnswerToProfileField(null, currentQuestion.getProfileField());
        }
      }
    }

    /**
     * Shows the save-failed message with no retry choice, then offers the final OK button once the
     * message's reading time has passed.
     */
    private void handleSaveAnswersFailure()
    {
      String message = getView() != null ? getView().getString(R.string.onboarding_update_question_answers_failed) : "";
      long userResponseDisplayDelay = DurationUtils.getDurationForWordsInMillis(message);

      displayErrorMessage(R.string.onboarding_update_question_answers_failed, 0L, 0L, false, false);
      displayLastUserResponseWithDelay(userResponseDisplayDelay);
    }

    /**
     * "T" accepts the invite and removes it locally on success; "F" declines it, where a 404 still
     * removes the local copy, then continues or exits per proceedOnDecline. Any other value
     * continues. The session's invite id is cleared at once, before the requests finish.
     */
    private void respondToInvitation(String response, final boolean proceedOnDecline)
    {
      final String inviteId = appSession.getNewInviteId();

      final PendingInvite pendingInvite = getPendingInviteFromList(inviteId);

      if (Strings.areEqual(response, VALUE_TRUE))
      {
        if (pendingInvite != null)
        {
          invitationHelper.acceptInvite(pendingInvite, new Observer<PendingInvitesListResponse>()
          {
            @Override
            public void onCompleted()
            {
            }

            @Override
            public void onError(Throwable e)
            {
              Timber.w(e, "Error");
              proceedFromOnBoardingQuestion();
            }

            @Override
            public void onNext(PendingInvitesListResponse response)
            {
              if (response != null && !response.hasError())
              {
                invitationHelper.deleteInviteFromDb(pendingInvite, false);
              }

              proceedFromOnBoardingQuestion();
            }
          });
        }
      }
      else if (Strings.areEqual(response, VALUE_FALSE))
      {
        pendingInvite.setJournalId(pendingInvite.getJournal().getId());
        invitationHelper.deleteInvite(pendingInvite, new Observer<BaseResponse>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.w(e, "Error");

            if (e instanceof RetrofitError
                && ((RetrofitError) e).getResponse() != null
                && ((RetrofitError) e).getResponse().getStatus() == 404)
            {
              invitationHelper.deleteInviteFromDb(pendingInvite, true);
            }

            if (proceedOnDecline)
            {
              proceedFromOnBoardingQuestion();
            }
            else
            {
              exitScreen();
            }
          }

          @Override
          public void onNext(BaseResponse response)
          {
            if (response != null && !response.hasError())
            {
              invitationHelper.deleteInviteFromDb(pendingInvite, true);
            }

            if (proceedOnDecline)
            {
              proceedFromOnBoardingQuestion();
            }
            else
            {
              exitScreen();
            }
          }
        });
      }
      else
      {
        proceedFromOnBoardingQuestion();
      }

      appSession.setNewInviteId(null);
    }

    /**
     * Returns the first pending invite with this id, or null; pendingInvites must be non-null.
     */
    private PendingInvite getPendingInviteFromList(String inviteId)
    {
      PendingInvite pendingInvite = null;

      for (PendingInvite invite : pendingInvites)
      {
        if (Strings.areEqual(invite.getInviteId(), inviteId))
        {
          pendingInvite = invite;
          break;
        }
      }

      return pendingInvite;
    }

    /**
     * Lets the user pick at most one photo; the result comes back under PHOTO_PICKER_REQUEST.
     */
    public void openPhotoPicker()
    {
      Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
      intent.putExtra("EXTRA_MAX", 1);
      windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
    }

    /**
     * Shows the formatted answer in the last patient entry, shows typing only when another
     * question or page follows, then tells the synchronizer the user wants to go on.
     */
    public void proceed()
    {
      String formattedUserInput = AnswerDisplayFormatter.getFormattedAnswers(currentQuestion);

      // Show the formatted answer in the last patient chat entry.
      addPatientResponseToEntries(formattedUserInput);

      if (onBoardingHelper.hasNext() || onBoardingHelper.hasNextQuestion(currentPage, currentQuestion))
      {
        displayTesterTyping();
      }

      submissionSynchronizer.onProceedActionRequested();
    }

    /**
     * Chooses the next step on an IO thread and emits exactly one value: an Action, a Question, a
     * Page, or null when nothing should follow yet or the dialog is over. The synchronizer gets it
     * on the main thread.
     */
    private void determineNextAnswerResponse()
    {
      Observable.create(new Observable.OnSubscribe<Object>()
      {
        @Override public void call(Subscriber<? super Object> subscriber)
        {
          clearIncomingFilterableQuestionChoices();

          // Clear the edit mode state since the user will
          // no longer select the same (previous) question.
          prefsEditor.remove(KEY_EDIT_MODE_SAFE).apply();
          // Recording the question about to be left makes its answer the one the user may tap to
          // edit.
          savePreviousQuestion();

          Action action = onBoardingHelper.getActionForAnswerToQuestion(currentQuestion);
          if (action != null)
          {
            // A profile-field action saves its value first and then has the prefix removed, so
            // handleAction sees the plain action type.
            if (action.getType().startsWith(Action.ACTION_WITH_PROFILE_FIELD_PREFIX))
            {
              onBoardingHelper.saveAnswerToProfileField(action.getProfileFieldValue(), action.getProfileField());
              action.setType(action.getType().replace(Action.ACTION_WITH_PROFILE_FIELD_PREFIX, ""));
            }

            subscriber.onNext(action);
          }
          else
          {
            // Only the ids listed in getAnswerArgumentForFollowUpQuestion pass an answer to the
            // follow-up lookup; others pass null.
            Question followUpQuestion = onBoardingHelper.getFollowUpQuestion(
                currentQuestion.getId(), getAnswerArgumentForFollowUpQuestion());

            // When the same question is being followed up,
            // we will force it to leave.
            if (previousFollowUpQuestion != null && followUpQuestion != null)
            {
              // Check the current and previous question
              if (Strings.areEqual(previousFollowUpQuestion.getId(), followUpQuestion.getId()))
              {
                followUpQuestion = null;
              }
            }

            // While a failed operation hasn't been retried, don't move on to the next question.
            if (operationFailed && !retriedUpdatingProfile)
            {
              testerTyping = true;
              subscriber.onNext(null);
            }
            else if (followUpQuestion != null)
            {
              subscriber.onNext(followUpQuestion);
              previousFollowUpQuestion = followUpQuestion;
            }
            else if (previousFollowUpQuestion != null && previousFollowUpQuestion.getId().equals(currentQuestion.getId()))
            {
              // The current question followed up a previous question,
              // so continue after that previous question.
              String prevQuestionId = sharedPrefs.getString(KEY_PREVIOUS_QUESTION, null);
              Question prevQuestion = currentPage.getQuestionById(prevQuestionId);

              if (prevQuestion != null && onBoardingHelper.hasNextQuestion(currentPage, prevQuestion))
              {
                subscriber.onNext(prepareNextQuestion(prevQuestion));
              }
              else if (onBoardingHelper.hasNext())
              {
                subscriber.onNext(prepareNextPage());
              }
              else
              {
                testerTyping = true;
                subscriber.onNext(null);
              }
            }
            else if (onBoardingHelper.hasNextQuestion(currentPage, currentQuestion))
            {
              subscriber.onNext(prepareNextQuestion(currentQuestion));
            }
            else if (onBoardingHelper.hasNext())
            {
              subscriber.onNext(prepareNextPage());
            }
            else
            {
              testerTyping = true;
              subscriber.onNext(null);
            }
          }

          subscriber.onCompleted();
        }

      }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Observer<Object>()
          {
            @Override
            public void onCompleted()
            {
              // Edit mode ends once a next step has been chosen.
              prefsEditor.remove(KEY_EDIT_ANSWER_MODE).apply();
            }

            @Override
            public void onError(Throwable e)
            {
              // On failure taps on previous answers are allowed again, so the user can re-answer.
              submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SUBMIT_ANSWER_FAILURE);

              prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
              Timber.e(e, "Error");
            }

            @Override
            public void onNext(Object answerResponse)
            {
              submissionSynchronizer.onAnswerSaved(answerResponse);
            }
          });
    }

    /**
     * Statements are skipped so the stored question is always one with an answer to edit; the
     * whole page is stored as JSON so onChatEntryClick can rebuild it.
     */
    private void savePreviousQuestion()
    {
      if (currentQuestion != null &&
          !currentQuestion.getType().equalsIgnoreCase(AssessmentQuestionType.Statement.name()))
      {
        Gson gsonSerializer = new Gson();
        String previousPage = gsonSerializer.toJson(currentPage);

        prefsEditor.putString(KEY_PREVIOUS_PAGE, previousPage);
        prefsEditor.putString(KEY_PREVIOUS_QUESTION, currentQuestion.getId());
        prefsEditor.apply();
      }
    }

    /**
     * After a filterable list answer, its cascade filter and target question id are recorded
     * before the next question is fetched, so the target loads its items with that filter.
     */
    private Question prepareNextQuestion(Question previousQuestion)
    {
      // FilterableList represents a list of items that can be dynamically retrieved from the server,
      // such as a list of countries or a cascade of Countries > Cities.
      if (AssessmentQuestionType.FilterableList.toString().equals(previousQuestion.getType()))
      {
        filterableListFilter = onBoardingHelper.getCascadeQuestionFilter(previousQuestion);

        // Remember the cascading question id so its items are loaded with the filter.
        // Ex. Country >> City, where Country is a filterable list question and City is the cascading question.
        cascadeQuestionId = ((FilterableListQuestion) previousQuestion).getCascadeQuestion();
      }

      return onBoardingHelper.getNextQuestion(currentPage, previousQuestion);
    }

    /**
     * The page numbered 11, which holds "phone_number", gets the user's country dialing code
     * applied before it is shown; a next page must exist.
     */
    private Page prepareNextPage()
    {
      Page nextPage = onBoardingHelper.getNextPage();

      // Set the country dialing code to the phone number question.
      if (nextPage.getPageNumber() == 11)
      {
        onBoardingHelper.setCountryDialingCodeToQuestion(nextPage.getQuestionById("phone_number"),
            appSession.getUser());
      }

      return nextPage;
    }

    /**
     * Routes the synchronizer's result: Actions to handleAction, Pages to onProceedToNextPage,
     * Questions to displayQuestion after the reading delay. Null outside pages "0.1" and "0.2"
     * ends the dialog; inside them the conversation continues or answers the invite question.
     */
    private void handleAnswerResponse(Object answerResponse)
    {
      if (answerResponse != null && answerResponse instanceof Action)
      {
        handleAction((Action) answerResponse);
      }
      else if (answerResponse != null && answerResponse instanceof Page)
      {
        onProceedToNextPage((Page) answerResponse);
        prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
      }
      else if (answerResponse != null && answerResponse instanceof Question)
      {
        // A next or follow-up question was prepared, in which case we display it.
        displayQuestion((Question) answerResponse, DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion));
      }
      else
      {
        if (!onBoardingHelper.isPageOfPageId(currentPage, "0.1")
            && !onBoardingHelper.isPageOfPageId(currentPage, "0.2"))
        {
          onProceedToNextPage((Page) answerResponse);
          prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
        }
        else
        {
          // begin checking if we can continue to the other questions
          if (currentQuestion != null && currentQuestion.getId().equals("careteam_invite_first_install"))
          {
            respondToInvitation(AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(currentQuestion), true);
          }
          else
          {
            proceedFromOnBoardingQuestion();
          }
        }
      }

      setEditAnswerClickListener();
    }

    /**
     * Makes the entry tagged with the last answered question tappable, so the user can go back and
     * change it.
     */
    private void setEditAnswerClickListener()
    {
      String previousQuestionId = sharedPrefs.getString(KEY_PREVIOUS_QUESTION, null);
      if (getView() != null && !Strings.isBlank(previousQuestionId))
      {
        getView().setClickListenerOnItemWithTag(previousQuestionId);
      }
    }

    /**
     * GO_TO_PAGE sets the index one before the target, so index 5 becomes 4 and page 5 follows.
     * END goes to one before the last page unless already there: with 10 pages the index becomes 8
     * and page 9 follows. CANCEL goes to the last index, leaving no next page.
     */
    private void handleAction(Action action)
    {
      if (Action.Type.GO_TO_PAGE.toString().equals(action.getType()))
      {
        // Reset to the page before the target page, so proceeding lands on the target page.
        int pageIndex = onBoardingHelper.getIndexOfPage(action.getPage()) - 1;
        onBoardingHelper.resetPageNumberTo(pageIndex);

        if (currentQuestion != null && currentQuestion.getId().equals("careteam_invite_first_install"))
        {
          respondToInvitation(AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(currentQuestion), true);
        }
        else
        {
          proceedFromOnBoardingQuestion();
        }
      }
      else if (Strings.areEqual(action.getType(), Action.Type.END.toString()))
      {
        // Reset to the page before the last page, so proceeding lands on the last page.
        int indexBeforeTargetPage = onBoardingHelper.getNumberOfPages() - 2;
        if (indexBeforeTargetPage != onBoardingHelper.getIndexOfPage(currentPage.getId()))
        {
          onBoardingHelper.resetPageNumberTo(indexBeforeTargetPage);
        }

        displayTesterTyping();
        proceedFromOnBoardingQuestion();
      }
      else if (Strings.areEqual(action.getType(), Action.Type.CANCEL.toString()))
      {
        onBoardingHelper.resetPageNumberTo(onBoardingHelper.getNumberOfPages() - 1);
        proceedFromOnBoardingQuestion();
      }
      else if (Action.Type.PROCEED_TO_SCREEN.toString().equals(action.getType()))
      {
        if (CarePlanScreen.class.getSimpleName().equals(action.getScreen()))
        {
          handleCarePlanPrescription();
        }
        else if (Strings.areEqual("CheckInScreen", action.getScreen()))
        {
          handleSetWorkLocationAction();
        }
        else
        {
          proceedFromOnBoardingQuestion();
        }
      }
      else if (Action.Type.SET_WORK_LOCATION_THEN_GO_TO_END.toString().equals(action.getType()))
      {
        // The location arrives on the bus at onCurrentLocationFetched or
        // onGetCurrentLocationFailed, which move the conversation on.
        displayTesterTyping();
        BusProvider.getInstance().post(new GetLocation());
      }
      else
      {
        proceedFromOnBoardingQuestion();
      }
    }

    /**
     * A prescription id is used first. Otherwise the plan is read from the local database, falling
     * back to the network when that fails or finds nothing; a network failure leaves the screen.
     */
    private void handleCarePlanPrescription()
    {
      if (!Strings.isBlank(appSession.getIncomingCarePlanPrescriptionId()))
      {
        proceedToCarePlanOnboarding(appSession.getIncomingCarePlanPrescriptionId());
      }
      else
      {
        Observer<CarePlan> observer = new Observer<CarePlan>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            exitScreen();
          }

          @Override
          public void onNext(CarePlan carePlan)
          {
            proceedToCarePlanOnboarding(carePlan);
          }
        };

        carePlanHelper.getCarePlanFromDb(appSession.getIncomingCarePlanId(), false, new Observer<CarePlan>()
        {
          @Override
          public void onCompleted()
          {
          }

          @Override
          public void onError(Throwable e)
          {
            Timber.w(e, "Failed to get careplan from db.");
            carePlanHelper.getCarePlan(appSession.getIncomingCarePlanId(), observer);
          }

          @Override
          public void onNext(CarePlan carePlan)
          {
            if (carePlan != null)
            {
              proceedToCarePlanOnboarding(carePlan);
            }
            else
            {
              carePlanHelper.getCarePlan(appSession.getIncomingCarePlanId(), observer);
            }
          }
        });
      }
    }

    /**
     * Saves the profile before leaving for the check-in activity, whose result comes back under
     * SET_WORK_LOCATION_REQUEST. Without an activity, a message with the user's name appears after
     * 200 ms of typing.
     */
    private void handleSetWorkLocationAction()
    {
      saveProfileUpdatesToServer();

      if (windowOwnerPresenter.getActivity() != null)
      {
        Intent checkinIntent = new Intent(windowOwnerPresenter.getActivity(), ContentActivity.class);
        checkinIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6015);
        checkinIntent.putExtra("extra_do_something", 1504);
        checkinIntent.putExtra("extra_checkin_category", Place.Categories.WORK.toString());
        checkinIntent.putExtra("extra_checkin_proceed_to_summary", true);
        windowOwnerPresenter.getActivity().startActivityForResult(checkinIntent, SET_WORK_LOCATION_REQUEST);
      }
      else
      {
        displayErrorMessage(R.string.onboarding_launch_check_in_screen_failed, 200L, 0L, true, false);
      }
    }

    /**
     * Clears the incoming ids and marks the plan as existing, then checks enrollment: an enrolled
     * journal keeps the plan for question templates and continues, while no enrollment or an error
     * opens the external onboarding.
     */
    private void proceedToCarePlanOnboarding(CarePlan carePlan)
    {
      saveProfileUpdatesToServer();
      appSession.setIncomingCarePlanId(null);
      appSession.setIncomingCarePlanPrescriptionId(null);
      appSession.setOnboardedPlanAlreadyExisting(true);

      carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(), carePlan.getId(), new Observer<Boolean>()
      {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
          Timber.e(e, "Error");
          openCarePlanOnboarding(carePlan);
        }

        @Override
        public void onNext(Boolean enrolled)
        {
          if (enrolled != null && enrolled)
          {
            // Already enrolled, so continue with the onboarding statements.
            carePlanToOnboard = carePlan;

            proceedFromOnBoardingQuestion();
          }
          else
          {
            openCarePlanOnboarding(carePlan);
          }
        }
      });
    }

    /**
     * Runs after the current question's reading delay. The plan's items are removed from the
     * object itself before it is sent as JSON, so the caller's plan is changed too.
     */
    private void openCarePlanOnboarding(final CarePlan carePlan)
    {
      if (carePlan != null)
      {
        postDelayed(new Views.ActionToExecute()
        {
          @Override
          public void execute()
          {
            // The care plan is passed to the external onboarding activity without its items.
            carePlan.setItems(null);

            Gson gson = new Gson();
            Intent externalOnboardingIntent = new Intent(windowOwnerPresenter.getActivity(), ExternalOnboardingActivity.class);
            externalOnboardingIntent.putExtra("care_plan", gson.toJson(carePlan));
            windowOwnerPresenter.getActivity().startActivityForResult(externalOnboardingIntent, ONBOARD_CARE_PLAN);
          }
        }, DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion));
      }
    }

    /**
     * Same flow for a prescription: fetch the prescribed plan, check enrollment, and continue when
     * enrolled. A failure at any step, or a missing plan, opens the external onboarding with the
     * prescription id instead.
     */
    private void proceedToCarePlanOnboarding(final String prescriptionId)
    {
      saveProfileUpdatesToServer();
      appSession.setIncomingCarePlanId(null);
      appSession.setIncomingCarePlanPrescriptionId(null);
      appSession.setOnboardedPlanAlreadyExisting(true);

      carePlanHelper.getPrescribedCarePlan(prescriptionId, new Observer<PrescribedCarePlan>()
      {
        @Override
        public void onCompleted()
        {
        }

        @Override
        public void onError(Throwable e)
        {
          Timber.w(e, "Error");
          openCarePlanOnboarding(prescriptionId);
        }

        @Override
        public void onNext(PrescribedCarePlan prescribedCarePlan)
        {
          if (prescribedCarePlan != null && prescribedCarePlan.getCarePlan() != null)
          {
            carePlanHelper.isJournalEnrolledToCarePlan(appSession.getPrimaryJournal().getId(), prescribedCarePlan.getCarePlan().getId(), new Observer<Boolean>()
            {
              @Override
              public void onCompleted()
              {
              }

              @Override
              public void onError(Throwable e)
              {
                Timber.e(e, "Error");
                openCarePlanOnboarding(prescriptionId);
              }

              @Override
              public void onNext(Boolean enrolled)
              {
                if (enrolled != null && enrolled)
                {
                  // Already enrolled, so continue with the onboarding statements.
                  proceedFromOnBoardingQuestion();
                }
                else
                {
                  openCarePlanOnboarding(prescriptionId);
                }
              }
            });
          }
          else
          {
            openCarePlanOnboarding(prescriptionId);
          }
        }
      });
    }

    private void openCarePlanOnboarding(final String prescriptionId)
    {
      postDelayed(new Views.ActionToExecute()
      {
        @Override
        public void execute()
        {
          Intent externalOnboardingIntent = new Intent(windowOwnerPresenter.getActivity(), ExternalOnboardingActivity.class);
          externalOnboardingIntent.putExtra("prescription_id", prescriptionId);
          windowOwnerPresenter.getActivity().startActivityForResult(externalOnboardingIntent, ONBOARD_CARE_PLAN);
        }
      }, DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion));
    }

    /**
     * Sends each failure type to its handler; the synchronizer calls this through its callback.
     */
    private void handleFailure(AnswerSubmissionSynchronizer.FailureType failureType)
    {
      switch (failureType)
      {
        case UPDATE_USER_PROFILE_FAILURE:
          handleUpdateUserProfileFailure();
          break;

        case SUBMIT_ANSWER_FAILURE:
          handleSubmitAnswersFailure();
          break;

        case GET_NEXT_QUESTION_FAILURE:
          handleGetNextQuestionFailure();
          break;

        case SAVE_ANSWERS_FAILURE:
          handleSaveAnswersFailure();
          break;
      }
    }

    /**
     * Goes on with the next question when the helper's current page is this page and has one, else
     * with the next page, else saves and leaves. After a statement testerTyping is cleared, so the
     * next displayTesterTyping call adds a fresh placeholder.
     */
    private void proceedFromOnBoardingQuestion()
    {
      if (onBoardingHelper.isCurrentPage(currentPage) && onBoardingHelper.hasNextQuestion(currentPage, currentQuestion))
      {
        if (Strings.areEqual(currentQuestion.getType(), AssessmentQuestionType.Statement.toString()))
        {
          testerTyping = false;
        }

        displayQuestion(onBoardingHelper.getNextQuestion(currentPage, currentQuestion),
                DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion));
      }
      else if (onBoardingHelper.hasNext())
      {
        if (Strings.areEqual(currentQuestion.getType(), AssessmentQuestionType.Statement.toString()))
        {
          testerTyping = false;
        }

        displayPage(onBoardingHelper.getNextPage());

        prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
      }
      else
      {
        testerTyping = false;
        saveProfileUpdatesToServerBeforeExit();

        prefsEditor.putBoolean(KEY_EDIT_MODE_SAFE, true).apply();
      }
    }

    /**
     * Picks the answer detail used for follow-up lookups: the first value for "-4" and the three
     * country questions, the first text for "choose_avatar", and the text of the last selected
     * answer for "notifications"; other ids, or no answers, give null.
     */
    private String getAnswerArgumentForFollowUpQuestion()
    {
      String argument;

      if (currentQuestion != null && currentQuestion.getAnswers() != null && !currentQuestion.getAnswers().isEmpty())
      {
        argument = null;
        if (Strings.areEqual(currentQuestion.getId(), "-4"))
        {
          argument = currentQuestion.getAnswers().get(0).getValue();
        }
        else if (Strings.areEqual(currentQuestion.getId(), "choose_avatar"))
        {
          argument = currentQuestion.getAnswers().get(0).getText();
        }
        else if (Strings.areEqual(currentQuestion.getId(), "notifications"))
        {
          for (Answer answer : currentQuestion.getAnswers())
          {
            if (answer.isSelected())
            {
              argument = answer.getText();
            }
          }
        }
        else if (Strings.areEqual(currentQuestion.getId(), "ofw_country") ||
            Strings.areEqual(currentQuestion.getId(), "expat_country") ||
            Strings.areEqual(currentQuestion.getId(), "ofw_relative_country"))
        {
          argument = currentQuestion.getAnswers().get(0).getValue();
        }
      }
      else
      {
        argument = null;
      }

      return argument;
    }

    /**
     * profileUpdatesSaved is set before exitScreen runs, so exitScreen saves only if helper
     * changes remain; the savingProfileUpdates check then keeps the save call after it from
     * sending twice.
     */
    private void saveProfileUpdatesToServerBeforeExit()
    {
      if (profileUpdatesSaved && !onBoardingHelper.hasProfileChanges())
      {
        proceedFromProfileUpdates();
      }
      else
      {
        displayTesterTyping();
        profileUpdatesSaved = true;
        proceedFromProfileUpdates();
        saveProfileUpdatesToServer();
      }
    }

    private void proceedFromProfileUpdates()
    {
      exitScreen();
    }

    private void handleUpdateUserProfileFailure()
    {
      exitScreen();
    }

    /**
     * Records the failure in the app-wide preferences and removes the stored last retry time.
     */
    private void rememberUserProfileUpdateFailure()
    {
      SharedPreferences syncServicePrefs = application.getSharedPreferences(
          "com.pellenex.android.ofwwatch.shared_pref", Context.MODE_PRIVATE);
      if (syncServicePrefs != null)
      {
        syncServicePrefs.edit()
            .putBoolean("profile_update_from_onboarding_failed", true)
            .remove("last_profile_update_retry_millis")
            .apply();
      }
    }

    /**
     * The first failure shows a message with the user's name and the Later and Try again choices;
     * a failure after a retry shows a different message and only the final OK button.
     */
    private void handleSubmitAnswersFailure()
    {
      if (!retriedSubmittingAnswers)
      {
        displayErrorMessage(R.string.onboarding_fetch_next_questions_failed, 0L, 0L, true, true);
      }
      else
      {
        displayErrorMessage(R.string.onboarding_retry_failed, 0L, 0L, true, false);
        displayLastUserResponse();
      }
    }

    /**
     * Same pattern as handleSubmitAnswersFailure, triggered when list items or the next question
     * could not be fetched.
     */
    private void handleGetNextQuestionFailure()
    {
      if (!retriedFetchingNextQuestion)
      {
        displayErrorMessage(R.string.onboarding_fetch_next_questions_failed, 0L, 0L, true, true);
      }
      else
      {
        displayErrorMessage(R.string.onboarding_retry_failed, 0L, 0L, true, false);
        displayLastUserResponse();
      }
    }

    /**
     * currentPage is set even to null; a null page means the dialog is over, and the screen is
     * left once any unsaved profile changes have been sent.
     */
    private void onProceedToNextPage(Page page)
    {
      if (getView() != null)
      {
        // Display the next page if there is one; otherwise leave the screen,
        // saving the profile updates first when needed.
        currentPage = page;
        if (page != null)
        {
          displayPage(page);
        }
        else
        {
          if (profileUpdatesSaved && !onBoardingHelper.hasProfileChanges())
          {
            exitScreen();
          }
          else
          {
            saveProfileUpdatesToServerBeforeExit();
          }
        }
      }
    }

    /**
     * -1 when the transcript is empty.
     */
    private int getLastEntryPosition()
    {
      return entries.size() - 1;
    }

    /**
     * The answer goes into the last entry only when that entry is the patient's; a blank answer
     * shows "<i>Unanswered </i>". The transcript must not be empty.
     */
    private void addPatientResponseToEntries(String response)
    {
      // Set the answer as the message of the last chat entry if it's the patient's.
      AssessmentChatEntry entry = entries.get(getLastEntryPosition());
      if (entry.getUserType() == UserType.PATIENT)
      {
        entry.setMessage(Strings.isBlank(response) ? "<i>Unanswered </i>" : response);
        if (getView() != null)
        {
          getView().notifyChatEntryUpdated(getLastEntryPosition());
        }
      }
    }

    /**
     * Displays the previous question again when the user
     * has selected the answer to it.
     */
    public void onChatEntryClick(View itemView)
    {
      // A tap is accepted only when edits are safe, the tapped item is a user response view tagged
      // with the last answered question, that question is saved with its page, and it is not the
      // current question. Otherwise a warning sound plays.
      if (sharedPrefs.getBoolean(KEY_EDIT_MODE_SAFE, false) && itemView != null && itemView instanceof AssessmentUserResponseItemView
          && sharedPrefs.contains(KEY_PREVIOUS_PAGE) && sharedPrefs.contains(KEY_PREVIOUS_QUESTION)
          && sharedPrefs.getString(KEY_PREVIOUS_QUESTION, "").equals(itemView.getTag())
          && !sharedPrefs.getString(KEY_PREVIOUS_QUESTION, "").equals(currentQuestion.getId()))
      {
        if (!Strings.isBlank(sharedPrefs.getString(KEY_PREVIOUS_PAGE, null)))
        {
          // Remove the chat entries from the selected answer to the end.
          String previousQuestionId;
          // Entries from the tapped answer to the end leave the transcript, so the question text
          // above it stays in view.
          int startChatEntryIndexToRemove = getView().getIndexOf(itemView);
          getView().notifyChatEntriesRemoved(startChatEntryIndexToRemove, getLastEntryPosition());
          previousQuestionId = sharedPrefs.getString(KEY_PREVIOUS_QUESTION, "");

          // The page is rebuilt from its JSON and the question is found on it; a question missing
          // from the page is looked up as a follow-up through the helper.
          currentPage = getAssessmentPageFromPrefs(KEY_PREVIOUS_PAGE);
          currentQuestion = getQuestionFromCurrentPage(previousQuestionId);

          if (currentQuestion == null && currentPage != null)
          {
            // This refers to a follow up question.
            currentQuestion = onBoardingHelper.getFollowUpQuestionById(previousQuestionId, currentPage.getId());
          }

          if (currentQuestion != null && !Lists.isEmpty(currentQuestion.getAnswers()))
          {
            onBoardingHelper.clearAnswers(currentQuestion);
          }

          // Edit mode is turned on before the current control is hidden; the question's control
          // reappears once the hide animation ends.
          prefsEditor.putBoolean(KEY_EDIT_ANSWER_MODE, true).apply();
          getView().userActions.hideCurrentInputControl(new AssessmentUserInteractionView.OnInputControlAnimatedToInvisibilityListener()
          {
            @Override
            public void onInputControlAnimatedToInvisibility()
            {
              showPreviousQuestion();
            }
          });

          // The helper's page index is realigned and the follow-up memory cleared, so the edited
          // question's follow-up can be asked again.
          onBoardingHelper.resetPageNumberTo(onBoardingHelper.getPageNumberOf(currentPage));
          previousFollowUpQuestion = null;
        }
      }
      else if (getView() != null)
      {
        AssetsUtil.startSound("wrong.mp3", getView().getContext());
      }
    }

    /**
     * Removes the hide listener so it fires only once, then shows only the control, loading list
     * items first for filterable questions; with no question the page is shown again.
     */
    private void showPreviousQuestion()
    {
      getView().userActions.setOnInputControlAnimatedToInvisibilityListener(null);

      if (currentQuestion != null)
      {
        // FilterableList represents a list of items that can be dynamically retrieved from the server,
        // such as a list of countries or a cascade of Countries > Cities.
        if (currentQuestion instanceof FilterableListQuestion)
        {
          prepareIncomingQuestionChoices((FilterableListQuestion) currentQuestion, new Runnable()
          {
            @Override
            public void run()
            {
              displayControl(currentQuestion, false);
            }
          });
        }
        else
        {
          displayControl(currentQuestion, false);
        }
      }
      else
      {
        displayPage(currentPage);
      }
    }

    /**
     * A text question counts as numeric when its hint is a unit of measure, and as decimal only
     * when that unit also allows decimals.
     */
    public boolean isCurrentQuestionNumeric()
    {
      String hint = getCurrentTextQuestionHint();
      return Strings.isUnitOfMeasure(hint);
    }

    public boolean isCurrentQuestionWithDecimal()
    {
      return isCurrentQuestionNumeric() &&
          Strings.isUnitOfMeasureWithDecimal(getCurrentTextQuestionHint());
    }
  }
}
