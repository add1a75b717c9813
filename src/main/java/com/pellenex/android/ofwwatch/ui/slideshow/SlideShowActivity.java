/*
 * Builds a sorted copy of the series' episodes and hands it to SlideShowAdapter with the thumbnail
 * bounds and the content view's measured size. It then opens the pager on the requested episode. A
 * missing series or episode list gives an empty pager rather than a crash.
 */
package com.pellenex.android.ofwwatch.ui.slideshow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen pager over the cover photos of a series' episodes. Started with the series
 * (EXTRA_DATA), the episode to open first (POSITION) and the bounds of the tapped thumbnail
 * (PROPERTIES, may be null).
 */
public class SlideShowActivity extends AppCompatActivity {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);

        AttachmentSeries series = (AttachmentSeries) getIntent().getSerializableExtra("EXTRA_DATA");
        int position = getIntent().getIntExtra("POSITION", 0);
        int[] properties = getIntent().getIntArrayExtra("PROPERTIES");

        // The episodes are copied before sorting, so the list inside the series object keeps its
        // order; EpisodesSorter decides the order shown.
        List<SeriesEpisode> episodes = new ArrayList<>();
        if (series != null && series.getList() != null) {
            episodes.addAll(series.getList());
            Collections.sort(episodes, new AttachmentSeries.EpisodesSorter());
        }

        findViewById(R.id.close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        View root = findViewById(android.R.id.content);
        viewPager.setAdapter(new SlideShowAdapter(this, episodes, properties, getWindowManager(),
                root.getMeasuredHeight(), root.getMeasuredWidth()));
        // POSITION indexes the sorted list. With 5 episodes, 3 opens the fourth, while 7, a
        // negative value or any value on an empty list keeps the pager on its first page.
        if (position >= 0 && position < episodes.size()) {
            viewPager.setCurrentItem(position);
        }
    }
}
