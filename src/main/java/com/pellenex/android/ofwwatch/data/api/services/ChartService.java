/*
 * Declares two Retrofit calls for health chart data: a paged, filtered fetch of a journal's health
 * data and a list of post types changed since a given date. Both return Observables and send
 * Direction in its string form.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.charts.HealthPostTypeFieldsResponse;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ChartService {

    @GET("/journal/{id}/healthdata")
    Observable<HealthPostTypeFieldsResponse> getCharts(@Path("id") String id, @Query("post_type") String post_type, @Query("filterby") String filterby, @Query("page") int page, @Query("per_page") int per_page, @Query("date_from") String date_from, @Query("direction") Direction direction);

    /**
     * Returns only the names of post types changed relative to date_from, which lets a caller
     * decide which charts to fetch again.
     */
    @GET("/posts/types/{id}/modified")
    Observable<List<String>> getModifiedPostTypes(@Path("id") String id, @Query("date_from") String date_from, @Query("direction") Direction direction);
}
