/*
 * Binds four child views of a PlaylistVideoPlayerView to its package-visible fields by resource
 * id, and clears those fields again. inject looks each view up in the given source and casts it to
 * the field's declared type, and reset sets the same four fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.gc.materialdesign.views.ButtonFlat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.ui.misc.CustomBrightCoveVideoView;

public class PlaylistVideoPlayerView$$ViewInjector {
  /**
   * Each lookup is required, so an id absent from the inflated layout makes the finder throw with
   * the quoted field name rather than leave a null field. A view of a different class fails at the
   * cast that follows.
   */
  public static void inject(ButterKnife.Finder finder, final PlaylistVideoPlayerView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.brightcove_video_view, "field 'videoView'");
    target.videoView = (CustomBrightCoveVideoView) view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.video_exit_btn_container, "field 'exitBtnContainer'");
    target.exitBtnContainer = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.btn_video_exit, "field 'videoExitBtn'");
    target.videoExitBtn = (ButtonFlat) view;
  }

  /**
   * Only drops the four references; nothing is done to the views themselves, so any listeners set
   * on them stay attached.
   */
  public static void reset(PlaylistVideoPlayerView target) {
    target.videoView = null;
    target.progressBar = null;
    target.exitBtnContainer = null;
    target.videoExitBtn = null;
  }
}
