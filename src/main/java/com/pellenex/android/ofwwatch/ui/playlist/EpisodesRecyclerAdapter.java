/*
 * The RecyclerView counterpart of EpisodesAdapter. It inflates the same episode row layout, binds
 * each EpisodeItemView with the play button shown only for a PLAYLIST series, and tags each row
 * with its position. setEpisodes sorts the given list, copies it into the adapter's own list and
 * refreshes all rows.
 */
package com.pellenex.android.ofwwatch.ui.playlist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.AttachmentSeries;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EpisodesRecyclerAdapter extends RecyclerView.Adapter<EpisodesRecyclerAdapter.ViewHolder> {
  /**
   * Only cleared and refilled, never replaced, so the count stays zero until setEpisodes runs.
   */
  private List<SeriesEpisode> episodes = new ArrayList<>();
  private Attachment.AttachmentType seriesType;

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_view, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    holder.itemView.setTag(R.id.item_view_tag, position);
    holder.getItemView().bindTo(getItem(position), seriesType == Attachment.AttachmentType.PLAYLIST);
  }

  @Override
  public int getItemCount() {
    return episodes != null ? episodes.size() : 0;
  }

  public SeriesEpisode getItem(int position){
    // Unlike EpisodesAdapter.getItem, the position is not range-checked; null is returned only
    // when the list is empty.
    return getItemCount() > 0 ? episodes.get(position) : null;
  }

  @Override
  public long getItemId(int position) {
    SeriesEpisode episode = getItem(position);
    // Hashes the episode's getId, whereas EpisodesAdapter hashes getItemId. Returns NO_ID when the
    // list is empty.
    return episode != null ? episode.getId().hashCode() : RecyclerView.NO_ID;
  }

  public void setEpisodes(List<SeriesEpisode> episodes, Attachment.AttachmentType seriesType) {
    // The caller's list is sorted in place before its elements are copied, so the caller sees the
    // new order too.
    Collections.sort(episodes, new AttachmentSeries.EpisodesSorter());
    this.episodes.clear();
    this.episodes.addAll(episodes);
    this.seriesType = seriesType;
    notifyDataSetChanged();
  }

  /**
   * Only wraps the row. The cast in getItemView assumes the root of item_episode_view is an
   * EpisodeItemView.
   */
  protected static class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
      super(itemView);
    }

    public EpisodeItemView getItemView(){
      return (EpisodeItemView)itemView;
    }
  }

}
