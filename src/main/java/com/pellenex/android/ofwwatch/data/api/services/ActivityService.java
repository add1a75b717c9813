/*
 * Declares the activity, comment, like and report endpoints as a Retrofit interface; the adapter
 * builds the implementation. Each method returns an RxJava Observable, and subscribing to it sends
 * the HTTP request. @Path values are put into the URL template by name, @Query values become query
 * parameters, and @Body objects are serialized by the adapter's converter. Several methods share
 * one path and differ only in parameters or in the type the response is parsed into.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.google.gson.JsonElement;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Comment;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.ReportComment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.post.ActivityCommentsResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustomResponse;
import com.pellenex.android.ofwwatch.data.model.post.PostNewActivity;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ActivityService {

    @GET("/activity/{id}")
    Observable<PostActivity> getActivityById(@Path("id") String id);

    /**
     * Pages through a journal's activities starting from dateFrom. The Direction value is sent as
     * its string form, and page and per_page control the slice size.
     */
    @GET("/journal/{id}/activities")
    Observable<ActivitiesResponse> getByJournalId(
            @Path("id") String journalId,
            @Query("page") int page,
            @Query("per_page") int per_page,
            @Query("date_from") String dateFrom,
            @Query("direction") Direction direction);

    /**
     * This overload and the next one call the same comments path. One parses a full
     * ActivityCommentsResponse; the other sends a page number and parses the result as a single
     * Comment.
     */
    @GET("/activity/{id}/comments")
    Observable<ActivityCommentsResponse> getActivityComments(@Path("id") String id);


    @GET("/activity/{activity_id}/comments")
    Observable<Comment> getActivityComments(@Path("activity_id") String activity_id, @Query("page") int page);


    /**
     * Sends raw JSON untouched, for posts whose shape has no model class.
     */
    @POST("/post")
    Observable<PostCustomResponse> postCustom(@Body JsonElement customData);

    @POST("/activity")
    Observable<PostActivity> postActivity(@Body PostNewActivity postNewActivity);

    /**
     * Uses the same endpoint and body type as postActivity. The body's contents decide whether the
     * server treats it as a comment.
     */
    @POST("/activity")
    Observable<PostActivity> postComment(@Body PostNewActivity postComment);

    @DELETE("/activity/{activity_id}")
    Observable<BaseResponse> deleteActivityById(@Path("activity_id") String id);

    @POST("/report")
    Observable<BaseResponse> postReport(@Body ReportComment postReport);

    @POST("/activity/{activity_id}/like")
    Observable<PostActivity> postLike(@Path("activity_id") String activity_id, @Body Item postLike);

    /**
     * Overload of the Item-body postLike for the same URL; Java picks it by the static type of the
     * body argument.
     */
    @POST("/activity/{activity_id}/like")
    Observable<PostActivity> postLike(@Path("activity_id") String activity_id, @Body PostActivity postLike);

    /**
     * Removes a like with a DELETE on the same path that postLike uses.
     */
    @DELETE("/activity/{activity_id}/like")
    Observable<PostActivity> unLike(@Path("activity_id") String activity_id);

    @GET("/activity/{activity_id}/likes")
    Observable<PostLikes> getLikes(@Path("activity_id") String activity_id, @Query("page") int page, @Query("per_page") int per_page);

    /**
     * aggregate is sent as an int query value and user_id narrows the group feed.
     */
    @GET("/group/{group_id}/activities")
    Observable<ActivitiesResponse> getActivitiesByGroup(@Path("group_id") String group_id, @Query("user_id") String user_id, @Query("aggregate") int aggregate, @Query("page") int page);

    @GET("/item/{item_id}/activities")
    Observable<ActivitiesResponse> getItemActivities(@Path("item_id") String itemId, @Query("page") int page, @Query("per_page") int per_page);
}
