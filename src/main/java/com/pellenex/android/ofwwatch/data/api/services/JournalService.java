/*
 * Declares the per-journal health record endpoints: medications, allergies, health conditions,
 * procedures, family, behavioral and lifestyle history, timeline, invitations, members and journal
 * updates. Most record types follow one pattern keyed by journal_id. GET lists the entries in a
 * wrapper response, POST creates, PUT with the entry id replaces, and DELETE with the entry id
 * returns a BaseResponse. Question sets for family, behavioral and lifestyle history are fetched
 * without a journal id, and answers are then posted to one journal. A null path argument fails
 * with an error before any request is sent.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.CareTeamMembersResponse;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalInvite;
import com.pellenex.android.ofwwatch.data.model.JournalInviteResponse;
import com.pellenex.android.ofwwatch.data.model.JournalPendingInvites;
import com.pellenex.android.ofwwatch.data.model.MedicationPostBody;
import com.pellenex.android.ofwwatch.data.model.MedicationResponse;
import com.pellenex.android.ofwwatch.data.model.MedicationsResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Allergy;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.AllergyPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralPostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.BehavioralQuestionSetResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHealthHistoryListPostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHealthHistoryPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.FamilyHistoryQuestionSetResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthCondition;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.HealthConditionPostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalAllergiesResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalBehavioralResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalFamilyHistoryResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalHealthConditionsResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalLifestylesResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.JournalProceduresResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestylePostBody;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestylePostResponse;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.LifestyleQuestion;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.Procedure;
import com.pellenex.android.ofwwatch.data.model.medicalhistory.ProcedurePostBody;
import com.pellenex.android.ofwwatch.data.model.post.ActivitiesResponse;
import com.pellenex.android.ofwwatch.data.model.timeline.TimelineResponse;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface JournalService {

    /**
     * Update and save both send a MedicationPostBody and return a single MedicationResponse, while
     * the list call returns the plural MedicationsResponse wrapper.
     */
    @PUT("/journal/{journal_id}/medication/{medication_id}")
    Observable<MedicationResponse> updateJournalMedication(@Path("journal_id") String journalId,
                                                           @Path("medication_id") String medicatinId,
                                                           @Body MedicationPostBody medication);

    @GET("/journal/{journal_id}/medication")
    Observable<MedicationsResponse> getJournalMedication(@Path("journal_id") String journalId);


    @POST("/journal/{journal_id}/medication")
    Observable<MedicationResponse> saveJournalMedication(@Path("journal_id") String journalId,
                                                         @Body MedicationPostBody medication);

    /**
     * Both ids are required path segments, so a null medicatinId raises an error instead of
     * sending a request.
     */
    @DELETE("/journal/{journal_id}/medication/{medication_id}")
    Observable<BaseResponse> deleteMedication(@Path("journal_id") String journalId,
                                              @Path("medication_id") String medicatinId);

    // Medical History
    @GET("/journal/{journal_id}/allergy")
    Observable<JournalAllergiesResponse> getJournalAllergies(@Path("journal_id") String journalId);

    /**
     * Create and update return the Allergy itself rather than a wrapper, so the caller gets the
     * entry as parsed from the response.
     */
    @POST("/journal/{journal_id}/allergy")
    Observable<Allergy> addAllergy(@Path("journal_id") String journalId,
                                   @Body AllergyPostBody allergy);

    @PUT("/journal/{journal_id}/allergy/{allergy_id}")
    Observable<Allergy> updateAllergy(@Path("journal_id") String journalId,
                                      @Path("allergy_id") String allergyId,
                                      @Body AllergyPostBody allergy);

    @DELETE("/journal/{journal_id}/allergy/{allergy_id}")
    Observable<BaseResponse> deleteAllergy(@Path("journal_id") String journalId,
                                           @Path("allergy_id") String allergyId);


    // Health Conditons
    @GET("/journal/{journal_id}/condition")
    Observable<JournalHealthConditionsResponse> getJournalHealthConditions(@Path("journal_id") String journalId);

    /**
     * Same shape as allergies, with HealthConditionPostBody used for both create and update.
     */
    @POST("/journal/{journal_id}/condition")
    Observable<HealthCondition> addHealthCondition(@Path("journal_id") String journalId,
                                                   @Body HealthConditionPostBody healthCondition);

    @PUT("/journal/{journal_id}/condition/{condition_id}")
    Observable<HealthCondition> updateHealthCondition(@Path("journal_id") String journalId,
                                                      @Path("condition_id") String conditionId,
                                                      @Body HealthConditionPostBody healthCondition);

    @DELETE("/journal/{journal_id}/condition/{condition_id}")
    Observable<BaseResponse> deleteHealthCondition(@Path("journal_id") String journalId,
                                                   @Path("condition_id") String conditionId);

    // Procedures
    @GET("/journal/{journal_id}/procedure")
    Observable<JournalProceduresResponse> getJournalProcedures(@Path("journal_id") String journalId);

    /**
     * Same shape again for procedures; an update needs the procedure_id of an existing entry in
     * the path.
     */
    @POST("/journal/{journal_id}/procedure")
    Observable<Procedure> addProcedure(@Path("journal_id") String journalId,
                                       @Body ProcedurePostBody procedure);

    @PUT("/journal/{journal_id}/procedure/{procedure_id}")
    Observable<Procedure> updateProcedure(@Path("journal_id") String journalId,
                                          @Path("procedure_id") String procedureId,
                                          @Body ProcedurePostBody procedure);


    /**
     * Returns only a BaseResponse, so the caller gets no copy of the removed procedure.
     */
    @DELETE("/journal/{journal_id}/procedure/{procedure_id}")
    Observable<BaseResponse> deleteProcedure(@Path("journal_id") String journalId,
                                             @Path("procedure_id") String procedureId);


    //family history
    @GET("/journal/question/familyhistory")
    Observable<FamilyHistoryQuestionSetResponse> getFamilyHistoryQuestions();


    /**
     * Answers are posted to one journal and read back through getJournalFamilyHealthHistory, which
     * uses GET on the same path.
     */
    @POST("/journal/{journal_id}/familyhealthhistory")
    Observable<FamilyHealthHistoryListPostResponse> answerFamilyHealthHistoryQuestion(@Path("journal_id") String journalId,
                                                                                      @Body FamilyHealthHistoryPostBody body);

    @GET("/journal/{journal_id}/familyhealthhistory")
    Observable<JournalFamilyHistoryResponse> getJournalFamilyHealthHistory(@Path("journal_id") String journalId);

    //behavioral
    @GET("/journal/question/behavioralhealthhistory")
    Observable<BehavioralQuestionSetResponse> getBehavioralQuestions();

    /**
     * The body is parsed as a list of BehavioralPostResponse rather than a single object, unlike
     * the other answer calls.
     */
    @POST("/journal/{journal_id}/behavioralhealthhistory")
    Observable<List<BehavioralPostResponse>> answerBehavioralHealthHistoryQuestion(@Path("journal_id") String journalId,
                                                                                   @Body BehavioralPostBody body);

    /**
     * Reads the behavioral answers back from the same path they are posted to.
     */
    @GET("/journal/{journal_id}/behavioralhealthhistory")
    Observable<JournalBehavioralResponse> getJournalBehavioralHealthHistory(@Path("journal_id") String journalId);

    //lifestyle
    @GET("/journal/lifestyle/question")
    Observable<List<LifestyleQuestion>> getLifestyleQuestions();

    /**
     * Lifestyle answers use the plural lifestyles path for both posting and reading. The questions
     * come from /journal/lifestyle/question as a bare list.
     */
    @POST("/journal/{journal_id}/lifestyles")
    Observable<LifestylePostResponse> answerLifestyleQuestion(@Path("journal_id") String journalId,
                                                              @Body LifestylePostBody body);

    /**
     * Parses the saved lifestyle answers into JournalLifestylesResponse.
     */
    @GET("/journal/{journal_id}/lifestyles")
    Observable<JournalLifestylesResponse> getJournalLifestyles(@Path("journal_id") String journalId);

    //user timeline

    @GET("/journal/{journal_id}/timeline/years")
    Observable<TimelineResponse>getJournalTimeline(@Path("journal_id") String journalId);

    /**
     * The year is written into the path as its decimal string, next to the /timeline/years route
     * that getJournalTimeline reads.
     */
    @GET("/journal/{journal_id}/timeline/{year}")
    Observable<ActivitiesResponse> getJournalTimelineActivities(@Path("journal_id") String journalId, @Path("year") int year);

    /**
     * The argument named inviteId fills the journal_id segment, and the JournalInvite body carries
     * the invitation itself.
     */
    @POST("/journal/{journal_id}/invite")
    Observable<JournalInviteResponse>invite(@Path("journal_id") String inviteId, @Body JournalInvite journalInvite );

    /**
     * Sends the whole Journal object as the body and returns the Journal parsed from the response.
     */
    @PUT("/journal/{journal_id}")
    Observable<Journal> updateJournal(@Path("journal_id") String journalId, @Body Journal journal);

    /**
     * The careplan argument fills journal_id, and page and per_page are always sent. For example,
     * page 2 with page_size 20 requests page=2&per_page=20.
     */
    @GET("/journal/{journal_id}/members")
    Observable<CareTeamMembersResponse> getJournalCareTeam(@Path("journal_id") String careplan,
                                                           @Query("page") int page,
                                                           @Query("per_page") int page_size);

    /**
     * Shares the name getPendingInvites with InvitationService but takes the journal id in the
     * path instead of date, direction and page queries.
     */
    @GET("/journal/{journal_id}/invites")
    Observable<JournalPendingInvites> getPendingInvites(@Path("journal_id") String careplan);
}
