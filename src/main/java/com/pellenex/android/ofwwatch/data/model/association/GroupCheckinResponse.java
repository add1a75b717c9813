package com.pellenex.android.ofwwatch.data.model.association;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the groups checked in at a place.
 */
public class GroupCheckinResponse extends ListResponse {

    @Expose
    @SerializedName("data")
    private List<Group> groups;

    /**
     * Never null: a response without "data" gives an empty list.
     */
    public List<Group> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }
}
