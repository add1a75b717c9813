/*
 * Declares the bookmark endpoints as Retrofit calls returning Observables: paged listing, creation
 * and removal by id.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.bookmark.Bookmark;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkItem;
import com.pellenex.android.ofwwatch.data.model.bookmark.BookmarkResponse;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface BookmarkService {

    String LINK = "/www.api-host.example/api/v3.3";

    /**
     * asc is sent as an int, and sort_by names the field the server sorts by.
     */
    @GET("/bookmark")
    Observable<BookmarkResponse> bookmark(@Query("page") int page, @Query("per_page") int per_page, @Query("sort_by") String sort_by, @Query("asc") int asc);

    @POST("/bookmark")
    Observable<Bookmark> bookmarkItem(@Body BookmarkItem bookmarkItem);

    @DELETE("/bookmark/{id}")
    Observable<BaseResponse> unBookmark(@Path("id") String bookmarkId);

    @DELETE("/careplan/{careplanId}/item/{itemId}")
    Observable<BaseResponse> unSaveRecipe(@Path("itemId") String itemId, @Path("careplanId") String careplanId);

}
