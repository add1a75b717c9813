/*
 * Runs the playlist player under Robolectric with episodes built in code, checking which episode
 * plays and what its title shows. PlaylistActivity is started directly from an intent, or rebuilt
 * from the intent that the booklet screen or AppUtil started, since Robolectric only records
 * starts. Main-looper time is advanced to let playback begin and, with a 30-second episode, to run
 * past its end. The last two tests bind EpisodesListView on its own to check how its list follows
 * new data.
 */
package com.pellenex.android.ofwwatch.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.orm.SugarRecord;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.settings.SettingsTestSupport;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.misc.CustomBrightCoveVideoView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.ui.playlist.PlaylistActivity;
import com.pellenex.android.ofwwatch.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Watching a series: the first episode plays, completion moves on to the next; a lone mp4 link opens the player. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlaylistActivityTest {

    /**
     * Every episode belongs to "item-1", lasts "30", and gets its video URL and description from
     * its id and title.
     */
    private static SeriesEpisode episode(String id, int order, String title) {
        SeriesEpisode e = new SeriesEpisode();
        e.setId(id);
        e.setOrder(order);
        e.setTitle(title);
        e.setDescription(title + " (description)");
        e.setVideo("http://127.0.0.1:9/videos/" + id + ".mp4");
        e.setVideoDuration("30");
        e.setItemId("item-1");
        return e;
    }

    /**
     * Pager pages are tagged with their episode id, so the video view of a given episode is found
     * through its page.
     */
    private static CustomBrightCoveVideoView player(PlaylistActivity activity, String episodeId) {
        ViewPager pager = activity.findViewById(R.id.video_pager);
        return pager.findViewWithTag(episodeId).findViewById(R.id.brightcove_video_view);
    }

    @Test public void seriesPlaysAndAdvancesOnCompletion() {
        AttachmentSeries series = new AttachmentSeries();
        List<SeriesEpisode> episodes = new ArrayList<>();
        // Added in reverse order, so the title check below holds only if the activity arranges
        // episodes by their order values.
        episodes.add(episode("e2", 2, "Sending money home"));
        episodes.add(episode("e1", 1, "Your first week"));
        series.setList(episodes);
        Intent intent = new Intent().putExtra(PlaylistActivity.EXTRA_DATA, series)
                .putExtra(PlaylistActivity.EXTRA_POSITION_TO_FOCUS, 0);
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TextView title = activity.findViewById(R.id.title);
        assertEquals("Your first week", title.getText().toString());
        assertTrue(player(activity, "e1").isPlaying());

        // Advancing 31 simulated seconds runs past the first episode's 30-second duration, which
        // must move the pager to item 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("Sending money home", title.getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.video_pager)).getCurrentItem());
    }

    /** An episode tapped in a booklet item's list (BookletItemContentScreen.openPlaylist) plays in the playlist. */
    @Test public void tappingAnEpisodeOfTheListPlaysIt() {
        SettingsTestSupport s = new SettingsTestSupport();
        try {
            // The item's episodes, as the app keeps them on the device.
            for (SeriesEpisode e : new SeriesEpisode[] {episode("e1", 1, "Your first week"),
                    episode("e2", 2, "Sending money home")}) {
                // Episodes are saved through Sugar ORM so the booklet screen can find the item's
                // episodes on the device.
                e.prepareToDatabase();
                SugarRecord.save(e);
            }
            AttachmentSeries series = new AttachmentSeries();
            series.setAttachmentType("playlist");
            Item item = new Item();
            item.setId("item-1");
            item.setTitle("Money matters");
            item.setDataType("content");
            s.goTo(new BookletItemContentScreen(item, false));
            s.fromScreen(BookletItemContentScreen.Presenter.class)
                    .openPlaylist(series, item, episode("e2", 2, "Sending money home"));
            Intent[] started = {null};
            SettingsTestSupport.waitFor(() -> {
                // Drains all recorded starts and keeps the last one aimed at PlaylistActivity,
                // ignoring intents without a component.
                for (Intent i; (i = shadowOf(s.activity).getNextStartedActivity()) != null; ) {
                    if (i.getComponent() != null && PlaylistActivity.class.getName().equals(i.getComponent().getClassName())) {
                        started[0] = i;
                    }
                }
                return started[0] != null;
            });

            // The recorded intent is turned into a real activity so its extras show which episode
            // opens.
            PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, started[0]).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Sending money home", ((TextView) activity.findViewById(R.id.title)).getText().toString());
            assertTrue(player(activity, "e2").isPlaying());
        } finally {
            s.stop();
        }
    }

    @Test public void loneMp4LinkOpensTheUnpagedPlayer() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A single mp4 URL with a title and description, with no series, must still open
        // PlaylistActivity.
        AppUtil.openPlaylistPlayer(host, "http://127.0.0.1:9/promo.mp4", "Promo", "A short promo");
        Intent started = shadowOf(host).getNextStartedActivity();
        PlaylistActivity activity = Robolectric.buildActivity(PlaylistActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Promo", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("A short promo", ((TextView) activity.findViewById(R.id.description)).getText().toString());
    }

    /** An episode list bound again, to a series with no episodes yet, no longer shows the old ones. */
    @Test public void episodeListBoundToAnEmptySeriesDropsTheOldEpisodes() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EpisodesListView view = (EpisodesListView) LayoutInflater.from(host).inflate(R.layout.view_episodes_list, null);
        AttachmentSeries first = new AttachmentSeries();
        first.setAttachmentType("playlist");
        List<SeriesEpisode> episodes = new ArrayList<>();
        episodes.add(episode("e1", 1, "Your first week"));
        episodes.add(episode("e2", 2, "Sending money home"));
        first.setList(episodes);
        view.bindData(first, "item-1", null, null);
        AttachmentSeries next = new AttachmentSeries();
        next.setAttachmentType("playlist");
        next.setList(new ArrayList<SeriesEpisode>());
        // The second bind carries an empty list; the old two episodes must not remain in the
        // adapter.
        view.bindData(next, "item-2", null, null);
        assertEquals(0, ((ListView) view.findViewById(R.id.episodes)).getAdapter().getCount());
    }

    /** A series that gives only its count binds, and its episodes fetched later fill the list. */
    @Test public void seriesWithOnlyACountBindsAndFillsLater() {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        EpisodesListView view = (EpisodesListView) LayoutInflater.from(host).inflate(R.layout.view_episodes_list, null);
        AttachmentSeries series = new AttachmentSeries();
        series.setAttachmentType("playlist");
        // The series carries only a count of 2 and no list, as before its episodes are fetched.
        series.setCount(2);
        view.bindData(series, "item-1", null, null);
        List<SeriesEpisode> episodes = new ArrayList<>();
        episodes.add(episode("e1", 1, "Your first week"));
        episodes.add(episode("e2", 2, "Sending money home"));
        // setEpisodes fills the already-bound list, giving an adapter count of 2.
        view.setEpisodes(episodes);
        assertEquals(2, ((ListView) view.findViewById(R.id.episodes)).getAdapter().getCount());
    }
}
