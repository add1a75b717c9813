/*
 * Two Robolectric tests. The first goes through a signed-in session to BookletItemContentScreen
 * and has its presenter open a slide show on a three-episode series at index 1. It takes the
 * SlideShowActivity intent recorded on the main activity, stops the session, and builds
 * SlideShowActivity from that intent alone. The second test shows ImageDialogViewer on a bare
 * activity.
 */
package com.pellenex.android.ofwwatch.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen;
import com.pellenex.android.ofwwatch.ui.imageviewer.ImageDialogViewer;
import com.pellenex.android.ofwwatch.ui.slideshow.SlideShowActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A slide show of a series' covers, opened at the tapped episode, and the full-screen image viewer. */
@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {

    /**
     * Sets only the id, title and order the slide show reads.
     */
    private static SeriesEpisode episode(String id, String title, int order) {
        SeriesEpisode e = new SeriesEpisode();
        e.setId(id);
        e.setTitle(title);
        e.setOrder(order);
        return e;
    }

    @Test public void slideShowOpensAtTheTappedEpisodeInOrder() {
        AttachmentSeries series = new AttachmentSeries();
        List<SeriesEpisode> list = new ArrayList<>();
        // Added out of order (orders 3, 1, 2): the pages must come out e1, e2, e3, so index 1 is
        // e2.
        list.add(episode("e3", "Third", 3));
        list.add(episode("e1", "First", 1));
        list.add(episode("e2", "Second", 2));
        series.setList(list);
        // A booklet item's photo series, tapped at its second photo (BookletItemContentScreen.openSlideShow).
        SettingsTestSupport s = new SettingsTestSupport();
        Item item = new Item();
        item.setId("it-photos");
        item.setDataType("content");
        s.goTo(new BookletItemContentScreen(item, false));
        s.fromScreen(BookletItemContentScreen.Presenter.class).openSlideShow(series, 1, null);
        // Takes the first recorded start; other activities may be started before the slide show.
        Intent intent = shadowOf(s.activity).getNextStartedActivity();
        // Drains recorded starts until the slide show's intent or none is left; a null intent
        // fails when the activity is built.
        while (intent != null && (intent.getComponent() == null
                || !SlideShowActivity.class.getName().equals(intent.getComponent().getClassName()))) {
            intent = shadowOf(s.activity).getNextStartedActivity(); // skips e.g. the overlay-permission request
        }
        // Stopped before the slide show is built, so only the intent's extras describe the series.
        s.stop();

        SlideShowActivity activity = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 1 is the position passed to openSlideShow.
        assertEquals(1, pager.getCurrentItem());
        // Page titles are episode ids; after sorting, index 1 is e2.
        assertEquals("e2", pager.getAdapter().getPageTitle(1).toString());
        // Each page view is tagged with its episode id.
        TextView title = (TextView) pager.findViewWithTag("e2").findViewById(R.id.text_title);
        assertEquals("Second", title.getText().toString());
    }

    @Test public void imageViewerPagesThroughTheImagesFromTheGivenOne() {
        // The second argument 1 is the start index; two image addresses make two pages, opened on
        // the second.
        ImageDialogViewer viewer = new ImageDialogViewer(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), 1, "http://127.0.0.1/a.jpg", "http://127.0.0.1/b.jpg");
        viewer.show();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(viewer.isShowing());
    }
}
