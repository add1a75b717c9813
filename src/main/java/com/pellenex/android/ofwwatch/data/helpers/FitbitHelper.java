/*
 * Trades a Fitbit OAuth 2 authorization code for an access token, and reads the Fitbit user
 * profile with a token. Both calls go through FitbitService. They run on an io thread and report
 * to the caller's observer on the Android main thread. After a successful exchange, the token is
 * saved through DeviceHelper as a connected FITBIT device of the given journal, before the
 * observer gets the response. getUserInfo uses only the token it is given and reads nothing from
 * the stored devices.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import android.util.Base64;

import com.pellenex.android.ofwwatch.data.api.services.FitbitService;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.FitbitUserResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.fitbit.FitbitResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fitbit's OAuth 2 token exchange and user API. A token obtained for a journal is kept as that
 * journal's FITBIT device.
 */
@Singleton
public class FitbitHelper {
    static final String CLIENT_ID = "YOUR_FITBIT_CLIENT_ID";
    static final String CLIENT_SECRET = "YOUR_FITBIT_CLIENT_SECRET";
    static final String REDIRECT_URI = "https://localhost/sharemedapp?";

    private final FitbitService fitbitService;
    private final DeviceHelper deviceHelper;

    @Inject
    public FitbitHelper(FitbitService fitbitService, DeviceHelper deviceHelper) {
        this.fitbitService = fitbitService;
        this.deviceHelper = deviceHelper;
    }

    public Subscription getAccessToken(String code, final Journal journal, Observer<FitbitResponse> observer) {
        // The client id and secret travel as an HTTP Basic credential, "id:secret" in Base64.
        // NO_WRAP keeps the encoded text on one line, because a line break would break the header
        // value.
        String basic = Base64.encodeToString((CLIENT_ID + ":" + CLIENT_SECRET).getBytes(), Base64.NO_WRAP);
        // The redirect URI goes with the code because OAuth 2 requires it to match the URI used
        // when the code was obtained.
        return fitbitService.getAccessToken("Basic " + basic, code, "authorization_code", CLIENT_ID, REDIRECT_URI)
                .doOnNext(new Action1<FitbitResponse>() {
                    @Override
                    public void call(FitbitResponse response) {
                        Devices device = new Devices();
                        device.setJournalGuid(journal.getId());
                        device.setDeviceType(Devices.DeviceType.FITBIT.toString());
                        device.setAccessToken(response.getAccessToken());
                        device.setIsConnected(true);
                        deviceHelper.saveDeviceToDb(device);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public Subscription getUserInfo(String accessToken, Observer<FitbitUserResponse> observer) {
        // The token is sent as an OAuth 2 Bearer credential in the Authorization value.
        return fitbitService.getUserInfo("Bearer " + accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
