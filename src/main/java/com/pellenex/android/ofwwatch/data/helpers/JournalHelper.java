/*
 * Connects the journal web service to the local SugarORM database for journals, care teams,
 * invites, medications and medical history. Most remote calls feed a PublishSubject that the
 * caller's observer has already joined. They run on the io scheduler and deliver on the main
 * thread unless a method says otherwise. Downloads write server data into the database and
 * reconcile it with local rows through temp ids, synced flags and for_deletion flags. Uploads send
 * one record, then sync the server's reply back down. Local edits are saved with synced set to
 * false, so a later download can tell a pending change from a stale copy.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.PhoneNumberUtils;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.JournalService;
import com.pellenex.android.ofwwatch.data.api.services.UserService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.CareTeamMembersResponse;
import com.pellenex.android.ofwwatch.data.model.CareTeamMembership;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalInvite;
import com.pellenex.android.ofwwatch.data.model.JournalInviteResponse;
import com.pellenex.android.ofwwatch.data.model.JournalMedications;
import com.pellenex.android.ofwwatch.data.model.JournalPendingInvites;
import com.pellenex.android.ofwwatch.data.model.JournalPermission;
import com.pellenex.android.ofwwatch.data.model.JournalRole;
import com.pellenex.android.ofwwatch.data.model.Medication;
import com.pellenex.android.ofwwatch.data.model.MedicationPostBody;
import com.pellenex.android.ofwwatch.data.model.MedicationResponse;
import com.pellenex.android.ofwwatch.data.model.MedicationsResponse;
import com.pellenex.android.ofwwatch.data.model.Permission;
import com.pellenex.android.ofwwatch.data.model.Role;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserJournals;
import com.pellenex.android.ofwwatch.data.model.bus.TimelineDataUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Allergy;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.AllergyPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Behavioral;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralPostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralQuestion;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Choice;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHealthHistoryListPostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHealthHistoryPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHistoryCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthConditionPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalAllergiesResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalBehavioralResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalFamilyHistoryResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalHealthConditionsResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalLifestylesResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalProceduresResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestyleCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestylePostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestylePostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Procedure;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.ProcedurePostBody;
import com.pellenex.android.ofwwatch.util.Cursors;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

/**
 * One instance is shared through injection. It keeps no mutable state of its own: all state lives
 * in the database, the injected services and the AppSession.
 */
@Singleton
public class JournalHelper {

    /**
     * Used only to fetch the user's journal list. Every other remote call goes through
     * journalService.
     */
    private final UserService userService;
    private final JournalService journalService;
    /**
     * Supplies the signed-in user's id, which keys the role and permission links and the health
     * provider owner. It also holds the primary journal that the primary-journal methods read and
     * overwrite.
     */
    private final AppSession appSession;
    private final Application application;

    /**
     * Constructor for JournalHelper.
     * Used for singleton creation.
     *
     * @param userService    The user service
     * @param journalService The journal service
     * @param appSession     The app session
     * @param application    The current application.
     */
    @Inject
    public JournalHelper(UserService userService,
                         JournalService journalService,
                         AppSession appSession,
                         Application application) {
        this.userService = userService;
        this.journalService = journalService;
        this.appSession = appSession;
        this.application = application;
    }

    /**
     * Retrieves user journals from the server.
     *
     * @param userId   The user id for which the journals are to be fetched.
     * @param observer The observer to execute when the request completes.
     * @return The subscription handle for the async request.
     */
    public Subscription getUserJournalsFromApi(String userId, Observer<UserJournals> observer) {
        // The observer subscribes to the subject before the service call is subscribed, because a
        // PublishSubject forwards only events emitted after subscription. The returned
        // Subscription detaches only this observer from the subject; the network request itself
        // keeps running.
        PublishSubject<UserJournals> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        userService.getJournals(userId)
                .doOnNext(new Action1<UserJournals>() {
                    @Override
                    public void call(UserJournals userJournals) {
                        // The save's completion and errors are ignored, so a failed save never
                        // reaches the caller's observer.
                        saveJournalsToDb(userJournals.getJournals(), new Observer<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        return subscription;
    }

    /**
     * Retrieves journals from the database.
     *
     * @param userId   The user id of the journals to be fetched.
     * @param observer The observer to execute when the request completes.
     * @return The subscription handle for the async request.
     */
    public Subscription getUserJournalsFromDb(final String userId, Observer<List<Journal>> observer) {
        PublishSubject<List<Journal>> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        Observable.create(new Observable.OnSubscribe<List<Journal>>() {
            @Override
            public void call(Subscriber<? super List<Journal>> subscriber) {
                List<Journal> journals;
                // Matches rows whose owner or creator is the given user. A journal reachable only
                // through a role or permission link is not returned.
                journals = Select.from(Journal.class).where(Condition.prop("OWNER_ID").eq(userId))
                        .whereOr(Condition.prop("CREATOR_ID").eq(userId)).list();
                // The list is emitted once, possibly empty, and then the stream completes.
                subscriber.onNext(journals);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        return subscription;
    }

    /**
     * Saves a list of journals to the database.
     *
     * @param journals The journals to be saved.
     * @param observer The observer to execute when the request completes.
     * @return The subscription handle for the async request.
     */
    public Subscription saveJournalsToDb(final List<Journal> journals, Observer<Void> observer) {
        PublishSubject<Void> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        // With a null or empty list nothing is scheduled. The observer then receives no
        // onCompleted, and the returned subscription only ties it to an idle subject.
        if (journals != null && !journals.isEmpty()) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    // Each journal row is saved first. Its role and permissions are then stored as
                    // link rows keyed by the journal id and the session user's id, so
                    // appSession.getUser() must be non-null whenever a journal carries a role or
                    // permissions.
                    for (Journal j : journals) {
                        SugarRecord.save(j);
                        if (j.getRole() != null) {
                            SugarRecord.save(j.getRole());
                            // The old role link for this journal and user is deleted before the
                            // new one is inserted. This keeps at most one JournalRole per
                            // journal-user pair written by this method.
                            SugarRecord.deleteAll(JournalRole.class, "JOURNAL_ID = ? AND USER_ID = ?", j.getId(), appSession.getUser().getId());
                            JournalRole journalRole = new JournalRole(j.getId(), appSession.getUser().getId(), j.getRole().getId());
                            SugarRecord.save(journalRole);
                        }
                        if (j.getPermissions() != null) {
                            // Permission links are replaced as a set. A null list leaves the
                            // existing links untouched, while an empty list deletes them and adds
                            // none.
                            SugarRecord.deleteAll(JournalPermission.class, "JOURNAL_ID = ? AND USER_ID = ?", j.getId(), appSession.getUser().getId());
                            for (Permission permission: j.getPermissions()) {
                                SugarRecord.save(permission);
                                JournalPermission journalPermission = new JournalPermission(j.getId(), appSession.getUser().getId(), permission.getAccessType());
                                SugarRecord.save(journalPermission);
                            }
                        }
                    }
                    // Only onCompleted is emitted, so observers of this method never receive
                    // onNext.
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        }
        return subscription;
    }

    /**
     * Loads the primary journal of the user from the database.
     *
     * @param userId   The user id of the primary journal to be retrieved.
     * @param observer The observer to execute when the request completes.
     * @return The subscription handle for the async request.
     */
    public Subscription getPrimaryJournalFromDb(final String userId, Observer<Journal> observer) {
        PublishSubject<Journal> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);
        Observable.create(new Observable.OnSubscribe<Journal>() {
            @Override
            public void call(Subscriber<? super Journal> subscriber) {
                Journal primaryJournal;
                // Takes the first journal owned by the user. When the user owns several journals,
                // which one comes back depends on the query's row order.
                primaryJournal = Select.from(Journal.class).where(Condition.prop("OWNER_ID").eq(userId)).first();
                // The session's primary journal is overwritten even when no row was found, which
                // sets it to null. processPrimaryJournal reads this value back when the server has
                // no owned journal either.
                appSession.setPrimaryJournal(primaryJournal);
                subscriber.onNext(primaryJournal);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        return subscription;
    }

    /**
     * Retrieves the primary journal of the user.
     * If database does not have it, it is loaded from the server.
     *
     * @param observer The observer to execute when the request completes.
     */
    public void processPrimaryJournal(final Observer<Journal> observer) {
        // The local lookup runs first, and only a null result triggers the server fetch. Example:
        // no local owned journal, and the server returns only journals owned by other users. The
        // loop then matches none, the session value stays null from getPrimaryJournalFromDb, and
        // the observer receives onNext(null) followed by onCompleted.
        getPrimaryJournalFromDb(appSession.getUser().getId(), new Observer<Journal>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(Journal journal) {
                if (journal == null) {
                    getUserJournalsFromApi(appSession.getUser().getId(), new Observer<UserJournals>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            observer.onError(e);
                        }

                        @Override
                        public void onNext(UserJournals userJournals) {
                            for (Journal j : userJournals.getJournals()) {
                                // The first journal owned by the session user wins. getOwnerId()
                                // must be non-null for every journal checked, since equals is
                                // called on it.
                                if (j.getOwnerId().equals(appSession.getUser().getId())) {
                                    appSession.setPrimaryJournal(j);
                                    break;
                                }
                            }
                            // The value is read back from the session, so it is either the matched
                            // journal or whatever the earlier local lookup left there.
                            observer.onNext(appSession.getPrimaryJournal());
                            observer.onCompleted();
                        }
                    });
                } else {
                    observer.onNext(journal);
                    observer.onCompleted();
                }
            }
        });
    }

    /**
     * Loads the journal with the specific id from the database.
     *
     * @param journalId The journal id of the journal to be retrieved.
     * @param observer  The observer to execute when the request completes.
     */
    public void getJournalFromDb(final String journalId, Observer<Journal> observer) {
        // The caller's observer subscribes directly, with no subject in between, so no
        // Subscription is handed back and the caller cannot cancel the load.
        Observable.create(new Observable.OnSubscribe<Journal>() {
            @Override
            public void call(Subscriber<? super Journal> subscriber) {
                Journal journal = Select.from(Journal.class).where(Condition.prop("_ID").eq(journalId)).first();
                // The lookup must find a row, because the result is dereferenced to run
                // prepareFromDatabase before it is emitted.
                journal.prepareFromDatabase();
                subscriber.onNext(journal);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Retrieves the members of a journal from the server.
     *
     * @param journalId The journal id of the journal.
     * @param page      The current page of the request.
     * @param perPage   The number of results per page.
     * @param observer  The observer to execute when the request completes.
     * @return The subscription handle for the async request.
     */
    public Subscription getJournalMembersFromApi(String journalId, int page, int perPage, Observer<CareTeamMembersResponse> observer) {
        PublishSubject<CareTeamMembersResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        // page and perPage are passed straight to the service. Nothing is stored locally, so
        // members are cached only when saveCareTeamToDb is called with the result.
        journalService.getJournalCareTeam(journalId, page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Retrieves the members of a journal from the database.
     *
     * @param journalId  The journal id of the journal.
     * @param memberType The member type of the members to be retrieved.
     * @param observer   The observer to execute when the request completes.
     */
    public void getJournalMembersFromDb(final String journalId, final CareTeamMember.MemberType memberType, Observer<List<CareTeamMember>> observer) {
        Observable.create(new Observable.OnSubscribe<List<CareTeamMember>>() {
            @Override
            public void call(Subscriber<? super List<CareTeamMember>> subscriber) {
                List<CareTeamMembership> careTeamMemberships;
                // A null type or All loads every membership of the journal. Any other type adds a
                // filter comparing the lowercased stored user title with the enum constant's name.
                if (memberType != null && memberType != CareTeamMember.MemberType.All)
                    careTeamMemberships = Select.from(CareTeamMembership.class).where(Condition.prop("journal_id").eq(journalId), Condition.prop("LOWER(user_title)").eq(memberType.name())).list();
                else
                    careTeamMemberships = Select.from(CareTeamMembership.class).where(Condition.prop("journal_id").eq(journalId)).list();

                List<CareTeamMember> careTeamMembers = new ArrayList<>();
                if (careTeamMemberships != null) {
                    // Each membership becomes a member: its user and role are loaded by id, and
                    // its permissions are rebuilt from the link table. An empty membership list
                    // yields an empty member list rather than null.
                    for (CareTeamMembership cm : careTeamMemberships) {
                        User user = Select.from(User.class).where(Condition.prop("_id").eq(cm.getUserId())).first();
                        CareTeamMember member = new CareTeamMember(user);
                        member.setCareTeamId(cm.getCareTeamId());
                        member.setRole(Select.from(Role.class).where(Condition.prop("_id").eq(cm.getRoleId())).first());
                        member.setPermissions(getCareTeamMemberPermissions(cm));
                        careTeamMembers.add(member);
                    }
                }
                subscriber.onNext(careTeamMembers);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private List<Permission> getCareTeamMemberPermissions(CareTeamMembership cm) {
        // Selects full Permission rows whose access type appears among the JournalPermission links
        // for this membership's journal and user. Only permissions saved through the link table
        // can therefore come back.
        String sql = "SELECT * FROM Permission WHERE ACCESS_TYPE IN " +
                "(SELECT ACCESS_TYPE FROM JournalPermission WHERE JOURNAL_ID = ? AND USER_ID = ?)";
        SQLiteDatabase db = SugarContext.getSugarContext().getSugarDb().getDB();

        List<Permission> permissions;
        Cursor cursor = db.rawQuery(sql, new String[]{cm.getJournalId(), cm.getUserId()});
        // A query with no matches gives an empty list. null is returned only when rawQuery yields
        // no cursor at all.
        if (cursor != null) {
            permissions = new ArrayList<>();
            try {
                if (cursor.moveToFirst()) {
                    do {
                        Permission permission = new Permission();
                        permission.setAccessType(Cursors.getStringFromCursor(cursor, "ACCESS_TYPE"));
                        permission.setDescription(Cursors.getStringFromCursor(cursor, "DESCRIPTION"));
                        permission.setName(Cursors.getStringFromCursor(cursor, "NAME"));
                        permissions.add(permission);
                    } while (cursor.moveToNext());
                }
            } finally {
                // The cursor is closed in finally, so it is released even if reading a column
                // throws.
                cursor.close();
            }
        } else
            permissions = null;
        return permissions;
    }

    /**
     * Saves the care team/member requests.
     *
     * @param careTeamMembers The list of members to be saved to the database.
     * @param observer        The observer to execute when the request completes.
     */
    public void saveCareTeamToDb(final String journalId, final List<CareTeamMember> careTeamMembers, Observer<Void> observer) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Each member yields a membership row built from its care team id, user id, role
                // id, update time and title, with the journal id taken from the argument.
                // getRole() must be non-null for every member.
                for (CareTeamMember member : careTeamMembers) {
                    CareTeamMembership membership = new CareTeamMembership();
                    membership.setCareTeamId(member.getCareTeamId());
                    membership.setJournalId(journalId);
                    membership.setUserId(member.getId());
                    membership.setRoleId(member.getRole().getId());
                    membership.setUpdatedAt(member.getUpdatedAt());
                    membership.setUserTitle(member.getUserTitle());
                    // The role row is saved alongside the membership so that the role lookup by id
                    // in getJournalMembersFromDb can find it later.
                    SugarRecord.save(member.getRole());
                    SugarRecord.save(membership);
                    saveCareTeamMemberPermissionsToDb(journalId, member);

                    // Members whose user type is exactly doctor also get a HealthProvider row. It
                    // is created only when none exists for that doctor id, so repeated saves do
                    // not duplicate it, and both its added and modified dates are set to the same
                    // current ISO timestamp.
                    if ("doctor".equals(member.getUserType())) {
                        HealthProvider healthProvider = Select.from(HealthProvider.class).where(Condition.prop("doctor_id").eq(member.getId())).first();
                        if (healthProvider == null) {
                            healthProvider = new HealthProvider();
                            healthProvider.setDoctorId(member.getId());
                            String date = Dates.toISODate(new Date());
                            healthProvider.setDateAdded(date);
                            healthProvider.setDateModified(date);

                            // Without a session user, the provider row is saved with no user id.
                            if (appSession != null && appSession.getUser() != null)
                                healthProvider.setUserId(appSession.getUser().getId());

                            SugarRecord.save(healthProvider);
                        }
                    }
                }

                // A single null onNext comes before completion, so observers that act in onNext
                // are still notified.
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void saveCareTeamMemberPermissionsToDb(String journalId, CareTeamMember careTeamMember) {
        // A null permission list leaves this member's links alone. An empty list deletes them
        // without adding any, and a non-empty list replaces them.
        if (careTeamMember.getPermissions() != null) {
            SugarRecord.deleteAll(JournalPermission.class, "JOURNAL_ID = ? AND USER_ID = ?", journalId, careTeamMember.getId());
            for (Permission permission: careTeamMember.getPermissions()) {
                SugarRecord.save(permission);
                JournalPermission journalPermission = new JournalPermission(journalId, careTeamMember.getId(), permission.getAccessType());
                SugarRecord.save(journalPermission);
            }
        }
    }

    // <editor-fold desc="Medical History">
    public Subscription loadJournalProceduresFromApi(final String journalId, final Observer<List<Procedure>> observer) {
        // The load runs in two stages. First the service response arrives on the main thread
        // through this observer. Then a second observable does the database work on io and
        // delivers to the caller's observer on the main thread. Service errors reach the caller,
        // but the first stage's onCompleted is dropped, so the caller hears completion only from
        // the database stage.
        Observer<JournalProceduresResponse> apiRequestObserver = new Observer<JournalProceduresResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(final JournalProceduresResponse journalProceduresResponse) {
                rx.Observable.create(new rx.Observable.OnSubscribe<List<Procedure>>() {
                    @Override
                    public void call(Subscriber<? super List<Procedure>> subscriber) {
                        // Each server procedure is reconciled with local rows by
                        // syncDownProcedureToDb, which may also push a local change or deletion
                        // back to the server.
                        for (Procedure p : journalProceduresResponse.getProcedures()) {
                            syncDownProcedureToDb(p);
                        }

                        // Rows still flagged for deletion in this journal are purged only after
                        // reconciliation. syncDown sees them first, so it can issue the server
                        // delete for their server copy before they disappear locally.
                        SugarRecord.deleteAll(Procedure.class, "for_deletion = 1 AND journal_id = ?", journalId);
                        // The caller receives the server's list as sent, not the reconciled rows.
                        // populateJournalProceduresFromDb gives the stored view.
                        subscriber.onNext(journalProceduresResponse.getProcedures());
                        subscriber.onCompleted();

                        // The timeline event is posted from the io thread after completion. It is
                        // stamped with the current ISO date and a source tag shared by the medical
                        // history loaders.
                        BusProvider.getInstance().post(new TimelineDataUpdatedEvent(Dates.toISODate(new Date()), "load_med_history_from_api"));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
        };

        PublishSubject<JournalProceduresResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);

        journalService.getJournalProcedures(journalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    public Subscription loadJournalAllergiesFromApi(final String journalId, final Observer<List<Allergy>> observer) {
        Observer<JournalAllergiesResponse> apiRequestObserver = new Observer<JournalAllergiesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(final JournalAllergiesResponse journalAllergiesResponse) {
                rx.Observable.create(new rx.Observable.OnSubscribe<List<Allergy>>() {
                    @Override
                    public void call(Subscriber<? super List<Allergy>> subscriber) {
                        // Each allergy is marked synced before reconciliation. syncDownAllergyToDb
                        // sets the same flag on it, and writes an unsynced row only when the local
                        // copy wins.
                        for (Allergy a : journalAllergiesResponse.getAllergies()) {
                            a.setSynced(true);
                            syncDownAllergyToDb(a);
                        }

                        SugarRecord.deleteAll(Allergy.class, "for_deletion = 1 AND journal_id = ?", journalId);
                        subscriber.onNext(journalAllergiesResponse.getAllergies());
                        subscriber.onCompleted();

                        BusProvider.getInstance().post(new TimelineDataUpdatedEvent(Dates.toISODate(new Date()), "load_med_history_from_api"));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
        };

        PublishSubject<JournalAllergiesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);

        journalService.getJournalAllergies(journalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    public Subscription loadJournalHealthConditionsFromApi(final String journalId, final Observer<List<HealthCondition>> observer) {
        Observer<JournalHealthConditionsResponse> apiRequestObserver = new Observer<JournalHealthConditionsResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(final JournalHealthConditionsResponse journalHealthConditionsResponse) {
                rx.Observable.create(new rx.Observable.OnSubscribe<List<HealthCondition>>() {
                    @Override
                    public void call(Subscriber<? super List<HealthCondition>> subscriber) {
                        // Health conditions follow the same download pattern as procedures:
                        // reconcile each item, purge the journal's deletion-flagged rows, emit the
                        // server list, then post the timeline event.
                        for (HealthCondition hc : journalHealthConditionsResponse.getConditions()) {
                            syncDownHealthConditionToDb(hc);
                        }

                        SugarRecord.deleteAll(HealthCondition.class, "for_deletion = 1 AND journal_id = ?", journalId);
                        subscriber.onNext(journalHealthConditionsResponse.getConditions());
                        subscriber.onCompleted();

                        BusProvider.getInstance().post(new TimelineDataUpdatedEvent(Dates.toISODate(new Date()), "load_med_history_from_api"));
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
        };

        PublishSubject<JournalHealthConditionsResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);

        journalService.getJournalHealthConditions(journalId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    public void loadJournalMedicalHistoryFromDb(final Journal journal, Observer<Journal> observer) {
        Observable.create(new Observable.OnSubscribe<Journal>() {
            @Override
            public void call(Subscriber<? super Journal> subscriber) {
                // Conditions, allergies and procedures exclude deletion-flagged rows but are not
                // sorted here, unlike the populate methods, which order them. The lifestyle,
                // family and behavioral loaders apply no deletion filter.
                journal.setHealthConditions(Select.from(HealthCondition.class).where(
                        Condition.prop("journal_id").eq(journal.getId()),
                        Condition.prop("for_deletion").eq(0)).list());
                journal.setAllergies(Select.from(Allergy.class).where(
                        Condition.prop("journal_id").eq(journal.getId()),
                        Condition.prop("for_deletion").eq(0)).list());
                journal.setSurgeriesAndProcedures(Select.from(Procedure.class).where(
                        Condition.prop("journal_id").eq(journal.getId()),
                        Condition.prop("for_deletion").eq(0)).list());
                // These helpers also run on this io thread, so every section is filled in before
                // the journal is emitted once.
                populateJournalBehavioralHistoryFromDb(journal);
                populateJournalLifestyleFromDb(journal);
                populateJournalFamilyHealthHistoryFromDb(journal);

                subscriber.onNext(journal);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
    // </editor-fold>

    // <editor-fold desc="Medications">
    /**
     * Get the journal medications from the server.
     *
     * @param journal  The journal where the medications will be loaded.
     * @param observer The observer to notify when the request completes.
     * @return The subscription for the request.
     */
    public Subscription getJournalMedicationsFromApi(final Journal journal, Observer<MedicationsResponse> observer) {
        PublishSubject<MedicationsResponse> journalMedicationsRequest = PublishSubject.create();
        Subscription subscription = journalMedicationsRequest.subscribe(observer);
        // Runs on the io thread that delivered the response. A null response or an empty
        // medication list leaves the database untouched, so an empty server list never clears
        // local medications here.
        journalService.getJournalMedication(journal.getId()).doOnNext(new Action1<MedicationsResponse>() {
            @Override
            public void call(final MedicationsResponse medicationsResponse) {
                if (medicationsResponse == null || medicationsResponse.getMedications() == null || medicationsResponse.getMedications().size() == 0)
                    return;

                // The database update runs as a separate fire-and-forget observable. The caller's
                // observer receives the response without waiting for it, and failures are only
                // logged.
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // This journal's synced medications (those holding a server id) are
                        // cleared before the response is stored.
                        SugarRecord.deleteAll(Medication.class, "journal_id = ? AND _id <> temp_id", journal.getId());

                        List<Medication> medications = medicationsResponse.getMedications();
                        // Server medications are saved as received. Rows that hold only a temp id,
                        // which are local additions not yet synced, survive the delete above and
                        // remain alongside them.
                        for (Medication m : medications) {
                            SugarRecord.save(m);
                        }

                        // After the write, the journal's in-memory medication list is rebuilt from
                        // the database, ordered by name and without deletion-flagged rows.
                        populateJournalMedicationsFromDb(journal);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(journalMedicationsRequest);

        return subscription;
    }

    /**
     * Saves the medications to the database.
     *
     * @param journal The journal where the medications will be saved.
     */
    public void saveJournalMedicationsToDb(Journal journal) {
        // Runs synchronously on the calling thread. A null holder or null list changes nothing. An
        // empty list removes the journal's synced or deletion-flagged rows but keeps unsynced
        // local additions.
        JournalMedications journalMedications = journal.getJournalMedications();
        List<String> medications = new ArrayList<>();
        if (journalMedications != null && journalMedications.getMedications() != null) {
            if (journalMedications.getMedications().isEmpty()) {
                SugarRecord.deleteAll(Medication.class,
                        "journal_id = ? AND (synced = 1 OR for_deletion = 1)",
                        journal.getId());
            } else {
                // Each incoming medication is matched first by its guid against the id column,
                // then by exact name within the journal, and is otherwise inserted as a new row.
                // Its values are copied onto the match, which is then marked synced.
                for (Medication medication : journalMedications.getMedications()) {
                    Medication medicationToSave = null;
                    if (!Strings.isBlank(medication.getGuid())) {
                        medicationToSave = Select.from(Medication.class).where("journal_id = ? AND id = ?", new String[]{journal.getId(), medication.getGuid()}).first();
                    }
                    if (medicationToSave == null && !Strings.isBlank(medication.getMedication())) {
                        medicationToSave = Select.from(Medication.class).where("journal_id = ? AND medication = ?", new String[]{journal.getId(), medication.getMedication()}).first();
                    }
                    if (medicationToSave == null)
                        medicationToSave = new Medication();
                    medicationToSave.copyValue(medication, true);
                    medicationToSave.setJournalId(journal.getId());
                    medicationToSave.setSynced(true);
                    SugarRecord.save(medicationToSave);
                    // The guid is collected for the prune below, including for medications that
                    // were matched by name.
                    medications.add(medication.getGuid());
                }

                // Rows missing from the incoming set are pruned if they hold a server id or are
                // flagged for deletion. Example: guids A and B give _id NOT IN (?,?) with args
                // [journalId, A, B]. A synced row C is removed, while an unsynced row keyed by its
                // own temp id stays.
                if (!medications.isEmpty())
                    SugarRecord.deleteAll(Medication.class, "journal_id = ? AND (_id <> temp_id OR for_deletion = 1)" +
                            " AND _id NOT IN (" + placeholders(medications.size()) + ")", prependArg(journal.getId(), medications));
            }
        }
    }

    /**
     * Builds the comma-separated bind markers for an IN clause; for example, 3 gives ?,?,?. A
     * count of 0 gives an empty string, so callers use it only with non-empty lists.
     */
    private static String placeholders(int count) {
        return Joiner.on(",").join(Collections.nCopies(count, "?"));
    }

    /**
     * Places the journal id ahead of the list so the arguments line up with the SQL, whose first
     * marker is journal_id. For example, ('j', [a, b]) gives ['j', 'a', 'b'].
     */
    private static String[] prependArg(String first, List<String> rest) {
        List<String> args = new ArrayList<>(rest.size() + 1);
        args.add(first);
        args.addAll(rest);
        return args.toArray(new String[args.size()]);
    }
    // </editor-fold>

    // <editor-fold desc="Health Condition">
    /**
     * Retrieve the health conditions for a journal from the db.
     *
     * @param journal The journal where the conditions will be loaded to.
     */
    public void populateHealthConditionsFromDb(Journal journal) {
        // Excludes deletion-flagged rows and orders newest first by a text key assembled as
        // year-month-day.
        List<HealthCondition> conditionsList = Select.from(HealthCondition.class).where("journal_id = ? AND for_deletion = 0", new String[]{journal.getId()}).orderBy("year ||'-'|| month ||'-'|| day DESC").list();
        journal.setHealthConditions(conditionsList);
    }

    /**
     * Adds a new health condition to the database.
     *
     * @param journalId    The journal where the new health condition belongs.
     * @param newCondition The new health condition.
     */
    public void addHealthConditionToDb(String journalId, HealthCondition newCondition) {
        // Only the journal id is set before saving. Guid, temp guid and synced state are whatever
        // the caller put on the object.
        newCondition.setJournalId(journalId);
        SugarRecord.save(newCondition);
    }

    /**
     * Updates an existing journal health condition in the database.
     *
     * @param healthCondition The health condition.
     */
    public void updateJournalHealthConditionInDb(HealthCondition healthCondition) {
        // A stored row may have been created under this guid as its temp guid and since received a
        // server guid. In that case the server guid is copied onto the edit, so later remote calls
        // address the server record. The edit is then marked unsynced and stamped with the current
        // UTC time, which syncDown compares against the server's update time.
        HealthCondition conditionFromDb = Select.from(HealthCondition.class).where("temp_guid = ? AND guid <> temp_guid", new String[]{healthCondition.getGuid()}).first();
        if (conditionFromDb != null) {
            healthCondition.setGuid(conditionFromDb.getGuid());
        }
        healthCondition.setSynced(false);
        healthCondition.setUpdatedAt(Dates.toUTCDate(new Date()));
        SugarRecord.save(healthCondition);
    }

    /**
     * Updates a journal health condition in the server.
     *
     * @param healthCondition The health condition to be updated.
     * @param observer        The observer to execute when the update request completes.
     */
    public void updateJournalHealthConditionInServer(HealthCondition healthCondition, Observer<HealthCondition> observer) {
        PublishSubject<HealthCondition> request = PublishSubject.create();
        request.subscribe(observer);

        HealthConditionPostBody postBody = new HealthConditionPostBody(healthCondition);
        // The server record is addressed by the condition's guid, so
        // updateJournalHealthConditionInDb should run first whenever the object may still carry
        // its temp guid. The reply goes to the observer without any local write.
        journalService.updateHealthCondition(healthCondition.getJournalId(), healthCondition.getGuid(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    /**
     * Deletes a health condition from the database.
     *
     * @param condition The health condition to be deleted.
     */
    public void deleteHealthConditionFromDb(HealthCondition condition) {
        // Deletes by journal and guid only. Unlike the allergy and procedure deletes, this one
        // does not also compare temp_guid.
        SugarRecord.deleteAll(HealthCondition.class, "journal_id = ? AND guid = ?", condition.getJournalId(), condition.getGuid());
    }
    // </editor-fold>

    /**
     * Retrieve the medications for a journal from the db.
     *
     * @param journal The journal where the medications will be loaded to.
     */
    public void populateJournalMedicationsFromDb(Journal journal) {
        // Medications are ordered by name with deletion-flagged rows left out. The result replaces
        // the journal's JournalMedications holder.
        List<Medication> medicationList = Select.from(Medication.class).where("journal_id = ? AND for_deletion = 0", new String[]{journal.getId()}).orderBy("medication").list();
        JournalMedications journalMedications = new JournalMedications();
        journalMedications.setMedications(medicationList);
        journal.setJournalMedications(journalMedications);
    }

    /**
     * Deletes a health condition from the server.
     *
     * @param condition The health condition to be deleted.
     * @param observer  The observer to execute when the delete request completes.
     */
    public void deleteHealthConditionFromServer(HealthCondition condition, Observer<BaseResponse> observer) {
        PublishSubject<BaseResponse> request = PublishSubject.create();
        request.subscribe(observer);

        // Makes only the server call. Removing the local row is left to the caller or to the
        // one-argument overload.
        journalService.deleteHealthCondition(condition.getJournalId(), condition.getGuid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    /**
     * Fire-and-forget delete used during sync. On server success the local row is removed on an io
     * thread. On failure only a warning is logged, and the row keeps its deletion flag for the
     * next sync to retry.
     */
    public void deleteHealthConditionFromServer(final HealthCondition condition) {
        deleteHealthConditionFromServer(condition, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to delete health condition from the server.");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        deleteHealthConditionFromDb(condition);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to delete the health condition from the db.");
                            }

                            @Override
                            public void onNext(Void aVoid) {
                            }
                        });
            }
        });
    }

    /**
     * Invites another user to join the journal.
     *
     * @param journal                   The target journal.
     * @param name                      The name of the person to be invited.
     * @param idOrEmailOrMobileNumber   The user id, email address or mobile number to send the invite to.
     * @param memberType                The `MemberType` for the invited user.
     * @param observer                  The observer to execute when the invite request completes.
     * @return                          The subscription handle for the async request.
     */
    public Subscription inviteMember(Journal journal, String name, String idOrEmailOrMobileNumber, CareTeamMember.MemberType memberType, Observer<JournalInviteResponse> observer) {
        return inviteMember(journal, name, idOrEmailOrMobileNumber, memberType, false, observer);
    }

    /**
     * Invites another user to join the journal.
     *
     * @param journal                   The target journal.
     * @param name                      The name of the person to be invited.
     * @param idOrEmailOrMobileNumber   The user id, email address or mobile number to send the invite to.
     * @param memberType                The `MemberType` for the invited user.
     * @param isConfirmed               Whether the caregiver is confirmed, if sent by the user.
     * @param observer                  The observer to execute when the invite request completes.
     * @return                          The subscription handle for the async request.
     */
    public Subscription inviteMember(Journal journal, String name, String idOrEmailOrMobileNumber, CareTeamMember.MemberType memberType, boolean isConfirmed, Observer<JournalInviteResponse> observer) {
        PublishSubject<JournalInviteResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        JournalInvite journalInvite = null;
        // The target string is classified in a fixed order: a GUID gives a member invite, then a
        // valid email gives an email invite, then a well-formed SMS address gives a mobile invite.
        // The name is not used for member invites.
        if (Strings.isGuid(idOrEmailOrMobileNumber)) {
            journalInvite = JournalInvite.memberInvite(idOrEmailOrMobileNumber, memberType);
        } else if (Strings.isEmailValid(idOrEmailOrMobileNumber)) {
            journalInvite = JournalInvite.emailInvite(name, idOrEmailOrMobileNumber, memberType);
        } else if (PhoneNumberUtils.isWellFormedSmsAddress(idOrEmailOrMobileNumber)) {
            journalInvite = JournalInvite.mobileInvite(name, idOrEmailOrMobileNumber, memberType);
        }

        // The confirmation flag is sent as an integer, 1 for true and 0 for false, and is set only
        // when an invite was built.
        if (journalInvite != null) {
            journalInvite.setIsConfirmed(isConfirmed ? 1 : 0);
        }

        // doOnError only logs. The error still reaches the caller's observer through the subject.
        journalService.invite(journal.getId(), journalInvite)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.w(throwable, "Error");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Gets the pending invites for the specified journal from the server.
     *
     * @param journal   The journal of which the invites will be retrieved.
     * @param observer  The observer to execute when the invite request completes.
     * @return          The subscription handle for the async request.
     */
    public Subscription getPendingInvites(Journal journal, Observer<JournalPendingInvites> observer) {
        PublishSubject<JournalPendingInvites> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        // As with invites, failures are logged here and also forwarded to the observer. The
        // pending list is not cached locally.
        journalService.getPendingInvites(journal.getId())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Timber.w(throwable, "Error");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    /**
     * Adds a new health condition to the server.
     *
     * @param healthCondition The health condition to be added.
     * @param observer        The observer to execute when the add request completes.
     */
    public void saveHealthConditionToServer(final HealthCondition healthCondition, Observer<HealthCondition> observer) {
        PublishSubject<HealthCondition> request = PublishSubject.create();
        request.subscribe(observer);

        HealthConditionPostBody postBody = new HealthConditionPostBody(healthCondition);
        // Here observeOn comes before doOnNext, so the reply is checked on the main thread and the
        // database write is handed to an io observable. Null and error replies are only logged,
        // and are still forwarded to the observer.
        journalService.addHealthCondition(healthCondition.getJournalId(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<HealthCondition>() {
            @Override
            public void call(HealthCondition response) {
                if (response == null) {
                    Timber.w("Failed to save the health condition to the server. Response is null.");
                } else if (response.hasError()) {
                    Timber.w("Failed to save the health condition to the server." + response.getErrorMessage());
                } else {
                    // The reply is given the local temp guid so that syncDownHealthConditionToDb
                    // can find the placeholder row saved before upload and reconcile against it.
                    response.setTempGuid(healthCondition.getTempGuid());
                    syncDownHealthConditionToDbInObservable(response);
                }
            }
        }).subscribe(request);
    }

    /**
     * Overload with a logging-only observer, used by syncDown when the local copy wins and must be
     * re-sent.
     */
    public void saveHealthConditionToServer(final HealthCondition healthCondition) {
        saveHealthConditionToServer(healthCondition, new Observer<HealthCondition>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to save the health condition to the server.");
            }

            @Override
            public void onNext(HealthCondition healthCondition) {
            }
        });
    }

    /**
     * Reconciles one server condition with the database. A stored row matches when its guid or
     * temp_guid equals the incoming temp guid, or when condition name, journal and date are all
     * equal; only the first match is used.
     */
    private void syncDownHealthConditionToDb(HealthCondition healthCondition) {
        HealthCondition healthConditionToSave = healthCondition;
        HealthCondition conditionFromDb = Select.from(HealthCondition.class).where(
                "guid = ? OR temp_guid = ? OR (condition = ? AND journal_id = ? AND year = ? AND month = ? AND day = ?)",
                new String[]{healthCondition.getTempGuid(), healthCondition.getTempGuid(),
                        healthCondition.getCondition(), healthCondition.getJournalId(),
                        String.valueOf(healthCondition.getYear()), String.valueOf(healthCondition.getMonth()),
                        String.valueOf(healthCondition.getDay())}).first();
        // The incoming object is marked synced before any branch, so when it is the copy that gets
        // stored, it is stored as synced.
        healthConditionToSave.setSynced(true);
        if (conditionFromDb != null) {
            Date fromDbDateUpdated = Dates.parseIsoDate(conditionFromDb.getUpdatedAt());
            Date fromServerDateUpdated = Dates.parseIsoDate(healthCondition.getUpdatedAt());
            // A local row flagged for deletion takes priority. The server copy is deleted
            // remotely, its local rows are removed on success, and nothing is saved here.
            if (conditionFromDb.getForDeletion()) {
                deleteHealthConditionFromServer(healthConditionToSave);
            } else {
                // Java binds && before ||, so the server copy is saved when name and date match
                // exactly, or when the local update time is not after the server's. Example: local
                // updated at 10:05, server at 10:00, names differ. Neither side holds, so the
                // local row is kept and re-sent.
                if (Strings.areEqual(conditionFromDb.getCondition(), healthCondition.getCondition()) &&
                        conditionFromDb.getYear() == healthCondition.getYear() &&
                        conditionFromDb.getMonth() == healthCondition.getMonth() &&
                        conditionFromDb.getDay() == healthCondition.getDay()
                        || fromDbDateUpdated.compareTo(fromServerDateUpdated) <= 0) {
                    SugarRecord.save(healthConditionToSave);
                } else {
                    // The local record is newer, so it is pushed back to the server.
                    healthConditionToSave = conditionFromDb;
                    // The kept local row takes the server guid, so the upload and later syncs
                    // refer to the same server record.
                    healthConditionToSave.setGuid(healthCondition.getGuid());
                    healthConditionToSave.setSynced(false);
                    SugarRecord.save(healthConditionToSave);
                    saveHealthConditionToServer(healthConditionToSave);
                }

                // Removes rows still keyed by the matched row's temp guid. Example: a local
                // placeholder has guid t1 and temp_guid t1, and the server returns guid g1 with
                // temp guid t1. The g1 copy is saved and the t1 row is deleted, leaving one
                // record.
                SugarRecord.deleteAll(HealthCondition.class,
                        "guid = ? AND journal_id = ?",
                        conditionFromDb.getTempGuid(), conditionFromDb.getJournalId());
            }
        } else {
            SugarRecord.save(healthConditionToSave);
        }
    }

    /**
     * Runs the reconciliation on an io thread and only logs the outcome, so callers are never told
     * when the row is stored.
     */
    private void syncDownHealthConditionToDbInObservable(final HealthCondition healthCondition) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                syncDownHealthConditionToDb(healthCondition);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Health condition synced down.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to sync down the health condition.");
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    // <editor-fold desc="Allergies">
    /**
     * Retrieve the allergies for a journal from the db.
     *
     * @param journal The journal where the allergies will be loaded to.
     */
    public void populateJournalAllergiesFromDb(Journal journal) {
        // Allergies are sorted by name ignoring case, with deletion-flagged rows excluded.
        List<Allergy> allergyList = Select.from(Allergy.class).where("journal_id = ? AND for_deletion = 0", new String[]{journal.getId()}).orderBy("allergy COLLATE NOCASE").list();
        journal.setAllergies(allergyList);
    }

    /**
     * Adds a new allergy to the server.
     *
     * @param allergy  The allergy to be saved.
     * @param observer The observer to execute when the request completes.
     */
    public void saveAllergyToServer(Allergy allergy, Observer<Allergy> observer) {
        PublishSubject<Allergy> request = PublishSubject.create();
        request.subscribe(observer);

        AllergyPostBody postBody = new AllergyPostBody(allergy);
        // The reply is handled on the main thread, tagged with the local temp guid and reconciled
        // on an io thread, in the same way as the health condition upload.
        journalService.addAllergy(allergy.getJournalId(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Allergy>() {
            @Override
            public void call(Allergy response) {
                response.setTempGuid(allergy.getTempGuid());
                syncDownAllergyToDbInObservable(response);
            }
        }).subscribe(request);
    }
    // </editor-fold>

    // <editor-fold desc="Medications">
    /**
     * Adds the journal medication in the database.
     *
     * @param journalId     The journal id of which the medication to be added.
     * @param newMedication The medication to be added.
     */
    public void addJournalMedicationToDb(String journalId, Medication newMedication) {
        // Only the journal id is set. The caller provides the ids and sync state.
        newMedication.setJournalId(journalId);
        SugarRecord.save(newMedication);
    }

    /**
     * Updates the journal medication in the database.
     *
     * @param medication The medication.
     */
    public void updateJournalMedicationInDb(Medication medication) {
        // A stored row may have been saved under this temp id and now carry a server _id. Then the
        // edit adopts that _id, and the stored row is deleted first so the save below leaves a
        // single row under the server id. That row is unsynced and stamped with the current UTC
        // time.
        Medication medicationFromDb = Select.from(Medication.class).where("temp_id = ? AND _id <> temp_id", new String[]{medication.getGuid()}).first();
        if (medicationFromDb != null) {
            medication.setGuid(medicationFromDb.getGuid());
            SugarRecord.deleteAll(Medication.class, "_id = ? AND journal_id = ?", medication.getGuid(), medication.getJournalId());
        }
        medication.setSynced(false);
        medication.setUpdatedAt(Dates.toUTCDate(new Date()));
        SugarRecord.save(medication);
    }

    /**
     * Deletes the journal medication from the database.
     *
     * @param medication The medication to be deleted.
     */
    public void deleteJournalMedicationFromDb(Medication medication) {
        // Matches on _id only, so a row still keyed by its temp id is found only when the
        // medication's guid equals that key.
        SugarRecord.deleteAll(Medication.class, "journal_id = ? AND _id = ?", medication.getJournalId(), medication.getGuid());
    }

    /**
     * Adds a new medication to the server.
     *
     * @param journal    The journal where the medication will be added.
     * @param medication The new medication.
     * @return The subscription handle for the async request.
     */
    public Subscription saveJournalMedicationsToApi(final Journal journal, final Medication medication, Observer<MedicationResponse> observer) {
        // The caller's observer runs on an io thread here, not the main thread, because both
        // subscribeOn and observeOn use io.
        PublishSubject<MedicationResponse> saveMetaRequest = PublishSubject.create();
        Subscription subscription = saveMetaRequest.subscribe(observer);
        // Only name, dosage, current flag and source are posted. Ids and timestamps come back in
        // the server's reply.
        MedicationPostBody medicationPostBody = new MedicationPostBody();
        medicationPostBody.setMedicationName(medication.getMedication());
        medicationPostBody.setDosage(medication.getDosage());
        medicationPostBody.setIsCurrent(medication.getIsCurrent());
        medicationPostBody.setSource(medication.getSource());
        journalService.saveJournalMedication(journal.getId(), medicationPostBody).doOnNext(new Action1<MedicationResponse>() {
            @Override
            public void call(final MedicationResponse medicationResponse) {
                // Null or error replies leave the database unchanged but are still forwarded to
                // the observer.
                if (medicationResponse == null || medicationResponse.hasError())
                    return;
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        // Rows with the returned name in the returned journal are removed before
                        // the lookup below. A local row whose name still matches is therefore
                        // already gone, and the conflict check only sees rows renamed since the
                        // upload.
                        SugarRecord.deleteAll(Medication.class, "medication = ? AND journal_id = ?", medicationResponse.getMedication(), medicationResponse.getJournalId());
                        Medication medicationToSave = new Medication();
                        medicationToSave.copyValue(medicationResponse);
                        // The new synced row keeps the local temp id, so later lookups by temp id
                        // still find it.
                        medicationToSave.setTempId(medication.getTempId());
                        medicationToSave.setSynced(true);
                        // Looks for the local placeholder by temp id in either the _id or the
                        // temp_id column. When one is found, the row keyed by that temp id is
                        // deleted so only the server-backed row remains.
                        Medication medicationFromDb = Select.from(Medication.class).where("_id = ? OR temp_id = ?", new String[]{medication.getTempId(), medication.getTempId()}).first();
                        if (medicationFromDb != null) {
                            SugarRecord.deleteAll(Medication.class, "_id = ? AND journal_id = ?", medication.getTempId(), journal.getId());
                            Date fromDbDateUpdated = Dates.parseIsoDate(medicationFromDb.getUpdatedAt());
                            Date fromServerDateUpdated = Dates.parseIsoDate(medicationResponse.getUpdatedAt());
                            // If the local name differs and the local update is newer, the local
                            // name and time replace the server's and are sent with the
                            // two-argument overload. The row is saved either way.
                            if (!Strings.areEqual(medicationFromDb.getMedication(), medicationResponse.getMedication()) &&
                                    fromDbDateUpdated.compareTo(fromServerDateUpdated) > 0) {
                                medicationToSave.setMedication(medicationFromDb.getMedication());
                                medicationToSave.setUpdatedAt(medicationFromDb.getUpdatedAt());
                                saveJournalMedicationsToApi(journal, medicationToSave);
                            }
                        }
                        SugarRecord.save(medicationToSave);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(saveMetaRequest);
        return subscription;
    }

    /**
     * Updates a medication in the server.
     *
     * @param journal    The journal where the medication belongs.
     * @param medication The medication to be updated.
     */
    public void saveJournalMedicationsToApi(final Journal journal, final Medication medication) {
        // Sends the medication as an update to its server id through updateMedicationsToApi. On a
        // non-error reply, a fresh synced copy built from the reply is saved on an io thread.
        // Errors are only logged.
        updateMedicationsToApi(journal, medication, new Observer<MedicationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Error");
            }

            @Override
            public void onNext(final MedicationResponse medicationResponse) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        if (medicationResponse != null && !medicationResponse.hasError()) {
                            Medication medicationToSyncDown = new Medication();
                            medicationToSyncDown.copyValue(medicationResponse);
                            medicationToSyncDown.setSynced(true);
                            SugarRecord.save(medicationToSyncDown);
                        }
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to sync down updated medication.");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        });
    }

    /**
     * Updates a medication in the server.
     *
     * @param journal    The journal where the medication belongs.
     * @param medication The medication to be updated.
     * @return The subscription handle for the async request.
     */
    public Subscription updateMedicationsToApi(Journal journal, Medication medication, Observer<MedicationResponse> observer) {
        PublishSubject<MedicationResponse> saveMetaRequest = PublishSubject.create();
        Subscription subscription = saveMetaRequest.subscribe(observer);
        MedicationPostBody medicationPostBody = new MedicationPostBody();
        medicationPostBody.setMedicationName(medication.getMedication());
        medicationPostBody.setDosage(medication.getDosage());
        medicationPostBody.setIsCurrent(medication.getIsCurrent());
        medicationPostBody.setSource(medication.getSource());
        // The medication's guid addresses the server record. The observer receives the reply on an
        // io thread, and nothing is written locally.
        journalService.updateJournalMedication(journal.getId(), medication.getGuid(), medicationPostBody).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(saveMetaRequest);
        return subscription;
    }
    // </editor-fold>

    // <editor-fold desc="Allergies">
    public void saveAllergyToServer(final Allergy allergy) {
        saveAllergyToServer(allergy, new Observer<Allergy>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to save the allergy from the server.");
            }

            @Override
            public void onNext(Allergy allergy) {
            }
        });
    }

    /**
     * Same reconciliation as for health conditions, applied to allergies. It matches by temp guid
     * or by name and date, and honours a local deletion flag. The server copy is saved unless the
     * local one is newer and differs in name or date; the temp-keyed row is then removed.
     */
    private void syncDownAllergyToDb(Allergy allergy) {
        Allergy allergyToSave = allergy;
        Allergy allergyFromDb = Select.from(Allergy.class).where(
                "guid = ? OR temp_guid = ? OR (allergy = ? AND journal_id = ? AND year = ? AND month = ? AND day = ?)",
                new String[]{allergy.getTempGuid(), allergy.getTempGuid(),
                        allergy.getAllergy(), allergy.getJournalId(),
                        String.valueOf(allergy.getYear()), String.valueOf(allergy.getMonth()),
                        String.valueOf(allergy.getDay())}).first();
        allergyToSave.setSynced(true);
        if (allergyFromDb != null) {
            Date fromDbDateUpdated = Dates.parseIsoDate(allergyFromDb.getUpdatedAt());
            Date fromServerDateUpdated = Dates.parseIsoDate(allergy.getUpdatedAt());
            if (allergyFromDb.getForDeletion()) {
                deleteAllergyFromServer(allergyToSave);
            } else {
                if (Strings.areEqual(allergyFromDb.getAllergy(), allergy.getAllergy()) &&
                        allergyFromDb.getYear() == allergy.getYear() &&
                        allergyFromDb.getMonth() == allergy.getMonth()
                        && allergyFromDb.getDay() == allergy.getDay()
                        || fromDbDateUpdated.compareTo(fromServerDateUpdated) <= 0) {
                    SugarRecord.save(allergyToSave);
                } else {
                    // The local record is newer, so it is pushed back to the server.
                    allergyToSave = allergyFromDb;
                    allergyToSave.setGuid(allergy.getGuid());
                    allergyToSave.setSynced(false);
                    SugarRecord.save(allergyToSave);
                    saveAllergyToServer(allergyToSave);
                }
                SugarRecord.deleteAll(Allergy.class,
                        "guid = ? AND journal_id = ?",
                        allergyFromDb.getTempGuid(), allergyFromDb.getJournalId());
            }
        } else {
            SugarRecord.save(allergyToSave);
        }
    }

    private void syncDownAllergyToDbInObservable(final Allergy allergy) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                syncDownAllergyToDb(allergy);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Allergy synced down.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to sync down the allergy.");
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Updates an existing journal allergy in the database.
     *
     * @param allergy The allergy.
     */
    public void updateJournalAllergyInDb(Allergy allergy) {
        // Adopts the server guid when the stored row was saved under this temp guid, then marks
        // the edit unsynced with the current UTC time.
        Allergy allergyFromDb = Select.from(Allergy.class).where("temp_guid = ? AND guid <> temp_guid", new String[]{allergy.getGuid()}).first();
        if (allergyFromDb != null) {
            allergy.setGuid(allergyFromDb.getGuid());
        }
        allergy.setSynced(false);
        allergy.setUpdatedAt(Dates.toUTCDate(new Date()));
        SugarRecord.save(allergy);
    }

    /**
     * Updates a journal allergy in the server.
     *
     * @param allergy  The allergy to be updated.
     * @param observer The observer to execute when the request completes.
     */
    public void updateJournalAllergyInServer(Allergy allergy, Observer<Allergy> observer) {
        PublishSubject<Allergy> request = PublishSubject.create();
        request.subscribe(observer);

        AllergyPostBody postBody = new AllergyPostBody(allergy);
        journalService.updateAllergy(allergy.getJournalId(), allergy.getGuid(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    /**
     * Deletes an allergy from the database.
     *
     * @param allergy The allergy to be removed.
     */
    public void deleteAllergyFromDb(Allergy allergy) {
        // Matches on guid or temp guid, so both the server-keyed and the placeholder form of the
        // allergy are removed.
        SugarRecord.deleteAll(Allergy.class, "journal_id = ? AND (guid = ? OR temp_guid = ?)", allergy.getJournalId(), allergy.getGuid(), allergy.getTempGuid());
    }

    /**
     * Sync-time delete. Server success removes the local rows on io; failure only logs, leaving
     * the local row for the next attempt.
     */
    public void deleteAllergyFromServer(final Allergy allergy) {
        deleteAllergyFromServer(allergy, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to delete the allergy from the server.");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        deleteAllergyFromDb(allergy);
                        subscriber.onCompleted();
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.e(e, "Failed to delete allergy from db.");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        });
    }

    /**
     * Makes only the server call, addressed by guid. Local rows are untouched.
     */
    public void deleteAllergyFromServer(Allergy allergy, Observer<BaseResponse> observer) {
        PublishSubject<BaseResponse> request = PublishSubject.create();
        request.subscribe(observer);

        journalService.deleteAllergy(allergy.getJournalId(), allergy.getGuid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }
    // </editor-fold>

    // <editor-fold desc="Procedures">
    /**
     * Retrieve the procedures for a journal from the db.
     *
     * @param journal The journal where the procedures will be loaded to.
     */
    public void populateJournalProceduresFromDb(Journal journal) {
        // Procedures are sorted by name ignoring case, with deletion-flagged rows excluded.
        List<Procedure> procedureList = Select.from(Procedure.class).where("journal_id = ? AND for_deletion = 0", new String[]{journal.getId()}).orderBy("procedure COLLATE NOCASE").list();
        journal.setSurgeriesAndProcedures(procedureList);
    }

    /**
     * Adds a new procedure to the server.
     *
     * @param procedure The new procedure.
     * @param observer  The observer to execute when the request completes.
     */
    public void saveProcedureToServer(Procedure procedure, Observer<Procedure> observer) {
        PublishSubject<Procedure> request = PublishSubject.create();
        request.subscribe(observer);

        ProcedurePostBody postBody = new ProcedurePostBody(procedure);
        // As with the other uploads, the reply carries the local temp guid into an io-thread
        // reconciliation, while the observer receives the raw reply.
        journalService.addProcedure(procedure.getJournalId(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnNext(new Action1<Procedure>() {
            @Override
            public void call(Procedure response) {
                response.setTempGuid(procedure.getTempGuid());
                syncDownProcedureToDbInObservable(response);
            }
        }).subscribe(request);
    }

    public void saveProcedureToServer(final Procedure procedure) {
        saveProcedureToServer(procedure, new Observer<Procedure>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to save procedure to the server.");
            }

            @Override
            public void onNext(Procedure procedure) {
            }
        });
    }

    /**
     * Updates an existing journal procedure in the database.
     *
     * @param procedure The procedure.
     */
    public void updateJournalProcedureInDb(Procedure procedure) {
        // Adopts the server guid when one was assigned to a row created under this temp guid. The
        // edit is then marked unsynced with the current UTC time so syncDown can compare it.
        Procedure procedureFromDb = Select.from(Procedure.class).where("temp_guid = ? AND guid <> temp_guid", new String[]{procedure.getGuid()}).first();
        if (procedureFromDb != null) {
            procedure.setGuid(procedureFromDb.getGuid());
        }
        procedure.setSynced(false);
        procedure.setUpdatedAt(Dates.toUTCDate(new Date()));
        SugarRecord.save(procedure);
    }

    /**
     * Updates a journal procedure in the server.
     *
     * @param procedure The procedure to be updated.
     * @param observer  The observer to execute when the request completes.
     */
    public void updateJournalProcedureInServer(Procedure procedure, Observer<Procedure> observer) {
        PublishSubject<Procedure> request = PublishSubject.create();
        request.subscribe(observer);

        ProcedurePostBody postBody = new ProcedurePostBody(procedure);
        journalService.updateProcedure(procedure.getJournalId(), procedure.getGuid(), postBody).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    /**
     * Deletes a procedure from the database.
     *
     * @param procedure The procedure to be removed.
     */
    public void deleteProcedureFromDb(Procedure procedure) {
        // Removes the procedure under either its server guid or its temp guid within the journal.
        SugarRecord.deleteAll(Procedure.class, "journal_id = ? AND (guid = ? OR temp_guid = ?)", procedure.getJournalId(), procedure.getGuid(), procedure.getTempGuid());
    }

    public void deleteProcedureFromServer(Procedure procedure, Observer<BaseResponse> observer) {
        PublishSubject<BaseResponse> request = PublishSubject.create();
        request.subscribe(observer);

        journalService.deleteProcedure(procedure.getJournalId(), procedure.getGuid()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    public void deleteProcedureFromServer(final Procedure procedure) {
        deleteProcedureFromServer(procedure, new Observer<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to delete procedure from server.");
            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        deleteProcedureFromDb(procedure);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Observer<Void>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Failed to delete procedure from db.");
                            }

                            @Override
                            public void onNext(Void aVoid) {

                            }
                        });
            }
        });
    }

    /**
     * Procedure version of the reconciliation. A local deletion flag triggers the server delete.
     * Otherwise the server copy is saved, unless the local row is newer and differs in name or
     * date, in which case the local row is re-uploaded under the server guid.
     */
    private void syncDownProcedureToDb(Procedure procedure) {
        Procedure procedureToSave = procedure;
        Procedure procedureFromDb = Select.from(Procedure.class).where(
                "guid = ? OR temp_guid = ? OR (procedure = ? AND journal_id = ? AND year = ? AND month = ? AND day = ?)",
                new String[]{procedure.getTempGuid(), procedure.getTempGuid(),
                        procedure.getProcedure(), procedure.getJournalId(),
                        String.valueOf(procedure.getYear()), String.valueOf(procedure.getMonth()),
                        String.valueOf(procedure.getDay())}).first();
        procedureToSave.setSynced(true);
        if (procedureFromDb != null) {
            Date fromDbDateUpdated = Dates.parseIsoDate(procedureFromDb.getUpdatedAt());
            Date fromServerDateUpdated = Dates.parseIsoDate(procedure.getUpdatedAt());
            if (procedureFromDb.getForDeletion()) {
                deleteProcedureFromServer(procedureToSave);
            } else {
                if (Strings.areEqual(procedureFromDb.getProcedure(), procedure.getProcedure()) &&
                        procedureFromDb.getYear() == procedure.getYear() &&
                        procedureFromDb.getMonth() == procedure.getMonth()
                        && procedureFromDb.getDay() == procedure.getDay()
                        || fromDbDateUpdated.compareTo(fromServerDateUpdated) <= 0) {
                    SugarRecord.save(procedureToSave);
                } else {
                    // The local record is newer, so it is pushed back to the server.
                    procedureToSave = procedureFromDb;
                    procedureToSave.setGuid(procedure.getGuid());
                    procedureToSave.setSynced(false);
                    SugarRecord.save(procedureToSave);
                    saveProcedureToServer(procedureToSave);
                }
                SugarRecord.deleteAll(Procedure.class,
                        "guid = ? AND journal_id = ?",
                        procedureFromDb.getTempGuid(), procedureFromDb.getJournalId());
            }
        } else {
            SugarRecord.save(procedureToSave);
        }
    }

    private void syncDownProcedureToDbInObservable(final Procedure procedure) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                syncDownProcedureToDb(procedure);
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        Timber.d("Procedure synced down.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.w(e, "Failed to sync down the procedure.");
                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }
    // </editor-fold>

    public Subscription deletemedicationFromApi(Journal journal, String medicationId, Observer<BaseResponse> observer) {
        // Deletes on the server only. Local medication rows stay until they are removed with
        // deleteJournalMedicationFromDb or pruned by the next download.
        PublishSubject<BaseResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(observer);

        journalService.deleteMedication(journal.getId(), medicationId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    // <editor-fold desc="Lifestyle">
    public void populateJournalLifestyleFromDb(Journal journal) {
        // A null journal is ignored. All lifestyle rows of the journal are loaded with no deletion
        // filter or sort.
        if (journal != null) {

            List<LifestyleCondition> journalLifestyleConditions = Select.from(LifestyleCondition.class).where(Condition.prop("journal_id").eq(journal.getId())).list();
            journal.setLifestyleConditions(journalLifestyleConditions);
        }
    }

    public Subscription getJournalLifestyleConditionsFromServer(final String journalId, final Observer<List<LifestyleCondition>> observer) {
        Observer<JournalLifestylesResponse> apiRequestObserver = new Observer<JournalLifestylesResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(JournalLifestylesResponse journalLifestylesResponse) {

                // A null or error response becomes onError on the caller's observer, with the
                // server's message appended. Only a good response reaches the database step.
                if (journalLifestylesResponse == null) {
                    observer.onError(new Exception("Failed to get lifestyle from  the server. Response is null."));
                } else if (journalLifestylesResponse.hasError()) {
                    observer.onError(new Exception("Failed to get lifestyle from the server." + journalLifestylesResponse.getErrorMessage()));
                } else {
                    saveLifestyleConditionsFromServer(journalId, journalLifestylesResponse.getLifestyles(), observer);
                }
            }
        };

        PublishSubject<JournalLifestylesResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);
        journalService.getJournalLifestyles(journalId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);
        return subscription;
    }

    private void saveLifestyleConditionsFromServer(final String journalId, final List<LifestyleCondition> conditions, final Observer<List<LifestyleCondition>> observer) {
        Observable.create(new Observable.OnSubscribe<List<LifestyleCondition>>() {
            @Override
            public void call(Subscriber<? super List<LifestyleCondition>> subscriber) {

                //delete existing entries with the same journal ID
                SugarRecord.deleteAll(LifestyleCondition.class, "journal_id = ?", journalId);
                // The journal's rows were cleared just above, so each question in the response is
                // inserted as synced. When a question id appears twice, only its first entry is
                // stored.
                List<String> questionIds = new ArrayList<>();
                for (LifestyleCondition lc : conditions) {
                    questionIds.add(lc.getQuestionId());
                    LifestyleCondition fromDb = Select.from(LifestyleCondition.class).where("journal_id = ? AND question_id = ?", new String[]{journalId, lc.getQuestionId()}).first();
                    if (fromDb == null) {
                        lc.setJournalId(journalId);
                        lc.setSynced(true);
                        SugarRecord.save(lc);
                    }
                }

                // Prunes rows whose question is not in the response. With an empty response this
                // step is skipped, and the earlier delete has already emptied the journal.
                if (questionIds.size() > 0) {
                    SugarRecord.deleteAll(LifestyleCondition.class, "journal_id = ? AND question_id NOT IN(" + placeholders(questionIds.size()) + ")", prependArg(journalId, questionIds));
                }

                // The caller receives the server list on the main thread.
                subscriber.onNext(conditions);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Saves local answers as unsynced on the calling thread. Journal and question ids are taken
     * from the objects as given.
     */
    public void saveLifestyleConditionsToDb(final List<LifestyleCondition> conditions) {
        for (final LifestyleCondition condition : conditions) {
            condition.setSynced(false);
            SugarRecord.save(condition);
        }
    }

    public void saveJournalLifestyleToApi(final LifestyleCondition condition, Observer<LifestylePostResponse> observer) {
        PublishSubject<LifestylePostResponse> request = PublishSubject.create();
        request.subscribe(observer);

        LifestylePostBody postBody = new LifestylePostBody();
        postBody.setStatus(condition.getStatus());
        postBody.setQuestionId(condition.getQuestionId());
        // Posts the status for one question. The observer gets the reply on an io thread, and
        // nothing is written locally; syncDownJournalLifestyleCondition does that step.
        journalService.answerLifestyleQuestion(condition.getJournalId(), postBody).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(request);
    }

    public void syncDownJournalLifestyleCondition(final LifestyleCondition condition) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                condition.setSynced(true);
                // Deleting by journal and question before saving keeps one row per question,
                // replacing the unsynced local answer with the synced one.
                SugarRecord.deleteAll(LifestyleCondition.class, "journal_id=? AND question_id=?", condition.getJournalId(), condition.getQuestionId());
                SugarRecord.save(condition);
                Timber.d("lifestyle condition synced down");
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                Timber.d("syncDownJournalLifestyleCondition complete");
            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to sync down the family health condition.");
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
    //</editor-fold>

    // <editor-fold desc="FamilyHealthHistory">
    public void populateJournalFamilyHealthHistoryFromDb(Journal journal) {
        if (journal != null) {
            // prepareFromDatabase runs on each loaded row before the rows are attached to the
            // journal. Rows are neither filtered nor sorted.
            List<FamilyHistoryCondition> familyHistoryConditions = Select.from(FamilyHistoryCondition.class).where(Condition.prop("journal_id").eq(journal.getId())).list();
            if (familyHistoryConditions != null) {
                for (FamilyHistoryCondition fa : familyHistoryConditions) {
                    fa.prepareFromDatabase();
                }
            }
            journal.setFamilyHistoryConditions(familyHistoryConditions);
        }
    }

    public Subscription getJournalFamilyHealthHistoryFromServer(final String journalId, final Observer<List<FamilyHistoryCondition>> observer) {
        Observer<JournalFamilyHistoryResponse> apiRequestObserver = new Observer<JournalFamilyHistoryResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(JournalFamilyHistoryResponse journalFamilyHistoryResponse) {
                // A null or error response becomes onError with the server's message appended, so
                // only a good response reaches saveFamilyHistoryFromServer.
                if (journalFamilyHistoryResponse == null) {
                    observer.onError(new Exception("Failed to get family health history from the server. Response is null."));
                } else if (journalFamilyHistoryResponse.hasError()) {
                    observer.onError(new Exception("Failed to get family health history from the server. " + journalFamilyHistoryResponse.getErrorMessage()));
                } else {
                    saveFamilyHistoryFromServer(journalId, journalFamilyHistoryResponse.getHistories(), observer);
                }
            }
        };

        PublishSubject<JournalFamilyHistoryResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);

        journalService.getJournalFamilyHealthHistory(journalId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    private void saveFamilyHistoryFromServer(final String journalId, final List<FamilyHistoryCondition> conditions, final Observer<List<FamilyHistoryCondition>> observer) {
        Observable.create(new Observable.OnSubscribe<List<FamilyHistoryCondition>>() {
            @Override
            public void call(Subscriber<? super List<FamilyHistoryCondition>> subscriber) {
                //delete existing entries with the same journal ID
                SugarRecord.deleteAll(FamilyHistoryCondition.class, "journal_id = ?", journalId);
                List<String> questionIds = new ArrayList<>();
                // Works like the lifestyle save: the journal is cleared, each new question id is
                // stored synced, and a repeated id keeps its first entry. prepareToDatabase runs
                // on each stored entry before it is saved.
                for (FamilyHistoryCondition fa : conditions) {
                    questionIds.add(fa.getQuestionId());
                    FamilyHistoryCondition fromDb = Select.from(FamilyHistoryCondition.class).where("journal_id = ? AND question_id = ?", new String[]{journalId, fa.getQuestionId()}).first();
                    if (fromDb == null) {
                        fa.prepareToDatabase();
                        fa.setJournalId(journalId);
                        fa.setSynced(true);
                        SugarRecord.save(fa);
                    }
                }

                if (questionIds.size() > 0) {
                    SugarRecord.deleteAll(FamilyHistoryCondition.class, "journal_id = ? AND question_id NOT IN(" + placeholders(questionIds.size()) + ")", prependArg(journalId, questionIds));
                }
                subscriber.onNext(conditions);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Saves local answers as unsynced after prepareToDatabase, on the calling thread.
     */
    public void saveFamilyHistoryConditionsToDb(final List<FamilyHistoryCondition> conditions) {
        for (final FamilyHistoryCondition condition : conditions) {
            condition.prepareToDatabase();
            condition.setSynced(false);
            SugarRecord.save(condition);
        }
    }

    public void saveJournalFamilyHistoryToApi(final FamilyHistoryCondition condition, Observer<FamilyHealthHistoryListPostResponse> observer) {
        PublishSubject<FamilyHealthHistoryListPostResponse> request = PublishSubject.create();
        request.subscribe(observer);
        FamilyHealthHistoryPostBody postBody = new FamilyHealthHistoryPostBody();
        postBody.setQuestionId(condition.getQuestionId());
        // Posts the question id with its relationships. The observer receives the reply on an io
        // thread, and no local write happens.
        postBody.setRelationships(condition.getRelationship());
        journalService.answerFamilyHealthHistoryQuestion(condition.getJournalId(), postBody).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(request);
    }

    public void syncDownJournalFamilyHistoryCondition(final FamilyHistoryCondition condition) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                condition.setSynced(true);
                condition.prepareToDatabase();
                // Replaces any row for the same journal and question with the synced answer, after
                // prepareToDatabase has run on it.
                SugarRecord.deleteAll(FamilyHistoryCondition.class, "journal_id=? AND question_id=?", condition.getJournalId(), condition.getQuestionId());
                SugarRecord.save(condition);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to sync down the family health condition.");
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
    //</editor-fold>

    // <editor-fold desc="BehavioralHealth">
    public void populateJournalBehavioralHistoryFromDb(Journal journal) {
        if (journal != null) {
            // Each question's selected choices are loaded by journal and question id and attached
            // to it. Rows are not filtered by sync or deletion state.
            List<Behavioral> behavioralHistory = Select.from(Behavioral.class).where(Condition.prop("journal_id").eq(journal.getId())).list();
            journal.setBehavioralHealthHistory(behavioralHistory);
            if (journal.getBehavioralHealthHistory() != null) {
                for (final Behavioral behavioral : journal.getBehavioralHealthHistory()) {
                    behavioral.setChoices(Select.from(Choice.class).where("journal_id = ? AND question_id = ?", new String[]{journal.getId(), behavioral.getQuestionId()}).list());
                }
            }
        }
    }

    public Subscription getJournalBehavioralHistoryFromServer(final String journalId, final Observer<List<Behavioral>> observer) {
        Observer<JournalBehavioralResponse> apiRequestObserver = new Observer<JournalBehavioralResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                observer.onError(e);
            }

            @Override
            public void onNext(JournalBehavioralResponse response) {
                if (response == null) {
                    observer.onError(new Exception("Failed to get behavioral history from the server. Response is null."));
                } else if (response.hasError()) {
                    observer.onError(new Exception("Failed to get behavioral history server." + response.getErrorMessage()));
                } else {
                    saveBehavioralHistoryFromServer(journalId, response.getBehavioralList(), observer);
                }
            }
        };

        PublishSubject<JournalBehavioralResponse> request = PublishSubject.create();
        Subscription subscription = request.subscribe(apiRequestObserver);

        journalService.getJournalBehavioralHealthHistory(journalId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(request);

        return subscription;
    }

    private void saveBehavioralHistoryFromServer(final String journalId, final List<Behavioral> conditions, final Observer<List<Behavioral>> observer) {
        Observable.create(new Observable.OnSubscribe<List<Behavioral>>() {
            @Override
            public void call(Subscriber<? super List<Behavioral>> subscriber) {
                // Unlike the lifestyle and family saves, existing rows are not wiped first, so
                // unsynced local answers survive a download.
                List<String> questionIds = new ArrayList<>();
                List<String> behavioralChoices = new ArrayList<>();
                for (Behavioral b : conditions) {
                    questionIds.add(b.getQuestionId());
                    Behavioral fromDb = Select.from(Behavioral.class).where("journal_id = ? AND question_id = ?", new String[]{journalId, b.getQuestionId()}).first();
                    // A new question row gets a random guid and is stored synced. An existing
                    // synced row takes only the server's type and question id, and an unsynced one
                    // is left as the user edited it.
                    if (fromDb == null) {
                        b.setGuid(UUID.randomUUID().toString());
                        b.setJournalId(journalId);
                        b.setSynced(true);
                        SugarRecord.save(b);
                    } else {
                        if (fromDb.getSynced()) {
                            fromDb.setSynced(true);
                            fromDb.setJournalId(journalId);
                            fromDb.setType(b.getType());
                            fromDb.setQuestionId(b.getQuestionId());
                            SugarRecord.save(fromDb);
                        }
                    }

                    // Each answered choice id becomes a Choice passed to saveSelectedChoiceToDb.
                    // It is also added to the in-memory choices and to the set of ids kept by the
                    // prune below.
                    if (b.getAnswer() != null) {
                        b.setChoices(new ArrayList<Choice>());
                        for (String choiceId : b.getAnswer()) {
                            Choice selectedChoice = new Choice();
                            selectedChoice.setChoiceId(choiceId);
                            saveSelectedChoiceToDb(b, selectedChoice, journalId);
                            b.getChoices().add(selectedChoice);
                            behavioralChoices.add(choiceId);
                        }
                    }
                }

                // Questions and choices for questions absent from the response are deleted.
                if (questionIds.size() > 0) {
                    SugarRecord.deleteAll(Behavioral.class, "journal_id = ? AND question_id NOT IN(" + placeholders(questionIds.size()) + ")", prependArg(journalId, questionIds));
                    SugarRecord.deleteAll(Choice.class, "journal_id = ? AND question_id NOT IN(" + placeholders(questionIds.size()) + ")", prependArg(journalId, questionIds));
                }

                // Synced choices whose id appears in no answer are deleted. The check spans every
                // question of the journal, and it is also what removes a replaced single-choice
                // answer.
                if (behavioralChoices != null && behavioralChoices.size() > 0) {
                    SugarRecord.deleteAll(Choice.class, "journal_id = ? AND synced = 1 AND choice_id NOT IN (" + placeholders(behavioralChoices.size()) + ")", prependArg(journalId, behavioralChoices));
                }
                subscriber.onNext(conditions);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void saveSelectedChoiceToDb(Behavioral b, Choice choice, String journalId) {
        // Radio button and combo box questions keep one stored choice per question. The server's
        // choice is saved when none exists, or when the stored one differs and is synced. A
        // differing unsynced local choice is kept and the server's is ignored. The old synced
        // choice is not deleted here; the choice id prune in saveBehavioralHistoryFromServer
        // removes it.
        if (Strings.areEqual(b.getType(), BehavioralQuestion.Type.RADIOBUTTON.toString())
                || Strings.areEqual(b.getType(), BehavioralQuestion.Type.COMBOBOX.toString())) {

            // Single-choice questions keep one choice per question; a synced local choice is replaced.
            Choice choiceFromDb = Select.from(Choice.class).where("journal_id = ? AND question_id = ?", new String[]{journalId, b.getQuestionId()}).first();
            boolean saveChoiceFromApi = false;
            if (choiceFromDb != null) {
                if (!Strings.areEqual(choiceFromDb.getChoiceId(), choice.getChoiceId())) {
                    if (choiceFromDb.isSynced())
                        saveChoiceFromApi = true;
                }
            } else
                saveChoiceFromApi = true;
            if (saveChoiceFromApi) {
                choice.setGuid(UUID.randomUUID().toString());
                choice.setSynced(true);
                choice.setJournalId(journalId);
                choice.setQuestionId(b.getQuestionId());
                SugarRecord.save(choice);
            }
        } else {
            // Multi-choice questions add the choice only when no row with that choice id exists
            // anywhere in the journal, whatever its question.
            Choice choiceFromDb = Select.from(Choice.class).where("journal_id = ? AND choice_id = ?", new String[]{journalId, choice.getChoiceId()}).first();
            if (choiceFromDb == null) {
                choice.setGuid(UUID.randomUUID().toString());
                choice.setSynced(true);
                choice.setJournalId(journalId);
                choice.setQuestionId(b.getQuestionId());
                SugarRecord.save(choice);
            }
        }
    }

    /**
     * Saves each question unsynced and replaces its stored choices with the in-memory ones, each
     * stamped with the current ISO date and unsynced. This runs on the calling thread, and
     * getChoices() must be non-null.
     */
    public void saveBehavioralsToDb(final List<Behavioral> conditions) {
        for (final Behavioral b : conditions) {
            b.setSynced(false);
            SugarRecord.save(b);
            SugarRecord.deleteAll(Choice.class, "journal_id = ? AND question_id = ?", b.getJournalId(), b.getQuestionId());
            String date = Dates.toISODate(new Date());
            for (Choice choice : b.getChoices()) {
                choice.setUpdatedAt(date);
                choice.setSynced(false);
                SugarRecord.save(choice);
            }
        }
    }

    public void saveJournalBehavioralToApi(String questionId, List<String> choicesId, String journalId, Observer<List<BehavioralPostResponse>> observer) {
        PublishSubject<List<BehavioralPostResponse>> request = PublishSubject.create();
        request.subscribe(observer);

        BehavioralPostBody postBody = new BehavioralPostBody();
        postBody.setQuestionId(questionId);
        postBody.setChoicesId(choicesId);
        // Posts the question id with the chosen ids. The observer gets the list reply on an io
        // thread, and no local write happens.
        journalService.answerBehavioralHealthHistoryQuestion(journalId, postBody).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(request);
    }

    public void syncDownJournalBehavioral(final Behavioral condition) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // A raw UPDATE flags every choice of the question as synced in one statement,
                // before the question row itself is marked synced and saved.
                SugarContext.getSugarContext().getSugarDb().getDB().execSQL("UPDATE Choice SET synced = 1 WHERE question_id = ? AND journal_id = ?", new String[]{condition.getQuestionId(), condition.getJournalId()});

                condition.setSynced(true);
                SugarRecord.save(condition);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Timber.w(e, "Failed to sync down the family health condition.");
            }

            @Override
            public void onNext(Void aVoid) {

            }
        });
    }
    //</editor-fold>
}
