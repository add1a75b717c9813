/*
 * Sets the window title from the extra, then reads the video URL from the intent data. With no
 * data it finishes at once. Otherwise it registers a completion listener that finishes the
 * activity, queues the URL as a Brightcove Video and starts playback. onDestroy stops playback and
 * removes the player's listeners.
 */
package com.pellenex.android.ofwwatch.ui.brightcove;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.brightcove.player.model.Video;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomBrightCoveVideoView;

/**
 * Plays one video URL (the intent's data) full screen in the Brightcove player; the title comes in
 * the extra com.pellenex.android.ofwwatch.extra.TITLE. Closes when the video ends.
 */
public class BrightCoveActivity extends Activity {

    public static final String EXTRA_TITLE = "com.pellenex.android.ofwwatch.extra.TITLE";

    private CustomBrightCoveVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brightcove);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The view is looked up before the data check, so onDestroy can reach it even when the
        // activity finishes early.
        videoView = (CustomBrightCoveVideoView) findViewById(R.id.brightcove_video_view);

        Uri data = getIntent().getData();
        if (data == null) {
            // The return keeps the listener and playback from being set up for an activity that is
            // already finishing.
            finish();
            return;
        }
        videoView.setOnVideoCompletedListener(new CustomBrightCoveVideoView.OnVideoCompletedListener() {
            @Override
            public void onVideoComplete() {
                finish();
            }
        });
        // Video.createVideo builds a player item straight from the URL string. The player is given
        // this single item.
        videoView.add(Video.createVideo(data.toString()));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where the layout lookup produced no view.
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.removeListeners();
        }
        super.onDestroy();
    }
}
