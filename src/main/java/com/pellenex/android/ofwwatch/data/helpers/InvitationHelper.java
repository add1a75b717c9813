/*
 * Moves pending care-team invites between the invitation API, a local SugarORM table and the
 * invitation modal. API calls go through run, which does the network work on an io thread and
 * delivers to the caller's observer on the main thread. Database methods wrap their SugarRecord
 * work in Observable.create with the same threading. The table keeps an invite's journal and
 * inviter as JSON text, so saveInvitesToDb writes that text and restore rebuilds the objects on
 * every read. launchCareTeamInvitationView hands an invite id to ModalService.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.pellenex.android.ofwwatch.data.api.services.InvitationService;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.Inviter;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.data.model.PublicPendingInvite;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.service.ModalService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Care-team invitations waiting for the user: loaded from the API (/user/journal/invites), kept in the
 * "PendingInvite" table (with the inviting journal and member as JSON text), accepted or declined on the API.
 */
@Singleton
public class InvitationHelper {
  private final InvitationService invitationService;
  private final Application application;
  private final Gson gson = new Gson();

  @Inject
  public InvitationHelper(InvitationService invitationService, Application application) {
    this.invitationService = invitationService;
    this.application = application;
  }

  /**
   * The observer subscribes to the subject before the call is started, so nothing the call emits
   * is lost. The returned Subscription only detaches the observer from the subject. The call's own
   * subscription is not kept, so the request still runs to its end after an unsubscribe.
   */
  private static <T> Subscription run(Observable<T> call, Observer<T> observer) {
    PublishSubject<T> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    call.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }

  /** A page of the user's pending invites, newest first. */
  public Subscription loadLatestInvitesFromApi(int page, Observer<PendingInvitesListResponse> observer) {
    return run(invitationService.getPendingInvites(null, Direction.DOWN, page), observer);
  }

  /** GET /public/invite/{id}. */
  public Subscription loadPendingInviteById(String inviteId, Observer<PublicPendingInvite> observer) {
    return run(invitationService.getPendingInvite(inviteId), observer);
  }

  /** POST /journal/invite/accept. */
  public Subscription acceptInvite(PendingInvite pendingInvite, Observer<PendingInvitesListResponse> observer) {
    // Both the invite id and the whole invite object are handed to the accept call.
    return run(invitationService.acceptPendingInvites(pendingInvite.getInviteId(), pendingInvite), observer);
  }

  /** DELETE /journal/{journal_id}/invite/decline. */
  public Subscription deleteInvite(PendingInvite pendingInvite, Observer<BaseResponse> observer) {
    // The invite's own journal id wins, then the id of its nested journal. For example, journalId
    // null and journal "j1" gives "j1". If both are missing, null is passed on.
    String journalId = pendingInvite.getJournalId() != null ? pendingInvite.getJournalId()
        : pendingInvite.getJournal() != null ? pendingInvite.getJournal().getId() : null;
    return run(invitationService.deletePendingInvites(false, journalId), observer);
  }

  /** Stores the invites (replacing rows of the same id). */
  public void saveInvitesToDb(final List<PendingInvite> invites, Observer<Void> observer) {
    // The observer gets no onNext, only onCompleted, or onError if a save throws. A null list
    // completes at once.
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        if (invites != null) {
          for (PendingInvite invite : invites) {
            // Deleting any row with the same _id first means that saving an invite again replaces
            // it instead of adding a duplicate row.
            SugarRecord.deleteAll(PendingInvite.class, "_id = ?", invite.getInviteId());
            // The JSON columns are rebuilt on every save. A missing journal or inviter stores
            // null, and restore then leaves that field as it is.
            invite.setJournalJson(invite.getJournal() != null ? gson.toJson(invite.getJournal()) : null);
            invite.setInviterJson(invite.getInviter() != null ? gson.toJson(invite.getInviter()) : null);
            SugarRecord.save(invite);
          }
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Fills the same object in place from its JSON columns and returns it. A null invite comes back
   * as null, and a null column leaves its field untouched.
   */
  private PendingInvite restore(PendingInvite invite) {
    if (invite != null) {
      if (invite.getJournalJson() != null) {
        invite.setJournal(gson.fromJson(invite.getJournalJson(), Journal.class));
      }
      if (invite.getInviterJson() != null) {
        invite.setInviter(gson.fromJson(invite.getInviterJson(), Inviter.class));
      }
    }
    return invite;
  }

  /** The stored invites of the user. */
  public void loadInvitesFromDb(final String userId, Observer<List<PendingInvite>> observer) {
    Observable.create(new Observable.OnSubscribe<List<PendingInvite>>() {
      @Override public void call(Subscriber<? super List<PendingInvite>> subscriber) {
        // Only rows whose user_id equals userId are read. With no match, an empty list is emitted.
        List<PendingInvite> invites = Select.from(PendingInvite.class)
            .where(Condition.prop("user_id").eq(userId)).list();
        for (PendingInvite invite : invites) {
          restore(invite);
        }
        subscriber.onNext(invites);
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /** The stored invite of that id, or null. */
  public void getPendingInviteById(final String inviteId, Observer<PendingInvite> observer) {
    Observable.create(new Observable.OnSubscribe<PendingInvite>() {
      @Override public void call(Subscriber<? super PendingInvite> subscriber) {
        // first() gives null when no row has that _id. restore passes the null through, so the
        // observer gets onNext(null).
        subscriber.onNext(restore(Select.from(PendingInvite.class).where(Condition.prop("_id").eq(inviteId)).first()));
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer);
  }

  /**
   * Removes the stored invite; with removeReminder the scheduled invitation card of the invite goes as well (a
   * declined invite leaves nothing to remind of).
   */
  public void deleteInviteFromDb(final PendingInvite pendingInvite, final boolean removeReminder) {
    // The caller gets no completion signal. The work runs on an io thread with its own observer,
    // and a failure is only logged.
    Observable.create(new Observable.OnSubscribe<Void>() {
      @Override public void call(Subscriber<? super Void> subscriber) {
        SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
        if (removeReminder) {
          // This removes the scheduled activities whose item id is the invite id.
          SugarRecord.deleteAll(ScheduledActivity.class, ScheduledActivity.FIELD_ITEM_ID + " = ?",
              pendingInvite.getInviteId());
        }
        subscriber.onCompleted();
      }
    }).subscribeOn(Schedulers.io()).subscribe(new Observer<Void>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
        timber.log.Timber.w(e, "Failed to delete the pending invite.");
      }

      @Override public void onNext(Void aVoid) {
      }
    });
  }

  /** Shows the invitation over the app (ModalService's care-team invitation). */
  public void launchCareTeamInvitationView(String pendingInviteId) {
    // The intent is built on the Application context, so it can start the service from outside any
    // activity.
    Intent modal = new Intent(application, ModalService.class);
    modal.putExtra(ModalService.EXTRA_OPERATION, ModalService.OPERATION_CARE_TEAM_INVITATION);
    modal.putExtra(ModalService.EXTRA_PENDING_INVITE_ID, pendingInviteId);
    application.startService(modal);
  }
}
