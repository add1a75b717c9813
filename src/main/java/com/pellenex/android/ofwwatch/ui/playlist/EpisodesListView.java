/*
 * A vertical block that lists a series' episodes in a ListView and reports clicks with the tapped
 * episode and its thumbnail view. bindData must come first, because it creates the adapter and
 * fixes the series type that setEpisodes reuses. At the end of binding, the bind listener is
 * handed this view and the item id, so that episodes can be supplied later through setEpisodes.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class EpisodesListView extends LinearLayout {
  private String itemId;
  private OnItemClickListener onItemClickListener;
  @InjectView(R.id.episodes) ListView episodesListView;
  private EpisodesAdapter episodesAdapter;
  private OnEpisodesListBindListener onEpisodesListBindListener;
  private Attachment.AttachmentType type;

  public EpisodesListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  @OnItemClick(R.id.episodes)
  protected void onEpisodesClickListener(AdapterView<?> parent, View view, int position, long id) {
    // Ignores clicks until bindData has set a listener and an adapter. Rows that are not an
    // EpisodeItemView are also ignored.
    if (onItemClickListener != null && view != null && view instanceof EpisodeItemView && episodesAdapter != null) {
      EpisodeItemView itemView = (EpisodeItemView) view;
      // The episode is looked up by position in the current adapter, which returns null for an
      // out-of-range position.
      onItemClickListener.onItemClick(episodesAdapter.getItem(position), itemView.getThumbnailView());
    }
  }

  /**
   * Each call replaces the adapter, also for an empty series, so the rows shown and the clicks
   * both use the new series. Only a non-empty series resizes the list.
   */
  public void bindData(AttachmentSeries attachment,
                       String itemId,
                       OnItemClickListener onItemClickListener,
                       OnEpisodesListBindListener onEpisodesListBindListener) {
    this.onItemClickListener = onItemClickListener;

    episodesAdapter = new EpisodesAdapter(getContext());
    // Kept so that setEpisodes can pass the same type on; it decides whether rows show the play
    // button.
    type = Attachment.AttachmentType.from(attachment.getAttachmentType());
    // A series may give only its count; its episodes then come through setEpisodes.
    if (!Lists.isEmpty(attachment.getList())) {
      episodesAdapter.setEpisodes(attachment.getList(), type);
    }
    episodesListView.setAdapter(episodesAdapter);
    if (episodesAdapter.getCount() > 0) {
      // Resizes the list from its current rows. An empty series leaves the earlier height in
      // place.
      Views.setListViewHeightBasedOnUniformItems(episodesListView);
    }

    this.onEpisodesListBindListener = onEpisodesListBindListener;
    this.itemId = itemId;
    if (onEpisodesListBindListener != null) {
      // Runs after the new adapter is attached, so the listener can call setEpisodes on this view
      // right away.
      onEpisodesListBindListener.onEpisodesListBind(this, itemId);
    }
  }

  public void setEpisodes(List<SeriesEpisode> episodes) {
    // A null or empty list changes nothing, so any rows already shown stay.
    if(!Lists.isEmpty(episodes)) {
      episodesAdapter.setEpisodes(episodes, type);
      episodesListView.setAdapter(episodesAdapter);
      // The height is recomputed for the new row count.
      Views.setListViewHeightBasedOnUniformItems(episodesListView);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(SeriesEpisode episode, ImageView thumbnail);
  }

  public interface OnEpisodesListBindListener {
    void onEpisodesListBind(EpisodesListView episodesListView, String itemId);
  }
}
