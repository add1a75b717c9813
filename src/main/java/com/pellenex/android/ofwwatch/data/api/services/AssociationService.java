/*
 * Declares one Retrofit call that pages through group check-ins for a place, given page and
 * perPage, and returns them as an Observable.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.association.GroupCheckinResponse;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface AssociationService {

    @GET("/place/{place_id}/group/checkins")
    Observable<GroupCheckinResponse> getGroupCheckin(@Path("place_id") String placeId, @Query("page") int page, @Query("per_page") int perPage);
}
