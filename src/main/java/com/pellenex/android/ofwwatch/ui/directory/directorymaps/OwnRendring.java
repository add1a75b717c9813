/*
 * Cluster renderer that labels markers with text: single items show their trimmed title, with the
 * address as snippet, and groups of four or more get a generic label built from their first item.
 * One clusterItems list is reused across every cluster this renderer draws.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.List;

public class OwnRendring extends DefaultClusterRenderer<MyItem> {
    private List<MyItem> clusterItems = new ArrayList<MyItem>();

    public OwnRendring(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
        // A null title or address throws here, so every item drawn alone needs non-null text.
        markerOptions.snippet(item.getSnippet().trim());
        markerOptions.title(item.getTitle().trim());
        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MyItem> cluster) {
        // This threshold ignores any zoom flag; for example, 4 items give one cluster marker and 3
        // items give three markers.
        return cluster.getSize() > 3;
    }

    @Override
    protected void onClusterRendered(Cluster<MyItem> cluster, Marker marker) {
        marker.isInfoWindowShown();

        super.onClusterRendered(cluster, marker);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MyItem> cluster, MarkerOptions markerOptions) {
        // Refilling from the current cluster makes index 0 this cluster's first item rather than
        // one from an earlier render.
        clusterItems.clear();
        clusterItems.addAll(cluster.getItems());
        if (clusterItems != null){
            // A cluster whose first item is titled "Clinic" gets the title "Clinic..."; which item
            // is first follows the order of getItems.
            markerOptions.title(String.valueOf(clusterItems.get(0).getTitle() + "..."));
            markerOptions.snippet("Please Click to View Clustered List");
        }
        super.onBeforeClusterRendered(cluster, markerOptions);
    }
}
