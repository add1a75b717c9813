/*
 * Runs a conversational onboarding flow. It loads a JSON list of pages from an app asset, prunes
 * questions the signed-in user's profile already answers, sets date ranges and a default
 * birthdate, and splices any brand-defined pages in before the last page. Callers walk the pages
 * through getFirstPage and getNextPage, which share the currentIndex cursor and skip pages whose
 * profile-based condition fails. saveAnswerToProfileField writes answers back into the session
 * user by reflection and sets profileChanged and shouldUpdateJournalCarePlan, which
 * hasProfileChanges and updateUserProfile later read. Network calls run on RxJava background
 * schedulers, and initializeDialog must run before any navigation because pages starts empty.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.base.Objects;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.UploadService;
import com.pellenex.android.ofwwatch.data.api.services.UserService;
import com.pellenex.android.ofwwatch.data.model.NotificationProfile;
import com.pellenex.android.ofwwatch.data.model.UpdateAvatarResponse;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.conversational.Action;
import com.pellenex.android.ofwwatch.data.model.conversational.Answer;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationPageDeserializer;
import com.pellenex.android.ofwwatch.data.model.conversational.DateQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListQuestion;
import com.pellenex.android.ofwwatch.data.model.conversational.Page;
import com.pellenex.android.ofwwatch.data.model.conversational.Pages;
import com.pellenex.android.ofwwatch.data.model.conversational.Question;
import com.pellenex.android.ofwwatch.data.model.conversational.TextQuestion;
import com.pellenex.android.ofwwatch.data.model.pami.PamiData;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentQuestionType;
import com.pellenex.android.ofwwatch.data.model.rat.ConditionalResponseAssembler;
import com.pellenex.android.ofwwatch.preferencehelper.AppNotificationSettings;
import com.pellenex.android.ofwwatch.ui.assessment.QuestionDisplayFormatter;
import com.pellenex.android.ofwwatch.util.Annotations;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * As a singleton, one instance shares its page list, cursor and change flags with every caller in
 * the graph.
 */
@Singleton
public class OnBoardingHelper {

    /**
     * This SharedPreferences key is read by isOnboarding and written by setIsOnboarding; a missing
     * key reads as false.
     */
    private static final String PREF_IS_ONBOARDING = "is_onboarding";

    /**
     * These ids are matched against the "id" values in the dialog JSON, mostly in the
     * excludeQuestion switch, so renaming one breaks the match with the asset.
     */
    public static final String WELCOME_Q_ID = "-1";
    public static final String BIRTHDATE_Q_ID = "-4";
    public static final String GENDER_Q_ID = "-3";
    public static final String NOTIFICATIONS_Q_ID = "-5";

    public static final String PENDING_INVITE_Q_ID = "careteam_invite_first_install";
    public static final String PENDING_INVITE_CREATE_JOURNAL_Q_ID = "create_user_journal";
    public static final String ENABLE_LOCATION_NEARBY_Q_ID = "location_nearby_privacy";
    public static final String ENABLE_NEARBY_LOCATION_RESPONSE_Q_ID = "enable_nearby_location_response";
    public static final String NOT_AT_WORK_STATEMENT_Q_ID = "not_at_work_location_response_statement";
    public static final String GET_WORK_LOCATION_FAILURE_Q_ID = "get_location_failed_statement";
    public static final String EMPLOYMENT_CONTRACT_EXPIRATION_Q_ID = "employment_contract_expiration";
    public static final String EMPLOYMENT_START_DATE_Q_ID = "employment_start_date";
    public static final String AVATAR_Q_ID = "choose_avatar";
    private static final String NOTIFICATION_PAGE_ID = "0.1.12";
    public static final String ONBOARDING_PAGE_NUM = "0.1";
    public static final String PENDING_INVITE_PAGE_NUM = "0.2";
    public static final String CARE_PLAN_PAGE_NUM = "0.3";
    public static final String CARE_PLAN_INSTALLED_PAGE_NUM = "0.4";
    public static final String CREATE_OWN_JOURNAL_PROMPT_PAGE_NUM = "0.4.1";
    public static final String GET_LOCATION_FAILURE_PAGE_NUM = "get_location_failure";
    public static final int PHONE_NUMBER_PAGE_NUM = 11;
    public static final String PHONE_NUMBER_Q_ID = "phone_number";
    public static final String EXPAT_REGION_Q_ID = "expat_region";
    public static final String EXPAT_CITY_Q_ID = "expat_city";
    public static final String EXPAT_COUNTRY_Q_ID = "expat_country";
    public static final String OFW_RELATIVE_COUNTRY_Q_ID = "ofw_relative_country";
    public static final String OFW_REGION_Q_ID = "ofw_region";
    public static final String OFW_CITY_Q_ID = "ofw_city";
    public static final String OTHER_COUNTRY_Q_ID = "other_country";
    public static final String EXPAT_OCCUPATION_Q_ID = "expat_occupation";
    public static final String OFW_OCCUPATION_Q_ID = "ofw_occupation";
    public static final String OFW_COUNTRY_Q_ID = "ofw_country";
    public static final String OTHER_REGION_Q_ID = "other_region";
    public static final String OTHER_CITY_Q_ID = "other_city";
    public static final String DIALECT_Q_ID = "dialect";
    public static final String RESIDENCE_REGION_Q_ID = "region_of_residence";
    public static final String RESIDENCE_CITY_MUN_Q_ID = "city_municipality_of_residence";
    public static final String OTHER_STATUS_Q_ID = "other_status";
    public static final String STATUS_Q_ID = "status";
    public static final String IS_FROM_PH_Q_ID = "is_from_ph";
    public static final String OPT_NOTIFICATIONS_Q_ID = "notifications";

    public static final String PASSPORT_ID_Q_ID = "passport_id";
    public static final String PASSPORT_EXPIRATION_Q_ID = "passport_expiration";

    public static final String FAILURE_OPTIONS_Q_ID = "failure_options";
    public static final String DEVICE_ONBOARDING_END_PAGE_NUM = "device_onboarding_end";
    public static final String WELCOME_BRAND_ID = "brand";
    public static final String RESIDENCE_STATE_PROVINCE_Q_ID = "state_province_of_residence";

    public static final String ALERT_OFW_HELP_Q_ID = "alert_ofw_help";

    /**
     * excludeQuestion searches the avatar URL for this same file name to decide whether the user
     * still has the default picture.
     */
    public static final String DEFAULT_AVATAR = "mystery-man.jpg";
    private static final String GENDER_FEMALE_VALUE = "female";
    private static final String GENDER_MALE_VALUE = "male";
    /**
     * These are fallback birthdates in ISO year-month-day form, used by
     * setDefaultValueForBirthdateQuestion when the profile has no usable birthdate.
     */
    private static final String DEF_MALE_BIRTHDATE = "1978-06-01";
    private static final String DEF_FEMALE_BIRTHDATE = "1979-06-01";

    private final UserService userService;
    private final UploadService uploadService;
    private final Application application;
    private final AppSession appSession;
    private final SettingsHelper settingsHelper;
    private final TrackingHelper trackingHelper;
    private final UserHelper userHelper;
    private final SharedPreferences sharedPrefs;
    /**
     * The index of a page in this ordered list is its page number, used by currentIndex, getPage
     * and getIndexOfPage.
     */
    private List<Page> pages = new ArrayList<>();
    /**
     * The assembler is built once from the responses asset and serves follow-up questions and
     * page-condition checks.
     */
    private final ConditionalResponseAssembler conditionalResponseAssembler;
    /**
     * The navigation cursor: getFirstPage sets it to 0, getNextPage advances it, and
     * resetPageNumberTo moves it.
     */
    private int currentIndex = 0;
    /**
     * saveAnswerToProfileField sets this when country, dialect, occupation or region changes,
     * updateUserProfile forwards it, and only initializeDialog clears it.
     */
    private boolean shouldUpdateJournalCarePlan;
    /**
     * saveAnswerToProfileField sets this after any stored change; initializeDialog and
     * updateUserProfile clear it.
     */
    private boolean profileChanged;
    private final BrandHelper brandHelper;

    @Inject
    public OnBoardingHelper(AppSession appSession, Application application, UploadService uploadService,
                            UserService userService, SettingsHelper settingsHelper, TrackingHelper trackingHelper,
                            UserHelper userHelper, SharedPreferences sharedPrefs, BrandHelper brandHelper) {
        this.uploadService = uploadService;
        this.userService = userService;
        this.appSession = appSession;
        this.application = application;
        this.settingsHelper = settingsHelper;
        this.trackingHelper = trackingHelper;
        this.userHelper = userHelper;
        this.sharedPrefs = sharedPrefs;
        this.brandHelper = brandHelper;

        // The responses asset is read only here, so it is read once per helper instance.
        String conditionalAnswerResponses = AssetsUtil.getAssetAsJsonString("responses_to_rat_answers.json", application);
        conditionalResponseAssembler = new ConditionalResponseAssembler(conditionalAnswerResponses);
    }

    /**
     * Rebuilds the page list from the named asset and clears both change flags; pagesToExclude may
     * be null.
     */
    public void initializeDialog(String onboardingDialogFileName, List<String> pagesToExclude) {
        pages.clear();
        shouldUpdateJournalCarePlan = false;
        profileChanged = false;

        // The dialog is parsed twice. It is first read as a raw JsonArray with a plain Gson, so
        // that answered questions can be stripped from each page object before the typed Page
        // deserializer runs.
        String dialog = AssetsUtil.getAssetAsJsonString(onboardingDialogFileName, application);
        ConversationPageDeserializer pageDeserializer = new ConversationPageDeserializer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Page.class, pageDeserializer);

        Gson gson = new Gson();

        JsonArray brandPages = gson.fromJson(dialog, JsonArray.class);

        // From here on gson uses ConversationPageDeserializer for Page, and the brand pages below
        // are parsed with it as well.
        gson = gsonBuilder.create();
        for (int i = 0; i < brandPages.size(); i++) {
            // This raw check changes the element by removing questions the profile already
            // answers, so the Page built next holds only the questions that remain.
            if (!excludePage(brandPages.get(i).getAsJsonObject())) {
                Page page = gson.fromJson(brandPages.get(i), Page.class);
                // The caller's exclusion list is checked after deserialization because it matches
                // on the page id.
                if (!excludePage(page, pagesToExclude)) {
                    // Defaults are applied only to asset pages; the brand pages inserted below get
                    // none until updateDefaultValues is called.
                    setDefaultValuesForPage(page);
                    pages.add(page);
                }
            }
        }

        // The brand conversation is optional, and every link in this chain may be null.
        if (appSession.getActiveBrand() != null
                && appSession.getActiveBrand().getDoctor() != null
                && appSession.getActiveBrand().getDoctor().getAppConfig() != null
                && appSession.getActiveBrand().getDoctor().getAppConfig().getOnboardingConversation() != null) {

            // Insert brand onboarding pages before the last page.
            Pages brandDefinedPages = gson.fromJson(appSession.getActiveBrand().getDoctor().getAppConfig().getOnboardingConversation(), Pages.class);
            if (brandDefinedPages != null && !Lists.isEmpty(brandDefinedPages.getPages())) {
                for (Page brandDefinedPage : brandDefinedPages.getPages()) {
                    if (!excludePage(brandDefinedPage)) {
                        // Each brand page goes just before the current last page, so brand order
                        // is kept and the last page stays last. For example, [A, B, C] with brand
                        // pages X and Y becomes [A, B, X, C] and then [A, B, X, Y, C]. Brand pages
                        // only pass the no-questions check: their questions are not pruned against
                        // the profile, and pagesToExclude is not applied to them.
                        int indexToAddPage = !Lists.isEmpty(pages) ? pages.size() - 1 : 0;
                        pages.add(indexToAddPage, brandDefinedPage);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the page id appears in the caller's list, using equals; a null list
     * excludes nothing.
     */
    private boolean excludePage(Page page, List<String> pagesToExclude) {
        return pagesToExclude != null && pagesToExclude.indexOf(page.getId()) >= 0;
    }

    /**
     * Drops null pages and pages with no questions.
     */
    private boolean excludePage(Page page) {
        return page == null || Lists.isEmpty(page.getQuestions());
    }

    /**
     * A page is excluded unless it has a non-null "questions" value. On a retake every question is
     * kept. Otherwise null entries, and questions that excludeQuestion rejects, are removed from
     * the array in place, and the page is kept only if some remain. For example, a page asking
     * "-4" and "dialect" is dropped for a user who has a valid birthdate and a dialect.
     * "questions" must be an array, and each entry must carry an "id" string.
     */
    private boolean excludePage(JsonObject page) {
        boolean exclude = true;
        String objectQuestions = "questions";

        if (page.has(objectQuestions) && !page.get(objectQuestions).isJsonNull()) {
            if (appSession.isRetakeOnboarding()) {
                exclude = false;
            } else {
                Iterator<JsonElement> jsonQuestionIterator = page.get(objectQuestions).getAsJsonArray().iterator();
                while (jsonQuestionIterator.hasNext()) {
                    JsonElement question = jsonQuestionIterator.next();

                    if (question != null && !question.isJsonNull()) {
                        String arg = question.getAsJsonObject().get("id").getAsString();
                        if (excludeQuestion(arg)) {
                            // Iterator.remove lets the array shrink while it is walked; removing
                            // by index in a counting loop would skip the element after each
                            // removal.
                            jsonQuestionIterator.remove();
                        }
                    } else {
                        jsonQuestionIterator.remove();
                    }
                }

                if (page.get(objectQuestions).getAsJsonArray().size() != 0) {
                    exclude = false;
                }
            }

        }

        return exclude;
    }

    /**
     * Returns true when the session user's profile already holds the answer, so the question can
     * be dropped. Ids the switch does not list reach the default branch and are always asked.
     * appSession.getUser() must not be null.
     */
    private boolean excludeQuestion(String questionId) {
        boolean exclude = true;

        switch (questionId) {
            case BIRTHDATE_Q_ID:
                // Asked only when the stored birthdate is not a valid date.
                exclude = Dates.isValidDate(appSession.getUser().getBirthDate());
                break;
            case GENDER_Q_ID:
                if (Strings.isBlank(appSession.getUser().getGender())) {
                    exclude = false;
                }
                break;
            case NOTIFICATIONS_Q_ID:
            case OPT_NOTIFICATIONS_Q_ID:
                // Both notification ids depend only on whether a best time to engage is stored.
                exclude = !Strings.isBlank(appSession.getUser().getBestTimeToEngage());
                break;
            case AVATAR_Q_ID:
                // Asked while the avatar URL still contains the default picture name; the avatar
                // must not be null here.
                if (appSession.getUser().getAvatar().contains("mystery-man.jpg")) {
                    exclude = false;
                }
                break;
            case RESIDENCE_REGION_Q_ID:
                if (Strings.isBlank(appSession.getUser().getRegion())) {
                    exclude = false;
                }
                break;
            case RESIDENCE_STATE_PROVINCE_Q_ID:
                if (Strings.isBlank(appSession.getUser().getProvince())) {
                    exclude = false;
                }
                break;
            case RESIDENCE_CITY_MUN_Q_ID:
                // The placeholder text "Please select a city", compared without regard to case,
                // counts as no city.
                if (Strings.isBlank(appSession.getUser().getCity())
                        || appSession.getUser().getCity().equalsIgnoreCase("Please select a city")) {
                    exclude = false;
                }
                break;
            case ALERT_OFW_HELP_Q_ID:
                // Asked unless alertNetwork is exactly 1; a null value also counts as unanswered.
                if (appSession.getUser().getAlertNetwork() == null
                        || appSession.getUser().getAlertNetwork().intValue() != 1) {
                    exclude = false;
                }
                break;
            case STATUS_Q_ID:
            case OTHER_STATUS_Q_ID:
                if (Strings.isBlank(appSession.getUser().getStatus())) {
                    exclude = false;
                }
                break;
            case PHONE_NUMBER_Q_ID:
                if (Strings.isBlank(appSession.getUser().getPhone())) {
                    exclude = false;
                }
                break;
            case EXPAT_COUNTRY_Q_ID:
            case OTHER_COUNTRY_Q_ID:
            case OFW_COUNTRY_Q_ID:
                if (Strings.isBlank(appSession.getUser().getCountry())) {
                    exclude = false;
                }
                break;
            case EXPAT_OCCUPATION_Q_ID:
            case OFW_OCCUPATION_Q_ID:
                if (Strings.isBlank(appSession.getUser().getOccupation())) {
                    exclude = false;
                }
                break;
            case EXPAT_REGION_Q_ID:
            case OTHER_REGION_Q_ID:
            case OFW_REGION_Q_ID:
                // Has overseas information and region is filled.
                if (appSession.getUser().getOverseasInfo() == null
                        || Strings.isBlank(appSession.getUser().getOverseasInfo().getProvince())) {
                    exclude = false;
                }
                break;
            case ENABLE_LOCATION_NEARBY_Q_ID:
                // Asked unless the nearby-location setting is exactly 1; null also counts as not
                // enabled.
                if (appSession.getUser().getLocationNearbyEnabled() == null || appSession.getUser().getLocationNearbyEnabled() != 1) {
                    exclude = false;
                }
                break;
            case ENABLE_NEARBY_LOCATION_RESPONSE_Q_ID:
            case NOT_AT_WORK_STATEMENT_Q_ID:
            case GET_WORK_LOCATION_FAILURE_Q_ID:
                // These statements are shown when the nearby setting was never stored or no work
                // place is known; once both exist they are skipped whatever the setting's value.
                if (appSession.getUser().getLocationNearbyEnabled() == null
                    || appSession.getUser().getPlaces() == null
                    || appSession.getUser().getPlaces().getWork() == null) {
                    exclude = false;
                }
                break;
            case EXPAT_CITY_Q_ID:
            case OTHER_CITY_Q_ID:
            case OFW_CITY_Q_ID:
                // Has overseas information and city is filled.
                if (appSession.getUser().getOverseasInfo() == null || Strings.isBlank(appSession.getUser().getOverseasInfo().getCity())) {
                    exclude = false;
                }
                break;
            case DIALECT_Q_ID:
                if (Strings.isBlank(appSession.getUser().getDialect())) {
                    exclude = false;
                }
                break;
            case IS_FROM_PH_Q_ID:
                // Skipped when any one of the four origin fields is filled; for example, a user
                // with only a city stored never sees it.
                exclude = !Strings.isBlank(appSession.getUser().getIsOriginPhilippines()) ||
                        !Strings.isBlank(appSession.getUser().getRegion()) ||
                        !Strings.isBlank(appSession.getUser().getDialect()) ||
                        !Strings.isBlank(appSession.getUser().getCity());
                break;
            case PASSPORT_ID_Q_ID:
                if (appSession.getUser().getOverseasInfo() == null ||
                        Strings.isBlank(appSession.getUser().getOverseasInfo().getPassportId())) {
                    exclude = false;
                }
                break;
            case PASSPORT_EXPIRATION_Q_ID:
                if (appSession.getUser().getOverseasInfo() == null ||
                        !Dates.isValidDate(appSession.getUser().getOverseasInfo().getPassportExpiration())) {
                    exclude = false;
                }
                break;
            case EMPLOYMENT_CONTRACT_EXPIRATION_Q_ID:
                if (appSession.getUser().getOverseasInfo() == null ||
                        !Dates.isValidDate(appSession.getUser().getOverseasInfo().getEmploymentContractExpiration())) {
                    exclude = false;
                }
                break;
            case EMPLOYMENT_START_DATE_Q_ID:
                if (appSession.getUser().getOverseasInfo() == null ||
                        Strings.isBlank(appSession.getUser().getOverseasInfo().getEmploymentStartDate())) {
                    exclude = false;
                }
                break;
            case WELCOME_BRAND_ID:
                // The brand welcome is kept only when a brand user exists, the profile is not yet
                // answered, and the user registered today; the registration value must parse as an
                // ISO date.
                exclude = !brandHelper.hasBrandUser() || userHelper.isProfileAnswered(appSession.getUser()) || !DateUtils.isToday(Dates.parseIsoDate(appSession.getUser().getUserRegistered()).getTime());
                break;
            default:
                exclude = false;
        }

        return exclude;
    }

    private void setDefaultValuesForPage(Page page) {
        if (page.getQuestions() != null && !page.getQuestions().isEmpty()) {
            for (Question question : page.getQuestions()) {
                setDefaultValuesForQuestion(question);
            }
        }
    }

    /**
     * Only questions with no previous values get defaults, and all ranges are epoch milliseconds.
     * The birthdate and employment start branches cast without an instanceof check, so those ids
     * must deserialize to DateQuestion.
     */
    private void setDefaultValuesForQuestion(Question question) {

        if (question.getPreviousValues() == null || question.getPreviousValues().isEmpty()) {
            if (BIRTHDATE_Q_ID.equals(question.getId())) {
                DateQuestion dateQuestion = (DateQuestion) question;

                // The birthdate range is bounded below by a date built from the year 1900 and
                // above by the current moment.
                Date minDate = Dates.constructDateFrom(1900, 1, 0);

                Date maxDate = new Date();

                dateQuestion.setMinDate(minDate.getTime());
                dateQuestion.setMaxDate(maxDate.getTime());

                // Birthdate is the only branch that fills previous values, so a later
                // updateDefaultValues pass skips it instead of resetting it.
                setDefaultValueForBirthdateQuestion(question);
            } else if (EMPLOYMENT_START_DATE_Q_ID.equals(question.getId())) {
                DateQuestion dateQuestion = (DateQuestion) question;

                Calendar calEarlyDate = GregorianCalendar.getInstance();
                Calendar calLateDate = GregorianCalendar.getInstance();
                // The minimum is January 1st of the year 100 years back, keeping the current time
                // of day; it uses the day minimum from calLateDate, which is 1 for any month. The
                // maximum is now.
                calEarlyDate.set(Calendar.MONTH, Calendar.JANUARY);
                calEarlyDate.set(Calendar.DATE, calLateDate.getActualMinimum(Calendar.DAY_OF_MONTH));
                calEarlyDate.add(Calendar.YEAR, -100);

                dateQuestion.setMinDate(calEarlyDate.getTimeInMillis());
                dateQuestion.setMaxDate(calLateDate.getTimeInMillis());
            } else if (question instanceof DateQuestion
                    && (PASSPORT_EXPIRATION_Q_ID.equals(question.getId()) || EMPLOYMENT_CONTRACT_EXPIRATION_Q_ID.equals(question.getId()))) {
                DateQuestion dateQuestion = (DateQuestion) question;

                Calendar calEarlyDate = GregorianCalendar.getInstance();
                Calendar calLateDate = GregorianCalendar.getInstance();
                // The month is set to December before its last day is read, so the maximum lands
                // on December 31 ten years ahead; the minimum is exactly ten years before now.
                calLateDate.set(Calendar.MONTH, Calendar.DECEMBER);
                calLateDate.set(Calendar.DATE, calLateDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                calLateDate.add(Calendar.YEAR, 10);

                calEarlyDate.add(Calendar.YEAR, -10);

                dateQuestion.setMinDate(calEarlyDate.getTimeInMillis());
                dateQuestion.setMaxDate(calLateDate.getTimeInMillis());
            } else if (question instanceof DateQuestion) {
                DateQuestion dateQuestion = (DateQuestion) question;

                Calendar calEarlyDate = GregorianCalendar.getInstance();
                Calendar calLateDate = GregorianCalendar.getInstance();
                // Other date questions accept anything from ten minutes ago up to December 31
                // fifty years ahead; the ten-minute margin lets values from just before the dialog
                // opened pass the minimum.
                calLateDate.set(Calendar.MONTH, Calendar.DECEMBER);
                calLateDate.set(Calendar.DATE, calLateDate.getActualMaximum(Calendar.DAY_OF_MONTH));
                calLateDate.add(Calendar.YEAR, 50);

                calEarlyDate.add(Calendar.MINUTE, -10);

                dateQuestion.setMinDate(calEarlyDate.getTimeInMillis());
                dateQuestion.setMaxDate(calLateDate.getTimeInMillis());
            }
        }
    }

    /**
     * Guards against a null list, although the field is initialized and only ever cleared.
     */
    public int getNumberOfPages() {
        return pages != null ? pages.size() : 0;
    }

    /**
     * Resets the cursor to the start; throws IndexOutOfBoundsException when no pages were loaded.
     */
    public Page getFirstPage() {
        currentIndex = 0;
        return pages.get(0);
    }

    /**
     * Does not move the cursor and needs at least two pages.
     */
    public Page getSecondPage() {
        return pages.get(1);
    }

    /**
     * True while the cursor is before the last index; getNextPage can still return null if every
     * remaining page fails its condition.
     */
    public boolean hasNext() {
        return currentIndex < (getNumberOfPages() - 1);
    }

    /**
     * Prefix match on the page id: "0.1" matches "0.1.12" but also "0.10", and an id shorter than
     * pageId never matches.
     */
    public boolean isPageOfPageId(Page page, String pageId) {
        return pageId.regionMatches(0, page.getId(), 0, pageId.length());
    }

    /**
     * Compares by looking up the page's id, so two pages with the same id resolve to the first
     * one's index.
     */
    public boolean isCurrentPage(Page page) {
        return getPageNumberOf(page) == currentIndex;
    }

    /**
     * Always advances the cursor at least once, then skips pages whose condition needs the user
     * profile and is not met. Conditions that do not need the profile are not checked here. For
     * example, with the cursor at 2, page 3 failing and page 4 passing, the cursor ends at 4 and
     * page 4 is returned. When nothing qualifies it returns null and leaves the cursor on the last
     * index.
     */
    public Page getNextPage() {
        Page nextPage = null;
        int pageMax = getNumberOfPages() - 1;

        while (nextPage == null && currentIndex < pageMax) {
            nextPage = getPage(++currentIndex);

            if (nextPage != null && nextPage.getCondition() != null) {
                if(conditionalResponseAssembler.needsUserProfile(nextPage.getCondition()) &&
                        !conditionalResponseAssembler.isConditionMet(nextPage.getCondition(), appSession.getUser())) {
                    nextPage = null;
                }
            }
        }

        return nextPage;
    }

    /**
     * Returns null for out-of-range numbers instead of throwing.
     */
    private Page getPage(int pageNumber) {
        return (pageNumber > -1 && pageNumber < getNumberOfPages()) ? pages.get(pageNumber) : null;
    }

    /**
     * Re-applies defaults to every page, including brand pages, but still only to questions whose
     * previous values are empty.
     */
    public void updateDefaultValues() {
        if (pages != null && !pages.isEmpty()) {
            for (Page page : pages) {
                setDefaultValuesForPage(page);
            }
        }
    }

    /**
     * Uploads the file at path as image/jpeg. Both the request and the callbacks run on the io
     * scheduler, so the observer must hand off to the main thread before touching views.
     */
    public void uploadAvatar(String path, Observer<UploadFileResponse> observer) {
        File file = new File(path);

        final TypedFile typedFile = new TypedFile("image/jpeg", file);

        uploadService.uploadPhoto(typedFile)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * Sends a JSON object whose only property is "avatar"; the observer is called on the main
     * thread.
     */
    public void updateUserAvatar(String avatarFileName, Observer<UpdateAvatarResponse> observer) {
        JsonObject data = new JsonObject();
        data.addProperty("avatar", avatarFileName);

        userService.updateAvatar(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Fire-and-forget variant: on success it stores the returned avatar URL on the session user
     * and downloads the image into Glide's cache, so it is ready when shown; failures are only
     * logged.
     */
    public void updateUserAvatar(final String avatarFileName) {
        updateUserAvatar(avatarFileName, new Observer<UpdateAvatarResponse>() {
            @Override
            public void onCompleted() {
                // Left Empty
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to update the user's avatar.");
            }

            @Override
            public void onNext(UpdateAvatarResponse response) {
                if (response != null && !response.hasError()) {
                    appSession.getUser().setAvatar(response.getAvatar());
                    // Preloads the avatar in Glide.
                    Glide.with(application).load(response.getAvatar()).downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                        }
                    });
                }
            }
        });
    }

    /**
     * profileChanged is cleared before the request starts, whatever its outcome, while the
     * care-plan flag is passed along unchanged.
     */
    public Subscription updateUserProfile(UserUpdate user, Observer<User> observer) {
        Timber.d("onboarding update user profile: " + shouldUpdateJournalCarePlan);
        profileChanged = false;
        UserUpdate update = user.ConvertUserApiToUser();
        return userHelper.updateUserProfile(update, shouldUpdateJournalCarePlan, observer);
    }

    /**
     * Returns null when no follow-up is defined for this question and answer pair.
     */
    public Question getFollowUpQuestion(String questionId, String answer) {
        return conditionalResponseAssembler != null ? conditionalResponseAssembler.getResponseToAnswerForQuestion(questionId, answer) : null;
    }

    /**
     * Returns the action of the first selected answer, or null when nothing is selected.
     */
    public Action getActionForAnswerToQuestion(Question question) {
        if (question != null && question.getAnswers() != null) {
            for(Answer answer : question.getAnswers()) {
                if(answer.isSelected()) {
                    return answer.getAction();
                }
            }
        }

        return null;
    }

    /**
     * Negative values are ignored and there is no upper check; a value past the end makes hasNext
     * false and getNextPage return null.
     */
    public void resetPageNumberTo(int pageNumber) {
        if (pageNumber >= 0) {
            this.currentIndex = pageNumber;
        }
    }

    /**
     * Returns -1 for a null page or an id that is not in the list.
     */
    public int getPageNumberOf(Page page) {
        int position = -1;

        if (page != null) {
            position = getIndexOfPage(page.getId());
        }

        return position;
    }

    /**
     * Both ids are trimmed and the first match wins; a blank id gives -1, and every page id must
     * be non-null.
     */
    public int getIndexOfPage(String pageId) {
        int pageNumber = -1;

        if (!Strings.isBlank(pageId)) {
            for(int i = 0; i < getNumberOfPages(); i++) {
                if (Strings.areEqual(pageId.trim(), pages.get(i).getId().trim())) {
                    pageNumber = i;
                    break;
                }
            }
        }

        return pageNumber;
    }

    /**
     * False for a null page, a page with one or no question, or when currentQuestion is last. A
     * question not found on the page gives index -1 and so returns true, after which
     * getNextQuestion yields the first question.
     */
    public boolean hasNextQuestion(Page page, Question currentQuestion) {
        boolean hasNext = true;

        if (page != null && page.getQuestions().size() > 1) {
            int questionIndex = page.getQuestions().indexOf(currentQuestion);
            if (questionIndex >= page.getQuestions().size() - 1) {
                hasNext = false;
            }
        } else {
            hasNext = false;
        }

        return hasNext;
    }

    /**
     * No bounds check; call it only after hasNextQuestion returned true.
     */
    public Question getNextQuestion(Page page, Question currentQuestion) {
        int index = page.getQuestions().indexOf(currentQuestion) + 1;
        return page.getQuestions().get(index);
    }

    /**
     * The filter for a cascading child list is the value of the parent's first answer, or null
     * when the parent has no answers.
     */
    public String getCascadeQuestionFilter(Question parentQuestion) {
        String filter = null;

        if (parentQuestion != null && !Lists.isEmpty(parentQuestion.getAnswers())) {
            filter = parentQuestion.getAnswers().get(0).getValue();
        }

        return filter;
    }

    /**
     * Builds the list on the io scheduler and delivers it on the main thread. Only "asset" lists
     * are loaded; any other resource type emits null and then completes. A cascading question
     * without a filter field loads the whole list and ignores filter.
     */
    public Subscription getFilterableListItems(final FilterableListQuestion question,
                                               final String filter,
                                               Observer<List<FilterableListItem>> observer) {
        return Observable.create(new Observable.OnSubscribe<List<FilterableListItem>>() {
            @Override
            public void call(Subscriber<? super List<FilterableListItem>> subscriber) {
                if (Strings.areEqual(question.getListResourceType(), "asset")) {
                    List<FilterableListItem> filteredItems;

                    if (question.isCascading() && Strings.isBlank(question.getFilterField())) {
                        filteredItems = QuestionDisplayFormatter.getFilterableList(appSession.getUser(),
                                question.getListResource(),
                                application,
                                question.getIdField(),
                                question.getValueField());
                    } else {
                        filteredItems = QuestionDisplayFormatter.getFilterableList(appSession.getUser(),
                                question.getListResource(),
                                application,
                                question.getIdField(),
                                question.getValueField(),
                                filter,
                                question.getFilterField());
                    }

                    // Drop the items the question excludes.
                    if(question.getItemsToExclude() != null) {
                        // removeAll matches on FilterableListItem.equals and needs the returned
                        // list to support removal.
                        filteredItems.removeAll(question.getItemsToExclude());
                    }

                    subscriber.onNext(filteredItems);
                } else {
                    subscriber.onNext(null);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Question getFollowUpQuestionById(String id, String pageId) {
        return conditionalResponseAssembler.getResponseById(id, pageId);
    }

    /**
     * Always replaces the previous values with a new map. A valid stored birthdate wins unless
     * onboarding is being retaken; otherwise the default depends on gender, compared without
     * regard to case. A blank or unknown gender gets the male default.
     */
    private void setDefaultValueForBirthdateQuestion(Question question) {
        question.setPreviousValues(new HashMap<String, String>());
        if (Dates.isValidDate(appSession.getUser().getBirthDate()) && !appSession.isRetakeOnboarding()) {
            question.getPreviousValues().put("birthdate", appSession.getUser().getBirthDate());
        } else if (!Strings.isBlank(appSession.getUser().getGender()) &&
                appSession.getUser().getGender().toLowerCase().equals(GENDER_FEMALE_VALUE)) {
            question.getPreviousValues().put("birthdate", DEF_FEMALE_BIRTHDATE);
        } else if (!Strings.isBlank(appSession.getUser().getGender()) &&
                appSession.getUser().getGender().toLowerCase().equals(GENDER_MALE_VALUE)) {
            question.getPreviousValues().put("birthdate", DEF_MALE_BIRTHDATE);
        } else {
            question.getPreviousValues().put("birthdate", DEF_MALE_BIRTHDATE);
        }
    }

    /**
     * Turns the local notification setting on or off. Opting in is tracked; opting out writes a
     * single space as the best time on both the user and its notification profile, creating the
     * profile if missing. The user is not saved to the database here.
     */
    public void updateNotificationSettings(boolean optIn) {
        AppNotificationSettings settings = new AppNotificationSettings(application);
        settings.setEnabled(optIn);
        if (optIn) {
            trackingHelper.trackNotificationOptIn();
        } else {
            if (appSession.getUser().getNotificationProfile() == null) {
                appSession.getUser().setNotificationProfile(new NotificationProfile());
            }
            appSession.getUser().getNotificationProfile().setBestTimeToEngage(" ");
            appSession.getUser().setBestTimeToEngage(" ");
        }
    }

    /**
     * Only applies to the phone question for a user with a country. It loads the country-to-code
     * map from an asset on every call, and a country missing from the map sets a null prefix. The
     * question must be a TextQuestion.
     */
    public void setCountryDialingCodeToQuestion(Question question, User user) {
        if (!Strings.isBlank(user.getCountry()) && question != null && Strings.areEqual(question.getId(), PHONE_NUMBER_Q_ID)) {
            Gson gson = new Gson();
            Map<String, String> countryQuestions = gson.fromJson(AssetsUtil.getAssetAsJsonString("country_phone_codes.json",
                            application),
                    new TypeToken<Map<String, String>>() {
                    }.getType());

            TextQuestion textQuestion = (TextQuestion) question;
            textQuestion.setPrefix(countryQuestions.get(user.getCountry()));

            countryQuestions.clear();
        }
    }

    /**
     * Only FilterableList and Repeating questions lose their answers; other types keep them.
     */
    public void clearAnswers(Question question) {
        if (question != null && !Lists.isEmpty(question.getAnswers())) {
            AssessmentQuestionType questionType = AssessmentQuestionType.getValueOf(question.getType());
            switch (questionType) {
                case FilterableList:
                case Repeating:
                    question.getAnswers().clear();
                    break;
            }
        }
    }

    public boolean isOnboarding() {
        return sharedPrefs.getBoolean(PREF_IS_ONBOARDING, false);
    }

    /**
     * apply writes to disk asynchronously, but isOnboarding sees the new value at once through the
     * in-memory preferences.
     */
    public void setIsOnboarding(boolean isOnboarding) {
        sharedPrefs.edit().putBoolean(PREF_IS_ONBOARDING, isOnboarding).apply();
    }

    public boolean hasProfileChanges() {
        return profileChanged;
    }

    /**
     * Resolves the field by profile name through Annotations, and an unknown name does nothing.
     * The field is made accessible for the duration and then restored to its earlier state. The
     * answer is compared with the stored value using the null-safe Objects.equal, and only a
     * changed value is written, timestamped, marked unsynced, saved with SugarRecord and flagged.
     */
    public void saveAnswerToProfileField(Object answer, String profileFieldName) {
        Field profileField = Annotations.getProfileField(profileFieldName);

        if (profileField != null) {
            boolean isAccessible = profileField.isAccessible();

            if (!isAccessible) {
                try {
                    profileField.setAccessible(true);
                } catch (SecurityException e) {
                    Timber.w(e, "Failed to set reflected profileField as accessible.");
                }
            }

            appSession.getUser().copyValues(appSession.getUser());

            Object storedValue = Annotations.getProfileFieldValue(profileField, appSession.getUser());

            boolean isValueChanged = !Objects.equal(answer, storedValue);
            Timber.d("valueChanged ? " + isValueChanged);
            Timber.d("answer:" + answer);
            Timber.d("profileFieldValue: " + storedValue);

            // Validation starts whenever the field is passportId, even if the value did not
            // change; answer must be non-null here.
            if(profileField.getName().equalsIgnoreCase("passportId")) {
                validatePassportID(answer.toString());
            }

            if (isValueChanged) {
                try {
                    // Fields declared on User are set on the user itself; fields of nested profile
                    // objects are set on the object that Annotations.getDeclaringClassObject
                    // returns.
                    if (profileField.getDeclaringClass().equals(User.class)) {
                        setFieldValueFor(appSession.getUser(), profileField, answer);
                    } else {
                        setFieldValueFor(Annotations.getDeclaringClassObject(appSession.getUser(), profileField), profileField, answer);
                    }

                    appSession.getUser().setUpdatedAt(Dates.getCurrentISODate());
                    appSession.getUser().setCurrentUserSynced(false);
                    appSession.getUser().prepareToDb();
                    SugarRecord.save(appSession.getUser());

                } catch (IllegalAccessException e) {
                    // An access failure is rethrown unchecked, which skips the flag updates and
                    // the accessibility reset below.
                    throw new IllegalArgumentException("Can't access the given profile field!", e);
                }

                // Only these four fields mark the care plan for update, and once set the flag
                // stays on until initializeDialog.
                if (!shouldUpdateJournalCarePlan &&
                        (profileFieldName.equals("country") ||
                                profileFieldName.equals("dialect") ||
                                profileFieldName.equals("occupation") ||
                                profileFieldName.equals("region"))) {
                    this.shouldUpdateJournalCarePlan = true;
                }
                profileChanged = true;
            }

            try {
                profileField.setAccessible(isAccessible);
            } catch (Exception e) {
                Timber.w(e, "Failed to revert accessibility of reflected profile field.");
            }
        }
    }

    /**
     * A value of the field's own type is set directly. A value for an int, long, float or double
     * field is parsed from its text, so "42" becomes 42 through Numbers.parseInt; a String field
     * gets toString. Any other mismatch, including a text value for a boxed numeric field, leaves
     * the field unchanged. null clears reference fields and leaves primitive fields untouched.
     */
    private void setFieldValueFor(Object entry, Field field, Object value) throws IllegalAccessException {
        if (value != null) {
            if (field.getType().isInstance(value)) {
                field.set(entry, value);
            } else if (field.getType().isAssignableFrom(int.class)) {
                field.set(entry, Numbers.parseInt(value.toString()));
            } else if (field.getType().isAssignableFrom(long.class)) {
                field.set(entry, Numbers.parseLong(value.toString()));
            } else if (field.getType().isAssignableFrom(float.class)) {
                field.set(entry, Numbers.parseFloat(value.toString()));
            } else if (field.getType().isAssignableFrom(double.class)) {
                field.set(entry, Numbers.parseDouble(value.toString()));
            } else if (field.getType().isAssignableFrom(String.class)) {
                field.set(entry, value.toString());
            }
        } else if (!field.getType().isPrimitive()) {
            field.set(entry, null);
        }
    }

    /**
     * Sends the trimmed id and stores the result through userHelper.setIsPassportValidate: true
     * only when passportValidationSuccess accepts the response and it has no error, otherwise
     * false. The flag updates asynchronously, after saveAnswerToProfileField has returned.
     */
    public void validatePassportID(String passportID) {
        userHelper.validatePassport(passportID.trim(), new Observer<PamiData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "Failed to validate Passport");
                userHelper.setIsPassportValidate(false);
            }

            @Override
            public void onNext(PamiData response) {
                if (userHelper.passportValidationSuccess(response) && !response.hasError()) {
                    userHelper.setIsPassportValidate(true);
                } else {
                    userHelper.setIsPassportValidate(false);
                }
            }
        });
    }
}
