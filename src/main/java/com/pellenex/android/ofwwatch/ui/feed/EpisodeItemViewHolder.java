/*
 * Holds one EpisodeCarePlanActivityItemView in a feed list. On each bind it fills the view with
 * the ScheduledActivity at the given position, including its list of series episodes. A click on
 * an episode becomes an OnEpisodeClickListener call that carries both the activity and that
 * episode. The share, like and comment buttons report to the shared item click listener, together
 * with the row position.
 */
package com.pellenex.android.ofwwatch.ui.feed;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;

public class EpisodeItemViewHolder extends ItemViewHolderBase {

    private final EpisodeCarePlanActivityItemView itemView;
    private final RequestManager imageLoader;
    /**
     * This is handed to bindTo together with the image loader.
     */
    private final Gson gson;
    /**
     * This is passed unchanged to bindTo as its last argument.
     */
    private final EpisodesListView.OnEpisodesListBindListener onEpisodesListBindListener;
    /**
     * This may be null, and episode clicks are then ignored.
     */
    private final OnEpisodeClickListener onEpisodeClickListener;
    private final View.OnClickListener onItemClickListener;

    public EpisodeItemViewHolder(
            EpisodeCarePlanActivityItemView itemView,
            RequestManager imageLoader,
            Gson gson,
            EpisodesListView.OnEpisodesListBindListener episodesListBindListener,
            OnEpisodeClickListener onEpisodeClickListener,
            View.OnClickListener onItemClickListener) {
        super(itemView);

        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.gson = gson;
        this.onEpisodesListBindListener = episodesListBindListener;
        this.onEpisodeClickListener = onEpisodeClickListener;
        this.onItemClickListener = onItemClickListener;
    }

    @Override public void bind(@NonNull CarePlanActivitiesAdapterDataProvider dataProvider, int position) {
        // The item is final so that the anonymous listener below captures the activity of this
        // particular bind.
        final ScheduledActivity item = dataProvider.getItem(position);

        // A new episode listener is created on every bind, so a reused holder reports the activity
        // it currently shows; the thumbnail view it receives is not used.
        itemView.bindTo(item, imageLoader, gson, new EpisodesListView.OnItemClickListener() {
            @Override public void onItemClick(SeriesEpisode episode, ImageView thumbnailImageView) {
                if (onEpisodeClickListener != null) {
                    onEpisodeClickListener.onEpisodeClick(item, episode);
                }
            }
        }, onEpisodesListBindListener);
        // Only the four action buttons are wired here; unlike CarePlanActivityItemViewHolder, no
        // icon listener or whole-row listener is set.
        itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
        itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    }

    /**
     * The callback receives the scheduled activity along with the clicked episode, so the handler
     * knows which feed item the episode belongs to.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(ScheduledActivity item, SeriesEpisode episode);
    }
}
