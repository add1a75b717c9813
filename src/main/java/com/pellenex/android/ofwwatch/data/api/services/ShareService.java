package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * Share endpoint retrofit service and its endpoints
 */
public interface ShareService {
  @GET("/shortenurl") Observable<ShortenedUrl> getShortenedUrl(@Query("url") String url);
}
