/*
 * Lists, reads, accepts and declines journal invitations. Acceptance posts the invite back with
 * its id as a query parameter and returns the pending-list response type.
 */
package com.pellenex.android.ofwwatch.data.api.services;

import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.Direction;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.data.model.PublicPendingInvite;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface InvitationService {

    /**
     * The direction is sent as String.valueOf of the Direction value, which is its toString.
     */
    @GET("/user/journal/invites")
    Observable<PendingInvitesListResponse> getPendingInvites(@Query("date_from") String dateFrom,
                                                      @Query("direction") Direction direction,
                                                      @Query("page") int page);

    @GET("/public/invite/{invite_id}")
    Observable<PublicPendingInvite> getPendingInvite(@Path("invite_id") String inviteId);

    @POST("/journal/invite/accept")
    Observable<PendingInvitesListResponse> acceptPendingInvites(@Query("invite_id") String inviteId, @Body PendingInvite pendingInvite);

    /**
     * is_hard is sent as true or false. The second argument, though named inviteId, fills the
     * journal_id segment.
     */
    @DELETE("/journal/{journal_id}/invite/decline")
    Observable<BaseResponse> deletePendingInvites(@Query("is_hard") boolean isHard,@Path("journal_id") String inviteId);


}
