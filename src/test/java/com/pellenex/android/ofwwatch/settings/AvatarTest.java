/*
 * Drives an avatar change from the profile screen end to end under Robolectric. setUp opens
 * ProfileScreen on a fresh signed-in session. The test taps the avatar, then answers the
 * photo-picker and cropper requests that the ShadowActivity recorded. It then polls the stub store
 * until one upload exists and the server user's avatar equals that upload's URL.
 */
package com.pellenex.android.ofwwatch.settings;

import static com.pellenex.android.ofwwatch.settings.SettingsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.CropperActivity;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.photopicker.ImageInfo;
import com.pellenex.android.ofwwatch.ui.photopicker.PhotoPickActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import apistub.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Change the avatar from a picked and cropped photo: it is uploaded, then set as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    /**
     * Built anew for each test; it owns the stub server, store, signed-in user, journal and
     * MainActivity, and tearDown stops them.
     */
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
        s.goTo(new ProfileScreen(s.flow(), s.currentScreen(), s.journal));
        // goTo idles once, but the profile screen can appear later, so this polls for it.
        waitFor(() -> s.currentScreen() instanceof ProfileScreen);
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void pickedAndCroppedPhotoBecomesTheAvatar() throws Exception {
        // A real temp file gives the picker and cropper results an existing path; a few fixed
        // bytes make it non-empty.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        // The same value goes on both the pick result and the crop result.
        String accessor = ProfileScreen.Presenter.class.toString();
        ShadowActivity activity = shadowOf(s.activity);

        s.activity.findViewById(R.id.avatar_imageview).performClick();
        // Takes the request that the avatar tap recorded; the class check proves the photo picker
        // comes before the cropper.
        Intent pick = activity.getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<ImageInfo> picked = new ArrayList<>();
        picked.add(new ImageInfo(photo.getAbsolutePath()));
        // Answers the picker with RESULT_OK and a one-element ImageInfo list for the temp file;
        // the app must then start the cropper, checked next.
        activity.receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("data", picked).putExtra("EXTRA_ACCESSOR", accessor));

        Intent crop = activity.getNextStartedActivityForResult().intent;
        assertEquals(CropperActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result names the same file as a file URI string.
        activity.receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putExtra("PHOTO_URI", Uri.fromFile(photo).toString()).putExtra("EXTRA_ACCESSOR", accessor));

        // The upload runs in the background, so wait until exactly one record exists.
        waitFor(() -> s.store.collection("uploads").size() == 1);
        // The expected avatar is the uploads path plus the record's id plus ".jpg", so id "abc"
        // gives ".../uploads/abc.jpg".
        String uploaded = "http://127.0.0.1/uploads/" + Store.str(s.store.collection("uploads").get(0), "id") + ".jpg";
        waitFor(() -> uploaded.equals(Store.str(s.serverUser(), "avatar")));
    }
}
