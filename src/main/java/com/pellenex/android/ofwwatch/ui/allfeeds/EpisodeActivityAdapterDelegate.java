/*
 * Adapter delegate for list-style attachment rows: playlists, slideshows and videos with a url, as
 * decided by the provider's isListAttachment. It inflates the episode layout and binds each
 * activity with the shared image loader, Gson instance and list-bind listener. Episode clicks
 * inside the row are turned into OnEpisodeClickListener calls that also carry the row's activity,
 * and the four action buttons share one listener that reads the row position from a view tag.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;

public class EpisodeActivityAdapterDelegate
    implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  private final int viewType;
  private final RequestManager imageLoader;
  private final Gson gson;
  private final EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener;
  private final OnEpisodeClickListener onEpisodeClickListener;
  private final View.OnClickListener onActionClickListener;

  public EpisodeActivityAdapterDelegate(int viewType, RequestManager imageLoader,
      Gson gson, EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener,
      OnEpisodeClickListener onEpisodeClickListener, View.OnClickListener onActionClickListener) {
    this.viewType = viewType;
    this.imageLoader = imageLoader;
    this.gson = gson;
    this.onEpisodesListBindListener = onEpisodesListBindListener;
    this.onEpisodeClickListener = onEpisodeClickListener;
    this.onActionClickListener = onActionClickListener;
  }

  @Override
  public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull CarePlanActivitiesAdapterDataProvider items, int position) {
    // getItem returns null for a bad position, and isListAttachment then returns false, so such
    // positions are never claimed here.
    return items.isListAttachment(items.getItem(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_view_episode_careplan_activity, parent, false);
    return new EpisodesViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position,
      @NonNull RecyclerView.ViewHolder holder) {
    final ScheduledActivity item = items.getItem(position);
    EpisodeCarePlanActivityItemView itemView = ((EpisodesViewHolder) holder).getItemView();
    // The row's activity is captured as final so the anonymous listener can pass it along with the
    // clicked episode.
    itemView.bindTo(item, imageLoader, gson, new EpisodesListView.OnItemClickListener() {
      @Override
      public void onItemClick(SeriesEpisode episode, ImageView thumbnailImageView) {
        // A null episode listener is allowed; clicks are then ignored.
        if (onEpisodeClickListener != null) {
          onEpisodeClickListener.onEpisodeClick(item, episode);
        }
      }
    }, onEpisodesListBindListener);

    // Each button is tagged with the bound position under R.id.item_view_tag, so the single shared
    // listener can tell which row was tapped.
    itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onActionClickListener);
    itemView.setLikeButtonListener(R.id.item_view_tag, position, onActionClickListener);
    itemView.setCommentButtonListener(R.id.item_view_tag, position, onActionClickListener);
    itemView.setShareButtonListener(R.id.item_view_tag, position, onActionClickListener);

  }

  /**
   * Callback for a tap on one episode, given both the enclosing activity and the episode chosen.
   */
  public interface OnEpisodeClickListener {
    void onEpisodeClick(ScheduledActivity activity, SeriesEpisode episode);
  }

  protected static class EpisodesViewHolder extends RecyclerView.ViewHolder {

    public EpisodesViewHolder(View itemView) {
      super(itemView);
    }

    public EpisodeCarePlanActivityItemView getItemView() {
      // Cast relies on the episode layout's root being an EpisodeCarePlanActivityItemView.
      return (EpisodeCarePlanActivityItemView) itemView;
    }
  }

}
