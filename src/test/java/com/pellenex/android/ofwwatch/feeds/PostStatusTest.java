/*
 * Drives the status-posting flow end to end on the main activity under Robolectric, with an
 * in-process API stub (app.store) standing in for the server. The first test submits an empty form
 * and reads the refusal dialog. It then walks the photo through picker, camera and cropper by
 * handing each started intent back as a result, and checks the post and upload the stub recorded.
 * The other tests cover a form with no plans and a camera result that reaches a recreated picker.
 * Each test keeps its FeedsTestSupport in the shared field so tearDown can stop it.
 */
package com.pellenex.android.ofwwatch.feeds;

import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.tap;
import static com.pellenex.android.ofwwatch.feeds.FeedsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;
import com.pellenex.android.ofwwatch.ui.post.poststatus.PostActivityView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import apistub.Store;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Posting a status update (PostActivityScreen, from the main screen's "+"): an empty one is refused; one
 * with text and a photo taken through PhotoPickActivity and cropped is uploaded and posted to the user's
 * work journal plan on the API.
 */
@RunWith(RobolectricTestRunner.class)
public class PostStatusTest {
    /**
     * Set by each test that builds the app, and left null by the picker-only test, which is why
     * tearDown checks for null.
     */
    private FeedsTestSupport app;

    @After public void tearDown() {
        if (app != null) app.stop();
    }

    @Test public void emptyIsRefusedTextWithPhotoIsPosted() throws Exception {
        // The setup callback tags the signed-in user with a careplan_id, and posted() later
        // matches stored items against that same id.
        app = new FeedsTestSupport(s -> s.user.addProperty("careplan_id", "cp-ana-journal"));
        FeedsTestSupport.fromScreen(app.currentView(), MainScreen.Presenter.class).postStatusUpdate();
        waitFor(() -> app.currentView() instanceof PostActivityView);

        // Nothing has been typed yet, so this save must be refused with a dialog rather than a
        // request.
        tap(app.activity.findViewById(R.id.save_button));
        // Taken from the latest dialog and cast to MaterialDialog, so the assertion fails if save
        // showed no dialog or a different kind.
        MaterialDialog refused = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.activity.getString(R.string.post_status_text_validation_message),
                refused.getContentView().getText().toString());
        // Dismissed so that later dialog lookups don't see this one.
        refused.dismiss();

        // The photo: the picker's camera tile, then the cropper.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Robolectric's package manager resolves nothing by default, so the capture intent is
        // registered with a made-up camera activity; the picker can then find something to handle
        // ACTION_IMAGE_CAPTURE.
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Capture";
        shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        tap(app.activity.findViewById(R.id.post_photo));
        // Robolectric only records started activities, so the picker is rebuilt by hand from the
        // recorded intent to carry its extras.
        Intent pick = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        PhotoPickActivity picker = Robolectric.buildActivity(PhotoPickActivity.class, pick).setup().get();
        picker.camera();
        Intent shot = shadowOf(picker).getNextStartedActivity();
        // The picker names the file it expects the camera to fill in EXTRA_OUTPUT; the test writes
        // that file itself, acting as the camera.
        File photo = new File(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Seven bytes are written, which is the length photo.length() reports in the upload
            // check below.
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The camera result comes with no data intent; the picker must rely on the EXTRA_OUTPUT
        // path it set itself.
        shadowOf(picker).receiveResult(shot, Activity.RESULT_OK, null);
        assertTrue(picker.isFinishing());
        // The picker's own result intent is passed back as the answer to the post screen's pick
        // request.
        shadowOf(app.activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent crop = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper's answer echoes back the EXTRA_ACCESSOR value from the crop request, which
        // is all this fake crop result carries.
        shadowOf(app.activity).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("EXTRA_ACCESSOR", crop.getStringExtra("EXTRA_ACCESSOR")));

        ((EditText) app.activity.findViewById(R.id.status_edittext)).setText("First day at the new site");
        tap(app.activity.findViewById(R.id.save_button));
        // posted() returns null until the stub holds an item for the journal plan, so this waits
        // for the request to land.
        waitFor(() -> posted() != null);
        JsonObject item = posted();
        assertEquals("user_post", Store.str(item, "type"));
        assertTrue(item.toString(), item.toString().contains("First day at the new site"));
        assertEquals(1, app.store.collection("uploads").size());
        // With a seven-byte photo, the recorded upload size must be at least eight bytes.
        assertTrue(app.store.collection("uploads").get(0).get("size").getAsLong() > photo.length());
        // The post's JSON must point at the upload by an /uploads/ path, tying the photo to the
        // item.
        assertTrue(item.toString(), item.toString().contains("/uploads/"));
    }

    /** With no plans to post to, the form still shows once the plans are asked for. */
    @Test public void withNoPlansTheFormStillShows() {
        // Emptying the careplans collection before start-up leaves the user with no plan to post
        // to.
        app = new FeedsTestSupport(s -> s.store.collection("careplans").clear());
        FeedsTestSupport.fromScreen(app.currentView(), MainScreen.Presenter.class).postStatusUpdate();
        waitFor(() -> app.currentView() instanceof PostActivityView);
        // Reaching the view is not enough; the form layout must also become visible once the plan
        // lookup returns empty.
        waitFor(() -> app.activity.findViewById(R.id.layout_post_activty).isShown());
    }

    /** A photo taken while the picker was turned (recreated) is still the picker's answer. */
    @Test public void aPhotoTakenAcrossATurnIsAnswered() {
        // Same capture registration as in the first test, made on the application's package
        // manager because no app activity is built here.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        ActivityController<PhotoPickActivity> picker = Robolectric.buildActivity(PhotoPickActivity.class,
                new Intent().putExtra(PhotoPickActivity.EXTRA_MAX, 1)).setup();
        picker.get().camera();
        Intent shot = shadowOf(picker.get()).getNextStartedActivity();
        String path = ((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

        // The picker is recreated after launching the camera and before its result arrives, so the
        // new instance must still hold the pending output path.
        picker.recreate();
        shadowOf(picker.get()).receiveResult(shot, Activity.RESULT_OK, null);

        assertTrue(picker.get().isFinishing());
        // The picker returns its choice as a serializable ArrayList of ImageInfo under "data"; its
        // first entry must end with the camera's output path.
        ArrayList<?> photos = (ArrayList<?>) shadowOf(picker.get()).getResultIntent().getSerializableExtra("data");
        assertTrue(((ImageInfo) photos.get(0)).path.endsWith(path));
    }

    /** The item the app posted to the user's work journal plan, if any. */
    private JsonObject posted() {
        // Scans the stub's care plan items in stored order and returns the first whose careplan_id
        // matches the one set at start-up, or null when none does.
        for (JsonObject i : app.store.collection("careplan_items")) {
            if ("cp-ana-journal".equals(Store.str(i, "careplan_id"))) return i;
        }
        return null;
    }
}
