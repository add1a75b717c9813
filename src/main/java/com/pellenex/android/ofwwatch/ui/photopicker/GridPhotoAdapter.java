/*
 * Feeds a grid of photo tiles. getView recycles a tile or inflates one with a GridViewCheckTag.
 * bindView then sets the tile's height, records its path and shows the check mark from the
 * activity's selection. It loads the thumbnail, or the full image when the thumbnail is missing or
 * empty, and routes taps to the activity's toggle before redrawing the grid.
 */
package com.pellenex.android.ofwwatch.ui.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Square photo tiles for the picker's grid. A tile shows a check mark while its photo is
 * selected; a tap on a tile goes to the activity, which keeps the selection.
 */
public class GridPhotoAdapter extends BaseAdapter {

    protected final PhotoPickActivity mActivity;
    private final LayoutInflater inflater;
    private final int tileSizePx;
    private List<PhotoItem> photos = new ArrayList<>();

    public GridPhotoAdapter(Context context, PhotoPickActivity activity) {
        this.mActivity = activity;
        this.inflater = LayoutInflater.from(context);
        // The height is a third of the screen width using integer division, so a 1080 px wide
        // screen gives 360 px.
        this.tileSizePx = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setPhotos(List<PhotoItem> photos) {
        // The list is kept as given and not copied, so later changes by the caller show only after
        // another notifyDataSetChanged.
        this.photos = photos;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public PhotoItem getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the photo's image id, so it stays stable across reloads of the same
        // photos.
        return photos.get(position).getImageId();
    }

    @Override
    public final View getView(int position, View view, ViewGroup container) {
        if (view == null) {
            // A new tile is inflated only when there is none to recycle. A recycled tile keeps its
            // old tag, listener and image, so bindView must reset all of them for the new
            // position.
            view = newView(inflater, position, container);
        }
        bindView(getItem(position), position, view);
        return view;
    }

    public View newView(LayoutInflater inflater, int position, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.gridview_item_photo, viewGroup, false);
        view.setTag(new GridViewCheckTag(view.findViewById(R.id.check_imageview)));
        return view;
    }

    public void bindView(final PhotoItem item, int position, View view) {
        view.getLayoutParams().height = tileSizePx;
        GridViewCheckTag tag = (GridViewCheckTag) view.getTag();
        // The tag records which photo the recycled tile now shows.
        tag.path = ImageInfo.pathAddPreFix(item.getFullImageUri().getPath());
        bindDropDownView(item, position, view);
        ImageView photo = (ImageView) view.findViewById(R.id.photo_imageview);
        // Using the application context ties the Glide load to the application's lifecycle rather
        // than the activity's.
        Glide.with(view.getContext().getApplicationContext())
                .load(item.getThumbnailUri() != null && !item.getThumbnailUri().toString().isEmpty()
                        ? item.getThumbnailUri() : item.getFullImageUri())
                .centerCrop()
                .into(photo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.toggle(item);
                // Redraws every visible tile so check marks follow the selection, which may have
                // dropped a photo or refused one at the maximum.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows or hides the tile's check mark by the activity's selection.
     */
    public void bindDropDownView(PhotoItem item, int position, View convertView) {
        // Skips null items and views without a check tag instead of failing on the cast.
        if (item == null || !(convertView.getTag() instanceof GridViewCheckTag)) {
            return;
        }
        GridViewCheckTag tag = (GridViewCheckTag) convertView.getTag();
        tag.iconFore.setVisibility(mActivity.isSelected(item) ? View.VISIBLE : View.GONE);
    }
}
