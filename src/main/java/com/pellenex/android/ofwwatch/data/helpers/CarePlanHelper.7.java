package com.pellenex.android.ofwwatch.data.helpers;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.CarePlanService;
import com.pellenex.android.ofwwatch.data.model.Alarm;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanActivitiesScheduledEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NearbyPersonSavedEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.RemoveCarePlanPrescriptionResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.faq.FaqCategory;
import com.pellenex.android.ofwwatch.data.model.faq.FaqItem;
import com.pellenex.android.ofwwatch.ui.settings.TimeSettings;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * Persists care plans, journals, items and FAQ data with SugarRecord. Work runs on the io
 * scheduler and results are delivered on the Android main thread.
 */
public class CarePlanHelper {

    private final CarePlanService carePlanService;
    private final AppSession appSession;
    private final SettingsHelper settingsHelper;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private final NotificationsHelper notificationsHelper;

    Gson gson = new Gson();

    /**
     * Items with a blank data type are skipped. A null or empty list still emits a single null
     * value and completes, on the main thread.
     */
    public void saveCarePlanItemsEvenWithoutData(final String carePlanId, final List<Item> items,
                                                 Observer<Void> observer) {

        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (!Lists.isEmpty(items)) {
                    for (Item item : items) {
                        if (!Strings.isBlank(item.getDataType())) {
                            item.setCarePlanId(carePlanId);
                            // The item is prepared before saving so its stored form reflects the
                            // preparation, which may also store nearby persons and playlist
                            // episodes.
                            prepareItemToDatabase(item);
                            SugarRecord.save(item);
                            // The post type is saved after its item, and only when present.
                            if (item.getPostType() != null) {
                                item.getPostType().prepareToDatabase();
                                SugarRecord.save(item.getPostType());
                            }
                        }
                    }
                }
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);

    }

    /**
     * Every category is saved as a new row with a fresh random id, so saving the same list twice
     * stores duplicates. Its items are then linked to that new id rather than to any id from the
     * input. A null or empty list saves nothing.
     */
    public void saveFaqCategory(List<FaqCategory> categoryCountries, String parent_id) {

        if (categoryCountries != null) {
            if (categoryCountries != null) {
                List<FaqItem> item = null;

                if (categoryCountries.size() > 0) {
                    for (int i = 0; i <= categoryCountries.size() - 1; i++) {
                        FaqCategory categoryCountry = new FaqCategory();

                        categoryCountry.setName(categoryCountries.get(i).getName());
                        categoryCountry.setItems(categoryCountries.get(i).getItems());
                        categoryCountry.setParentId(parent_id);
                        // The id must be set before saving, because saveFaqItem below uses it as
                        // the parent id of the items.
                        categoryCountry.set_id(UUID.randomUUID().toString());

                        categoryCountry.setIsDeleted(categoryCountries.get(i).getIsDeleted());
                        SugarRecord.save(categoryCountry);

                        item = categoryCountries.get(i).getItems();
                        saveFaqItem(item, categoryCountry.get_id());
                    }
                }
            }
        }
    }

    /**
     * Like categories, each item is stored as a new row with a fresh random id, so repeated saves
     * duplicate rows. A null or empty list saves nothing.
     */
    public void saveFaqItem(List<FaqItem> categoryCountries, String parent_id) {

        if (categoryCountries != null) {
            if (categoryCountries != null) {
                if (categoryCountries.size() > 0) {
                    for (int j = 0; j <= categoryCountries.size() - 1; j++) {
                        FaqItem categoryCountry = new FaqItem();

                        categoryCountry.setName(categoryCountries.get(j).getName());
                        categoryCountry.setAnswer(categoryCountries.get(j).getAnswer());
                        categoryCountry.setQuestion(categoryCountries.get(j).getQuestion());
                        categoryCountry.set_id( UUID.randomUUID().toString());
                        categoryCountry.setParentId(parent_id);
                        SugarRecord.save(categoryCountry);
                    }
                }
            }
        }
    }

    public void prepareItemToDatabase(Item item) {
        if (item.getDataType().equalsIgnoreCase(Item.DataType.CONTENT.name())) {
            if (Item.ContentType.ATTACHMENT.name().equalsIgnoreCase(item.getItemType()) &&
                    item.getData().getAsJsonObject().has("attachment_type")) {
                AttachmentSeries attachmentSeries;
                try {
                    attachmentSeries = gson.fromJson(item.getData(), AttachmentSeries.class);
                } catch (JsonSyntaxException e) {
                    Timber.e(e, "Failed to deserialize the attachment series.");
                    item.prepareToDatabase();
                    return;
                }

                if (Attachment.AttachmentType.from(attachmentSeries.getAttachmentType()) ==
                        Attachment.AttachmentType.PLAYLIST) {
                    // Episodes are saved before the list is cleared. For example, a playlist of 5
                    // episodes is stored with count 5 and an empty list, so its JSON keeps only
                    // the count.
                    saveAttachmentSeriesEpisodes(attachmentSeries);
                    item.prepareToDatabase();
                    if (attachmentSeries.getList() != null) {
                        attachmentSeries.setCount(attachmentSeries.getList().size());
                        attachmentSeries.getList().clear();
                    }
                } else {
                    // Non-playlist series keep their list in the stored JSON; a null or empty list
                    // gives count 0.
                    attachmentSeries.setCount(!Lists.isEmpty(attachmentSeries.getList()) ? attachmentSeries.getList().size() : 0);
                    item.prepareToDatabase();
                }
                // This runs after item.prepareToDatabase(), so the series serialized here is the
                // data JSON left on the item.
                item.setDataJson(gson.toJson(attachmentSeries));
            } else if (Item.ContentType.PERSON.name().equalsIgnoreCase(item.getItemType())) {
                // A person item counts as nearby from its attached plan when it has one. The
                // database is consulted only when no plan is attached, and then only among plans
                // submitted by the session user, which must be non-null.
                boolean isNearbyPlan = false;
                if (item.getCarePlan() != null && CarePlan.CarePlanType.NEARBY.name().equalsIgnoreCase(item.getCarePlan().getType())) {
                    isNearbyPlan = true;
                } else if (item.getCarePlan() == null) {
                    CarePlan carePlan = Select.from(CarePlan.class)
                            .where("_ID = ? AND LOWER(TYPE) = LOWER(?) AND SUBMITTED_BY = ?",
                                    new String[]{item.getCarePlanId(), CarePlan.CarePlanType.NEARBY.name(), appSession.getUser().getId()})
                            .first();
                    if (carePlan != null && CarePlan.CarePlanType.NEARBY.name().equalsIgnoreCase(carePlan.getType())) {
                        isNearbyPlan = true;
                    }
                }

                if (isNearbyPlan) {
                    try {
                        NearbyPerson nearbyPerson = gson.fromJson(item.getData(), NearbyPerson.class);
                        nearbyPerson.setItemId(item.getId());
                        nearbyPerson.prepareToDatabase();
                        SugarRecord.save(nearbyPerson);
                        if (nearbyPerson.getUser() != null) {
                            nearbyPerson.getUser().prepareToDb();
                            SugarRecord.save(nearbyPerson.getUser());
                        }
                        // The event is posted from whichever thread called this method, which is
                        // the io scheduler when called from saveCarePlanItemsEvenWithoutData.
                        BusProvider.getInstance().post(new NearbyPersonSavedEvent(nearbyPerson));
                    } catch (Exception e) {
                        Timber.w(e, "Error in saving nearby person");
                    }
                }

                item.prepareToDatabase();
            } else {
                item.prepareToDatabase();
            }
        } else {
            item.prepareToDatabase();
        }
    }

    /**
     * Persists one journal care plan fetched from the server and marks it synced. The attached
     * care plan is written only when it is absent locally or strictly newer. The observer receives
     * only onCompleted, on the main thread.
     */
    public void saveJournalCarePlan(final JournalCarePlan journalCarePlan,
                                    Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                boolean shouldSaveAttachedCarePlanToDb = true;

                JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
                        .where(Condition.prop("_ID").eq(journalCarePlan.getId()))
                        .first();

                if (journalCpFromDb != null) {
                    // The locally stored action survives the incoming copy, so a save from the
                    // server never resets it.
                    journalCarePlan.setAction(journalCpFromDb.getAction());
                }

                journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                journalCarePlan.setIsSynced(true);
                SugarRecord.save(journalCarePlan);

                // Related users are stored from this payload except the session user, whose own
                // record is never overwritten here.
                if (journalCarePlan.getAcceptedUser() != null &&
                        !journalCarePlan.getAcceptedUser().getId().equals(appSession.getUser().getId())) {
                    journalCarePlan.getAcceptedUser().prepareToDb();
                    SugarRecord.save(journalCarePlan.getAcceptedUser());
                }

                if (journalCarePlan.getPrescriber() != null &&
                        !journalCarePlan.getPrescriber().getId().equals(appSession.getUser().getId())) {
                    journalCarePlan.getPrescriber().prepareToDb();
                    SugarRecord.save(journalCarePlan.getPrescriber());
                }

                if (journalCarePlan.getCareplan() != null) {
                    CarePlan carePlanFromDb = Select.from(CarePlan.class)
                            .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                            .first();
                    if (carePlanFromDb != null) {
                        // updatedAt values are compared as strings, which orders correctly only
                        // while both sides use the same timestamp format. A blank incoming
                        // updatedAt keeps the stored plan when one exists.
                        if (!Strings.isBlank(journalCarePlan.getCareplan().getUpdatedAt()) &&
                                journalCarePlan.getCareplan().getUpdatedAt().compareTo(carePlanFromDb.getUpdatedAt()) > 0) {
                            shouldSaveAttachedCarePlanToDb = true;
                        } else {
                            shouldSaveAttachedCarePlanToDb = false;
                        }
                    }

                    if (shouldSaveAttachedCarePlanToDb) {
                        journalCarePlan.getCareplan().prepareToDatabase();
                        SugarRecord.save(journalCarePlan.getCareplan());

                        saveGenericPhotos(journalCarePlan.getCareplan());
                    }
                }

                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * Same rules as saveJournalCarePlan, applied to each element in turn. One difference: when the
     * attached plan is not newer, its approval flag is still copied onto the stored plan. A null
     * list is not accepted.
     */
    public void saveJournalCarePlans(final List<JournalCarePlan> journalCarePlans,
                                     Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                for (JournalCarePlan journalCarePlan : journalCarePlans) {
                    boolean shouldSaveAttachedCarePlanToDb = true;

                    JournalCarePlan journalCpFromDb = Select.from(JournalCarePlan.class)
                            .where(Condition.prop("_ID").eq(journalCarePlan.getId()))
                            .first();

                    if (journalCpFromDb != null) {
                        journalCarePlan.setAction(journalCpFromDb.getAction());
                    }

                    journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                    journalCarePlan.setIsSynced(true);
                    SugarRecord.save(journalCarePlan);

                    if (journalCarePlan.getAcceptedUser() != null &&
                            !journalCarePlan.getAcceptedUser().getId().equals(appSession.getUser().getId())) {
                        journalCarePlan.getAcceptedUser().prepareToDb();
                        SugarRecord.save(journalCarePlan.getAcceptedUser());
                    }

                    if (journalCarePlan.getPrescriber() != null &&
                            !journalCarePlan.getPrescriber().getId().equals(appSession.getUser().getId())) {
                        journalCarePlan.getPrescriber().prepareToDb();
                        SugarRecord.save(journalCarePlan.getPrescriber());
                    }

                    if (journalCarePlan.getCareplan() != null) {
                        CarePlan carePlanFromDb = Select.from(CarePlan.class)
                                .where(Condition.prop("_ID").eq(journalCarePlan.getCarePlanId()))
                                .first();
                        if (carePlanFromDb != null) {
                            if (!Strings.isBlank(journalCarePlan.getCareplan().getUpdatedAt()) &&
                                    journalCarePlan.getCareplan().getUpdatedAt().compareTo(carePlanFromDb.getUpdatedAt()) > 0) {
                                shouldSaveAttachedCarePlanToDb = true;
                            } else {
                                shouldSaveAttachedCarePlanToDb = false;
                            }
                        }

                        if (shouldSaveAttachedCarePlanToDb) {
                            journalCarePlan.getCareplan().prepareToDatabase();
                            SugarRecord.save(journalCarePlan.getCareplan());

                            saveGenericPhotos(journalCarePlan.getCareplan());
                        } else {
                            // carePlanFromDb is non-null here, because the flag only becomes false
                            // when a stored plan was found.
                            carePlanFromDb.setIsApproved(journalCarePlan.getCareplan().getIsApproved());
                            SugarRecord.save(carePlanFromDb);
                        }
                    }
                }

                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    public void startCarePlan(CarePlan carePlan, Journal journal, Date startDate) {
        startCarePlan(carePlan, journal, startDate, null);
    }

    /**
     * The start-date update and the schedule build run as two independent chains with no ordering
     * between them. Failures of the start-date update are only logged and never reach
     * startCarePlanObserver. Nearby plans complete without scheduling. An empty activity list
     * completes without saving anything or scheduling reminders.
     */
    public void startCarePlan(final CarePlan carePlan, final Journal journal, final Date startDate,
                              final Observer<Void> startCarePlanObserver) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The start date is stored as an ISO date string, and every row for this journal
                // and plan pair is updated.
                SugarRecord.executeQuery("UPDATE JournalCarePlan SET DATE_STARTED = ? WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ?",
                        Dates.toISODate(startDate), journal.getId(), carePlan.getId());
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Void>() {
                @Override
                public void onCompleted() {
                    Timber.d("carePlan started!");
                    BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(journal,
                            JournalCarePlansUpdatedEvent.UpdateType.START_CARE_PLAN));
                }

                @Override
                public void onError(Throwable e) {
                    Timber.w(e, "Error");
                }

                @Override
                public void onNext(Void aVoid) {

                }
            });

        settingsHelper.getTimeSettings(new Observer<TimeSettings>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (startCarePlanObserver != null) {
                    startCarePlanObserver.onError(e);
                } else {
                    Timber.e(e, "Error");
                }
            }

            @Override
            public void onNext(TimeSettings timeSettings) {
                new ArrayList<>();
                Observer<List<ScheduledActivity>> observer = new Observer<List<ScheduledActivity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (startCarePlanObserver != null) {
                            startCarePlanObserver.onError(e);
                        } else {
                            Timber.e(e, "Error");
                        }
                    }

                    @Override
                    public void onNext(List<ScheduledActivity> carePlanActivities) {
                        if (carePlanActivities.size() == 0) {
                            if (startCarePlanObserver != null) {
                                startCarePlanObserver.onCompleted();
                            }
                        } else {
                            saveCarePlanActivities(carePlanActivities, new Observer<Void>() {
                                @Override
                                public void onCompleted() {
                                    notificationsHelper.scheduleRemindersForCarePlans(new Observer<List<Alarm>>() {
                                        @Override
                                        public void onCompleted() {
                                            Timber.d("NOTIFICATION ALARMS COMPLETED");
                                            // The scheduled event is always posted from the UI
                                            // thread, whichever thread the reminder callback
                                            // arrives on. This needs the presenter to still hold
                                            // an activity.
                                            windowOwnerPresenter.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    BusProvider.getInstance()
                                                            .post(new CarePlanActivitiesScheduledEvent(carePlan.getId()));
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Timber.w(e, "Error");
                                        }

                                        @Override
                                        public void onNext(List<Alarm> alarms) {

                                        }
                                    });

                                    // Completion is signalled as soon as reminder scheduling has
                                    // been requested, without waiting for the alarms; reminder
                                    // errors are only logged.
                                    if (startCarePlanObserver != null) {
                                        startCarePlanObserver.onCompleted();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (startCarePlanObserver != null) {
                                        startCarePlanObserver.onError(e);
                                    } else {
                                        Timber.e(e, "Error");
                                    }
                                }

                                @Override
                                public void onNext(Void v) {

                                }
                            });
                        }
                    }
                };

                // Nearby care plans have no schedule to process
                if (!Strings.areEqual(carePlan.getType(), CarePlan.CarePlanType.NEARBY.toString())) {
                    // Without saved time settings, defaults from buildTimeSettings are used, so
                    // scheduling never runs with null settings.
                    if (timeSettings == null) {
                        processCarePlanSchedule(carePlan, journal, startDate,
                                settingsHelper.buildTimeSettings(), observer);
                    } else {
                        processCarePlanSchedule(carePlan, journal, startDate, timeSettings, observer);
                    }
                } else if (startCarePlanObserver != null) {
                    startCarePlanObserver.onCompleted();
                }
            }
        });
    }

    /**
     * A null journal care plan just completes. Unlike the save methods, this neither marks the
     * plan synced nor touches the attached care plan.
     */
    public void updateJournalCarePlan(final JournalCarePlan journalCarePlan,
                                      Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                if (journalCarePlan == null) {
                    subscriber.onCompleted();
                } else {
                    journalCarePlan.setJournalCarePlanId(journalCarePlan.generateId());
                    SugarRecord.save(journalCarePlan);
                    subscriber.onCompleted();
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    public void processAttachmentPreview(ScheduledActivity sa, Attachment attachment,
                                         Attachment.AttachmentDataListener listener) {

    }

    /**
     * The subject is subscribed before the request starts, so no response is missed. Unsubscribing
     * the returned subscription detaches only the observer; the network call keeps running.
     */
    public Subscription removeCarePlanPrescription(String journalCareplanId, String reason, Observer<RemoveCarePlanPrescriptionResponse> observer) {
        PublishSubject<RemoveCarePlanPrescriptionResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        carePlanService.removeCarePlanPrescription(journalCareplanId, reason)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);
        return subscription;
    }

    /**
     * Every journal care plan row with this id is removed.
     */
    public void deleteJournalCarePlan(final String id, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                SugarRecord.deleteAll(JournalCarePlan.class, "_ID = ?", id);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
    /**
     * When no activity has this id, the observer receives neither a value nor completion, so
     * callers cannot tell a miss from a pending query. Journal, care plan and item are looked up
     * separately and each may be null. Only the care plan, the item and a found prescriber are
     * passed through prepareFromDatabase or prepareFromDb.
     */
    public void getScheduledActivityById(final String id, Observer<ScheduledActivity> observer) {
        Observable.create(new Observable.OnSubscribe<ScheduledActivity>() {
            @Override
            public void call(Subscriber<? super ScheduledActivity> subscriber) {
                ScheduledActivity schedActivity = Select.from(ScheduledActivity.class)
                        .where(Condition.prop("_id").eq(id))
                        .first();

                if (schedActivity != null) {
                    Journal journal = Select.from(Journal.class)
                            .where(Condition.prop("_ID").eq(schedActivity.getJournalId()))
                            .first();
                    CarePlan carePlan = Select.from(CarePlan.class)
                            .where(Condition.prop("_ID").eq(schedActivity.getCarePlanId()))
                            .first();
                    Item item = Select.from(Item.class)
                            .where(Condition.prop("_id").eq(schedActivity.getItemId()))
                            .first();

                    if (carePlan != null) {
                        carePlan.prepareFromDatabase();
                    }
                    schedActivity.setCarePlan(carePlan);

                    if (item != null) {
                        item.prepareFromDatabase();

                        item.setBookmarked(isBookmarked(item));
                    }
                    schedActivity.setItem(item);
                    schedActivity.setJournal(journal);

                    // The prescriber is taken from the journal care plan rows for the same journal
                    // and plan; when several exist, the first matching user is used.
                    User prescriber = Select.from(User.class)
                            .where("_id IN (SELECT DISTINCT PRESCRIBED_BY FROM JournalCarePlan WHERE JOURNAL_ID = ? AND CARE_PLAN_ID = ? )",
                                    new String[]{schedActivity.getJournalId(), schedActivity.getCarePlanId()})
                            .first();
                    if (prescriber != null) {
                        prescriber.prepareFromDb();
                        schedActivity.setPrescriber(prescriber);
                    }

                    subscriber.onNext(schedActivity);
                    subscriber.onCompleted();
                }
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }

    /**
     * Page values are passed straight to the service with a fixed "updated_at" ordering.
     * Unsubscribing the returned subscription detaches only the observer.
     */
    public Subscription getBookmarkFromApi(int currentPage, int perPage, Observer<CarePlanItems> carePlanObserver) {
        PublishSubject<CarePlanItems> request = PublishSubject.create();
        Subscription subscription = request.subscribe(carePlanObserver);

        carePlanService.getCarePlanItemsApi(currentPage, perPage, "updated_at", 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);

        return subscription;
    }

    /**
     * No subscription is returned, so the caller cannot detach the observer before the response
     * arrives.
     */
    public void getCarePlanItemFromApi(String carePlanId, String itemId, Observer<Item> observer) {
        PublishSubject<Item> request = PublishSubject.create();
        request.subscribe(observer);

        carePlanService.getCarePlanItem(carePlanId, itemId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(request);
    }

    /**
     * The item must match both the plan id and the item id. When none matches, null is emitted
     * through onNext before completion.
     */
    public void getCarePlanItemFromDB(final String carePlanId, final String itemId,
                                      Observer<Item> observer) {
        Observable.create(new Observable.OnSubscribe<Item>() {
            @Override
            public void call(Subscriber<? super Item> subscriber) {
                Item item = Select.from(Item.class)
                        .where(Condition.prop("CARE_PLAN_ID").eq(carePlanId), Condition.prop("_id").eq(itemId))
                        .first();

                if (item != null) {
                    item.setBookmarked(isBookmarked(item));
                    item.prepareFromDatabase();
                }

                subscriber.onNext(item);
                subscriber.onCompleted();
            }
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
    }
}
