/*
 * Retrofit interface for user data: the current user and other profiles, registration, password
 * and avatar changes, nearby check-ins, profile field definitions, a passport insurance check,
 * overseas relatives and a live-chat session record. User-scoped paths take the user id as a path
 * segment, while /me takes no id at all. Each call returns an Observable that emits the parsed
 * reply.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.ChangePassBody;
import com.pellenex.android.ofwwatch.data.model.UpdateAvatarResponse;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserAPI;
import com.pellenex.android.ofwwatch.data.model.UserJournals;
import com.pellenex.android.ofwwatch.data.model.UserRegister;
import com.pellenex.android.ofwwatch.data.model.checkins.CheckinsResponse;
import com.pellenex.android.ofwwatch.data.model.livechat.GarneVanInfo;
import com.pellenex.android.ofwwatch.data.model.pami.PamiData;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativeInfo;
import com.pellenex.android.ofwwatch.data.model.user.OverseasRelativesList;
import com.pellenex.android.ofwwatch.data.model.user.UserInfoFields;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * User endpoint retrofit service and its endpoints
 */
public interface UserService {

  @GET("/me") Observable<UserAPI> getMe();

  @GET("/user/{user_id}") Observable<UserAPI> getUser(@Path("user_id") String userId);

  /**
   * Sends the whole UserAPI object as the JSON body and reads the reply back in the same type.
   */
  @PUT("/user/{user_id}") Observable<UserAPI> updateUser(@Path("user_id") String userId, @Body UserAPI me);

  @POST("/user/register") Observable<User> register(@Body UserRegister user);

  /**
   * The photo body is a free-form Gson JsonObject rather than a typed model, so the caller sets
   * its field names.
   */
  @POST("/user/changeavatar") Observable<UpdateAvatarResponse> updateAvatar(@Body JsonObject photo);

  @GET("/user/{id}/journals") Observable<UserJournals> getJournals(@Path("id") String userId);

  @POST("/user/changepass") Observable<BaseResponse> changePassword(@Body ChangePassBody body);

  /**
   * Every argument becomes a query parameter. The six numeric ones are primitives, so they are
   * always sent, e.g. latitude=14.5&longitude=121.0&radius=5&has_total_users=1&page=1&per_page=20
   * plus category.
   */
  @GET("/nearby") Observable<CheckinsResponse> getOFWsNearby(@Query("latitude") double latitude,
      @Query("longitude") double longitude, @Query("radius") int radius,
      @Query("has_total_users") int hasTotalUsers, @Query("category") String category,
      @Query("page") int page, @Query("per_page") int perPage);

  /**
   * The reply is parsed as a bare JSON array of field definitions for the given group slug.
   */
  @GET("/profile/fields") Observable<List<UserInfoFields>> getProfileFields(@Query("group_slug") String groupSlug);

  @GET("/pami/check/insurance") Observable<PamiData> validatePassport(@Query("passport_number") String passportNumber);

  /**
   * Listing, creating, updating and deleting relatives all hang off /user/{user_id}/relative;
   * update and delete also need the relative's own id.
   */
  @GET("/user/{user_id}/relative") Observable<OverseasRelativesList> getOverseasRelatives(@Path("user_id") String userId);

  @POST("/user/{user_id}/relative") Observable<OverseasRelativeInfo> addOverseasRelativeInfo(
      @Path("user_id") String userId, @Body OverseasRelativeInfo relatives);

  @PUT("/user/{user_id}/relative/{id}") Observable<OverseasRelativeInfo> updateOverseasRelativeInfo(@Path("user_id") String userId,
      @Path("id") String relativeId, @Body OverseasRelativeInfo relatives);

  /**
   * Returns a generic BaseResponse, not the deleted record.
   */
  @DELETE("/user/{user_id}/relative/{id}") Observable<BaseResponse> deleteOverseasRelativeInfo(@Path("user_id") String userId,
      @Path("id") String relativeId);

  /**
   * Read and update share the GarneVanInfo type, so an object fetched here can be changed and sent
   * back through updateGarneVanInfo.
   */
  @GET("/garnevan/info") Observable<GarneVanInfo> getGarneVanInfo();

  @PUT("/garnevan/session") Observable<GarneVanInfo> updateGarneVanInfo(@Body GarneVanInfo garneVanInfo);
}
