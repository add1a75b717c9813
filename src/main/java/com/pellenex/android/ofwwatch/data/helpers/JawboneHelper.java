/*
 * Trades a Jawbone OAuth 2 authorization code for an access token, reads the user with a token,
 * and revokes access. Each call goes through JawboneService, runs on an io thread and is delivered
 * on the main thread. After a successful exchange, the token is saved through DeviceHelper as a
 * connected JAWBONE device of the given journal, before the caller's observer sees the response.
 * disconnect uses its own observer that only logs failures, so callers get back just a
 * Subscription.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.JawboneService;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.jawbone.JawboneResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Jawbone's OAuth 2 token exchange, user API and disconnect. A token obtained for a journal is kept
 * as that journal's JAWBONE device.
 */
@Singleton
public class JawboneHelper {
    static final String CLIENT_ID = "YOUR_JAWBONE_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_JAWBONE_CLIENT_SECRET";

    private final JawboneService jawboneService;
    private final DeviceHelper deviceHelper;

    @Inject
    public JawboneHelper(JawboneService jawboneService, DeviceHelper deviceHelper) {
        this.jawboneService = jawboneService;
        this.deviceHelper = deviceHelper;
    }

    public Subscription getAccessToken(String code, final Journal journal, Observer<JawboneResponse> observer) {
        // Unlike the Fitbit exchange, the client id and secret are passed as plain arguments to
        // the service, not as a Basic credential.
        return jawboneService.getAccessToken(CLIENT_ID, CLIENT_SECRET, "authorization_code", code)
                .doOnNext(new Action1<JawboneResponse>() {
                    @Override
                    public void call(JawboneResponse response) {
                        Devices device = new Devices();
                        device.setJournalGuid(journal.getId());
                        device.setDeviceType(Devices.DeviceType.JAWBONE.toString());
                        device.setAccessToken(response.getAccessToken());
                        device.setIsConnected(true);
                        deviceHelper.saveDeviceToDb(device);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Subscription getUserInfo(String accessToken, Observer<JawboneResponse> observer) {
        // The token goes as a Bearer credential.
        return jawboneService.getUserInfo("Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Revokes the app's access on Jawbone's side; failures are only logged.
     */
    public Subscription disconnect(String accessToken) {
        // The response is ignored. The returned Subscription lets a caller cancel the request.
        return jawboneService.disconnect("Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JawboneResponse>() {
                    @Override public void onCompleted() {
                    }

                    @Override public void onError(Throwable e) {
                        Timber.w(e, "Failed to disconnect Jawbone.");
                    }

                    @Override public void onNext(JawboneResponse jawboneResponse) {
                    }
                });
    }
}
