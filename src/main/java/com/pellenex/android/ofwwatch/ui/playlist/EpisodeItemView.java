/*
 * A list row that shows one series episode: a thumbnail, an HTML-formatted title, a description
 * and an optional play button. Its child views are bound by ButterKnife only once inflation
 * finishes, so bindTo must come after onFinishInflate. When a medium cover URL exists, the
 * thumbnail comes from a blur loader given the small and medium URLs; otherwise a default drawable
 * is loaded. The thumbnail bitmap is cleared when the row leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class EpisodeItemView extends RelativeLayout {
  /**
   * Package-visible so EpisodeItemView$$ViewInjector can assign them; they stay null until
   * onFinishInflate runs.
   */
  @InjectView(R.id.thumbnail) ImageView thumbnailView;
  @InjectView(R.id.title) TextView titleView;
  @InjectView(R.id.description) TextView descriptionView;
  @InjectView(R.id.play_button) ImageView playButton;

  private RequestManager imageLoader;

  public EpisodeItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // One Glide request manager per row, tied to the constructing context and reused on every
    // bind.
    imageLoader = Glide.with(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Releases the shown bitmap on detach; the next bindTo loads the thumbnail again.
    thumbnailView.setImageBitmap(null);
  }

  public void bindTo(SeriesEpisode episode, boolean showPlayButton) {
    String thumbnail = episode.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Medium);
    // Only the medium URL decides between the blur loader and the default drawable; the small URL
    // is passed on as is.
    if (!Strings.isBlank(thumbnail)) {
      ImageGlideBlurLoader blurLoader = new ImageGlideBlurLoader(
          episode.getCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
          thumbnail,
          imageLoader,
          thumbnailView,
          getContext(),
          R.drawable.default_cover_photo);
      blurLoader.loadImage();
    } else {
      imageLoader.load(R.drawable.default_cover_photo).into(thumbnailView);
    }

    titleView.setText(Html.fromHtml(episode.getTitle()));
    descriptionView.setText(episode.getDescription());
    // Posted so the title has been measured before its width is read. The width passed is the
    // measured width times the max line count, e.g. 200 px with 2 max lines gives 400 px.
    titleView.post(new Runnable() {
      @Override public void run() {
        int desiredWidth = titleView.getMeasuredWidth() * titleView.getMaxLines();
        Views.fitTextToWidth(titleView, desiredWidth, 0f, titleView.getMaxLines());
      }
    });

    if (showPlayButton) {
      playButton.setVisibility(VISIBLE);
    } else {
      playButton.setVisibility(GONE);
    }
  }

  public ImageView getThumbnailView() {
    return thumbnailView;
  }

}
