package com.pellenex.android.ofwwatch.ui.photopicker;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import timber.log.Timber;

/**
 * A live preview of the back camera for the picker's camera tile. Without a camera (or without
 * permission) the surface stays blank and the tile still opens the camera app.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private Camera camera;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera != null) {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
        } catch (Exception e) {
            Timber.w(e, "No camera preview");
            release();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    public void release() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                Timber.w(e, "Stopping the preview failed");
            }
            camera.release();
            camera = null;
        }
    }
}
