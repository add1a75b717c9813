/*
 * Shows a list of scheduled activities in a RecyclerView, picking one of six row layouts for each
 * item by reading its JSON payload and passing clicks on to caller-supplied listeners.
 * getItemViewType sorts each item into a layout, onCreateViewHolder builds the matching holder
 * with this adapter as its click listener, and onBindViewHolder tags the row with its position
 * before the holder binds from the shared data provider. onClick turns that position tag back into
 * an item, while the icon and delete listeners look items up by an item id string. The provider
 * holds all data, and every change goes through setFeed, add or removeItem, which update the
 * provider and then notify the RecyclerView.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hannesdorfmann.adapterdelegates.AdapterDelegatesManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.allfeeds.LinkFeedItemView;
import com.pellenex.android.ofwwatch.ui.allfeeds.PollFeedItemView;
import com.pellenex.android.ofwwatch.ui.allfeeds.RecipeFeedItemView;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.feed.CarePlanActivityItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.EpisodeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.ItemViewHolderBase;
import com.pellenex.android.ofwwatch.ui.feed.LinkFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.PollFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.RecipeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.WorkJournalItemViewHolder;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class MyFeedScheduledAdapter extends RecyclerView.Adapter<ItemViewHolderBase>
        implements View.OnClickListener {


    /**
     * JSON keys read from an item's payload in getItemViewType to choose between the poll, list
     * attachment and link layouts.
     */
    private static final String FIELD_MODE = "mode";
    private static final String FIELD_ATTACHMENT_TYPE = "attachment_type";
    private static final String FIELD_URL = "url";

    //region Careplan Activity View Type
    private static final int ACTIVITY_VIEW_TYPE = 0;
    private static final int LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE = 1;
    private static final int RECIPE_FEED_VIEW_TYPE = 2;
    private static final int LINK_ACTIVITY_VIEW_TYPE = 3;
    private static final int POLL_ACTIVITY_VIEW_TYPE = 4;
    /**
     * Shared by four content types: user posts, contract expiration, passport expiration and chat
     * log rows.
     */
    private static final int USER_POST_VIEW_TYPE = 5;
    //endregion

    protected RequestManager imageLoader;
    /**
     * Used only by the episode holder built for LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE.
     */
    private Gson gson;
    /**
     * Handed only to the WorkJournalItemViewHolder built for USER_POST_VIEW_TYPE rows.
     */
    private User currentUser;
    private OnActionClickListener onActionClickListener;

    //region Listeners
    protected OnItemClickListener onItemClickListener;
    private final EpisodesListView.OnEpisodesListBindListener episodeListBindListener;
    private final EpisodeItemViewHolder.OnEpisodeClickListener episodeClickListener;
    private PollFeedItemViewHolder.OnChartBindListener onChartBindListener;
    //endregion

    //region Providers
    protected CarePlanActivitiesAdapterDataProvider feedProvider;
    //endregion

    private AdapterDelegatesManager<CarePlanActivitiesAdapterDataProvider> delegatesManager;


    public MyFeedScheduledAdapter(CarePlanActivitiesAdapterDataProvider feedProvider,
                                  RequestManager imageLoader,
                                  Gson gson,
                                  OnItemClickListener itemClickListener,
                                  EpisodesListView.OnEpisodesListBindListener episodeClickListener,
                                  EpisodeItemViewHolder.OnEpisodeClickListener episodePlayButtonClickListener,
                                  PollFeedItemViewHolder.OnChartBindListener onChartBindListener,
                                  OnActionClickListener onActionClickListener,
                                  User currentUser) {
        // The parameter and field names cross here: the list bind listener arrives as
        // episodeClickListener, and the play button listener arrives as
        // episodePlayButtonClickListener.
        this.episodeListBindListener = episodeClickListener;
        this.episodeClickListener = episodePlayButtonClickListener;
        // Stable ids make RecyclerView call getItemId, which uses the provider's hashcodes, so
        // each position needs a distinct hash. RecyclerView only allows this call before the
        // adapter has observers, which is why it sits in the constructor.
        setHasStableIds(true);
        this.feedProvider = feedProvider;
        this.imageLoader = imageLoader;
        this.gson = gson;
        this.onItemClickListener = itemClickListener;
        this.onChartBindListener = onChartBindListener;
        this.onActionClickListener = onActionClickListener;
        this.currentUser = currentUser;
    }



    @Override
    public ItemViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewHolderBase viewHolder;

        // Each branch casts the inflated root to a custom view class, so a layout must have that
        // class as its root or the cast throws ClassCastException.
        switch (viewType) {
            case LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE:
                EpisodeCarePlanActivityItemView episodeCarePlanActivityItemView = (EpisodeCarePlanActivityItemView) inflater
                        .inflate(R.layout.item_view_episode_careplan_activity, parent, false);
                viewHolder = new EpisodeItemViewHolder(episodeCarePlanActivityItemView,
                                                       imageLoader,
                                                       gson,
                                                       episodeListBindListener,
                                                       episodeClickListener,
                                                       this);
                break;
            case RECIPE_FEED_VIEW_TYPE:
                RecipeFeedItemView recipeFeedItemView = (RecipeFeedItemView) inflater
                        .inflate(R.layout.item_view_recipe_feed, parent, false);
                viewHolder = new RecipeItemViewHolder(recipeFeedItemView, imageLoader, this);
                break;
            case LINK_ACTIVITY_VIEW_TYPE:
                LinkFeedItemView linkFeedItemView = (LinkFeedItemView) inflater
                        .inflate(R.layout.item_view_link_careplan_activity, parent, false);
                viewHolder = new LinkFeedItemViewHolder(linkFeedItemView, imageLoader, this);
                break;
            case POLL_ACTIVITY_VIEW_TYPE:
                PollFeedItemView pollFeedItemView = (PollFeedItemView) inflater
                        .inflate(R.layout.item_view_poll_careplan_activity, parent, false);
                // iconClickListener is set where it is declared, which runs before the constructor
                // body, so it is non-null by the time holders are created.
                viewHolder = new PollFeedItemViewHolder(pollFeedItemView, imageLoader, this,
                                                        onChartBindListener, iconClickListener);
                break;
            case USER_POST_VIEW_TYPE:
                MyFeedScheduledItemView myFeedScheduledItemView = (MyFeedScheduledItemView) inflater
                        .inflate(R.layout.item_view_my_feed_scheduled, parent, false);
                // Only this holder gets deleteClickListener, so deleting is possible only on user
                // post style rows.
                viewHolder = new WorkJournalItemViewHolder(myFeedScheduledItemView, this, imageLoader, iconClickListener, currentUser, deleteClickListener);
                break;
            // Unknown view types also fall through to the plain care plan activity row.
            case ACTIVITY_VIEW_TYPE:
            default:
                CarePlanActivityItemView carePlanActivityItemView = (CarePlanActivityItemView) inflater
                        .inflate(R.layout.item_view_careplan_activity, parent, false);
                viewHolder = new CarePlanActivityItemViewHolder(carePlanActivityItemView,
                                                                imageLoader, this, iconClickListener);
                break;
        }
        // The share button is hidden on every holder type this adapter creates.
        viewHolder.setFacebookShareButtonVisibility(false);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolderBase holder, int position) {
        // The position stored here is read back in onClick. Inserts and removals shift positions,
        // so add and removeItem rebind the rows after the change to keep these tags in step.
        holder.itemView.getImplementerView().setTag(R.id.item_view_tag, position);
        holder.bind(feedProvider, position);
    }

    @Override
    public int getItemCount() {
        return feedProvider.getItemCount();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: an item with CONTENT data type, TRIVIA item type and payload {"mode":"poll"}
        // matches the lowercased enum name "poll" and returns POLL_ACTIVITY_VIEW_TYPE. A TRIVIA
        // item with any other mode breaks out of the switch and gets ACTIVITY_VIEW_TYPE.
        ScheduledActivity item = feedProvider.getItem(position);

        // Only items whose payload is a JSON object are routed by content. Everything else, a null,
        // array or primitive payload too, gets the plain activity row.
        if(item != null && item.getItem() != null && item.getItem().getData() != null && item.getItem().getData()
                .isJsonObject()){
            // Items whose data type is not CONTENT keep the plain activity row, even when their
            // payload is an object.
            if(Item.DataType.from(item.getDataType()) == Item.DataType.CONTENT) {
                Item.ContentType itemContentType = Item.ContentType.from(item.getItemType());
                JsonObject data = item.getItem().getData().getAsJsonObject();
                switch (itemContentType){
                    case USER_POST:
                    case CONTRACT_EXPIRATION:
                    case PASSPORT_EXPIRATION:
                    case CHAT_LOG:
                        return USER_POST_VIEW_TYPE;
                    case TRIVIA:
                        // The primitive check keeps getAsString from running on an object or array
                        // value, which Gson would reject.
                        if (data.has(FIELD_MODE) && data.get(FIELD_MODE).isJsonPrimitive()){
                            String mode = data.get(FIELD_MODE).getAsString();
                            if (Strings.areEqual(mode, Questionnaire.QuestionType.POLL.name().toLowerCase())){
                                return POLL_ACTIVITY_VIEW_TYPE;
                            }
                        }
                        break;

                    case RECIPE:
                        return RECIPE_FEED_VIEW_TYPE;

                    case ATTACHMENT:
                        // A missing or JSON null attachment_type is turned into an empty string
                        // before it goes to AttachmentType.from.
                        String attachmentType = (data.has(FIELD_ATTACHMENT_TYPE) && !data.get(FIELD_ATTACHMENT_TYPE).isJsonNull()) ? data.get(FIELD_ATTACHMENT_TYPE).getAsString() : "";
                        Attachment.AttachmentType type = Attachment.AttachmentType.from(attachmentType);
                        // Playlists and slideshows use the list attachment row whether or not the
                        // payload has a url.
                        if (type == Attachment.AttachmentType.PLAYLIST || type == Attachment.AttachmentType.SLIDESHOW) {
                            return LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE;
                        }
                        // The url must exist, be a primitive and not be blank. For example, a
                        // VIDEO attachment with url "" skips both checks below and ends up as
                        // ACTIVITY_VIEW_TYPE.
                        if (data.has(FIELD_URL) && data.get(FIELD_URL).isJsonPrimitive() && !Strings.isBlank(data.get(FIELD_URL).getAsString())){
                            // videos with a url are shown in the list attachment view
                            if (type == Attachment.AttachmentType.VIDEO) {
                                return LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE;
                            }
                            if (type == Attachment.AttachmentType.LINK || type == Attachment.AttachmentType.ARTICLE) {
                                return LINK_ACTIVITY_VIEW_TYPE;
                            }
                        }
                        break;
                }

            }
        }
        return ACTIVITY_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        // Two items whose hashcodes collide would share an id, which RecyclerView relies on for
        // animations and view reuse.
        return feedProvider.getItemHashcode(position);
    }

    @Override
    public void onClick(View v) {
        // Like, comment and share clicks are also dropped when onItemClickListener is null,
        // because that check guards the whole switch and not only the default branch. A click must
        // also pass Views.isNormalClick and carry the position tag.
        if (v != null && Views.isNormalClick(v) && onItemClickListener != null
            && v.getTag(R.id.item_view_tag) != null) {

            // The tag is unboxed as an int, so it must be the Integer that onBindViewHolder
            // stores.
            int position = (int) v.getTag(R.id.item_view_tag);
            switch (v.getId()) {
                case R.id.like_icon:
                case R.id.like_button:
                    if (onActionClickListener != null) {
                        // Only onLike also receives the position, so the caller can refresh that
                        // single row.
                        onActionClickListener.onLike(position, feedProvider.getItem(position));
                    }
                    break;
                case R.id.comment_icon:
                case R.id.comment_button:
                    if (onActionClickListener != null) {
                        onActionClickListener.onComment(feedProvider.getItem(position));
                    }
                    break;
                case R.id.share_icon:
                case R.id.share_button:
                    if (onActionClickListener != null) {
                        onActionClickListener.onShare(feedProvider.getItem(position));
                    }
                    break;
                default:
                    // A click on any other view id in the row counts as a click on the item
                    // itself.
                    this.onItemClickListener.onItemClick(feedProvider.getItem(position));
                    break;
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row, with no insert or remove animations.
     */
    public void setFeed(List<ScheduledActivity> feed) {
        feedProvider.setFeed(feed);
        notifyDataSetChanged();

    }

    public boolean add(List<ScheduledActivity> feed) {
        boolean success = false;
        if (!Lists.isEmpty(feed)) {
            // The start is read before addItems changes the count. For example, with 10 items,
            // adding 3 reports an insert at positions 10 to 12.
            int positionStart = getItemCount();
            success = feedProvider.addItems(feed);
            if (success) {
                // Nothing is announced if the provider refuses the items, so the list the
                // RecyclerView knows about stays in step with the provider.
                notifyItemRangeInserted(positionStart, feed.size());
            }
        }
        return success;
    }

    /**
     * startAt is passed straight to the provider. The insert is announced only when the provider
     * reports success, and the rows from startAt on are bound again, so the rows pushed down get
     * their new position tags.
     */
    public boolean add(int startAt, List<ScheduledActivity> feed) {
        boolean success = false;
        if (!Lists.isEmpty(feed)) {
            success = feedProvider.addItems(startAt, feed);

            if (success) {
                notifyItemRangeInserted(startAt, feed.size());
                // Example: with 8 items, inserting 2 at position 3 reports positions 3 to 4 as
                // inserted. The count becomes 10, so positions 3 to 9 are rebound.
                notifyItemRangeChanged(startAt, getItemCount() - startAt);
            }
        }
        return success;
    }

    /**
     * The removal is announced only when the provider found the activity, and the rows below are
     * bound again, so the rows moved up get their new position tags.
     */
    public void removeItem(ScheduledActivity activity){
        // The provider returns the removed position, or a negative value if the activity was not
        // found, in which case nothing is announced.
        int position = feedProvider.removeItem(activity);
        if (position > -1) {
            notifyItemRemoved(position);
            // Example: with 10 items, removing position 4 leaves 9 items, so positions 4 to 8 are
            // rebound with their new position tags.
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    // region Click Listeners
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        // Unlike onClick, this reads an item id string stored under the same tag key on the
        // clicked view and looks the item up by that id instead of by position.
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v) && onItemClickListener != null) {
                String itemId = (String) v.getTag(R.id.item_view_tag);
                onItemClickListener.onAvatarClick(feedProvider.getItemByItemId(itemId));
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v) && onItemClickListener != null) {
                // The cast needs a String tag. If this view held the Integer position tag, the
                // cast would throw ClassCastException.
                String itemId = (String) v.getTag(R.id.item_view_tag);
                // Passes on the item found by id. Removing it from the list is left to the
                // listener, for example through removeItem.
                onItemClickListener.oDeleteClick(feedProvider.getItemByItemId(itemId));
            }
        }
    };

    // endregion Click Listeners

    public interface OnItemClickListener {
        /**
         * Called for a click anywhere on a row outside the like, comment and share controls.
         */
        void onItemClick(ScheduledActivity scheduledActivity);
        /**
         * Called from iconClickListener, which holders receive for their avatar or icon views.
         */
        void onAvatarClick(ScheduledActivity scheduledActivity);
        void oDeleteClick(ScheduledActivity scheduledActivity);
    }

    /**
     * Receives row actions. It is optional, since each call is skipped when it is null, but it is
     * only reached when onItemClickListener is set as well.
     */
    public interface OnActionClickListener {
        void onLike(int position, ScheduledActivity scheduledActivity);
        void onComment(ScheduledActivity scheduledActivity);
        void onShare(ScheduledActivity scheduledActivity);
    }

    public interface OnCarePlanRestartListener {
        void onCarePlanRestart(CarePlan carePlan);
    }
}
