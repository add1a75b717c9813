package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.AppService;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Handles interaction with data-pull for app related request that don't have model
 */
public class AppHelper {
  private final AppService appService;

  @Inject public AppHelper(AppService appService) {
    this.appService = appService;
  }

  /**
   * Get the latest version of the app
   *
   * @param platform android/ios
   * @param observer To be notified when request response
   */
  public Subscription getAppLatestVersion(final String platform, Observer<String> observer) {
    final PublishSubject<String> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    appService.getAppLatestVersion(platform)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);

    return subscription;
  }
}
