/*
 * Lets the user crop an image passed in by URI, replace it with a gallery pick or a camera shot,
 * rotate it, and return the saved crop to the caller. onCreate resolves the incoming URI into uri,
 * uriForNougatAndAbove and a file path. getWidthHeight reads the bounds from path and hands them
 * to processImage, which decodes from uriForNougatAndAbove, downsamples, applies the EXIF rotation
 * and shows the bitmap. onActivityResult refreshes those three values and repeats that path. The
 * select action saves the crop in the background into the shared data intent, and finish attaches
 * the accessor and sets the result code.
 */
package com.pellenex.android.ofwwatch.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.edmodo.cropper.CropImageView;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Files;
import com.pellenex.android.ofwwatch.util.Images;
import com.pellenex.android.ofwwatch.util.Strings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import timber.log.Timber;

/**
 * An activity that crops an image.
 */
public class CropperActivity extends AppCompatActivity {

    /**
     * Intent extra key whose string value is parsed as the image URI; a blank or absent value
     * leaves the static uri holding whatever it held before, possibly null.
     */
    public static final String URI = "URI";
    /**
     * Extra key for a boolean passed to the crop view; when the extra is absent the aspect ratio
     * is fixed, since the default is true.
     */
    public static final String FIXED_ASPECT_RATIO = "FIXED_ASPECT_RATIO";
    /**
     * Request codes that let onActivityResult tell gallery results from camera results.
     */
    private static final int PICK_GALLERY_PHOTO_REQUEST = 1000;
    private static final int TAKE_CAMERA_PHOTO_REQUEST = 2000;
    /**
     * The saved crop's file name is this prefix, the current millis and ".png", for example
     * croppedImage123.png.
     */
    public static final String CROPPED_FILE_PREFIX = "croppedImage";
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.fab)
    ButtonFloat fab;
    @InjectView(R.id.action_camera_toolbar_holder)
    LinearLayout cameraActionToolbar;
    @InjectView(R.id.cropImageView)
    CropImageView cropImageView;
    @InjectView(R.id.viewanimator)
    ViewAnimator viewAnimator;
    @InjectView(R.id.camera_toolbar_action_close)
    MaterialRippleLayout camToolbarClose;
    @InjectView(R.id.camera_toolbar_action_rotate_right)
    MaterialRippleLayout camToolbarRotateRight;
    @InjectView(R.id.camera_toolbar_action_rotate_left)
    MaterialRippleLayout camToolbarRotateLeft;
    @InjectView(R.id.camera_toolbar_action_gallery)
    MaterialRippleLayout camToolbarGallery;
    @InjectView(R.id.camera_toolbar_action_take_photo)
    MaterialRippleLayout camToolbarTakePhoto;

    /**
     * Both URIs are static, so they outlive one activity instance and are shared by all of them;
     * the code checks uri for null, but processImage opens uriForNougatAndAbove.
     */
    protected static Uri uri;
    protected static Uri uriForNougatAndAbove;
    /**
     * The decoded, rotated bitmap currently shown; it is recycled in finish and onBackPressed.
     */
    private Bitmap bMap;
    /**
     * Copied from EXTRA_POST_STATE and echoed back in the result only when the caller sent it.
     */
    private String postState;

    /**
     * File system path read for the bounds decode and for the EXIF lookup; static like the URIs.
     */
    protected static String path;

    /**
     * Returned as EXTRA_ACCESSOR on every call to finish, and is null if the caller sent none.
     */
    private String accessor;

    /**
     * Camera output location, read back when the camera result arrives because that result's
     * intent is not consulted.
     */
    private Uri tempPhotoUri;

    /**
     * Chooses RESULT_OK or RESULT_CANCELED in finish; only the background save sets it true.
     */
    boolean result_ok = false;

    /**
     * Collects the result extras across the session and is the intent handed to setResult.
     */
    Intent data = new Intent();

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        // Must follow setContentView so the ids resolve in the inflated layout; every listener set
        // up below uses the injected fields.
        ButterKnife.inject(this);
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.Edit));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        if (!Strings.isBlank(intent.getStringExtra(URI))) {
            uri=Uri.parse(intent.getStringExtra(URI));
            uriForNougatAndAbove=uri;

            if (uri!=null) {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                    if(uri.toString().contains("com.pellenex.android.ofwwatch.provider")){
                        uriForNougatAndAbove= Uri.parse(uri.toString().replace("file://",""));
                        uri=Uri.parse(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+uri.toString().replaceAll(".+Pictures",""));
                    }
                }
            }

        }
        if (intent.hasExtra("EXTRA_POST_STATE"))  {
            postState = intent.getStringExtra("EXTRA_POST_STATE");
        }
        accessor = intent.getStringExtra("EXTRA_ACCESSOR");
        cropImageView.setFixedAspectRatio(intent.getBooleanExtra(FIXED_ASPECT_RATIO, true));

        // path drives both the bounds read and the EXIF rotation, so it must name the same image
        // that uriForNougatAndAbove opens.
        path = Files.getRealPath(this, uri);
        getWidthHeight();

        // A fab tap fades the fab out; the camera toolbar is shown and slid in as the fade starts,
        // and the fab is removed from layout when the fade ends.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animation = AnimationUtils
                        .loadAnimation(CropperActivity.this, R.anim.abc_fade_out);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        cameraActionToolbar.setVisibility(View.VISIBLE);
                        Animation aniSlide = AnimationUtils
                                .loadAnimation(CropperActivity.this, R.anim.slide_in_right);
                        cameraActionToolbar.setAnimation(aniSlide);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        fab.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                fab.startAnimation(animation);
            }
        });

        // A touch listener rather than a click listener: onTouch runs for each motion event
        // delivered and returns true to consume it. Each run slides the toolbar out, then hides it
        // and fades the fab back in.
        camToolbarClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation animation = AnimationUtils
                        .loadAnimation(CropperActivity.this, R.anim.slide_out_right);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        cameraActionToolbar.setVisibility(View.GONE);
                        fab.setVisibility(View.VISIBLE);

                        Animation aniSlide = AnimationUtils
                                .loadAnimation(CropperActivity.this, R.anim.abc_fade_in);
                        fab.setAnimation(aniSlide);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                cameraActionToolbar.startAnimation(animation);
                return true;
            }
        });

        camToolbarRotateLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(-90);
            }
        });

        camToolbarRotateRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);
            }
        });

        camToolbarGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotoFromGallery();
            }
        });

        camToolbarTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoFromCamera();
            }
        });
    }

    /**
     * Asks for any image type from external media through a chooser; the result comes back under
     * PICK_GALLERY_PHOTO_REQUEST.
     */
    public void pickPhotoFromGallery() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        photoPickerIntent.setType("image/*");
        startActivityForResult(Intent.createChooser(photoPickerIntent, "Pick photo"), PICK_GALLERY_PHOTO_REQUEST);
    }

    public void takePhotoFromCamera() {
        // The current time in millis makes the temp name unique per shot, such as "avatar_123";
        // EXTRA_OUTPUT tells the camera app to write the full image to tempPhotoUri.
        long now = Calendar.getInstance().getTime().getTime();
        tempPhotoUri = Images.createTempPhoto("avatar_" + now);
        Intent photoPickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoPickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
        startActivityForResult(photoPickerIntent, TAKE_CAMERA_PHOTO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Both branches reset uri, uriForNougatAndAbove and path together before getWidthHeight,
        // because bounds come from path but pixels come from uriForNougatAndAbove. Cancelled
        // results and other codes change nothing.
        switch (requestCode) {

            case PICK_GALLERY_PHOTO_REQUEST:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        // The picked image is loaded only while a previous uri exists; with none,
                        // the toast is shown instead.
                        if(uri!=null){
                            uri = data.getData();
                            // the region decoder reads from this uri
                            uriForNougatAndAbove = uri;
                            path = Files.getRealPath(this, uri);

                            Timber.d("PICK_GALLERY_PHOTO_REQUEST");
                            getWidthHeight();
                        }
                        else {
                            Toast.makeText(this, R.string.load_image_from_gallery_failed, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;

            case TAKE_CAMERA_PHOTO_REQUEST:
                if (resultCode == RESULT_OK) {
                    Timber.d("TAKE_CAMERA_PHOTO_REQUEST");

                    // The camera intent's data is ignored; the image is the file already chosen in
                    // takePhotoFromCamera.
                    uri = tempPhotoUri;
                    uriForNougatAndAbove = uri;
                    path = Files.getRealPath(this, uri);

                    getWidthHeight();
                }
                break;
        }

        Timber.d("onActivityResult");

    }


    /**
     * With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without decoding
     * pixels. The same Options object, with its RGB_565 config, goes on to processImage, which
     * reuses it for the real decode. If either dimension is positive the image is processed;
     * otherwise only a warning is logged.
     */
    private void getWidthHeight() {
        BitmapFactory.Options o = new BitmapFactory.Options();

        o.inJustDecodeBounds = true;
        o.inPreferredConfig = Bitmap.Config.RGB_565;
        o.inDither = true;

        BitmapFactory.decodeFile(path, o);
        if (o.outHeight > 0 || o.outWidth > 0)
        {
            processImage(o.outWidth, o.outHeight, o);

        }
        else
        {
            // bounds could not be read, so nothing is decoded
            Timber.w("Could not read image bounds from %s", path);
        }

    }


    /**
     * Decodes the image region, scales it to the screen and shows it in the cropper.
     */
    private void processImage(int width, int height, BitmapFactory.Options o) {

        // divider is 1, so both loops run once and the single rect spans the whole image, from
        // (0,0) to (width,height).
        int usedWidth = width;
        int usedHeight = height;
        int divider = 1;

        if (uri != null) {

            Timber.d("processImage");

            for (int i = 0; i < divider; i++) {

                for (int j = 0; j < divider; j++) {

                    InputStream is = null;
                    // Opens the content URI, not path; a missing file only prints the stack trace
                    // and leaves is null.
                    try {
                        is = getContentResolver().openInputStream(uriForNougatAndAbove);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                    BitmapRegionDecoder bitmapRegionDecoder = null;
                    try {
                        bitmapRegionDecoder = BitmapRegionDecoder.newInstance(is, false);

                        int left=(j * usedWidth / divider);
                        int top=(i * usedHeight / divider);
                        DisplayMetrics dm = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(dm);
                        Rect rect = new Rect(left, top, left+usedWidth/divider,(top+usedHeight/divider));

                        // inSampleSize is computed from the bounds in o and the screen width;
                        // setting it on o before decodeRegion makes the region decode downsampled.
                        int inSampleSize = Images.calculateInSampleSize(o, dm.widthPixels, 0);
                        o.inSampleSize = inSampleSize;

                        // Decode bitmap with inSampleSize set
                        o.inJustDecodeBounds = false;

                        Timber.d( "inSampleSize --> " + inSampleSize);

                        Timber.d(String.format("rect -> %s, %s, %s, %s", rect.left, rect.top, rect.right,rect.bottom));

                        // The target is three quarters of the screen: a 1080x1920 display gives
                        // 810x1440. When the width exceeds 1024, as with 1440x2560 giving
                        // 1080x1920, the width is capped at 1024 and the height expression reduces
                        // to targetHeight, so the height stays 1920.
                        int targetWidth= Math.round(dm.widthPixels * 0.75f);
                        int targetHeight=Math.round(dm.heightPixels * 0.75f);

                        if(targetWidth>1024){
                            targetHeight=((targetWidth*targetHeight)/targetWidth);
                            targetWidth=1024;
                        }

                        bMap = Images.scaleToActualAspectRatio(bitmapRegionDecoder.decodeRegion(rect, o),targetWidth, targetHeight);

                        // Rotation runs before setImageBitmap so the view receives the upright
                        // bitmap; child 1 of the animator is displayed only once a bitmap exists.
                        if (bMap != null) {
                            fixImageOrientation();
                            cropImageView.setImageBitmap(bMap);
                            viewAnimator.setDisplayedChild(1);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    finally {
                        // The decoder is recycled in finally after either success or an
                        // IOException; bMap itself is kept for display.
                        if(bitmapRegionDecoder!=null && !bitmapRegionDecoder.isRecycled()){
                            bitmapRegionDecoder.recycle();
                        }
                    }
                }
            }

            Timber.d("processImage");
        }

    }

    /**
     * Replaces bMap with a copy rotated by the EXIF angle of path; with an angle of 0 the copy
     * keeps the same orientation. The old bitmap reference is dropped, not recycled.
     */
    private void fixImageOrientation() {
        if (bMap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(getImageOrientation(path));
            bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, true);
        }
    }

    /**
     * Returns 90, 180 or 270 for the matching EXIF rotation tags and 0 for anything else: the
     * normal, flipped or transposed tags, an absent tag (which defaults to normal), or an
     * IOException while reading.
     */
    private int getImageOrientation(String filePath) {
        int orientation = 0;
        try {
            File file = new File(filePath);
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());

            // exif.getAttributeInt(TAG_ORIENTATION) returns one of the following
            // values:
            // 1 - nothing
            // 3 - 180 rotation
            // 6 - 90 rotation
            // 8 - 270 rotation
            // We translate these to degrees of rotation, or zero if we
            // don't recognize it.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    orientation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    orientation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    orientation = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return orientation;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cropper, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up navigation cancels: with result_ok false, finish reports RESULT_CANCELED while still
        // attaching data and the accessor.
        if (id == android.R.id.home) {
            result_ok = false;
            finish();
        } else if (id == R.id.action_select) {

            // Not cancelable, so the user cannot dismiss it while the save runs.
            final ProgressDialog progressBar = new ProgressDialog(CropperActivity.this);
            progressBar.setCancelable(false);
            progressBar.setMessage("Processing");

            if (cropImageView != null) {
                try {

                    // getCroppedImage is called here only as a non-null check and again in
                    // doInBackground for the bitmap that is saved; nothing happens when it returns
                    // null.
                    if (cropImageView.getCroppedImage() != null) {

                        // Runs on the thread pool executor so the save does not queue behind other
                        // AsyncTasks. onPreExecute shows the dialog on the UI thread, and
                        // onPostExecute marks success and calls finish, which sets RESULT_OK with
                        // data.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                progressBar.show();
                            }

                            @Override
                            protected Boolean doInBackground(Void... params) {

                                Timber.d("save PHOTO_URI");
                                // The saved file's URI goes back as a string under PHOTO_URI;
                                // postState is echoed only when the caller supplied it.
                                data.putExtra("PHOTO_URI",
                                        Images.saveBitmap(cropImageView.getCroppedImage(),
                                                CROPPED_FILE_PREFIX + System.currentTimeMillis() + ".png").toString());

                                if (postState != null) {
                                    data.putExtra("EXTRA_POST_STATE", postState);
                                }

                                return true;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {

                                result_ok=true;
                                progressBar.dismiss();
                                finish();
                            }
                        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


                    }

                } catch (NullPointerException e) {
                    // A null pointer while reading the crop is logged, and the screen stays open.
                    Timber.w(e, "Error");
                }
            }
        } else {
            // Unhandled items go to the superclass; handled ones fall through to return true.
            return super.onOptionsItemSelected(item);
        }


        return true;
    }

    /**
     * Every menu exit reaches here, making it the one place that recycles bMap, adds
     * EXTRA_ACCESSOR and picks the result code from result_ok.
     */
    @Override
    public void finish() {

        // The isRecycled guard lets this run after onBackPressed has already recycled bMap.
        if(bMap!=null && !bMap.isRecycled()){
            bMap.recycle();
        }

        data.putExtra("EXTRA_ACCESSOR", accessor);
        setResult(result_ok ? RESULT_OK:RESULT_CANCELED, data);

        super.finish();
    }

    /**
     * Back recycles the shown bitmap and sets RESULT_CANCELED with no data before the default back
     * handling runs.
     */
    @Override
    public void onBackPressed() {

        if(bMap!=null && !bMap.isRecycled()){
            bMap.recycle();
        }

        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
