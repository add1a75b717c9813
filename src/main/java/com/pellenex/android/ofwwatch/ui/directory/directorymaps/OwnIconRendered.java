/*
 * Cluster renderer that draws every single item with the same human marker icon, scaled to a
 * square, and decides when groups collapse into cluster markers. Whether a group clusters depends
 * both on its size and on the static shouldCluster_zoom flag read from DirectoryMapsActivity, so
 * that shared flag controls clustering for every map using this renderer.
 */
package com.pellenex.android.ofwwatch.ui.directory.directorymaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.pellenex.android.ofwwatch.R;

import java.util.ArrayList;
import java.util.List;

public class OwnIconRendered extends DefaultClusterRenderer<MyItem>{
    private final Context context;
    private List<MyItem> clusterItems = new ArrayList<MyItem>();

    public OwnIconRendered(Context context, GoogleMap map, ClusterManager<MyItem> clusterManager) {
        super(context, map, clusterManager);

        this.context = context;
    }

    @Override
    protected void onBeforeClusterItemRendered(MyItem item, MarkerOptions markerOptions) {
        // Width copies the height taken from the transparent_button_height dimension, so the icon
        // becomes a square of that many pixels whatever the drawable's own aspect ratio.
        int height = context.getResources().getDimensionPixelSize(R.dimen.transparent_button_height);
        int width = height;

        // The cast needs the resource to load as a BitmapDrawable; a vector drawable would throw
        // ClassCastException here.
        BitmapDrawable bitmapdraw = (BitmapDrawable)context.getResources().getDrawable(R.drawable.ic_human_marker);
        Bitmap b = bitmapdraw.getBitmap();
        // Passing false turns off bilinear filtering, so the scaled icon uses nearest-neighbour
        // sampling.
        Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(smallMarker));

        super.onBeforeClusterItemRendered(item, markerOptions);
    }

    @Override
    protected boolean shouldRenderAsCluster(Cluster<MyItem> cluster) {
        // Groups of four or more collapse only while the flag is true; for example, 3 items are
        // always separate markers, and 10 items are also separate when the flag is false.
        return cluster.getSize() > 3 && DirectoryMapsActivity.shouldCluster_zoom == true;
    }

    @Override
    protected void onClusterItemRendered(MyItem clusterItem, Marker marker) {
        super.onClusterItemRendered(clusterItem, marker);

    }

    @Override
    protected void onClusterRendered(Cluster<MyItem> cluster, Marker marker) {

        super.onClusterRendered(cluster, marker);
    }

    @Override
    protected void onBeforeClusterRendered(Cluster<MyItem> cluster, MarkerOptions markerOptions) {
        // The list is cleared and refilled for each cluster, so it only ever holds the items of
        // the cluster rendered most recently.
        clusterItems.clear();
        clusterItems.addAll(cluster.getItems());
        if (clusterItems != null){
        }
        super.onBeforeClusterRendered(cluster, markerOptions);
    }
}
