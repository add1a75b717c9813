/*
 * Adds a members list, read as CareTeamMember objects, to ListResponse.
 */
package com.pellenex.android.ofwwatch.data.model;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CareTeamMembersResponse extends ListResponse {

    @Expose
    private List<CareTeamMember> members;

    public List<CareTeamMember> getMembers() {
        return members;
    }
}
