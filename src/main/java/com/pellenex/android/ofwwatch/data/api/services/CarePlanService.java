/*
 * Declares the care plan endpoints as a Retrofit interface; each method returns an Observable that
 * sends its request when subscribed. It covers listing and searching plans, reading and posting
 * plan items, answers and poll results, and the prescribe, accept, start, restart and remove
 * steps. Many methods are overloads of one path that send more or fewer query parameters. Retrofit
 * builds only the parameters a method declares, so picking an overload decides the query. Some
 * endpoints are reached by two methods that parse the same path into different model types.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.ListResponse;
import com.pellenex.android.ofwwatch.data.model.OpenGraphResponse;
import com.pellenex.android.ofwwatch.data.model.PrescribedCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanAcceptRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanActivitiesDates;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPrescribeRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanRestartResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanStartRequest;
import com.pellenex.android.ofwwatch.data.model.careplan.GetGroupUsers;
import com.pellenex.android.ofwwatch.data.model.careplan.GetJournalCarePlans;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswer;
import com.pellenex.android.ofwwatch.data.model.careplan.ItemAnswerResponse;
import com.pellenex.android.ofwwatch.data.model.careplan.JournalCarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplans;
import com.pellenex.android.ofwwatch.data.model.careplan.PollChoiceResult;
import com.pellenex.android.ofwwatch.data.model.careplan.RemoveCarePlanPrescriptionResponse;
import com.pellenex.android.ofwwatch.data.model.report.ReportItem;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface CarePlanService {

    /**
     * These three overloads, and getMyGroupCareplans, all call the journal care plans path and
     * differ only in their query parameters: page, page plus per_page, or type.
     */
    @GET("/journal/{journalId}/careplans")
    Observable<GetJournalCarePlans> getJournalCarePlans(@Path("journalId") String journalId, @Query("page") int page);

    @GET("/journal/{journalId}/careplans")
    Observable<GetJournalCarePlans> getJournalCarePlans(
            @Path("journalId") String journalId,
            @Query("page") int page,
            @Query("per_page") int perPage);

    @GET("/journal/{journalId}/careplans")
    Observable<GetJournalCarePlans> getJournalCarePlans(@Path("journalId") String journalId, @Query("type") String type);

    /**
     * Calls the same path as getJournalCarePlans but adds paging and a section filter.
     */
    @GET("/journal/{journalId}/careplans")
    Observable<GetJournalCarePlans> getMyGroupCareplans(
            @Path("journalId") String journalId,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("section") String section);

    /**
     * For group_id[], Retrofit repeats the key once for each element of the array. In this
     * overload asc is a String, while the item queries send it as an int.
     */
    @GET("/brand/careplans")
    Observable<GetOrSearchCarePlans> getOrSearchCarePlans(
            @Query("search") String searchString,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("unpublish") int unpublish,
            @Query("group_id[]") String[] groupIds,
            @Query("section") String section,
            @Query("type") String type,
            @Query("mode") String mode,
            @Query("latest") String latest,
            @Query("orderby") String orderBy,
            @Query("asc") String asc);

    /**
     * These two variants use the plain care plan path instead of the brand path. Their only
     * difference is whether a section is sent.
     */
    @GET("/careplan")
    Observable<GetOrSearchCarePlans> getOrSearchCarePlans(
            @Query("search") String searchString,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("unpublish") int unpublish,
            @Query("section") String section);

    @GET("/careplan")
    Observable<GetOrSearchCarePlans> getOrSearchCarePlans(
            @Query("search") String searchString,
            @Query("page") int page,
            @Query("per_page") int perPage,
            @Query("unpublish") int unpublish);

    @GET("/careplan/{id}")
    Observable<CarePlan> getCarePlan(@Path("id") String id);

    @GET("/prescribe/careplan/{id}")
    Observable<PrescribedCarePlan> getPrescribedCarePlan(@Path("id") String id);

    @GET("/group/{group_id}/members")
    Observable<GetGroupUsers> getGroupMembers(@Path("group_id") String id);

    /**
     * Puts the plan id and date in the query string and sends the given JSON object as the body.
     */
    @POST("/restart/careplan")
    Observable<CarePlanRestartResponse> restartCarePlan(@Query("id") String id, @Query("date") String date, @Body JsonObject jsonObject);

    /**
     * The getCarePlanItems overloads all share this path. They range from no parameters to full
     * date-range, day, sort and direction filters, and one takes a type[] array that is sent as
     * repeated parameters.
     */
    @GET("/careplan/{id}/item")
    Observable<CarePlanItems> getCarePlanItems(@Path("id") String id, @Query("page") int page, @Query("per_page") int per_page, @Query("direction") Direction direction);

    @GET("/careplan/{id}/item")
    Observable<CarePlanItems> getCarePlanItems(@Path("id") String id);

    @GET("/careplan/{id}/item")
    Observable<CarePlanItems> getCarePlanItems(@Path("id") String id, @Query("page") int page, @Query("per_page") int per_page, @Query("day") String day, @Query("sort_by") String sort_by, @Query("asc") int asc);

    /**
     * Calls the bookmark listing path but parses the reply as CarePlanItems, unlike
     * BookmarkService.bookmark, which parses the same path as BookmarkResponse.
     */
    @GET("/bookmark")
    Observable<CarePlanItems> getCarePlanItemsApi(@Query("page") int page, @Query("per_page") int per_page, @Query("sort_by") String sort_by, @Query("asc") int asc);

    @GET("/careplan/{id}/item")
    Observable<CarePlanItems> getCarePlanItems(@Path("id") String id, @Query("page")int page, @Query("per_page")int per_page, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("day") String day, @Query("sort_by") String sort_by, @Query("asc") int asc, @Query("direction") Direction direction);

    @GET("/careplan/{id}/item")
    Observable<CarePlanItems> getCarePlanItems(@Path("id") String id, @Query("page") int page, @Query("per_page") int per_page, @Query("sort_by") String sort_by, @Query("asc") int asc, @Query("type[]") String[] format);

    @GET("/careplan/{careplan_id}/dates")
    Observable<CarePlanActivitiesDates> getCarePlanDateWithActivities(@Path("careplan_id") String careplan_id, @Query("page") int page, @Query("per_page")int per_page, @Query("start_date")String start_date, @Query("end_date") String end_date);

    @GET("/careplan/{careplan_id}/subscribers")
    Observable<ListResponse> getSubscribers(@Path("careplan_id") String careplan_id);

    /**
     * Passes a page URL to the server and returns the Open Graph data it reads from that page.
     */
    @GET("/html/scrape")
    Observable<OpenGraphResponse> getOpenGraph(@Query("url") String url);

    /**
     * Unlike the other item queries, day is an int here; type and data_type narrow the item list.
     */
    @GET("/careplan/{careplan_id}/item")
    Observable<CarePlanItems> getChatLogCarePlanItem(@Path("careplan_id") String careplan_id, @Query("type") String type, @Query("data_type") String data_type, @Query("day") int day, @Query("sort_by") String sort_by, @Query("asc") int asc);


    /**
     * postReportItem posts to this same path with a ReportItem body and response, so the body's
     * type decides the model sent and returned.
     */
    @POST("/careplan/{careplan_id}/item")
    Observable<Item> postItem(@Path("careplan_id") String careplanId, @Body Item item);

    @GET("/careplan/{careplan_id}/item/{item_id}")
    Observable<Item> getCarePlanItem(@Path("careplan_id") String careplanId, @Path("item_id") String item_id);

    /**
     * Creates an answer; updateItemAnswer below replaces an existing one, identified by its answer
     * id, with a PUT.
     */
    @POST("/item/{item_id}/answer")
    Observable<ItemAnswerResponse> postItemAnswer(@Path("item_id") String itemId, @Body ItemAnswer answer);

    @PUT("/item/{item_id}/answer/{answer_id}")
    Observable<ItemAnswerResponse> updateItemAnswer(@Path("item_id") String itemId, @Path("answer_id") String answerId, @Body ItemAnswer answer);

    /**
     * Both list calls expect a JSON array and parse it into a List of the model type.
     */
    @GET("/item/{id}/answer")
    Observable<List<ItemAnswerResponse>> getItemAnswers(@Path("id") String id);

    @GET("/item/{id}/result")
    Observable<List<PollChoiceResult>> getPollResults(@Path("id") String id);

    /**
     * Prescribing returns a JournalCarePlan, whose id is the journalCarePlanId that accept, start
     * and remove take in their paths.
     */
    @POST("/careplan/prescribe")
    Observable<JournalCarePlan> prescribeCarePlan(@Body CarePlanPrescribeRequest careplanPrescribeRequest);

    @POST("/careplan/{careplan_id}/item")
    Observable<ReportItem> postReportItem(@Path("careplan_id") String careplanId, @Body ReportItem reportItem);

    @POST("/careplan/{journalCarePlanId}/accept")
    Observable<JournalCarePlan> acceptCarePlan(@Path("journalCarePlanId") String journalCarePlanId, @Body CarePlanAcceptRequest carePlanAcceptRequest);

    @POST("/careplan/{journalCarePlanId}/start")
    Observable<JournalCarePlan> startCarePlan(@Path("journalCarePlanId") String journalCarePlanId, @Body CarePlanStartRequest carePlanStartRequest);

    /**
     * The overload with no arguments sends no paging parameters, so the server's default page
     * applies.
     */
    @GET("/permitted/careplan")
    Observable<PermittedCareplans> getCarePlanPermitted(@Query("page") int page, @Query("per_page") int per_page);

    @GET("/permitted/careplan")
    Observable<PermittedCareplans> getCarePlanPermitted();

    @GET("/journal/{journalId}/careplans/pending")
    Observable<GetJournalCarePlans> getJournalCarePlansPending(@Path("journalId") String journalId, @Query("page") int page);

    /**
     * A DELETE that sends the removal reason as a query parameter rather than a body.
     */
    @DELETE("/careplan/{journalCarePlanId}/remove")
    Observable<RemoveCarePlanPrescriptionResponse> removeCarePlanPrescription(
            @Path("journalCarePlanId") String journalCarePlanId, @Query("reason") String removalReason);
}
