/*
 * Shows a list of Items held by a BookmarksAdapterDataProvider as RecyclerView rows, using one of
 * seven row layouts per item. getItemViewType asks the provider which kind each item is,
 * onCreateViewHolder inflates the matching view and builds a holder wired with the image loader
 * and listeners, and onBindViewHolder lets the holder fill the row before setting the Facebook
 * share button from isShareable. Row clicks go through three shared raw listeners that read an
 * item id from the view's R.id.item_view_tag tag, resolve it to an Item through the provider and
 * pass it to the caller's listener interfaces. setFeed replaces and add appends through the
 * provider, each followed by its matching RecyclerView notification.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.allfeeds.LinkFeedItemView;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.allfeeds.RecipeFeedItemView;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.ofwnearby.OFWNearbyItemView;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class BookmarksAdapter extends RecyclerView.Adapter<ItemViewHolderBase> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; they only
     * need to be distinct, and any unmatched code falls back to the generic activity row.
     */
    private static final int ACTIVITY_VIEW_TYPE = 0;
    private static final int LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE = 1;
    private static final int RECIPE_FEED_VIEW_TYPE = 2;
    private static final int LINK_ACTIVITY_VIEW_TYPE = 3;
    private static final int POLL_ACTIVITY_VIEW_TYPE = 4;
    private static final int DIRECTORY_ACTIVITY_VIEW_TYPE = 5;
    private static final int PERSON_ACTIVITY_VIEW_TYPE = 6;

    /**
     * Owns the item list; count, ids, items and type checks all come from here, so the adapter
     * keeps no copy of its own.
     */
    private BookmarksAdapterDataProvider dataProvider;

    private RequestManager imageLoader;

    private OnItemClickListener itemClickListener;
    private OnActionClickListener actionClickListener;
    private OnEpisodeClickListener episodeClickListener;
    private OnChartBindListener onChartBindListener;

    /**
     * One Gson instance shared by the list attachment and directory holders.
     */
    private Gson gson = new Gson();

    private EpisodesListView.OnEpisodesListBindListener episodeListBindListener;

    /**
     * The raw click handlers check actionClickListener and itemClickListener for null before
     * calling them, so a click with either one missing does nothing.
     */
    public BookmarksAdapter(RequestManager imageLoader, BookmarksAdapterDataProvider dataProvider,
                                  EpisodesListView.OnEpisodesListBindListener episodeListBindListener,
                                  OnEpisodeClickListener episodeClickListener,
                                  OnActionClickListener actionClickListener,
                                  OnItemClickListener itemClickListener,
                                  OnChartBindListener onChartBindListener) {
        this.imageLoader = imageLoader;
        this.dataProvider = dataProvider;
        this.actionClickListener = actionClickListener;
        this.itemClickListener = itemClickListener;
        this.episodeClickListener = episodeClickListener;
        this.episodeListBindListener = episodeListBindListener;
        this.onChartBindListener = onChartBindListener;
    }

    /**
     * Shared by every holder except person rows. A click is ignored unless Views.isNormalClick
     * accepts it and the view carries an item id tag. The clicked view's id picks the callback:
     * like, share, comment and Facebook share map to onBookmark, onShare, onComment and
     * onFacebookShare, and any other id opens the item. The lookup runs only when the needed
     * listener is set, and the Item passed on is null when no entry has that id.
     */
    private View.OnClickListener actionRawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v) && v.getTag(R.id.item_view_tag) != null) {
                String itemId = (String) v.getTag(R.id.item_view_tag);

                Item item;

                int id = v.getId();

                switch (id) {
                    case R.id.like_button:
                    case R.id.like_icon:
                        if (actionClickListener != null) {
                            item = dataProvider.getItemById(itemId);
                            actionClickListener.onBookmark(item);
                        }
                        break;
                    case R.id.share_button:
                    case R.id.share_icon:
                        if (actionClickListener != null) {
                            item = dataProvider.getItemById(itemId);
                            actionClickListener.onShare(item);
                        }
                        break;
                    case R.id.comment_button:
                    case R.id.comment_icon:
                        if (actionClickListener != null) {
                            item = dataProvider.getItemById(itemId);
                            actionClickListener.onComment(item);
                        }
                        break;
                    case R.id.facebook_share_button:
                        if (actionClickListener != null) {
                            item = dataProvider.getItemById(itemId);
                            actionClickListener.onFacebookShare(item);
                        }
                        break;
                    default:
                        if (itemClickListener != null) {
                            item = dataProvider.getItemById(itemId);
                            itemClickListener.onItemClick(item);
                        }
                        break;
                }
            }
        }
    };

    /**
     * Opens the item for plain row clicks. Unlike the action handler it does not check that the
     * tag is present before looking the id up.
     */
    private View.OnClickListener itemRawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (itemClickListener != null) {
                    Item item;
                    String itemId = (String) v.getTag(R.id.item_view_tag);
                    item = dataProvider.getItemById(itemId);
                    itemClickListener.onItemClick(item);
                }
            }
        }
    };

    /**
     * Same lookup as the item handler, but reports the click through onAvatarClick.
     */
    private View.OnClickListener avatarRawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (itemClickListener != null) {
                    Item item;
                    String itemId = (String) v.getTag(R.id.item_view_tag);
                    item = dataProvider.getItemById(itemId);
                    itemClickListener.onAvatarClick(item);
                }
            }
        }
    };

    /**
     * Inflates with attachToRoot false so RecyclerView can attach the row itself; each cast
     * assumes the layout's root is that view class. Person rows get only the item handler, so they
     * have no action or avatar callbacks. Unknown codes share the default branch with
     * ACTIVITY_VIEW_TYPE.
     */
    @Override
    public ItemViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ItemViewHolderBase viewHolder;

        switch (viewType) {
            case LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE:
                EpisodeCarePlanActivityItemView episodeCarePlanActivityItemView
                        = (EpisodeCarePlanActivityItemView) inflater.inflate(R.layout.item_view_episode_careplan_activity
                        , parent, false);
                viewHolder = new ListAttachmentItemViewHolder(episodeCarePlanActivityItemView
                        , imageLoader, gson, actionRawClickListener, avatarRawClickListener, episodeClickListener, episodeListBindListener);
                break;
            case RECIPE_FEED_VIEW_TYPE:
                RecipeFeedItemView recipeFeedItemView
                        = (RecipeFeedItemView) inflater.inflate(R.layout.item_view_recipe_feed
                        , parent, false);
                viewHolder = new RecipeItemViewHolder(recipeFeedItemView, imageLoader, actionRawClickListener, avatarRawClickListener, itemRawClickListener);
                break;
            case LINK_ACTIVITY_VIEW_TYPE:
                LinkFeedItemView linkFeedItemView
                        = (LinkFeedItemView) inflater.inflate(R.layout.item_view_link_careplan_activity
                        , parent, false);
                viewHolder = new LinkItemViewHolder(linkFeedItemView, imageLoader, actionRawClickListener, avatarRawClickListener, itemRawClickListener);
                break;
            case POLL_ACTIVITY_VIEW_TYPE:
                PollFeedItemView pollFeedItemView
                        = (PollFeedItemView) inflater.inflate(R.layout.item_view_poll_careplan_activity
                        , parent, false);
                viewHolder = new PollItemViewHolder(pollFeedItemView, imageLoader, actionRawClickListener, avatarRawClickListener, itemRawClickListener, onChartBindListener);
                break;
            case DIRECTORY_ACTIVITY_VIEW_TYPE:
                DirectoryItemView directoryItemView
                        = (DirectoryItemView) inflater.inflate(R.layout.item_view_directory, parent, false);
                viewHolder = new DirectoryItemViewHolder(directoryItemView, imageLoader, gson, actionRawClickListener, avatarRawClickListener, itemRawClickListener);
                break;
            case PERSON_ACTIVITY_VIEW_TYPE:
                OFWNearbyItemView ofwNearbyItemView
                        = (OFWNearbyItemView) inflater.inflate(R.layout.item_view_ofw_nearby, parent, false);
                viewHolder = new PersonItemViewHolder(ofwNearbyItemView, imageLoader, itemRawClickListener);
                break;
            case ACTIVITY_VIEW_TYPE:
            default:
                CarePlanActivityItemView carePlanActivityItemView
                        = (CarePlanActivityItemView) inflater.inflate(R.layout.item_view_careplan_activity
                        , parent, false);
                viewHolder = new GenericItemViewHolder(carePlanActivityItemView, imageLoader, actionRawClickListener, avatarRawClickListener, itemRawClickListener);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolderBase holder, int position) {
        // Holders are recycled, so the share button visibility is set on every bind in both
        // directions; otherwise a row reused from a shareable item would keep its button.
        holder.bind(dataProvider, position);
        if (dataProvider.getItem(position).isShareable()) {
            holder.setFacebookShareButtonVisibility(true);
        } else {
            holder.setFacebookShareButtonVisibility(false);
        }
    }

    @Override
    public int getItemCount() {
        return dataProvider.getItemCount();
    }

    /**
     * Delegates to the provider, which derives the id from the hash of the item's id string.
     */
    @Override
    public long getItemId(int position) {
        return dataProvider.getItemId(position);
    }

    /**
     * Checks run in order and the first match wins, so an item accepted by two checks gets the
     * earlier row type. An item no check accepts, including a null item at an out-of-range
     * position, gets the generic activity row.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = ACTIVITY_VIEW_TYPE;

        final Item item = dataProvider.getItem(position);

        if (dataProvider.isEpisode(item)) {
            viewType = LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE;
        } else if (dataProvider.isRecipe(item)) {
            viewType = RECIPE_FEED_VIEW_TYPE;
        } else if (dataProvider.isLink(item)) {
            viewType = LINK_ACTIVITY_VIEW_TYPE;
        } else if (dataProvider.isPoll(item)) {
            viewType = POLL_ACTIVITY_VIEW_TYPE;
        } else if (dataProvider.isDirectory(item)) {
            viewType = DIRECTORY_ACTIVITY_VIEW_TYPE;
        } else if (dataProvider.isPerson(item)) {
            viewType = PERSON_ACTIVITY_VIEW_TYPE;
        }

        return viewType;
    }

    /**
     * The whole list is replaced, so a full data-set notification is used instead of range
     * updates.
     */
    public void setFeed(List<Item> items) {
        dataProvider.setItems(items);
        notifyDataSetChanged();
    }

    /**
     * oldSize is read before the items are added so the inserted range starts at the old end: with
     * 10 rows and 3 new items this notifies positions 10 to 12. An empty or null list is skipped,
     * so no zero-length insert is reported.
     */
    public void add(List<Item> items) {
        if (!Lists.isEmpty(items)) {
            int oldSize = getItemCount();
            dataProvider.addItems(items);
            notifyItemRangeInserted(oldSize, items.size());
        }
    }

    /**
     * Callbacks for the action buttons; each receives the Item resolved from the tapped row's id.
     */
    public interface OnActionClickListener {
        void onComment(Item item);
        void onShare(Item item);
        void onBookmark(Item item);
        void onFacebookShare(Item item);
    }

    /**
     * Item and avatar callbacks, fed by the item, avatar and action handlers.
     */
    public interface OnItemClickListener {
        void onItemClick(Item item);
        void onAvatarClick(Item item);
    }

    /**
     * Passed only to the list attachment holders, together with the episode list bind listener.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(Item item, SeriesEpisode episode);
    }

    /**
     * Passed only to poll holders, with the poll row's view, so the caller can act on the chart
     * part of that view.
     */
    public interface OnChartBindListener {
        void onChartBind(Item item, PollFeedItemView itemView);
    }
}
