package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.SosService;
import com.pellenex.android.ofwwatch.data.model.sos.SosPayload;
import com.pellenex.android.ofwwatch.data.model.sos.SosResponse;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Sends distress reports. Same subject pattern as the other helpers: the request runs on the io
 * scheduler and the observer is called on the main thread.
 */
@Singleton
public class SosHelper {

    private final SosService sosService;

    @Inject
    public SosHelper(SosService sosService) {
        this.sosService = sosService;
    }

    public Subscription sendSos(SosPayload sosPayload, Observer<SosResponse> observer) {
        final PublishSubject<SosResponse> request = PublishSubject.create();
        final Subscription sub = request.subscribe(observer);
        sosService.report(sosPayload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(request);
        return sub;
    }
}
