/*
 * Declares the check-in and nearby-user endpoints as Retrofit calls, each returning an RxJava
 * Observable that runs the HTTP request when subscribed and emits one parsed body or an error.
 * Results fall into three shapes: CheckinsResponse for paged lists, the summary types for
 * aggregate data, and Place for a single check-in. Several methods share a route or a name and
 * differ only in parameters or return type, so the signature the caller picks decides both the URL
 * and how the body is read. Null String query values are left out of the URL, while int query
 * values are always sent.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.checkins.HomeCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.PlaceCheckinSummary;
import com.pellenex.android.ofwwatch.data.model.checkins.WorkCheckinSummary;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface CheckinService {

    /**
     * The category argument fills the path segment and category2 goes separately as the category
     * query parameter. For example, getCheckins("work", null, 5, 1, 20, 1, "x") requests
     * /nearby/work?radius=5&page=1&per_page=20&with_content=1&category=x, and filter_by is dropped
     * because it is null. A null path category fails with an error before any request is sent.
     */
    @GET("/nearby/{category}")
    Observable<CheckinsResponse> getCheckins(@Path("category") String category,
                                             @Query("filter_by") String getFilter,
                                             @Query("radius") int radius,
                                             @Query("page") int page,
                                             @Query("per_page") int perPage,
                                             @Query("with_content") int content,
                                             @Query("category") String category2);

    /**
     * Shares the /location/nearby route with getNearby but sends no paging or sorting parameters
     * and reads the body as a CheckinSummary instead of a list. Coordinates are passed as strings,
     * so the caller's formatting is sent unchanged.
     */
    @GET("/location/nearby")
    Observable<CheckinSummary> getNearbySummary(@Query("lat") String lat,
                                                @Query("lng") String lng,
                                                @Query("category") String category,
                                                @Query("rad") int radius,
                                                @Query("summarize") int summarize,
                                                @Query("current_country") String country);

    /**
     * Same route as getNearbySummary with filter, paging, sort_by and radius_offset added; the
     * body is parsed as CheckinsResponse.
     */
    @GET("/location/nearby")
    Observable<CheckinsResponse> getNearby(@Query("lat") String lat,
                                           @Query("lng") String lng,
                                           @Query("category") String category,
                                           @Query("rad") int radius,
                                           @Query("summarize") int summarize,
                                           @Query("filter_by") String filter,
                                           @Query("current_country") String country,
                                           @Query("page") int page,
                                           @Query("per_page") int perPage,
                                           @Query("sort_by") String sortBy,
                                           @Query("radius_offset") int radiusOffset);

    /**
     * Overloads the first getCheckins, and Java picks this one when the last argument is an int.
     * Passing an int instead of a String in that position therefore switches the route from
     * /nearby/{category} to /nearby/places/{id}. Here the category argument is sent as filter_by.
     */
    @GET("/nearby/places/{id}")
    Observable<CheckinsResponse> getCheckins(@Path("id") String id,
                                             @Query("filter_by") String category,
                                             @Query("include_current_user") int includeCurrentUsers,
                                             @Query("current") int current,
                                             @Query("page") int page,
                                             @Query("per_page") int perPage,
                                             @Query("with_content") int with_content);

    /**
     * The place summary lookups differ only by route: this one uses /nearby/place/{id}/summary,
     * getCheckinSummaryGooglePlace uses /place/{id}/nearby/summary, and
     * getCheckinSummaryGooglePlaces sends the id as a place_id query along with coordinates. All
     * three parse into PlaceCheckinSummary.
     */
    @GET("/nearby/place/{id}/summary")
    Observable<PlaceCheckinSummary> getCheckinSummary(@Path("id") String id);

    @GET("/place/{id}/nearby/summary")
    Observable<PlaceCheckinSummary> getCheckinSummaryGooglePlace(@Path("id") String id);

    /**
     * Differs from getCheckinsGooglePlace only by the trailing s: this plural form puts the id in
     * the path and takes no coordinates.
     */
    @GET("/place/{id}/nearby")
    Observable<CheckinsResponse> getCheckinsGooglePlaces(@Path("id") String id,
                                             @Query("page") int page,
                                             @Query("filter_by") String category);

    @GET("/checkin/{id}")
    Observable<Place> getCheckin(@Path("id") String id);

    /**
     * Singular form, in which the id and coordinates travel as query parameters on a fixed path.
     */
    @GET("/place/nearby/checkin")
    Observable<CheckinsResponse> getCheckinsGooglePlace(@Query("latitude") String latitude,
                                                       @Query("longitude") String longitude,
                                                        @Query("place_id") String id,
                                                        @Query("page") int page,
                                                        @Query("filter_by") String category);

    @GET("/place/nearby/checkin/summary")
    Observable<PlaceCheckinSummary> getCheckinSummaryGooglePlaces(@Query("latitude") String latitude,
                                                                 @Query("longitude") String longitude,
                                                                 @Query("place_id") String id);

    /**
     * Careplan subscribers reuse CheckinsResponse as the list type; the filter goes as filter, not
     * filter_by as in the other list calls.
     */
    @GET("/careplan/{careplanId}/subscribers")
    Observable<CheckinsResponse> getCareplanUsers(@Path("careplanId") String careplanId,
                                                  @Query("filter") String filter,
                                                  @Query("page") int page);

    @GET("/careplan/{careplanId}/subscribers/{userId}/summary")
    Observable<PlaceCheckinSummary> getCareplanSummary(@Path("careplanId") String careplanId,
                                                       @Path("userId") String userId);

    /**
     * Unlike the other coordinate calls, latitude and longitude are doubles converted with
     * String.valueOf. So 14.5 is sent as latitude=14.5, and a whole value 10 as 10.0.
     */
    @GET("/nearby")
    Observable<CheckinsResponse> getOFWsNearby(@Query("latitude") double latitude,
                               @Query("longitude") double longitude,
                               @Query("radius") int radius,
                               @Query("has_total_users") int hasTotalUsers,
                               @Query("category") String category,
                               @Query("page") int page,
                               @Query("per_page") int perPage);

    /**
     * The home and work summaries take identical parameters and differ only in path and result
     * type.
     */
    @GET("/m/nearby/home/summary")
    Observable<HomeCheckinSummary> getHomeCheckinSummary(@Query("radius") int radius,
                                             @Query("current_country") String currentCountry,
                                             @Query("category") String category);

    @GET("/m/nearby/work/summary")
    Observable<WorkCheckinSummary> getWorkCheckinSummary(@Query("radius") int radius,
                                                         @Query("current_country") String currentCountry,
                                                         @Query("category") String category);

}
