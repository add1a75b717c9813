package com.pellenex.android.ofwwatch.data.model.geofence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

import java.util.List;

/**
 * A named area (a polygon of paths) where users check in. Kept as a row once the user has checked
 * in inside it; the outline is not stored.
 */
@Table(name = "Fence")
public class Fence {

    @Expose
    @Column(unique = true, notNull = true, name = "_id")
    @SerializedName("id")
    private String _id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @Ignore
    @SerializedName("paths")
    private List<Path> paths;

    private boolean checkedIn;

    public String getId() { return _id; }

    public String getName() { return name; }

    public List<Path> getPaths() { return paths; }

    public void setCheckedIn(boolean checkedIn) { this.checkedIn = checkedIn; }
}
