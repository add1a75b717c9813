/*
 * Feeds SeriesEpisode items to EpisodeItemView rows through BindableAdapter's newView and bindView
 * hooks. setEpisodes sorts the given list in place, keeps that same list with the series type, and
 * refreshes. clearEpisodes drops the list, so the count becomes zero.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class EpisodesAdapter extends BindableAdapter<SeriesEpisode> {
  private List<SeriesEpisode> episodes;
  private Attachment.AttachmentType seriesType;

  public EpisodesAdapter(Context context) {
    super(context);
  }

  @Override public int getCount() {
    return episodes != null ? episodes.size() : 0;
  }

  @Override public SeriesEpisode getItem(int position) {
    // Out-of-range positions, and any position while no list is set, return null instead of
    // throwing.
    return (position > -1 && position < getCount()) ? episodes.get(position) : null;
  }

  @Override public long getItemId(int position) {
    // Uses the hash of the episode's item id, and falls back to the position itself when there is
    // no item there.
    return getItem(position) != null ? getItem(position).getItemId().hashCode() : position;
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return inflater.inflate(R.layout.item_episode_view, container, false);
  }

  @Override
  public void bindView(SeriesEpisode item, int position, View view) {
    EpisodeItemView itemView = (EpisodeItemView) view;
    // The play button shows only for a PLAYLIST series. The row's position is stored under
    // item_view_tag.
    itemView.bindTo(item, seriesType == Attachment.AttachmentType.PLAYLIST);
    view.setTag(R.id.item_view_tag, position);
  }

  public void setEpisodes(List<SeriesEpisode> episodes, Attachment.AttachmentType seriesType) {
    // The caller's list is sorted in place and then kept as the same object, not a copy.
    Collections.sort(episodes, new AttachmentSeries.EpisodesSorter());
    this.episodes = episodes;
    this.seriesType = seriesType;
    notifyDataSetChanged();
  }

  public void clearEpisodes() {
    episodes = null;
    notifyDataSetChanged();
  }
}
