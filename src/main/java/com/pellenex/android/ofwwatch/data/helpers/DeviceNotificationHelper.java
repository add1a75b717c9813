package com.pellenex.android.ofwwatch.data.helpers;

import android.app.Application;
import android.provider.Settings;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.api.services.DeviceNotificationService;
import com.pellenex.android.ofwwatch.data.model.push.DeviceRegistrationRequest;
import com.pellenex.android.ofwwatch.data.model.push.DeviceRegistrationResponse;
import com.pellenex.android.ofwwatch.data.model.push.DeviceUpdateRequest;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import timber.log.Timber;

/**
 * The device's push token on the API (/pushio): registered when the app gets one, replaced when it changes,
 * unregistered at logout. The registered token is kept through AppUtil.GCMUtil, where logout reads it.
 */
@Singleton
public class DeviceNotificationHelper {
  /** The platform value the API takes for Android. */
  static final int PLATFORM_ANDROID = 1;

  private final DeviceNotificationService deviceNotificationService;
  private final Application application;
  private final AppSession appSession;

  @Inject
  public DeviceNotificationHelper(DeviceNotificationService deviceNotificationService, Application application,
      AppSession appSession) {
    this.deviceNotificationService = deviceNotificationService;
    this.application = application;
    this.appSession = appSession;
  }

  private String deviceId() {
    return Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  /**
   * Sends a new push token for the signed-in user: registered when none was, an update when it replaces another;
   * the same token again is left alone. The token is stored once the API took it.
   */
  public void saveDeviceToken(final String token) {
    if (Strings.isBlank(token) || !appSession.isValid()) {
      return;
    }
    final String current = AppUtil.GCMUtil.getRegistrationId(application);
    if (token.equals(current)) {
      return;
    }
    rx.Observable<DeviceRegistrationResponse> call = Strings.isBlank(current)
        ? deviceNotificationService.registerDevice(new DeviceRegistrationRequest(token, deviceId(), PLATFORM_ANDROID))
        : deviceNotificationService.updateDevice(new DeviceUpdateRequest(current, token, deviceId()));
    call.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<DeviceRegistrationResponse>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Failed to register the device for notifications.");
          }

          @Override public void onNext(DeviceRegistrationResponse response) {
            if (response != null && !response.hasError()) {
              AppUtil.GCMUtil.storeRegistrationId(application, token);
            }
          }
        });
  }

  /** DELETE /pushio: this device gets no more pushes for the user. */
  public Subscription unRegisterDevice(String registrationId, Observer<DeviceRegistrationResponse> observer) {
    PublishSubject<DeviceRegistrationResponse> request = PublishSubject.create();
    Subscription subscription = request.subscribe(observer);
    deviceNotificationService.unRegisterDevice(registrationId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(request);
    return subscription;
  }
}
