package com.pellenex.android.ofwwatch.data.model.association;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

/**
 * A group (a care plan) with the number of its members checked in at a place.
 */
public class Group {

    @Expose
    @SerializedName("group")
    private CarePlan group;

    @Expose
    @SerializedName("count")
    private int count;

    public CarePlan getGroup() { return group; }

    public int getCount() { return count; }
}
