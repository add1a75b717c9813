/*
 * Row holder for items that carry a list of series episodes. bind reads the item and binds it into
 * the episode view with the image loader and Gson. It turns an episode tap into a call that
 * carries both the item and the episode. Unlike the other bookmark holders, it sets no row tag and
 * no row click listener; only the item buttons and avatar are wired through the base class.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;

class ListAttachmentItemViewHolder extends ItemViewHolderBase {

    private final EpisodeCarePlanActivityItemView itemView;
    private final RequestManager imageLoader;
    private final Gson gson;
    private final View.OnClickListener actionRawClickListener;
    private final View.OnClickListener avatarRawClickListener;
    /**
     * May be null, in which case episode taps are ignored.
     */
    private final BookmarksAdapter.OnEpisodeClickListener episodeClickListener;
    /**
     * Passed to the view unchanged on every bind.
     */
    private final EpisodesListView.OnEpisodesListBindListener episodeListBindListener;

    public ListAttachmentItemViewHolder( EpisodeCarePlanActivityItemView itemView, RequestManager imageLoader,
                                         Gson gson,
                                         View.OnClickListener actionRawClickListener,
                                         View.OnClickListener avatarRawClickListener,
                                         BookmarksAdapter.OnEpisodeClickListener episodeClickListener,
                                         EpisodesListView.OnEpisodesListBindListener episodeListBindListener ) {
        super( itemView );
        this.itemView = itemView;
        this.imageLoader = imageLoader;
        this.gson = gson;
        this.actionRawClickListener = actionRawClickListener;
        this.avatarRawClickListener = avatarRawClickListener;
        this.episodeClickListener = episodeClickListener;
        this.episodeListBindListener = episodeListBindListener;
    }

    @Override
    public void bind( @NonNull BookmarksAdapterDataProvider dataProvider, int position ) {
        // Final so that the episode click listener created below can capture the item bound at
        // this position.
        final Item item = dataProvider.getItem( position );
        itemView.bindTo( item, imageLoader, gson,
                new EpisodesListView.OnItemClickListener() {
                    @Override
                    public void onItemClick( SeriesEpisode episode, ImageView thumbnailImageView ) {
                        if ( episodeClickListener != null ) {
                            episodeClickListener.onEpisodeClick( item, episode );
                        }
                    }
                },
                episodeListBindListener );

        setClickListeners( item, actionRawClickListener, avatarRawClickListener );
    }
}
