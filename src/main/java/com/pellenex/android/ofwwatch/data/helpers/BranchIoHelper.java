/*
 * Stores and looks up BranchProperties rows in the local Sugar ORM database. saveBranch writes a
 * record on the calling thread. getBranch runs its query on the io scheduler and delivers the
 * first matching row on the main thread, through a PublishSubject, to the caller's observer.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.model.BranchProperties;
import com.orm.SugarRecord;
import com.orm.query.Select;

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
 * Branch IO interaction with data db
 */

@Singleton public class BranchIoHelper {

  @Inject public BranchIoHelper() {
  }

  /**
   * synchronized serializes concurrent saves through this singleton, but it does not lock against
   * getBranch, which is not synchronized.
   */
  public synchronized void saveBranch(BranchProperties branchProper) {
    SugarRecord.save(branchProper);
  }

  public Subscription getBranch(final BranchProperties branch, Observer<BranchProperties> ob) {

    final PublishSubject<BranchProperties> request = PublishSubject.create();
    Subscription subscription = request.subscribe(ob);

    branch.getTimeStamp();

    Observable.create(new Observable.OnSubscribe<BranchProperties>() {
      @Override public void call(Subscriber<? super BranchProperties> subscriber) {

        // Matches on either id, so a stored row with the same branding id or the same prescription
        // id is found; first() returns one row even if several match.
        BranchProperties storedBranch = Select.from(BranchProperties.class)
            .where("BRANDING_ID = ? OR PRESCRIPTION_ID = ?",
                new String[] { branch.getBrandingId(), branch.getPrescriptionId() })
            .first();
        // When no row matches, the observer should expect a null value here.
        subscriber.onNext(storedBranch);
        subscriber.onCompleted();


      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);


    return subscription;
  }
}
