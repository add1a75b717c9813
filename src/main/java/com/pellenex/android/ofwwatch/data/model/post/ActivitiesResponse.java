/*
 * A ListResponse whose activities list Gson fills from the JSON key of the same name, since no
 * @SerializedName renames it. The getter and setter pass the list through as is.
 */
package com.pellenex.android.ofwwatch.data.model.post;

import com.google.gson.annotations.Expose;
import com.pellenex.android.ofwwatch.data.model.ListResponse;

import java.util.List;

public class ActivitiesResponse extends ListResponse {

    @Expose
    private List<PostActivity> activities;


    public List<PostActivity> getActivities() {
        return activities;
    }

    public void setActivities(List<PostActivity> activities) {
        this.activities = activities;
    }


}
