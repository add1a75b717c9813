/*
 * Extends the photo grid adapter with an extra first cell that opens the camera and can host a
 * live camera preview. Every position above zero is shifted down by one before it reaches
 * GridPhotoAdapter, so the photo list stays zero-based while the grid shows one more item. The
 * preview is attached to the first cell's container only once, either when that cell is bound or
 * later through setCameraPreview.
 */
package com.pellenex.android.ofwwatch.ui.photopicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

/**
 * use adapter R.layout.gridview_item_photo_camera first item to show camera preview
 */
public class AllPhotoAdapter extends GridPhotoAdapter {

    final int displayWidthPx;
    CameraPreview cameraPreview;
    FrameLayout previewContainer;
    boolean      hasCameraPreview;

    public AllPhotoAdapter(Context context, PhotoPickActivity activity, CameraPreview preview) {
        super(context, activity);
        this.cameraPreview = preview;
        displayWidthPx = context.getResources().getDisplayMetrics().widthPixels;
        hasCameraPreview = false;
    }

    @Override
    public int getCount() {
        // With 5 photos the grid reports 6 items, and getItem(3) maps to photo 2. Position 0 has
        // no item, so it returns null and id -1.
        return super.getCount() + 1;
    }

    @Override
    public PhotoItem getItem(int position) {
        if (position == 0) {
            return null;
        } else {
            return super.getItem(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        if (position == 0) {
            return -1;
        } else {
            return super.getItemId(position - 1);
        }
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The separate type 0 keeps the camera cell from being recycled as a photo cell, and the
        // reverse.
        return position == 0 ? 0 : 1;
    }


    @Override
    public void bindDropDownView(PhotoItem item, int position, View convertView) {
        if (position == 0) {
            super.bindDropDownView(item, position, convertView);
        } else {
            super.bindDropDownView(item, position - 1, convertView);
        }
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup viewGroup) {
        if (position == 0) {

            return inflater.inflate(R.layout.gridview_item_photo_camera, viewGroup, false);
        } else {
            return super.newView(inflater, position - 1, viewGroup);
        }
    }

    @Override
    public void bindView(PhotoItem item, int position, View view) {

        if (position == 0) {

            // Sized to a third of the screen width, for example 360 px on a 1080 px display.
            view.getLayoutParams().height = displayWidthPx / 3;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.camera();
                }
            });


            // hasCameraPreview keeps the preview from being added a second time when the camera
            // cell is bound again.
            if (!hasCameraPreview) {
                if (cameraPreview != null) {
                    previewContainer = (FrameLayout) ButterKnife.findById(view, R.id.camera_preview);
                    previewContainer.addView(cameraPreview);
                    hasCameraPreview = true;
                }
            }

        } else {
            super.bindView(item, position - 1, view);
        }
    }

    public void setCameraPreview(CameraPreview cameraPreview) {
        this.cameraPreview = cameraPreview;
        // Attaches a preview that arrives after the camera cell was bound. Before the first bind
        // there is no container yet, and bindView attaches the preview at that point instead.
        if (!hasCameraPreview && cameraPreview != null && this.previewContainer != null) {
            previewContainer.removeAllViews();
            previewContainer.addView(cameraPreview);
            hasCameraPreview = true;
            notifyDataSetChanged();
        }
    }

}
