/*
 * Fetches the directory items of one type from /items, parsed as a DirectoryList.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.directory.DirectoryList;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface DirectoryService2 {

    @GET("/items")
    Observable<DirectoryList> openAllDirectory(@Query("type") String type);

}
