/*
 * Wraps the association service so a caller receives one page of group check-ins on the Android
 * main thread. The request runs on the io scheduler, and its result passes through a
 * PublishSubject to the caller's observer.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.AssociationService;
import com.pellenex.android.ofwwatch.data.model.association.GroupCheckinResponse;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class AssociationHelper {
  private final AssociationService associationService;

  @Inject public AssociationHelper(AssociationService associationService) {
    this.associationService = associationService;
  }

  /**
   * page and count pass straight to the service, and errors reach the observer's onError through
   * the subject.
   */
  public Subscription getGroupCheckins(String groupId, int page, int count, Observer<GroupCheckinResponse> ob) {
    final PublishSubject<GroupCheckinResponse> request = PublishSubject.create();
    // The observer subscribes to the subject before the request starts, so no emission is missed.
    // Unsubscribing the returned Subscription detaches only the observer, because the request
    // subscribes the subject separately.
    Subscription subscription = request.subscribe(ob);
    associationService.getGroupCheckin(groupId, page, count)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);

    return subscription;
  }


}
