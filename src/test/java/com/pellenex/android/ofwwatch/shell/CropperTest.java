/*
 * Checks the round trip of a picked photo through the cropper and on to the composer. A PNG is
 * written to the cache directory and delivered to the main activity as a picker result. The intent
 * the activity starts is replayed into a real CropperActivity, and the crop is confirmed from its
 * menu. The cropper's result is then fed back to the main activity. Each step reads the intent the
 * step before it started, so the order of the steps is fixed.
 */
package com.pellenex.android.ofwwatch.shell;

import static com.pellenex.android.ofwwatch.shell.ShellTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.ViewAnimator;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A photo picked for a post is cropped in CropperActivity and handed on to the post composer. */
@RunWith(RobolectricTestRunner.class)
public class CropperTest {

    /**
     * Assigned at the start of the test and stopped in tearDown.
     */
    private ShellTestSupport app;

    @After public void tearDown() {
        app.stop();
    }

    @Test public void aPickedPhotoIsCroppedAndPosted() throws Exception {
        app = new ShellTestSupport();
        // A 200 by 120 bitmap, filled with one colour and saved losslessly, gives the cropper a
        // decodable, nonempty file.
        File photo = new File(app.activity.getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The photo picker hands the main screen one photo: it asks the cropper for a free crop.
        ArrayList<ImageInfo> photos = new ArrayList<>();
        photos.add(new ImageInfo(photo.getAbsolutePath()));
        // Request code 1001 with RESULT_OK is delivered straight through the shadow, so no picker
        // runs.
        shadowOf(app.activity).callOnActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("data", photos));
        Intent crop = shadowOf(app.activity).getNextStartedActivityForResult().intent;
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        // The default of true means a missing extra fails the check just as a true one does, so
        // only an explicit false passes.
        assertEquals(false, crop.getBooleanExtra(CropperActivity.FIXED_ASPECT_RATIO, true));

        // Built from the exact intent the main activity sent, so the cropper reads the extras
        // checked above.
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        waitFor(() -> ((ViewAnimator) cropper.findViewById(R.id.viewanimator)).getDisplayedChild() == 1);
        shadowOf(cropper).clickMenuItem(R.id.action_select);
        // The result code and intent are read only once the cropper is finishing.
        waitFor(cropper::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Intent result = shadowOf(cropper).getResultIntent();
        // PHOTO_URI holds a URI string, and its path part names the saved file.
        File saved = new File(Uri.parse(result.getStringExtra("PHOTO_URI")).getPath());
        // Both conditions are needed: a file without the prefix fails, and so does an empty one.
        assertTrue(saved.getName().startsWith(CropperActivity.CROPPED_FILE_PREFIX) && saved.length() > 0);

        // The cropped photo goes to the post composer.
        shadowOf(app.activity).callOnActivityResult(1002, Activity.RESULT_OK, result);
        // Request code 1002 with the cropper's own result intent is expected to start
        // ContentActivity with operation 6004 and the unchanged URI under "extra_uri".
        Intent post = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(6004, post.getIntExtra(ContentActivity.EXTRA_OPERATION, -1));
        assertEquals(result.getStringExtra("PHOTO_URI"), post.getStringExtra("extra_uri"));
    }
}
