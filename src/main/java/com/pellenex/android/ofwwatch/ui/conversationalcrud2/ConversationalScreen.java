/*
 * Runs a scripted chat screen in which a correspondent asks the questions of a
 * ConversationalObject page by page and the user answers through controls shown by
 * ConversationalView. The screen carries the journal, title and conversation source, either an
 * asset name or an object, and supplies them through its Dagger Module to a singleton Presenter.
 * The Presenter loads the conversation off the main thread and shows each question as a chat entry
 * after a typing placeholder. It saves answers through ConversationalHelper, decides the next
 * page, question or exit in determineNextAnswerResponse, and routes that result through
 * AnswerSubmissionSynchronizer to handleAnswerResponse.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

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
import android.util.SparseArray;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.DialogueEditItemEvent;
import com.pellenex.android.ofwwatch.data.model.bus.DialogueItemAddedEvent;
import com.pellenex.android.ofwwatch.data.model.conversational.Action;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationPageDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationQuestionDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObjectDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.Correspondent;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.RadioQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.RepeatingQuestion;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.UserType;
import com.pellenex.android.ofwwatch.ui.AnswerDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentValidator;
import com.pellenex.android.ofwwatch.ui.assessment.QuestionDisplayFormatter;
import com.pellenex.android.ofwwatch.ui.onboarding.AnswerSubmissionSynchronizer;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.DurationUtils;
import com.pellenex.android.ofwwatch.util.RandomGenUtil;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.pellenex.android.ofwwatch.util.Views;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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

@Layout(R.layout.view_conversational_2)
@Transition({R.animator.slide_in_bot, R.animator.slide_out_top, R.animator.slide_in_top, R.animator.slide_out_bot})
public class ConversationalScreen extends TransitionScreen {
    // Preference file holding conversation progress between onSave and the next onLoad. Only the
    // Presenter reads and writes it, and clearSavedInstanceInPrefs removes its keys after each
    // restore and on exit.
    private static final String SHARED_PREF = "com.pellenex.android.ofwwatch.ConversationalScreenPrefs";
    // Keys of the small JSON map written to the Parcel. Only the journal id and the screen title
    // survive parceling.
    private static final String JOURNAL_KEY = "journal";
    private static final String SCREEN_TITLE_KEY = "screentitle";

    private final ActionBarPresenter.Config actionBarConfig;
    private final String screenTitle;
    private final String conversationAsJsonAsset;
    private final ConversationalObject conversationAsObject;
    private final Journal journal;
    // Used in place of journal.getId() when no Journal object is held, as in a screen rebuilt by
    // CREATOR. getMortarScopeName and doWriteToParcel both prefer the journal's id when a journal
    // is present.
    private final String journalId;

    // Asset-based screen. The action bar button text equals the screen title, and with no
    // conversation object premature exit stays disabled.
    public ConversationalScreen(Journal journal, String screenTitle, String conversationAsJsonAsset) {
        this(journal, screenTitle, conversationAsJsonAsset, null, screenTitle, null);
    }

    // Object-based screens use the fixed button text "Add+" and no separate journal id.
    public ConversationalScreen(Journal journal, String screenTitle, ConversationalObject conversationAsObject) {
        this(journal, screenTitle, null, conversationAsObject, "Add+", null);
    }

    public ConversationalScreen(Journal journal, String screenTitle, ConversationalObject conversationAsObject, String journalId) {
        this(journal, screenTitle, null, conversationAsObject, "Add+", journalId);
    }

    public ConversationalScreen(Journal journal, String screenTitle, String conversationAsJsonAsset, ConversationalObject conversationAsObject, String actionBarButtonText, String journalId) {
        // The premature-exit flag comes only from the conversation object, so screens built from
        // an asset name alone always get false here.
        boolean isPrematureExit = conversationAsObject != null && conversationAsObject.isEnablePrematureExit();
        // Built once per screen instance. The Presenter later sets this same Config's toolbar,
        // title and transparency in onLoad and pushes it to ActionBarPresenter in viewFocused.
        actionBarConfig = new ActionBarPresenter.Config(true, isPrematureExit, actionBarButtonText, null);
        this.journal = journal;
        this.screenTitle = screenTitle;
        this.conversationAsJsonAsset = conversationAsJsonAsset;
        this.conversationAsObject = conversationAsObject;
        this.journalId = journalId;
    }

    @Override
    public String getMortarScopeName() {
        // Combines the class name, the title and the journal id. For a title "Meds" and an id
        // "42", the name ends in "ConversationalScreen_Meds_42". With neither a journal nor a
        // journalId, string concatenation yields a suffix of "_null".
        String s = journal != null ? journal.getId() : journalId;
        return getClass().getName() + "_" + screenTitle + "_" + s;
    }

    @Override
    public Object getDaggerModule() {
        // The Module receives the screen's values as they are, nulls included. An object-based
        // screen passes a null asset name, and an asset-based one passes a null conversation
        // object.
        return new Module(journal, screenTitle, conversationAsJsonAsset, conversationAsObject, actionBarConfig, getViewState());
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    @Override
    protected void doWriteToParcel(Parcel parcel, int i) {
        Gson g = new Gson();
        HashMap<String, String> contentMap = new HashMap<>();
        contentMap.put(JOURNAL_KEY, journal != null ? journal.getId() : journalId);
        contentMap.put(SCREEN_TITLE_KEY, screenTitle);

        String contentMapAsJson = g.toJson(contentMap);
        parcel.writeString(contentMapAsJson);
        // The JSON string written above must stay in step with the single readString in
        // doCreateFromParcel.
        super.doWriteToParcel(parcel, i);
    }

    @Override
    public CharSequence getScreenTitle() {
        return screenTitle;
    }

    public static final Parcelable.Creator<ConversationalScreen> CREATOR = new TransitionScreen.ScreenCreator<ConversationalScreen>() {
        @Override
        protected ConversationalScreen doCreateFromParcel(Parcel parcel) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ConversationalObject.class, new ConversationalObjectDeserializer());
            Gson g = gsonBuilder.create();
            // The TypeToken captures HashMap<String, String> with its type arguments, so Gson
            // builds a map of strings instead of guessing value types from the JSON.
            Type t = new TypeToken<HashMap<String, String>>(){}.getType();
            HashMap<String, String> contentMapFromParcel = g.fromJson(parcel.readString(), t);
            String journalId = contentMapFromParcel.get(JOURNAL_KEY);
            String screenTitle = contentMapFromParcel.get(SCREEN_TITLE_KEY);
            // Rebuilt through the four-argument constructor with a null journal and a null
            // conversation object. The Presenter therefore falls back to the session's primary
            // journal, and the action bar shows "Add+" with premature exit off, whatever the
            // original screen used.
            return new ConversationalScreen(null, screenTitle, null, journalId);
        }

        @Override
        public ConversationalScreen[] newArray(int size) {
            return new ConversationalScreen[size];
        }
    };

    //region ~~~~~~~~~~~~~~~~~~~~~~~~~ Dagger Module for Conversation Screen ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    @dagger.Module(
            addsTo = CorePresenter.Module.class,
            injects = ConversationalView.class,
            library = true
    )
    public static class Module {
        private final Journal journal;
        private final String screenTitle;
        private final String conversationAsset;
        private final ConversationalObject conversationObject;
        private final ActionBarPresenter.Config actionBarConfig;
        private final SparseArray<Parcelable> viewState;

        public Module(Journal journal, String screenTitle, String conversationAsset, ConversationalObject conversationObject,
                      ActionBarPresenter.Config actionBarConfig, SparseArray<Parcelable> viewState) {
            this.journal = journal;
            this.screenTitle = screenTitle;
            this.conversationAsset = conversationAsset;
            this.conversationObject = conversationObject;
            this.actionBarConfig = actionBarConfig;
            this.viewState = viewState;
        }

        @Provides
        @Named("conversationalActionBarConfig")
        ActionBarPresenter.Config providesActionBarConfig() {
            return actionBarConfig;
        }

        @Provides
        @Named("conversationJournal")
        Journal providesJournal() {
            return journal;
        }

        @Provides
        @Named("conversationJsonAsset")
        String providesJsonAsset() {
            return conversationAsset;
        }

        @Provides
        @Named("conversationAsObject")
        ConversationalObject providesConversationalObject() {
            return conversationObject;
        }

        @Provides
        @Named("conversationalScreenTitle")
        String providesScreenTitle() {
            return screenTitle;
        }

        @Provides
        SparseArray<Parcelable> providesViewState() {
            return viewState;
        }
    }
    //endregion

    @Singleton
    public static class Presenter extends BetterViewPresenter<ConversationalView> implements ActivityResultPresenter.ActivityResultListener {
        /**
         * KEY_RECREATED and KEY_USER_RESPONDED go into the Bundle. The other KEY_ constants name
         * SharedPreferences entries, because pages, questions and chat entries are stored there as
         * JSON instead of in the Bundle.
         */
        private static final String KEY_RECREATED = "screen_recreated";
        private static final String KEY_CONVERSATION_SRC = "conversation_src";
        private static final String KEY_CURRENT_PAGE = "current_page";
        private static final String KEY_CURRENT_QUESTION = "current_question";
        private static final String KEY_PREV_FOLLOW_UP_QUESTION = "prev_follow_up_question";
        private static final String KEY_CHAT_ENTRIES = "chat_entries";
        private static final String KEY_USER_RESPONDED = "user_responded";
        private static final String KEY_PHOTO_RESULT_CODE = "photo_result_code";
        /**
         * The two request codes let onActivityResult tell the photo picker's result from the
         * cropper's result. They must differ from each other and from any other code routed to
         * this presenter.
         */
        private static final int PHOTO_PICKER_REQUEST = 1007;
        private static final int CROP_PHOTO_REQUEST = 1008;
        /**
         * Replaced with the user's first name in getFormattedQuestionText before a question is
         * shown.
         */
        private static final String FIRST_NAME_PLACEHOLDER = "{first_name}";
        /**
         * Static so the exit path can reach the current Flow. dropView sets it to null, and onLoad
         * sets this screen's Flow again.
         */
        private static Flow flow;

        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final Journal journal;
        private final String screenTitle;
        private final String conversationJsonAsset;
        private final SettingsHelper settingsHelper;
        private final NotificationsHelper notificationsHelper;
        private final TrackingHelper trackingHelper;
        private final BrandHelper brandHelper;
        private final UserHelper userHelper;
        private final Gson gson;
        private final ModalHelper modalHelper;
        /**
         * Supplies the avatar and display name for every correspondent chat entry, so
         * displayTesterTyping, displayQuestion and displayErrorMessage need it non-null. It is set
         * in the constructor from the injected object and again when state is restored from
         * preferences.
         */
        private Correspondent correspondent;
        /**
         * The chat transcript that the view renders. The last entry is often a placeholder, either
         * a correspondent typing entry or an empty patient bubble, which later code fills in place
         * rather than appending.
         */
        private List<AssessmentChatEntry> entries;
        private Page currentPage;
        private Question currentQuestion;
        private ConversationalObject conversationalObject;
        /**
         * Null until initializeConversation or extractObjectsFromSavedState builds it. It holds
         * the current page index that getNextPage, hasNext and resetPageNumberTo work on.
         */
        private ConversationalHelper conversationHelper;
        /**
         * proceed() signals onProceedActionRequested, and the decision step signals onAnswerSaved
         * or onAnswerSubmissionFailed. The callback below forwards what the synchronizer releases
         * to handleAnswerResponse or handleFailure.
         */
        private AnswerSubmissionSynchronizer submissionSynchronizer;
        private Question previousFollowUpQuestion;
        private Uri photoUri;
        private Question failedQuestion;
        /**
         * The per-instance copy of this screen's Flow. onLoad copies it back into the static
         * field, which dropView clears.
         */
        private final Flow screenFlow;

        /**
         * Set when the user has answered the current question. It is cleared whenever a new page,
         * question or control is shown, and saved in the Bundle so continueCurrentSession knows
         * whether to advance.
         */
        private boolean responded;
        private boolean isFirstQuestion;
        private boolean isOnLastUserResponse;
        private boolean isOnRepeat;
        private boolean isNetworkFailure;
        private boolean operationFailed;
        private boolean screenRecreated;
        private boolean retriedSubmittingAnswers;
        /**
         * True while the last entry is a correspondent typing placeholder. It stops duplicate
         * placeholders and makes displayErrorMessage replace that entry instead of adding one;
         * displayQuestion resets it when text fills the placeholder.
         */
        private boolean testerTyping;
        private boolean stateExtractionFailed;

        /**
         * These fields are set by injectMembers after the constructor returns, so they are null
         * inside the constructor.
         */
        @Inject Application application;
        @Inject ActivityResultRegistrar activityResultRegistrar;
        @Inject WindowOwnerPresenter windowOwnerPresenter;

        /**
         * Static, so the value is shared by every Presenter instance. handleBackPressed and
         * exitScreen reset all three to null, so a later conversation starts without them unless a
         * caller sets them again.
         */
        private static OnEndOfConversationListener onEndOfConversationListener;
        private static OnPhotoSelectedListener onPhotoSelectedListener;
        private static OnQuestionRespondedListener onCustomGenericQuestionListener;

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ CONSTRUCTOR ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        @Inject
        public Presenter(SparseArray<Parcelable> viewState, Flow flow,
                         ActionBarPresenter actionBarPresenter, AppSession appSession,
                         @Named("conversationalActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                         @Named("conversationJournal") Journal journal,
                         @Named("conversationalScreenTitle") String screenTitle,
                         @Named("conversationJsonAsset") String conversationJsonAsset,
                         @Named("conversationAsObject") ConversationalObject conversationalObject,
                         ModalHelper modalHelper, SettingsHelper settingsHelper, NotificationsHelper notificationsHelper,
                         TrackingHelper trackingHelper, BrandHelper brandHelper, UserHelper userHelper
        ) {
            // Hands the injected view state to BetterViewPresenter.
            super(viewState);
            Presenter.flow = flow;
            this.screenFlow = flow;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.appSession = appSession;
            // A null journal, as for screens rebuilt from a Parcel, falls back to the session's
            // primary journal, and that journal is used for template evaluation in
            // getFormattedQuestionText.
            this.journal = journal == null ? appSession.getPrimaryJournal() : journal;
            this.screenTitle = screenTitle;
            this.conversationJsonAsset = conversationJsonAsset;
            this.conversationalObject = conversationalObject;
            this.modalHelper = modalHelper;
            this.settingsHelper = settingsHelper;
            this.notificationsHelper = notificationsHelper;
            this.trackingHelper = trackingHelper;
            this.brandHelper = brandHelper;
            this.userHelper = userHelper;
            // This Gson knows the custom deserializers for the conversation, Page and Question
            // types. It is used when parsing the JSON asset and when reading state back from
            // preferences; onSave writes with a separate plain Gson.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ConversationalObject.class, new ConversationalObjectDeserializer());
            gsonBuilder.registerTypeAdapter(Page.class, new ConversationPageDeserializer());
            gsonBuilder.registerTypeAdapter(Question.class, new ConversationQuestionDeserializer());
            this.gson = gsonBuilder.create();
            // Only the injected object provides a correspondent here. extractObjectsFromSavedState
            // sets it again from the restored object.
            if (conversationalObject != null) {
                this.correspondent = conversationalObject.getCorrespondent();
            }
            this.entries = new ArrayList<>();

            // Answer results and failures released by the synchronizer come back through these two
            // methods, which route them to display or error handling.
            this.submissionSynchronizer = new AnswerSubmissionSynchronizer(new AnswerSubmissionSynchronizer.Callback() {
                @Override
                public void proceed(Object answer) {
                    handleAnswerResponse(answer);
                }

                @Override
                public void submissionFailed(AnswerSubmissionSynchronizer.FailureType type) {
                    handleFailure(type);
                }
            });
        }

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ LIFECYCLE CALLBACKS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        @Override
        public void onLoad(Bundle savedInstanceState) {
            // The superclass is called before the view check, so its own loading runs even when no
            // view is attached.
            super.onLoad(savedInstanceState);
            // Without a view nothing is set up, including the bus registration at the end, which
            // is why dropView guards its unregister call.
            if (getView() == null) {
                return;
            }
            // Puts this screen's Flow back into the static field that dropView set to null, so
            // exitScreen can navigate back.
            setFlow(screenFlow);
            getBranding();

            trackingHelper.trackState(screenTitle + " Onboarding Screen", (Bundle) null);
            // Configures the shared Config before viewFocused hands it to ActionBarPresenter, so
            // the toolbar and title are already set when it is applied.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarConfig.setTitle(screenTitle);
            actionBarConfig.setTransparent(false);

            viewFocused();
            // The flag is true only when onSave ran for this presenter. A null Bundle or one
            // without the flag starts a fresh conversation.
            screenRecreated = savedInstanceState != null && savedInstanceState.getBoolean(KEY_RECREATED);
            if (!screenRecreated) {
                initializeConversation();
            } else {
                Timber.d("screen recreated");
                continueFromSavedState(savedInstanceState);
            }
            // Registers with the Otto bus so the dialogue add and edit events reach this
            // presenter; dropView unregisters.
            BusProvider.getInstance().register(this);
        }

        @Override
        protected void onSave(Bundle outState) {
            // Without any context nothing is written and the Bundle flag is not set, so the next
            // onLoad starts a new conversation.
            Context context = getCurrentContext();
            if (context == null) {
                return;
            }

            // Pages, questions, chat entries and the conversation go to SharedPreferences as JSON,
            // and only the two booleans below go into the Bundle.
            SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            GsonBuilder gsonBuilder = new GsonBuilder();
            // disableHtmlEscaping keeps characters such as <, >, & and = literal in the stored
            // JSON, since Gson escapes them by default.
            Gson g = gsonBuilder.disableHtmlEscaping().create();

            // A null field leaves its key absent. extractObjectsFromSavedState checks each key
            // with contains before reading it.
            if (currentPage != null) {
                editor.putString(KEY_CURRENT_PAGE, g.toJson(currentPage));
            }
            if (currentQuestion != null) {
                editor.putString(KEY_CURRENT_QUESTION, g.toJson(currentQuestion));
            }
            if (previousFollowUpQuestion != null) {
                editor.putString(KEY_PREV_FOLLOW_UP_QUESTION, g.toJson(previousFollowUpQuestion));
            }
            if (getChatEntries() != null) {
                editor.putString(KEY_CHAT_ENTRIES, g.toJson(getChatEntries()));
            }
            if (conversationalObject != null) {
                editor.putString(KEY_CONVERSATION_SRC, g.toJson(conversationalObject));
            }

            editor.apply();
            outState.putBoolean(KEY_USER_RESPONDED, responded);
            // Read back in onLoad to choose continueFromSavedState over initializeConversation.
            outState.putBoolean(KEY_RECREATED, true);
            super.onSave(outState);
        }

        @Override
        public void dropView(ConversationalView view) {
            // Otto throws when unregistering an object that was never registered, which happens
            // when onLoad returned early without a view, so the exception is only logged.
            try {
                BusProvider.getInstance().unregister(this);
            } catch (Exception e) {
                Timber.w(e, "Error");
            }
            super.dropView(view);
            // Clears the static Flow after the view is dropped. An exitScreen that runs afterwards
            // finds no Flow and does not call goBack.
            setFlow(null);
        }

        @Override
        public void onEnterScope(MortarScope scope) {
            super.onEnterScope(scope);
            // Registers this presenter for activity results within the Mortar scope, which is how
            // onActivityResult receives the picker and cropper results.
            activityResultRegistrar.register(scope, this);
        }

        //endregion
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Photo selection takes two steps. A picker result starts the cropper through
            // processPhoto, and a cropper result hands the final URI to onPhotoSelectedListener.
            switch (requestCode) {
                case PHOTO_PICKER_REQUEST:
                    if (resultCode == Activity.RESULT_OK) {
                        // Only the first picked image is used. openPhotoPicker asks for at most
                        // one through EXTRA_MAX, and an empty list leaves photoUri unchanged.
                        ArrayList<ImageInfo> photos = (ArrayList<ImageInfo>) data.getSerializableExtra("data");
                        if (!photos.isEmpty()) {
                            photoUri = Uri.parse(photos.get(0).path);
                            processPhoto();
                        }
                    }
                    break;
                case CROP_PHOTO_REQUEST:
                    // Marked as answered for any cropper result, including a cancel, before
                    // resultCode is checked.
                    responded = true;
                    if (resultCode == Activity.RESULT_OK) {
                        if (data != null && data.hasExtra("PHOTO_URI")) {
                            // The cropper may return its own URI in PHOTO_URI. Without that extra
                            // the URI chosen in the picker is kept and passed on.
                            photoUri = Uri.parse(data.getStringExtra("PHOTO_URI"));
                        }
                        if (photoUri != null && onPhotoSelectedListener != null) {
                            onPhotoSelectedListener.onPhotoSelected(photoUri);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ FOR BUS EVENTS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        @Subscribe
        public void onDialogueAddItemAdded(final DialogueItemAddedEvent event) {
            // Resets the list filter and hides the visible bottom-sheet control, and only when
            // that animation ends shows the new item as the formatted answer and passes it to the
            // view as the user's answer. The view is checked again inside the callback because it
            // can be dropped while the animation runs.
            if (event != null && getView() != null) {
                getView().userActions.getFilterableListView().resetFilter();
                getView().userActions.hideBottomSheetControl(getView().userActions.getVisibleView(), new AnimationHelper.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        if (getView() != null) {
                            getView().userActions.displayFormattedAnswer(event.getItem());
                            getView().onAnswerEntered(event.getItem());
                        }
                    }
                });
            }
        }

        @Subscribe
        public void onDialogueEditItem(DialogueEditItemEvent event) {
            getView().editItem(event);
        }

        /**
         * Clears all three static listeners so a conversation left with back does not report an
         * end, a photo or answers to them. Returning false lets the default back handling run.
         */
        public boolean handleBackPressed() {
            setOnEndOfConversationListener(null);
            setOnCustomGenericQuestionListener(null);
            setOnPhotoSelectedListener(null);
            return false; //back handled by default
        }

        public void viewFocused() {
            actionBarPresenter.setConfig(actionBarConfig);
        }
        //endregion

        private boolean hasAnsweredQuestions() {
            // Walks every page, question and answer held by the helper, skipping null pages,
            // questions and answer lists. It returns true at the first selected answer whose value
            // is not blank, and needs conversationHelper to be non-null.
            for (int p = 0; p < conversationHelper.getNumberOfPages(); p++) {
                Page page = conversationHelper.getPage(p);
                if (page == null || page.getQuestions() == null) {
                    continue;
                }

                for (Question q : page.getQuestions()) {
                    if (q == null || q.getAnswers() == null) {
                        continue;
                    }

                    for (Answer a : q.getAnswers()) {
                        if (a != null && a.isSelected() && !Strings.isBlank(a.getValue())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ VIEW SETUP ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        private void initializeConversation() {
            // Reads and parses the source on an io thread and delivers the result on the main
            // thread. A non-blank asset name with an attached view takes priority; a blank name,
            // no view or a null parse falls back to the injected object.
            Observable.create(new Observable.OnSubscribe<ConversationalObject>() {
                @Override
                public void call(Subscriber<? super ConversationalObject> s) {
                    ConversationalObject conversationalObjOnStart = null;

                    if (!Strings.isBlank(conversationJsonAsset) && getView() != null) {
                        String srcJson = AssetsUtil.getAssetAsJsonString(conversationJsonAsset, getView().getContext());
                        conversationalObjOnStart = gson.fromJson(srcJson, ConversationalObject.class);
                    }

                    if (conversationalObjOnStart == null) {
                        conversationalObjOnStart = conversationalObject;
                    }

                    s.onNext(conversationalObjOnStart);
                    s.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ConversationalObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.w(e, "Failed to initialize conversation.");
                            // An exception while reading or parsing lands here. With (500, 0), the
                            // typing indicator shows at once, the message replaces it after 500
                            // ms, and the OK button then leads to exitScreen.
                            displayErrorMessage(R.string.conversation_initialization_failed, 500, 0, false, false);
                            displayLastUserResponse();
                        }

                        @Override
                        public void onNext(ConversationalObject conversationalObject) {
                            // A null means neither the asset nor the injected object supplied a
                            // conversation, so the screen exits.
                            if (conversationalObject != null) {
                                Presenter.this.conversationalObject = conversationalObject;
                                conversationHelper = new ConversationalHelper(conversationalObject, appSession, settingsHelper);
                                startConversation();
                            } else {
                                Timber.e("Failed to start the conversation. Conversational object is NULL. Exiting screen.");
                                exitScreen();
                            }
                        }
                    });
        }

        private void continueFromSavedState(Bundle savedState) {
            // Reset before extracting because the failure handler sets it. When extraction fails,
            // that handler has already exited or restarted, so returning here keeps the session
            // from being continued a second time.
            stateExtractionFailed = false;
            extractObjectsFromSavedState(savedState);
            if (stateExtractionFailed) {
                return;
            }
            // A restored conversation with a null or empty dialog list is treated like a missing
            // one and ends the screen.
            if (conversationalObject == null || conversationalObject.getDialog() == null || conversationalObject.getDialog().size() <= 0) {
                Timber.e("Failed to continue from saved state. Conversational object is NULL.");
                exitScreen();
            } else {
                continueCurrentSession();
            }
        }

        private void extractObjectsFromSavedState(Bundle savedState) {
            Context context = getCurrentContext();
            // With no context this returns without setting the failure flag, so
            // continueFromSavedState goes on with whatever object the constructor injected.
            if (context == null) {
                return;
            }

            SharedPreferences prefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            // Everything else depends on the stored conversation. Without that key the restore
            // counts as a failure, even when other keys are present.
            if (prefs.contains(KEY_CONVERSATION_SRC)) {
                try {
                    conversationalObject = gson.fromJson(prefs.getString(KEY_CONVERSATION_SRC, null), ConversationalObject.class);
                    conversationHelper = new ConversationalHelper(conversationalObject, appSession, settingsHelper);
                    correspondent = conversationalObject.getCorrespondent();
                    if (prefs.contains(KEY_CURRENT_PAGE)) {
                        currentPage = gson.fromJson(prefs.getString(KEY_CURRENT_PAGE, null), Page.class);
                        // Points the helper's page index at the stored page's position, so the
                        // next getNextPage continues after it instead of from the start.
                        conversationHelper.resetPageNumberTo(conversationHelper.getIndexOfPage(currentPage.getId()));
                        // When no page was restored, the prompt-repeat page is used and the index
                        // is set to the last page, numberOfPages - 1.
                        if (currentPage == null && conversationHelper.getPromptRepeatPage() != null) {
                            currentPage = conversationHelper.getPromptRepeatPage();
                            conversationHelper.resetPageNumberTo(conversationHelper.getNumberOfPages() - 1);
                        }
                    }

                    if (prefs.contains(KEY_CURRENT_QUESTION) && currentPage != null) {
                        Question storedQuestion = gson.fromJson(prefs.getString(KEY_CURRENT_QUESTION, null), Question.class);
                        if (storedQuestion != null) {
                            // Prefers the Question instance from the restored page, matched by id,
                            // so later answer updates change the same object that page validation
                            // and the helper read. The separately stored copy is used only when no
                            // id matches.
                            for (Question q : currentPage.getQuestions()) {
                                if (TextUtils.equals(storedQuestion.getId(), q.getId())) {
                                    currentQuestion = q;
                                    break;
                                }
                            }
                            if (currentQuestion == null) {
                                currentQuestion = storedQuestion;
                            }
                        }
                    }

                    if (prefs.contains(KEY_PREV_FOLLOW_UP_QUESTION)) {
                        previousFollowUpQuestion = gson.fromJson(prefs.getString(KEY_PREV_FOLLOW_UP_QUESTION, null), Question.class);
                    }
                    if (prefs.contains(KEY_CHAT_ENTRIES)) {
                        Type listType = new TypeToken<List<AssessmentChatEntry>>(){}.getType();
                        entries = gson.fromJson(prefs.getString(KEY_CHAT_ENTRIES, null), listType);
                    }

                    // The answered flag comes from the Bundle, not preferences, because onSave
                    // wrote it there.
                    if (savedState.containsKey(KEY_USER_RESPONDED)) {
                        responded = savedState.getBoolean(KEY_USER_RESPONDED);
                    }
                } catch (Exception e) {
                    handleInstanceStateExtractionFailure(e);
                }

                // The stored keys are removed whether extraction succeeded or threw, so the same
                // saved state is never read twice.
                clearSavedInstanceInPrefs();
            } else {
                handleInstanceStateExtractionFailure(new Exception("Saved state does not contain KEY_CONVERSATION_SRC."));
            }
        }

        private Context getCurrentContext() {
            // Tries the view's context first, then the owning Activity, then the injected
            // Application.
            return getView() != null ? getView().getContext() : (windowOwnerPresenter.getActivity() != null ? windowOwnerPresenter.getActivity() : application);
        }

        /**
         * Marks the failure for continueFromSavedState. If some conversation object is available,
         * injected or already restored, the conversation restarts from its first page instead of
         * exiting.
         */
        private void handleInstanceStateExtractionFailure(Exception e) {
            stateExtractionFailed = true;
            if (conversationalObject == null) {
                Timber.e(e, "Failed to extract objects from the saved instance state. Exiting screen.");
                exitScreen();
            } else {
                Timber.e(e, "Failed to extract objects from the saved instance state. Initializing conversation instead.");
                initializeConversation();
            }
        }

        /**
         * Shows the restored transcript, then starts over when no page was restored. If the user
         * had answered, it re-runs the next-step decision and proceed so the saved answer advances
         * the chat; otherwise it redisplays the current question's control without delay, or the
         * whole page.
         */
        private void continueCurrentSession() {
            getView().setChatEntries(entries);
            if (currentPage == null) {
                startConversation();
            } else {
                if (responded) {
                    determineNextAnswerResponse();
                    proceed();
                } else {
                    if (currentQuestion != null) {
                        displayControl(currentQuestion, false);
                    } else {
                        displayPage(currentPage);
                    }
                }
            }
        }

        private void startConversation() {
            // The typing placeholder is added first so that displayQuestion can later write the
            // first question's text into it.
            displayTesterTyping();
            currentPage = conversationHelper.getFirstPage();
            if (currentPage != null) {
                displayPage(currentPage);
                isFirstQuestion = true;
            } else {
                Timber.e("Failed to start the conversation. First page is NULL. Exiting screen.");
                exitScreen();
            }
        }

        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ USER ACTION METHODS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        private void processPhoto() {
            if (photoUri != null) {
                // Needs an attached Activity. The cropper receives the picked image's URI as a
                // string in the "URI" extra.
                Intent intent = new Intent(windowOwnerPresenter.getActivity(), CropperActivity.class);
                intent.putExtra("URI", photoUri.toString());
                windowOwnerPresenter.getActivity().startActivityForResult(intent, CROP_PHOTO_REQUEST);
            }
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ STATIC METHODS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        public static void setFlow(Flow value) {
            flow = value;
        }

        public static Flow getFlow() {
            return flow;
        }

        public static OnEndOfConversationListener getOnEndOfConversationListener() {
            return onEndOfConversationListener;
        }

        public static void setOnEndOfConversationListener(OnEndOfConversationListener value) {
            onEndOfConversationListener = value;
        }

        public static void setOnPhotoSelectedListener(OnPhotoSelectedListener value) {
            onPhotoSelectedListener = value;
        }

        public static void setOnCustomGenericQuestionListener(OnQuestionRespondedListener value) {
            onCustomGenericQuestionListener = value;
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ GETTERS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        public List<AssessmentChatEntry> getChatEntries() {
            // Returns the live list, not a copy. onSave serializes it and the view is given it in
            // continueCurrentSession.
            return entries;
        }

        public Window getWindow() {
            // Null when no Activity is attached.
            return (windowOwnerPresenter != null && windowOwnerPresenter.getActivity() != null) ? windowOwnerPresenter.getActivity().getWindow() : null;
        }

        public String getCurrentTextQuestionHint() {
            return QuestionDisplayFormatter.getTextQuestionHint(currentQuestion);
        }

        public List getCurrentQuestionChoices() {
            return QuestionDisplayFormatter.getQuestionChoices(currentQuestion);
        }

        public String getCurrentQuestionPreviousValue() {
            return QuestionDisplayFormatter.getQuestionPreviousValue(currentQuestion);
        }

        /**
         * Assumes the current question is a FilterableListQuestion and the view is attached. It
         * returns null unless the list resource type is "asset"; otherwise it loads the list and
         * removes items equal to values already answered for this question.
         */
        public List<FilterableListItem> getFilterableListItems() {
            List<FilterableListItem> list = null;
            if (Strings.areEqual(((FilterableListQuestion) currentQuestion).getListResourceType(), "asset")) {
                list = AssetsUtil.getMedicalHistoryAsset(((FilterableListQuestion) currentQuestion).getListResource(), getView().getContext());
                list.removeAll(conversationHelper.getAnswerValuesForQuestionId(currentQuestion.getId()));
            }
            return list;
        }

        public boolean isCurrentQuestionNumeric() {
            // A hint that names a unit of measure marks the question as numeric.
            // isCurrentQuestionWithDecimal also requires the unit to allow decimals.
            String hint = getCurrentTextQuestionHint();
            return Strings.isUnitOfMeasure(hint);
        }

        public boolean isCurrentQuestionWithDecimal() {
            return isCurrentQuestionNumeric() && Strings.isUnitOfMeasureWithDecimal(getCurrentTextQuestionHint());
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ CONTROLLER METHODS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        public void openPhotoPicker() {
            // Needs an attached Activity. The result returns through onActivityResult with
            // PHOTO_PICKER_REQUEST.
            Intent intent = new Intent(windowOwnerPresenter.getActivity(), PhotoPickActivity.class);
            intent.putExtra("EXTRA_MAX", 1);
            windowOwnerPresenter.getActivity().startActivityForResult(intent, PHOTO_PICKER_REQUEST);
        }

        public void prepareUserResponseEntry() {
            // Only add a user response entry once the conversation data is available.
            if (conversationalObject != null && conversationalObject.getDialog() != null && currentPage != null) {
                // A patient bubble is skipped only for a conversation of one page holding one
                // question of type FilterableList. With two pages, two questions, or any other
                // type, an empty patient entry is added for the answer to fill.
                if (conversationalObject.getDialog().size() > 1 || currentPage.getQuestions().size() > 1 || !Strings.areEqual(currentQuestion.getType(), AssessmentQuestionType.FilterableList.toString())) {
                    AssessmentChatEntry entry = new AssessmentChatEntry();
                    entry.setUserType(UserType.PATIENT);
                    entry.setUserAvatar(appSession.getUser().getAvatar());
                    // indexOf compares with AssessmentChatEntry.equals, so the bubble is added
                    // only when no equal entry is already in the list.
                    if (entries.indexOf(entry) < 0) {
                        entries.add(entry);
                        getView().notifyChatEntryAdded();
                    }
                }
            }
        }

        public void promptAddConfirmation(String selectedAnswer) {
            // The conversation title is lowercased before it is put in the confirmation dialogue.
            modalHelper.openConfirmAddItemDialogue(selectedAnswer, conversationalObject.getConversationTitle().toLowerCase());
        }

        public void proceed() {
            // Fills the empty patient bubble with the formatted answer, adds a typing placeholder
            // for the reply, and then signals the synchronizer.
            String formattedUserInput = AnswerDisplayFormatter.getFormattedAnswers(currentQuestion);
            addPatientResponseToEntries(formattedUserInput);
            displayTesterTyping();
            submissionSynchronizer.onProceedActionRequested();
        }

        public void saveAnswersToQuestion(final Object response) {
            // Updates the answers on an io thread and runs determineNextAnswerResponse on the main
            // thread when the update completes. Any exception, including a response of the wrong
            // type, is reported as SAVE_ANSWERS_FAILURE.
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> s) {
                    updateCurrentQuestionAnswers(response);

                    s.onCompleted();
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Void>() {
                        @Override
                        public void onCompleted() {
                            determineNextAnswerResponse();
                        }

                        @Override
                        public void onError(Throwable e) {
                            submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SAVE_ANSWERS_FAILURE);
                            if (currentQuestion != null) {
                                Timber.e(e, "Failed to update the answer to question with id " + currentQuestion.getId());
                            } else {
                                Timber.e(e, "Failed to update the answers because currentQuestion is null");
                            }
                        }

                        @Override
                        public void onNext(Void aVoid) {

                        }
                    });
        }

        private void updateCurrentQuestionAnswers(Object response) {
            // The expected response type depends on the question type: a String for Text, Radio,
            // Gender, Date and Time, a List for Checkbox and Select, and either for
            // FilterableList. Photo and Button ignore it. A type that does not match the cast
            // throws into saveAnswersToQuestion's onError.
            AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(currentQuestion.getType());

            switch (questionType) {
                case Text:
                    conversationHelper.updateTextQuestionAnswer(currentQuestion, (String) response);
                    break;
                case Radio:
                    conversationHelper.updateRadioQuestionAnswer(currentQuestion.getAnswers(), (String) response);
                    break;
                case Checkbox:
                    conversationHelper.updateCheckboxQuestionAnswers(currentQuestion.getAnswers(), (List) response);
                    break;
                case Select:
                    conversationHelper.updateSelectQuestionAnswers(currentQuestion.getAnswers(), (List) response);
                    break;
                case FilterableList:
                    List<String> values;
                    if (response instanceof String) {
                        // A single string becomes a one-element list, so the helper always
                        // receives a list.
                        values = Arrays.asList((String) response);
                    } else {
                        values = (List<String>) response;
                    }
                    conversationHelper.updateFilterableListQuestionAnswers((FilterableListQuestion) currentQuestion, values);
                    break;
                case Gender:
                    conversationHelper.updateGenderQuestionAnswers(currentQuestion.getAnswers(), (String) response);
                    break;
                case Photo:
                    // Photo and Button only mark their first answer as selected. The photo itself
                    // reaches callers through onPhotoSelectedListener, not through this answer.
                    currentQuestion.getAnswers().get(0).setSelected(true);
                    break;
                case Button:
                    currentQuestion.getAnswers().get(0).setSelected(true);
                    break;
                case Date:
                    // A blank date is stored as "Unknown", both as the answer's value and as its
                    // text.
                    if (Strings.isBlank((String) response)) {
                        response = "Unknown";
                    }

                    currentQuestion.getAnswers().get(0).setValue((String) response);
                    currentQuestion.getAnswers().get(0).setText((String) response);
                    currentQuestion.getAnswers().get(0).setSelected(true);

                    // For the question whose id is "-4", the date is also written to the session
                    // user's birth date.
                    if (Strings.areEqual(currentQuestion.getId(), "-4")) {
                        appSession.getUser().setBirthDate((String) response);
                    }

                    break;
                case Time:
                    conversationHelper.updateTimeQuestionTypeAnswers(currentQuestion, (String) response);
                    break;
            }

            // Runs on the io thread that saveAnswersToQuestion subscribes on, after every answer
            // update.
            if (onCustomGenericQuestionListener != null) {
                onCustomGenericQuestionListener.onQuestionResponded(currentQuestion);
            }

            // Set only after the update finished without throwing.
            responded = true;
        }

        private void determineNextAnswerResponse() {
            // Emits a Page, a Question, null or Action.exitAction(). handleAnswerResponse shows a
            // Page or a Question and exits on null or anything else. The checks run in this order:
            // an action bound to the answer, then the next question on the page, then the
            // page-level checks.
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> s) {
                    isFirstQuestion = false;
                    Action action = conversationHelper.getActionForAnswerToQuestion(currentQuestion);

                    if (action != null) {
                        Object answerResponse = handleAction(action);
                        s.onNext(answerResponse);
                    } else if (conversationHelper.hasNextQuestion(currentPage, currentQuestion)) {
                        s.onNext(conversationHelper.getNextQuestion(currentPage, currentQuestion));
                    } else {
                        // Once a page's questions are exhausted and the page validates, repeat and
                        // exit rules apply. A page that fails validation skips straight to the
                        // next page or the end.
                        if (AssessmentValidator.validate(currentPage)) {
                            operationFailed = false;
                            boolean shouldProceed = true;
                            // A repeating question stops the conversation once it is the last
                            // question, and so does the no-repeat response.
                            if (currentQuestion instanceof RepeatingQuestion
                                    || Strings.areEqual(currentQuestion.getId(), ConversationalHelper.Q_ID_NO_REPEAT)) {
                                // For example, a RepeatingQuestion that is the last question sets
                                // shouldProceed to false, so the chat ends through
                                // Action.exitAction() instead of moving to another page.
                                shouldProceed = !currentQuestion.isLastQuestion();
                            }

                            if (shouldProceed && conversationHelper.getPromptRepeatPage() != null && conversationHelper.getPromptRepeatPage().getQuestions() != null) {

                                // The prompt-repeat page asks whether to go round again. The
                                // answer value "T" repeats the dialog. Any other value asks the
                                // no-repeat response when there is one, or else exits through
                                // Action.exitAction(), which handleAnswerResponse treats as an exit.
                                Question repeatQuestion = conversationHelper.getPromptRepeatPage().getQuestions().get(0);
                                // Only an answer to the prompt-repeat question is handled here.
                                // Answers to other questions skip this block and go on to the next
                                // page.
                                if (Strings.areEqual(currentQuestion.getId(), repeatQuestion.getId())) {
                                    shouldProceed = Strings.areEqual(AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(currentQuestion), "T");
                                    if (shouldProceed) {
                                        conversationHelper.repeatDialog();
                                    } else if (conversationHelper.getNoRepeatQuestion() != null) {
                                        s.onNext(conversationHelper.getNoRepeatQuestion());
                                        return;
                                    }
                                }
                            }

                            // With pages left, the next one is emitted. Otherwise null is emitted
                            // and handleAnswerResponse exits; testerTyping is set first so no new
                            // typing placeholder appears.
                            if (shouldProceed) {
                                if (conversationHelper.hasNext()) {
                                    s.onNext(conversationHelper.getNextPage());
                                } else {
                                    testerTyping = true;
                                    s.onNext(null);
                                }
                            } else {
                                testerTyping = true;
                                s.onNext(Action.exitAction());
                            }
                        } else {
                            if (conversationHelper.hasNext()) {
                                s.onNext(conversationHelper.getNextPage());
                            } else {
                                testerTyping = true;
                                s.onNext(null);
                            }
                        }
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e, "Failed to determine next answer response.");
                            submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SUBMIT_ANSWER_FAILURE);
                        }

                        @Override
                        public void onNext(Object answerResponse) {
                            // Logs the response as JSON with a plain Gson before handing it to the
                            // synchronizer.
                            Timber.d("answerResponse : " + new Gson().toJson(answerResponse));
                            submissionSynchronizer.onAnswerSaved(answerResponse);
                        }
                    });
        }

        private int getLastEntryPosition() {
            // Returns -1 for an empty list as well as for a null one, since size() - 1 is -1.
            return entries != null ? entries.size() - 1 : -1;
        }

        private void displayTesterTyping() {
            if (getView() == null) {
                return;
            }

            // Nothing is added once only the OK button remains, or while a typing placeholder is
            // already showing.
            if (!isOnLastUserResponse && !testerTyping) {
                AssessmentChatEntry entry = new AssessmentChatEntry();
                entry.setUserType(UserType.HEALTH_CARE_PROFESSIONAL);
                entry.setUserAvatar(correspondent.getAvatar());
                entry.setUserName(correspondent.getDisplayName());

                int i = entries.indexOf(entry);
                // indexOf finds the first equal entry. With [patient] it gives -1 against a last
                // position of 0, so a placeholder is added; it is skipped only when the first
                // equal entry is the last one.
                if (i != getLastEntryPosition() || getLastEntryPosition() < 0) {
                    entries.add(entry);
                    getView().notifyChatEntryAdded();
                }
                testerTyping = true;
            }
        }

        private void displayPage(final Page page) {
            if (getView() == null || page == null) {
                return;
            }

            // Always starts at the page's first question, so a page must contain at least one
            // question.
            final int targetQuestionIndex = 0;
            final Question question = page.getQuestions().get(targetQuestionIndex);

            responded = false;
            currentPage = page;

            displayTesterTyping();
            long delay;
            // With more than two entries, the delay depends on currentQuestion, which at this
            // point is still the previously shown question because only displayQuestion changes
            // it. Early in the chat a random delay from RandomGenUtil is used.
            if (getLastEntryPosition() > 1) {
                delay = DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion);
            } else {
                delay = RandomGenUtil.getRandomMillis(1, 2);
            }

            Views.postOnView(getView(), new Views.ActionToExecute() {
                @Override
                public void execute() {
                    if (getView() != null) {
                        displayQuestion(question);
                    }
                }

            }, delay);
        }

        private void displayQuestion(final Question question, long delay) {
            if (getView() == null) {
                return;
            }

            Views.postOnView(getView(), new Views.ActionToExecute() {
                @Override
                public void execute() {
                    if (getView() != null) {
                        displayQuestion(question);
                    }
                }

            }, delay);
        }

        private void displayQuestion(Question question) {
            if (getView() == null) {
                return;
            }

            // Becomes the question that answers, hints and choices refer to, and clears both the
            // answered flag and the typing flag.
            currentQuestion = question;
            responded = false;
            testerTyping = false;
            int i = getLastEntryPosition();
            AssessmentChatEntry entry;

            // Writes the question text into the last entry, normally the typing placeholder added
            // just before. A correspondent entry is created only when the list is empty.
            if (i > -1) {
                entry = entries.get(i);
            } else {
                entry = new AssessmentChatEntry();
                entry.setUserAvatar(correspondent.getAvatar());
                entry.setUserName(correspondent.getDisplayName());
                entry.setUserType(UserType.HEALTH_CARE_PROFESSIONAL);
                entries.add(entry);
            }

            String text = getFormattedQuestionText(question);
            entry.setMessage(text);
            if (getView() != null) {
                if (i > -1) {
                    getView().notifyChatEntryUpdated(i);
                } else {
                    getView().notifyChatEntryAdded();
                }

                displayControl(question, true);
            }

            // A Statement needs no answer, so the decision step runs at once and the chat moves
            // on.
            if (currentQuestion.getType().equals(AssessmentQuestionType.Statement.toString())) {
                determineNextAnswerResponse();
            }
        }

        private void displayControl(final Question question, boolean delay) {
            if (getView() == null) {
                return;
            }

            // Statements, and calls with delay false such as restored sessions, show the control
            // immediately. Other question types show it 600 ms later, after the question text.
            if (!question.getType().equals(AssessmentQuestionType.Statement.toString()) && delay) {
                long delayInMillis;
                delayInMillis = 600;

                Views.postOnView(getView(), new Views.ActionToExecute() {
                    @Override
                    public void execute() {
                        responded = false;
                        if (getView() != null) {
                            getView().displayActionControl(question);
                        }
                    }
                }, delayInMillis);
            } else {
                responded = false;
                getView().displayActionControl(question);
            }
        }

        private void displayErrorMessage(final int messageResource, final long typingIndicatorDuration, long delayBeforeTypingIndicatorDisplay, final boolean formatWithUserName, final boolean displayFailureOptions) {
            if (getView() == null) {
                return;
            }

            // For example, (500, 0) shows the typing placeholder at once and replaces it with the
            // message 500 ms later. A duration of 0 shows the message immediately with no
            // placeholder.
            if (typingIndicatorDuration > 0) {
                Views.postOnView(getView(), new Views.ActionToExecute() {
                    @Override
                    public void execute() {
                        if (getView() != null) {
                            displayTesterTyping();
                            Views.postOnView(getView(), new Views.ActionToExecute() {
                                @Override
                                public void execute() {
                                    if (getView() != null) {
                                        displayErrorMessage(messageResource, formatWithUserName, displayFailureOptions);
                                    }
                                }
                            }, typingIndicatorDuration);
                        }
                    }
                }, delayBeforeTypingIndicatorDisplay);
            } else {
                displayErrorMessage(messageResource, formatWithUserName, displayFailureOptions);
            }
        }

        private void displayErrorMessage(int messageResource, boolean formatWithUserName, boolean displayFailureOptions) {
            // Marks the failure even when no view is attached, before the view check returns.
            operationFailed = true;
            if (getView() == null) {
                return;
            }

            AssessmentChatEntry entry = new AssessmentChatEntry();
            entry.setUserType(UserType.HEALTH_CARE_PROFESSIONAL);
            entry.setUserAvatar(correspondent.getAvatar());
            entry.setUserName(correspondent.getDisplayName());

            String errorMessage = getView().getString(messageResource);
            if (formatWithUserName) {
                // The message resource is used as a format string whose argument is the user's
                // first name.
                errorMessage = String.format(errorMessage, userHelper.getUserFirstName(appSession.getUser()));
            }
            entry.setMessage(errorMessage);

            // A showing typing placeholder at the last position is replaced by the error entry
            // instead of leaving both in the list.
            if (testerTyping) {
                int entryPosition = getLastEntryPosition();
                entries.remove(entryPosition);
                entries.add(entry);
                getView().notifyChatEntryUpdated(entryPosition);
            } else {
                entries.add(entry);
                getView().notifyChatEntryAdded();
            }

            testerTyping = false;
            if (displayFailureOptions) {
                displayFailureOptions();
            }
        }

        private void displayValidationMessage(String message) {
            displayTesterTyping();
            // Overwrites the text of the current question object itself with the message, then
            // shows it again after 800 ms.
            final Question question = currentQuestion;
            final long questionDisplayDelay = 800;
            question.setQuestionText(message);
            displayQuestion(question, questionDisplayDelay);
        }

        private void displayFailureOptions() {
            operationFailed = true;
            if (getView() == null) {
                return;
            }
            final String actionLater = getView().getString(R.string.onboarding_action_later);
            final String actionTryAgain = getView().getString(R.string.onboarding_action_try_again);

            // Keeps the failed question so retryLastAction can restore it. A synthetic radio
            // question with the ids "failure_options" and two answers then becomes current while
            // the choice is shown.
            failedQuestion = currentQuestion;
            currentQuestion = new RadioQuestion();
            currentQuestion.setId("failure_options");
            currentQuestion.setType(AssessmentQuestionType.Radio.toString());
            currentQuestion.setAnswers(new ArrayList<Answer>());
            Answer a1 = new Answer();
            a1.setText(actionLater);
            a1.setValue(actionLater);
            currentQuestion.getAnswers().add(a1);

            Answer a2 = new Answer();
            a2.setText(actionTryAgain);
            a2.setValue(actionTryAgain);
            currentQuestion.getAnswers().add(a2);

            getView().displayDecisionActionButtons(actionLater, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button acts only after the view has animated the chosen reply into
                    // place: "later" records the reply and exits, "try again" records it and
                    // retries.
                    getView().setUserResponseAnimatedListener(new ConversationalView.OnUserResponseAnimatedToPositionListener() {
                        @Override
                        public void onUserResponseAnimatedToPosition() {
                            getView().removeUserResponseAnimatedListener();
                            addPatientResponseToEntries(actionLater);
                            exitScreen();
                        }
                    });
                }
            }, actionTryAgain, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getView().setUserResponseAnimatedListener(new ConversationalView.OnUserResponseAnimatedToPositionListener() {
                        @Override
                        public void onUserResponseAnimatedToPosition() {
                            getView().removeUserResponseAnimatedListener();
                            addPatientResponseToEntries(actionTryAgain);
                            retryLastAction();
                        }
                    });
                }
            });
        }

        /**
         * The view is checked only inside the posted action, so a view dropped during the delay
         * shows nothing.
         */
        private void displayLastUserResponseWithDelay(long delay) {
            Views.postOnView(getView(), new Views.ActionToExecute() {
                @Override
                public void execute() {
                    if (getView() != null) {
                        displayLastUserResponse();
                    }
                }
            }, delay);
        }

        private void displayLastUserResponse() {
            if (getView() == null) {
                return;
            }
            // Once set, displayTesterTyping adds no more typing placeholders.
            isOnLastUserResponse = true;

            getView().displayActionButton(getView().getString(R.string.action_ok), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getView().removeUserResponseAnimatedListener();
                    exitScreen();
                }
            });
        }

        private String getFormattedQuestionText(Question question) {
            // First replaces the first-name placeholder. Then, for a RadioQuestion naming another
            // question, "{id}" is replaced with that question's selected value; for example "How
            // long has {q3} lasted?" with q3 answered "Headache" becomes "How long has Headache
            // lasted?". Finally the text is evaluated against the journal.
            String questionText = question.getQuestionText().replace(FIRST_NAME_PLACEHOLDER, userHelper.getUserFirstName(appSession.getUser()));
            if (question instanceof RadioQuestion) {
                RadioQuestion radioQuestion = (RadioQuestion) question;
                if (!Strings.isBlank(radioQuestion.getQuestionIdWithAnswerForFormatting())) {
                    Question questionWithAnswer = conversationalObject.getQuestionById(radioQuestion.getQuestionIdWithAnswerForFormatting(), isOnRepeat);
                    String str = String.format("{%s}", ((RadioQuestion) question).getQuestionIdWithAnswerForFormatting());
                    String answer = AnswerDisplayFormatter.getSingleChoiceQuestionAnswerValue(questionWithAnswer);
                    questionText = questionText.replace(str, answer);
                }
            }

            return Templates.evaluateActivityString(questionText, journal);
        }

        private void retryLastAction() {
            // Restores the question that was current before the failure options replaced it, then
            // runs the decision step and proceed again.
            currentQuestion = failedQuestion;
            determineNextAnswerResponse();
            proceed();
        }

        private void addPatientResponseToEntries(String response) {
            // Needs a non-empty list. The last entry is updated only when it is a patient bubble
            // and the response is not blank; otherwise nothing changes.
            AssessmentChatEntry entry = entries.get(getLastEntryPosition());
            if (!Strings.isBlank(response) && entry.getUserType() == UserType.PATIENT) {
                entry.setMessage(response);
                if (getView() != null) {
                    getView().notifyChatEntryUpdated(getLastEntryPosition());
                }
            }
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ HANDLER METHODS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        private void onProceedToNextPage() {
            if (getView() == null) {
                return;
            }

            if (conversationHelper.hasNext()) {
                try {
                    currentPage = conversationHelper.getNextPage();
                    isNetworkFailure = false;
                    submissionSynchronizer.onAnswerSaved(currentPage);
                } catch (Exception e) {
                    Timber.e(e, "Failed to get next page.");
                    // Marks a network failure only when the exception message contains "Unable to
                    // resolve host".
                    isNetworkFailure = e.getMessage().contains("Unable to resolve host");
                    handleGetNextPageFailure(e);
                }
            } else {
                testerTyping = true;
                submissionSynchronizer.onAnswerSaved(null);
            }
        }

        private void handleAnswerResponse(Object answerResponse) {
            // Only a Page or a Question keeps the chat going. null, an Action or any other object
            // ends the screen.
            if (answerResponse != null) {
                if (answerResponse instanceof Page) {
                    displayPage(((Page) answerResponse));
                } else if (answerResponse instanceof Question) {
                    displayQuestion((Question) answerResponse, DurationUtils.getDelayBasedOnQuestionInMillis(currentQuestion));
                } else {
                    exitScreen();
                }
            } else {
                Timber.d("exiting screen");
                exitScreen();
            }
        }

        private Object handleAction(Action action) {
            Object answerResponse = null;
            // For GO_TO_PAGE, the index is reset to one before the target and then getNextPage is
            // called. For example, a target at index 5 with the current page at index 2 gives 4 >
            // 2, so the index becomes 4.
            if (Action.Type.GO_TO_PAGE.toString().equals(action.getType())) {
                int targetTagetIndex = -1;
                // A blank page or "next" leaves the target at -1, which is never greater than a
                // found page's index, so the plain next page follows.
                if (!Strings.isBlank(action.getPage()) && !Strings.areEqual(action.getPage(), "next")) {
                    targetTagetIndex = conversationHelper.getIndexOfPage(action.getPage()) - 1;
                }
                if (targetTagetIndex > conversationHelper.getIndexOfPage(currentPage.getId())) {
                    conversationHelper.resetPageNumberTo(targetTagetIndex);
                    answerResponse = conversationHelper.getNextPage();
                } else {
                    if (conversationHelper.hasNext()) {
                        answerResponse = conversationHelper.getNextPage();
                    } else {
                        testerTyping = true;
                    }
                }
            } else if (Strings.areEqual(action.getType(), Action.Type.END.toString())) {
                // END resets to numberOfPages - 2 before getNextPage. With 6 pages the index
                // becomes 4.
                int indexBeforeTargetPage = conversationHelper.getNumberOfPages() - 2;
                conversationHelper.resetPageNumberTo(indexBeforeTargetPage);
                answerResponse = conversationHelper.getNextPage();
            } else if (Strings.areEqual(action.getType(), Action.Type.CANCEL.toString())) {
                // CANCEL leaves the response null, so handleAnswerResponse exits the screen.
                testerTyping = true;
            } else if (conversationHelper.hasNextQuestion(currentPage, currentQuestion)) {
                answerResponse = conversationHelper.getNextQuestion(currentPage, currentQuestion);
            } else if (conversationHelper.hasNext()) {
                answerResponse = conversationHelper.getNextPage();
            } else {
                testerTyping = true;
            }
            return answerResponse;
        }

        private void handleFailure(AnswerSubmissionSynchronizer.FailureType failureType) {
            // Only the two failure types that this presenter reports are handled; any other type
            // is ignored.
            switch (failureType) {
                case SUBMIT_ANSWER_FAILURE:
                    handleSubmitAnswersFailure();
                    break;
                case SAVE_ANSWERS_FAILURE:
                    handleSaveAnswersFailure();
                    break;
            }
        }

        private void handleGetNextPageFailure(Throwable e) {
            handleSubmitAnswersFailure(e);
        }

        private void handleSubmitAnswersFailure(Throwable e) {
            Timber.e(e, "Failed to submit answers.");
            submissionSynchronizer.onAnswerSubmissionFailed(AnswerSubmissionSynchronizer.FailureType.SUBMIT_ANSWER_FAILURE);
        }

        private void handleSubmitAnswersFailure() {
            // The first failure offers "later" and "try again" options. Once
            // retriedSubmittingAnswers is true, the retry-failed message and the OK button are
            // shown instead.
            if (!retriedSubmittingAnswers) {
                displayErrorMessage(R.string.onboarding_fetch_next_questions_failed, 0, 0, true, true);
            } else {
                displayErrorMessage(R.string.onboarding_retry_failed, 0, 0, true, false);
                displayLastUserResponse();
            }
        }

        private void handleSaveAnswersFailure() {
            // The OK button's delay is derived from the word count of the failure message, and an
            // empty string is measured when no view is attached.
            long userResponseDisplayDelay = DurationUtils.getDurationForWordsInMillis(getView() != null ? getView().getString(R.string.onboarding_update_question_answers_failed) : "");
            displayErrorMessage(R.string.onboarding_update_question_answers_failed, 0, 0, false, false);
            displayLastUserResponseWithDelay(userResponseDisplayDelay);
        }
        //endregion

        //region ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ SUPPORT METHODS ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
        private void clearSavedInstanceInPrefs() {
            SharedPreferences prefs = null;
            // Both branches open the same preference file. With no Activity and no view nothing is
            // removed, and the KEY_USER_RESPONDED flag lives in the Bundle, not here.
            if (windowOwnerPresenter.getActivity() != null) {
                prefs = windowOwnerPresenter.getActivity().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            } else if (getView() != null) {
                prefs = getView().getContext().getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
            }

            if (prefs != null) {
                prefs.edit()
                        .remove(KEY_CONVERSATION_SRC)
                        .remove(KEY_CHAT_ENTRIES)
                        .remove(KEY_CURRENT_PAGE)
                        .remove(KEY_CURRENT_QUESTION)
                        .remove(KEY_PREV_FOLLOW_UP_QUESTION)
                        .apply();
            }
        }

        private void exitScreen() {
            clearSavedInstanceInPrefs();

            // A set end listener replaces the default goBack, and receives the current
            // conversation object. All listeners are then cleared, so each setting is notified at
            // most once.
            if (onEndOfConversationListener != null) {
                Timber.d("onEndOfConversationListener NOT NULL");
                onEndOfConversationListener.onEndOfConversation(conversationalObject);
            } else {
                Timber.d("onEndOfConversationListener NULL");
                if (getFlow() != null) {
                    getFlow().goBack();
                }
            }
            setOnEndOfConversationListener(null);
            setOnPhotoSelectedListener(null);
            setOnCustomGenericQuestionListener(null);
        }
        //endregion

        private void getBranding() {
            // Errors are ignored, and the branding image is set only when a brand arrives while a
            // view is still attached.
            brandHelper.getActiveBrand(new Observer<Brand>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Brand brand) {
                    if (brand != null && getView() != null) {
                        getView().setBrandingImage(brand);
                    }
                }
            });
        }
    }
}
