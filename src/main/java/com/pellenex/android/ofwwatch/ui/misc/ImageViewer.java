package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.ui.activity.ActivityImageViewer;

/**
 * The full-screen image viewer that DialogImageViewer hosts: the same view as the post image
 * viewer (ActivityImageViewer), under the name the layout custom_image_viewer uses.
 */
public class ImageViewer extends ActivityImageViewer {

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
