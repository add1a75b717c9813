/*
 * Adds the invitations array to a list response. With no @SerializedName the key is the field name
 * itself, and the list is null when that key is absent.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PendingInvitesListResponse extends ListResponse {

    @Expose
    private List<PendingInvite> invitations;

    public List<PendingInvite> getInvitations() {
        return invitations;
    }

}
