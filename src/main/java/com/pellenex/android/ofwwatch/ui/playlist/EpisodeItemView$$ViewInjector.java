/*
 * Binds the four child views of an EpisodeItemView, looked up by id in the source, to its
 * package-visible fields, and clears those fields again in reset.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class EpisodeItemView$$ViewInjector {
  /**
   * Each lookup is required, and the quoted text names the field in the error raised when an id is
   * missing. The casts assume each id holds an ImageView or a TextView as written.
   */
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.playlist.EpisodeItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'thumbnailView'");
    target.thumbnailView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = (TextView) view;
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton'");
    target.playButton = (ImageView) view;
  }

  /**
   * Sets all four view fields back to null.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.playlist.EpisodeItemView target) {
    target.thumbnailView = null;
    target.titleView = null;
    target.descriptionView = null;
    target.playButton = null;
  }
}
