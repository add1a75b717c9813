/*
 * Shows a feed of ScheduledActivity items, held by a data provider, as cards of six kinds.
 * getItemViewType reads each item's data type, content type and JSON data to choose a card kind,
 * and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder tags the row
 * with its position and lets the holder bind itself from the provider. The adapter is the click
 * listener handed to most holders, so onClick reads the position tag back and sends like, comment
 * and share taps to OnActionClickListener and any other tap to OnItemClickListener. Stable row ids
 * come from the provider's hash code for each position.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.nearbypeople.HorizontalNPAdapter;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.careplan.EpisodeCarePlanActivityItemView;
import com.pellenex.android.ofwwatch.ui.feed.CarePlanActivityItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.EpisodeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.ItemViewHolderBase;
import com.pellenex.android.ofwwatch.ui.feed.LinkFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.NearbyPeopleItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.PollFeedItemViewHolder;
import com.pellenex.android.ofwwatch.ui.feed.RecipeItemViewHolder;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter<ItemViewHolderBase> implements View.OnClickListener {

    /**
     * Define type of card view here
     * The numerical value doesn't matter
     * Just be unique
     */
    private static final int ACTIVITY_VIEW_TYPE = 0;
    private static final int LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE = 1;
    private static final int RECIPE_FEED_VIEW_TYPE = 2;
    private static final int LINK_ACTIVITY_VIEW_TYPE = 3;
    private static final int POLL_ACTIVITY_VIEW_TYPE = 4;
    /**
     * Unlike the other kinds, this one does not come from an item's data: getItemViewType picks it
     * by position alone, and only while the nearby-people list is non-empty.
     */
    private static final int NEARBY_PEOPLE_VIEW_TYPE = 5;

    /**
     * Keys that getItemViewType looks up in an item's JSON data object.
     */
    public static final String FIELD_URL = "url";
    public static final String FIELD_ATTACHMENT_TYPE = "attachment_type";
    private static final String FIELD_MODE = "mode";

    /**
     * Single source of the row count, the items and the ids. setFeed and both add methods change
     * it first and then notify the RecyclerView.
     */
    protected CarePlanActivitiesAdapterDataProvider feedProvider;
    protected RequestManager imageLoader;
    protected OnItemClickListener onItemClickListener;
    private FeedAdapter.OnActionClickListener onActionClickListener;

    private PollFeedItemViewHolder.OnChartBindListener onChartBindListener;

    private final EpisodesListView.OnEpisodesListBindListener episodeListBindListener;
    private final EpisodeItemViewHolder.OnEpisodeClickListener episodeClickListener;
    private Gson gson;
    /**
     * May be null. When it holds entries, position 3 turns into the nearby-people card, and the
     * list is handed to that card's holder when the holder is created.
     */
    private List<UserDataLatLng> userDataLatLng;
    /**
     * Read only when a nearby-people holder is created, so setSeeAllClickListener must be called
     * before that row is first built.
     */
    private HorizontalNPAdapter.OnSeeAllClickListener onSeeAllClickListener;

    /**
     * Given to the poll and generic holders for the avatar. Unlike onClick, it expects a String
     * item id under item_view_tag and finds the item by that id rather than by position.
     */
    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v) && onItemClickListener != null) {
                String itemId = (String) v.getTag(R.id.item_view_tag);
                onItemClickListener.onAvatarClick(feedProvider.getItemByItemId(itemId));
            }
        }
    };

    public FeedAdapter(CarePlanActivitiesAdapterDataProvider FeedProvider,
                       RequestManager imageLoader,
                       Gson gson,
                       OnItemClickListener onItemClickListener,
                       EpisodesListView.OnEpisodesListBindListener episodeListBindListener,
                       EpisodeItemViewHolder.OnEpisodeClickListener episodeClickListener,
                       PollFeedItemViewHolder.OnChartBindListener onChartBindListener,
                       OnActionClickListener onActionClickListener,
                       List<UserDataLatLng> userDataLatLng) {
        super();
        this.episodeListBindListener = episodeListBindListener;
        this.episodeClickListener = episodeClickListener;

        // Stable ids let RecyclerView match rows across notifyDataSetChanged through getItemId.
        // That method returns the provider's hash code for each position, so distinct items need
        // distinct hash codes.
        setHasStableIds(true);
        feedProvider = FeedProvider;
        this.imageLoader = imageLoader;
        this.gson = gson;
        this.userDataLatLng = userDataLatLng;
        this.onItemClickListener = onItemClickListener;
        this.onChartBindListener = onChartBindListener;
        this.onActionClickListener = onActionClickListener;
    }

    @Override
    public ItemViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        ItemViewHolderBase viewHolder;
        // ACTIVITY_VIEW_TYPE has no case of its own and takes the default branch, the generic care
        // plan card. Each layout root is cast to its view class, so a layout whose root is a
        // different class throws ClassCastException here.
        switch (viewType) {

            case LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE:

                EpisodeCarePlanActivityItemView episodeCarePlanActivityItemView = (EpisodeCarePlanActivityItemView) inflater.inflate(R.layout.item_view_episode_careplan_activity, parent, false);
                // Passing this adapter as the click listener is what sends the holder's taps to
                // onClick. The episode, recipe and link holders get no icon listener.
                viewHolder = new EpisodeItemViewHolder(episodeCarePlanActivityItemView, imageLoader, gson, episodeListBindListener, episodeClickListener, this);
                break;
            case RECIPE_FEED_VIEW_TYPE:
                RecipeFeedItemView recipeFeedItemView = (RecipeFeedItemView) inflater.inflate(R.layout.item_view_recipe_feed, parent, false);
                viewHolder = new RecipeItemViewHolder(recipeFeedItemView, imageLoader, this);
                break;
            case LINK_ACTIVITY_VIEW_TYPE:
                LinkFeedItemView linkFeedItemView = (LinkFeedItemView) inflater.inflate(R.layout.item_view_link_careplan_activity, parent, false);
                viewHolder = new LinkFeedItemViewHolder(linkFeedItemView, imageLoader, this);
                break;
            case POLL_ACTIVITY_VIEW_TYPE:
                PollFeedItemView pollFeedItemView = (PollFeedItemView) inflater.inflate(R.layout.item_view_poll_careplan_activity, parent, false);
                viewHolder = new PollFeedItemViewHolder(pollFeedItemView, imageLoader, this, onChartBindListener, iconClickListener);
                break;
            case NEARBY_PEOPLE_VIEW_TYPE:
                NearbyPeopleItemView nearbyPeopleItemView = (NearbyPeopleItemView) inflater.inflate(R.layout.item_view_activities_nearby_people, parent, false);
                // The nearby-people holder is the only one built without the image loader or this
                // adapter, so its taps never reach onClick.
                viewHolder = new NearbyPeopleItemViewHolder(nearbyPeopleItemView, userDataLatLng, onSeeAllClickListener);
                break;
            default:
                CarePlanActivityItemView carePlanActivityItemView = (CarePlanActivityItemView) inflater.inflate(R.layout.item_view_careplan_activity, parent, false);
                viewHolder = new CarePlanActivityItemViewHolder(carePlanActivityItemView, imageLoader, this, iconClickListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolderBase holder, final int position) {
            // onClick casts this tag back to int. The tag keeps the position from bind time, so
            // rows that move have to be bound again to carry the right tag.
            holder.itemView.getImplementerView().setTag(R.id.item_view_tag, position);
            holder.bind(feedProvider, position);

            // Runs for every view type, including the nearby-people row, and always reads the
            // provider item at this position.
            holder.setFacebookShareButtonVisibility(feedProvider.getItem(position).getItem().isShareable());
    }

    @Override
    public int getItemCount() {
        return feedProvider.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount adds no row for this card. It takes the slot of provider position 3 and is
        // bound with that position. For example, with 10 feed items and a non-empty list, rows 0
        // to 2 and 4 to 9 are feed cards, row 3 is the nearby card, and the count stays 10.
        if(position == 3 && userDataLatLng != null && !userDataLatLng.isEmpty())
            return NEARBY_PEOPLE_VIEW_TYPE;

        ScheduledActivity scheduledActivity = feedProvider.getItem(position);

        // A missing activity or a missing item falls back to the generic card.
        if (scheduledActivity == null || scheduledActivity.getItem() == null) {
            return ACTIVITY_VIEW_TYPE;
        }

        // Only CONTENT items whose data is a JSON object get a special card. Every other case
        // drops through to the generic card at the end.
        if (scheduledActivity.getItem().getData() != null
                && scheduledActivity.getItem().getData().isJsonObject()
                && Item.DataType.from(scheduledActivity.getDataType()) == Item.DataType.CONTENT) {

            Item.ContentType itemContentType = Item.ContentType.from(scheduledActivity.getItemType());
            JsonObject data = scheduledActivity.getItem().getData().getAsJsonObject();
            switch (itemContentType) {
                case ATTACHMENT:

                    // A missing or JSON-null attachment_type becomes an empty string before it
                    // reaches AttachmentType.from.
                    Attachment.AttachmentType type = Attachment.AttachmentType.from(data.has(FIELD_ATTACHMENT_TYPE)
                                    && !data.get(FIELD_ATTACHMENT_TYPE).isJsonNull()
                            ? data.get(FIELD_ATTACHMENT_TYPE).getAsString() : ""
                    );

                    // Playlists and slideshows get the list card even without a url. Link, article
                    // and video need a non-blank primitive url, so a LINK attachment with a blank
                    // url ends up as the generic card. Video shares the list card with playlists.
                    if (type == Attachment.AttachmentType.PLAYLIST || type == Attachment.AttachmentType.SLIDESHOW) {
                        return LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE;
                    } else if (data.has(FIELD_URL) && data.get(FIELD_URL).isJsonPrimitive()
                            && !Strings.isBlank(data.get("url").getAsString())) {
                        if (type == Attachment.AttachmentType.LINK || type == Attachment.AttachmentType.ARTICLE) {
                            return LINK_ACTIVITY_VIEW_TYPE;
                        } else if (type == Attachment.AttachmentType.VIDEO) {
                            return LIST_ATTACHMENT_ACTIVITY_VIEW_TYPE;
                        }
                    }
                    break;
                case TRIVIA:
                    // A trivia item gets the poll card only when its mode equals the lowercased
                    // name of the POLL question type. Any other mode, or no mode at all, gives the
                    // generic card.
                    if (data.has(FIELD_MODE) && data.get(FIELD_MODE).isJsonPrimitive()) {
                        String mode = data.get(FIELD_MODE).getAsString();
                        if (Strings.areEqual(mode, Questionnaire.QuestionType.POLL.name().toLowerCase())) {
                            return POLL_ACTIVITY_VIEW_TYPE;
                        }
                    }
                    break;
                // A recipe gets its card whatever its data holds.
                case RECIPE:
                    return RECIPE_FEED_VIEW_TYPE;

                default:
                    break;
            }
        }
        return ACTIVITY_VIEW_TYPE;
    }

    @Override
    public long getItemId(int position) {
        return feedProvider.getItemHashcode(position);
    }

    @Override
    public void onClick(View v) {
        if (v != null && Views.isNormalClick(v)) {
            if (onItemClickListener != null && v.getTag(R.id.item_view_tag) != null) {
                int position = (int) v.getTag(R.id.item_view_tag);
                switch (v.getId()) {
                    // The button and the icon of each action go to the same callback. Only a like
                    // also passes the position on.
                    case R.id.like_button: //fall through
                    case R.id.like_icon:
                        if (onActionClickListener != null) {
                            onActionClickListener.onLike(position, feedProvider.getItem(position));
                        }
                        break;
                    case R.id.comment_button: //fall through
                    case R.id.comment_icon:
                        if (onActionClickListener != null) {
                            onActionClickListener.onComment(feedProvider.getItem(position));
                        }
                        break;
                    case R.id.share_button: //fall through
                    case R.id.share_icon:
                        if (onActionClickListener != null) {
                            onActionClickListener.onShare(feedProvider.getItem(position));
                        }
                        break;
                    case R.id.facebook_share_button:
                        if (onActionClickListener != null) {
                            onActionClickListener.onFacebookShare(feedProvider.getItem(position));
                        }
                        break;
                    default:
                        // Any other view id opens the item.
                        onItemClickListener.onItemClick(feedProvider.getItem(position));
                        break;
                }
            }
        }
    }

    public void setFeed(List<ScheduledActivity> feed) {
        // Replaces all rows, so the whole list is refreshed and no item-level animation runs.
        feedProvider.setFeed(feed);
        notifyDataSetChanged();
    }

    public boolean add(List<ScheduledActivity> items) {
        if (!Lists.isEmpty(items)) {
            // The count is taken before the provider grows, so the inserted range starts at the
            // old end. For example, 10 items plus 5 new ones gives notifyItemRangeInserted(10, 5).
            // A null or empty list returns false and leaves the provider untouched.
            int posStart = getItemCount();
            boolean success = feedProvider.addItems(items);
            if (success) {
                notifyItemRangeInserted(posStart, items.size());
            }
            return success;
        }
        return false;
    }

    /**
     * adapterPosition is used unchanged for both the provider and the notification, so it must be
     * a valid insertion index. The rows from there on are bound again, so the rows pushed down get
     * their new position tags.
     */
    public boolean add(int adapterPosition, List<ScheduledActivity> items) {
        if (!Lists.isEmpty(items)) {
            boolean success = feedProvider.addItems(adapterPosition, items);
            if (success) {
                notifyItemRangeInserted(adapterPosition, items.size());
                // The count read here already includes the new items. For example, inserting 3
                // items at 4 into 10 gives a count of 13 and rebinds the range (4, 9).
                notifyItemRangeChanged(adapterPosition, getItemCount() - adapterPosition);
            }
            return success;
        }
        return false;
    }

    public void setUserDataLatLng(List<UserDataLatLng> userDataLatLng) {
        this.userDataLatLng = userDataLatLng;
        // A full refresh is needed because this list decides whether position 3 is the
        // nearby-people card, and that changes its view type.
        notifyDataSetChanged();
    }

    public void setSeeAllClickListener(HorizontalNPAdapter.OnSeeAllClickListener listener){
        onSeeAllClickListener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(ScheduledActivity scheduledActivity);

        void onAvatarClick(ScheduledActivity scheduledActivity);
    }

    public interface OnCarePlanRestartListener {
        void onCarePlanRestart(CarePlan carePlan);
    }

    /**
     * Called from onClick for the like, comment, share and Facebook share buttons and icons.
     */
    public interface OnActionClickListener {
        void onLike(int position, ScheduledActivity scheduledActivity);

        void onComment(ScheduledActivity scheduledActivity);

        void onShare(ScheduledActivity scheduledActivity);

        void onFacebookShare(ScheduledActivity item);
    }
}
