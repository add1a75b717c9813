/*
 * Retrofit interface with one multipart call that uploads a photo file and emits the parsed upload
 * reply.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.UploadFileResponse;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;

import rx.Observable;

/**
 * Photo uploading endpoint retrofit service and its endpoints
 */

public interface UploadService {

  /**
   * Multipart sends the file as a part named photo[], and the TypedFile supplies both the bytes
   * and the content type.
   */
  @Multipart
  @POST("/uploadphoto") Observable<UploadFileResponse> uploadPhoto(@Part("photo[]") TypedFile photo);
}
