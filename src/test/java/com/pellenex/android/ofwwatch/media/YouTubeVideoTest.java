package com.pellenex.android.ofwwatch.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import apistub.ApiStubServer;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.videostream.GetVideosDetailsByIDs;
import com.pellenex.android.ofwwatch.ui.youtube.GetYouTubeVideosTask;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubePlayerActivity;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;
import com.pellenex.android.ofwwatch.util.AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A YouTube link: its details come from the Data API (stand-in, seed.json) and show in YouTubePlayerActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YouTubeVideoTest {
    private ApiStubServer api;

    @Before public void setUp() {
        api = ApiStubServer.startForApp();
    }

    @After public void tearDown() {
        api.stop();
    }

    @Test public void detailsAreFetchedAndShown() throws Exception {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GetVideosDetailsByIDs request = new GetVideosDetailsByIDs();
        request.init(AppUtil.extractYTId("https://www.youtube.com/watch?v=M7lc1UVf-VE"));
        final Object[] result = new Object[1];
        new GetYouTubeVideosTask(request, videos -> {
            result[0] = videos;
            AppUtil.openCustomYouTubePlayer(videos.get(0), host);
        }).execute();
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, ((List<?>) result[0]).size());

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, started).setup().get();
        assertEquals("Renewing your passport", ((TextView) player.findViewById(R.id.title)).getText().toString());
        YouTubeVideo video = (YouTubeVideo) started.getSerializableExtra("YouTubePlayerActivity.yt_video_obj");
        assertEquals("M7lc1UVf-VE", video.getId());
    }
}
