package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.UploadService;
import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit.mime.TypedFile;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Uploads one photo file through UploadService; the response carries the uploaded file's URL.
 */
@Singleton
public class UploadHelper {

    private final UploadService uploadService;

    @Inject
    public UploadHelper(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    /**
     * Sends the file as the given MIME type on the io scheduler and delivers the answer on the main
     * thread.
     */
    public Subscription uploadPhoto(String mimeType, File file, Observer<UploadFileResponse> observer) {
        PublishSubject<UploadFileResponse> response = PublishSubject.create();
        Subscription subscription = response.subscribe(observer);
        uploadService.uploadPhoto(new TypedFile(mimeType, file))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response);
        return subscription;
    }
}
