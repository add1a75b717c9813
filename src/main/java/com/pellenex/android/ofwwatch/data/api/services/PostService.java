/*
 * Fetches the available post types from /post/types as a PostTypesResponse.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.post.PostTypesResponse;

import retrofit.http.GET;

import rx.Observable;

public interface PostService {

    @GET("/post/types")
    Observable<PostTypesResponse> getPostTypes();
}
