package com.pellenex.android.ofwwatch.ui.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import com.pellenex.android.ofwwatch.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Picks up to EXTRA_MAX photos from the device's gallery, or takes one with the camera. The result
 * carries the chosen photos as an ArrayList of ImageInfo under "data", and hands back the caller's
 * EXTRA_POST_STATE and EXTRA_ACCESSOR unchanged so the caller knows the answer is its own.
 */
public class PhotoPickActivity extends Activity {

    public static final String EXTRA_MAX = "EXTRA_MAX";
    public static final String EXTRA_POST_STATE = "EXTRA_POST_STATE";
    public static final String EXTRA_ACCESSOR = "EXTRA_ACCESSOR";

    private static final int REQUEST_CAMERA = 2001;
    private static final int PAGE_SIZE = 300;
    private static final String STATE_CAMERA_FILE = "STATE_CAMERA_FILE";

    private final List<PhotoItem> selected = new ArrayList<>();
    private int max;
    private File cameraFile;
    private CameraPreview cameraPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pick);
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(STATE_CAMERA_FILE);
            if (path != null) {
                cameraFile = new File(path);
            }
        }

        cameraPreview = new CameraPreview(this);
        AllPhotoAdapter adapter = new AllPhotoAdapter(this, this, cameraPreview);
        GridView gridView = (GridView) findViewById(R.id.photo_gridview);
        gridView.setAdapter(adapter);
        adapter.setPhotos(loadPhotos());

        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
    }

    private List<PhotoItem> loadPhotos() {
        try {
            return PhotoGalleryImageProvider.getAlbumPhotos(this, null, 1, PAGE_SIZE);
        } catch (Exception e) {
            // No media provider (or no permission): the grid shows only the camera tile.
            Timber.w(e, "Gallery unavailable");
            return new ArrayList<>();
        }
    }

    boolean isSelected(PhotoItem item) {
        return selected.contains(item);
    }

    /**
     * Selects or unselects a photo. With a maximum of one, a tap picks the photo and answers at
     * once; otherwise the selection stops growing at the maximum.
     */
    void toggle(PhotoItem item) {
        if (selected.remove(item)) {
            return;
        }
        if (max <= 1) {
            selected.clear();
            selected.add(item);
            finishWith(selected);
        } else if (selected.size() < max) {
            selected.add(item);
        }
    }

    /**
     * Opens the camera app, writing the photo to a new file in the app's pictures folder.
     */
    public void camera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        dir.mkdirs();
        cameraFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null) {
            ArrayList<ImageInfo> photos = new ArrayList<>();
            photos.add(new ImageInfo(cameraFile.getAbsolutePath()));
            answer(photos);
        }
    }

    private void finishWith(List<PhotoItem> items) {
        ArrayList<ImageInfo> photos = new ArrayList<>();
        for (PhotoItem item : items) {
            ImageInfo info = new ImageInfo(item.getFullImageUri().getPath());
            info.photoId = item.getImageId();
            photos.add(info);
        }
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        answer(photos);
    }

    private void answer(ArrayList<ImageInfo> photos) {
        Intent result = new Intent();
        result.putExtra("data", photos);
        result.putExtra(EXTRA_POST_STATE, getIntent().getStringExtra(EXTRA_POST_STATE));
        result.putExtra(EXTRA_ACCESSOR, getIntent().getStringExtra(EXTRA_ACCESSOR));
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onDestroy() {
        if (cameraPreview != null) {
            cameraPreview.release();
        }
        super.onDestroy();
    }
}
