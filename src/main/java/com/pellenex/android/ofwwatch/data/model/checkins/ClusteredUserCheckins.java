package com.pellenex.android.ofwwatch.data.model.checkins;

import com.pellenex.android.ofwwatch.data.model.nearbysearch.NearbySearchResults;

/**
 * One entry of the "find others" lists: a cluster of check-ins (near me, home, work, a fence or a
 * Google place). It is a place result itself, so a place cluster carries the place it was made
 * from (copyItem) to the screens that check in there.
 */
public class ClusteredUserCheckins extends NearbySearchResults {

    private final String clusterId;
    private final String clusterName;
    private final String category;
    private String description;
    private String avatar;
    private String latlng;
    private int checkinCount;
    private boolean disabled;

    /**
     * The cluster's name starts as its display name; home and work clusters rename themselves.
     */
    public ClusteredUserCheckins(String clusterId, String clusterName, String category) {
        this.clusterId = clusterId;
        this.clusterName = clusterName;
        this.category = category;
        setName(clusterName);
    }

    /**
     * A cluster with its own icon (a group's).
     */
    public ClusteredUserCheckins(String clusterId, String clusterName, String category, String icon) {
        this(clusterId, clusterName, category);
        setIcon(icon);
    }

    public String getClusterId() { return clusterId; }

    public String getClusterName() { return clusterName; }

    public String getCategory() { return category; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    public String getLatlng() { return latlng; }

    public void setLatlng(String latlng) { this.latlng = latlng; }

    public int getCheckinCount() { return checkinCount; }

    public void setCheckinCount(int checkinCount) { this.checkinCount = checkinCount; }

    public boolean isDisabled() { return disabled; }

    public void setDisabled(boolean disabled) { this.disabled = disabled; }
}
