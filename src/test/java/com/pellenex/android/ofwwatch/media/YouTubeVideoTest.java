/*
 * Opens a YouTube link through the booklet item screen's presenter and catches the intent it
 * starts for YouTubePlayerActivity. It builds that activity from the intent and checks two things:
 * that the title shown comes from the fetched video details, and that the video id was taken from
 * the link. A fresh settings harness is set up and stopped around each test.
 */
package com.pellenex.android.ofwwatch.media;

import static com.pellenex.android.ofwwatch.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubePlayerActivity;
import com.pellenex.android.ofwwatch.ui.youtube.YouTubeVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A YouTube link in a booklet item (BookletItemContentScreen.openVideo): its details come from the Data API
 * (stand-in, seed.json) and show in YouTubePlayerActivity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class YouTubeVideoTest {
    private SettingsTestSupport s;

    @Before public void setUp() {
        s = new SettingsTestSupport();
    }

    @After public void tearDown() {
        s.stop();
    }

    @Test public void detailsAreFetchedAndShown() {
        Item item = new Item();
        item.setId("it-video");
        item.setTitle("Passport renewal");
        item.setDataType("content");
        s.goTo(new BookletItemContentScreen(item, false));
        s.fromScreen(BookletItemContentScreen.Presenter.class)
                .openVideo("https://www.youtube.com/watch?v=M7lc1UVf-VE", "Passport renewal", "");

        Intent[] started = {null};
        waitFor(() -> {
            // getNextStartedActivity consumes each intent, so every poll drains the queue,
            // skipping other activities and keeping a match.
            for (Intent i; (i = shadowOf(s.activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && YouTubePlayerActivity.class.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class, started[0]).setup().get();
        // The expected title is not the one passed to openVideo, so it can only come from the
        // fetched details.
        assertEquals("Renewing your passport", ((TextView) player.findViewById(R.id.title)).getText().toString());
        // The video object travels in the intent as a serializable extra under this key.
        YouTubeVideo video = (YouTubeVideo) started[0].getSerializableExtra("YouTubePlayerActivity.yt_video_obj");
        // The id is the v= value of the link.
        assertEquals("M7lc1UVf-VE", video.getId());
    }
}
