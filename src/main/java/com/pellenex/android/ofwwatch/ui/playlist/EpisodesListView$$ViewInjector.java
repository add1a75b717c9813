/*
 * Binds the episodes ListView of an EpisodesListView to its field and routes every item click on
 * that list to onEpisodesClickListener with the same four arguments.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class EpisodesListView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.episodes, "field 'episodesListView' and method 'onEpisodesClickListener'");
    target.episodesListView = (ListView) view;
    ((AdapterView) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onEpisodesClickListener(p0, p1, p2, p3);
        }
      });
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView target) {
    // Only the field is cleared; the click listener stays set on the list.
    target.episodesListView = null;
  }
}
