/*
 * Feeds a list view with scheduled care-plan activities, choosing one of three row layouts per
 * item: a playlist row for attachment content whose JSON parses to a playlist attachment, a
 * care-plan expiration row, or a plain activity row. getView reuses rows through a holder kept
 * under one tag, and bindView stamps the position under another tag before binding, fading an item
 * in only the first time its id is seen. Taps go to listeners the caller sets: plain rows to the
 * item listener, playlist episodes to the episode listener, restart buttons through onClick to the
 * restart listener.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.data.model.careplan.SeriesEpisode;
import com.pellenex.android.ofwwatch.ui.playlist.EpisodesListView;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;

import java.util.ArrayList;
import java.util.List;

public class CarePlanActivitiesAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Receives the activity of a plain row tapped with a normal click.
     */
    public interface OnItemClickListener {
        public void onItemClick(ScheduledActivity item);
    }

    /**
     * Receives the row's activity together with the episode tapped inside a playlist row.
     */
    public interface OnEpisodeClickListener {
        void onEpisodeClick(ScheduledActivity scheduledActivity, SeriesEpisode episode);
    }

    /**
     * Receives the care plan of an expiration row whose restart button was tapped.
     */
    public interface OnCarePlanRestartListener {
        void onCarePlanRestart(CarePlan carePlan);
    }

    /**
     * One Gson instance serves view-type checks and is passed to playlist rows when they bind.
     */
    private final Gson gson = new Gson();

    private final RequestManager imageLoader;

    /**
     * Null until the first setItems, and getCount treats null as empty. The list passed in is kept
     * as is, so removeItem and clearItems change the caller's list.
     */
    private List<ScheduledActivity> mItems;

    private OnItemClickListener onItemClickListener;
    private OnEpisodeClickListener onPlaylistItemClickListener;
    private OnCarePlanRestartListener onCarePlanRestartListener;

    private EpisodesListView.OnEpisodesListBindListener episodesListBindListener;

    // Ids of items that have already played their fade-in animation.
    private List<String> boundItems = new ArrayList<>();

    /**
     * Values must stay within 0 to 2 because getViewTypeCount returns 3, and the list recycles
     * rows only within one type.
     */
    private static final int ACTIVITY_VIEW_TYPE = 0;
    private static final int EPISODES_ACTIVITY_VIEW_TYPE = 1;
    private static final int CAREPLAN_EXPIRATION_VIEW_TYPE = 2;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPlaylistItemClickListener(OnEpisodeClickListener onPlaylistItemClickListener) {
        this.onPlaylistItemClickListener = onPlaylistItemClickListener;
    }

    public void setOnCarePlanRestartListener(OnCarePlanRestartListener onCarePlanRestartListener) {
        this.onCarePlanRestartListener = onCarePlanRestartListener;
    }

    public void setEpisodesListBindListener(EpisodesListView.OnEpisodesListBindListener episodesListBindListener) {
        this.episodesListBindListener = episodesListBindListener;
    }

    public CarePlanActivitiesAdapter(RequestManager imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Replaces the list only when the adapter is empty or some incoming item is not in the current
     * list by equals. With current [A, B], incoming [A] is ignored while [A, C] replaces it. On
     * replacement boundItems is cleared, so every row fades in again.
     */
    public void setItems(List<ScheduledActivity> items) {
        boolean hasNew = false;
        if (getCount() > 0) {
            boolean hasNewItems = false;
            for (ScheduledActivity item : items) {
                if (mItems.indexOf(item) < 0) {
                    hasNewItems = true;
                    break;
                }
            }
            hasNew = hasNewItems;
        } else {
            hasNew = true;
        }

        if (hasNew) {
            mItems = items;
            boundItems.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ScheduledActivity item = getItem(position);
        Item.DataType itemDataType = Item.DataType.from(item.getDataType());
        // Only CONTENT items of ATTACHMENT type whose parsed attachment is PLAYLIST get the
        // episodes layout; other content, and every data type but CARE_PLAN_EXPIRATION, falls back
        // to the plain layout.
        if (itemDataType == Item.DataType.CONTENT) {
            if (Item.ContentType.from(item.getItemType()) == Item.ContentType.ATTACHMENT) {
                // The JSON is parsed again on every call, and a null result leaves the item on the
                // plain layout.
                Attachment attachment = gson.fromJson(item.getItem().getData(), Attachment.class);
                if (attachment != null) {
                    if (Attachment.AttachmentType.from(attachment.getAttachmentType()) == Attachment.AttachmentType.PLAYLIST) {
                        return EPISODES_ACTIVITY_VIEW_TYPE;
                    }
                }
            }
        } else if (itemDataType == Item.DataType.CARE_PLAN_EXPIRATION) {
            return CAREPLAN_EXPIRATION_VIEW_TYPE;
        }

        return ACTIVITY_VIEW_TYPE;
    }

    @Override
    public ScheduledActivity getItem(int position) {
        // Out-of-range positions, and any position while the list is null, return null instead of
        // throwing.
        return position > -1 && position < getCount()? mItems.get(position) : null;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View rowView;
        ViewHolder viewHolder;
        EpisodesViewHolder episodesViewHolder;
        CarePlanExpirationViewHolder carePlanExpirationViewHolder;

        // Each branch inflates a new row and stores its holder under item_view_tag_1, or reuses
        // convertView, which the list passes only from the same view type, so the holder cast
        // matches.
        switch (getItemViewType(position)) {
            case EPISODES_ACTIVITY_VIEW_TYPE:

                if (convertView == null) {
                    rowView = inflater.inflate(R.layout.item_view_episode_careplan_activity, parent, false);
                    episodesViewHolder = new EpisodesViewHolder((EpisodeCarePlanActivityItemView)rowView);
                    rowView.setTag(R.id.item_view_tag_1, episodesViewHolder);
                }
                else {
                    rowView = convertView;
                    episodesViewHolder = (EpisodesViewHolder)convertView.getTag(R.id.item_view_tag_1);
                }

                bindView(getItem(position), position, episodesViewHolder.itemView);
                break;

            case CAREPLAN_EXPIRATION_VIEW_TYPE:
                if (convertView == null) {
                    rowView = inflater.inflate(R.layout.item_view_careplan_expiration_activity, parent, false);
                    carePlanExpirationViewHolder = new CarePlanExpirationViewHolder((CarePlanExpirationItemView)rowView);
                    rowView.setTag(R.id.item_view_tag_1, carePlanExpirationViewHolder);
                }
                else {
                    rowView = convertView;
                    carePlanExpirationViewHolder = (CarePlanExpirationViewHolder)convertView.getTag(R.id.item_view_tag_1);
                }

                bindView(getItem(position), position, carePlanExpirationViewHolder.itemView);
                break;

            default:
                if (convertView == null) {
                    rowView = inflater.inflate(R.layout.item_view_careplan_activity, parent, false);
                    viewHolder = new ViewHolder((CarePlanActivityItemView)rowView);
                    rowView.setTag(R.id.item_view_tag_1, viewHolder);
                }
                else {
                    rowView = convertView;
                    viewHolder = (ViewHolder)convertView.getTag(R.id.item_view_tag_1);
                }

                bindView(getItem(position), position, viewHolder.itemView);
                break;
        }

        return rowView;
    }

    /**
     * The first time an item id is seen since the list was last replaced, a 200 ms fade-in runs
     * and data is bound from its start callback; later binds go straight through.
     */
    private void bindView(final ScheduledActivity item, int position, final View view) {
        // Click handlers find their item through this position tag, and it is rewritten on every
        // bind because a recycled row moves to a new position.
        view.setTag(R.id.item_view_tag, position);

        // Playlist rows tag their cover, details and action-state views, and expiration rows tag
        // their restart button, so those children carry the position too.
        if (view instanceof EpisodeCarePlanActivityItemView) {
            ((EpisodeCarePlanActivityItemView)view).coverImageView.setTag(R.id.item_view_tag, position);
            ((EpisodeCarePlanActivityItemView)view).activityDetailsView.setTag(R.id.item_view_tag, position);
            ((EpisodeCarePlanActivityItemView)view).activityActionStateView.setTag(R.id.item_view_tag, position);
        }
        else if (view instanceof CarePlanExpirationItemView) {
            ((CarePlanExpirationItemView)view).btnRestart.setTag(R.id.item_view_tag, position);
        }

        // The id is recorded before the fade starts, so a rebind during the fade binds directly
        // instead of starting a second one, and duplicate ids animate only once.
        if (boundItems.indexOf(item.getId()) < 0) {
            boundItems.add(item.getId());

            YoYo.with(Techniques.FadeIn)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        bindView(item, view);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .duration(200)
                .playOn(view);
        }
        else {
            bindView(item, view);
        }
    }

    /**
     * Playlist and expiration rows get their click wiring through bindTo, so only plain rows get
     * the whole-row listener set here.
     */
    private void bindView(final ScheduledActivity item, View itemView) {
        boolean setItemClickListener = true;
        if (itemView instanceof EpisodeCarePlanActivityItemView) {
            ((EpisodeCarePlanActivityItemView)itemView).bindTo(item, imageLoader, gson, new EpisodesListView.OnItemClickListener() {
                @Override
                public void onItemClick(SeriesEpisode episode, ImageView thumbnailImageView) {
                    if (onPlaylistItemClickListener != null) {
                        onPlaylistItemClickListener.onEpisodeClick(item, episode);
                    }
                }
            }, episodesListBindListener);

            setItemClickListener = false;
        }
        else if (itemView instanceof CarePlanExpirationItemView) {
            ((CarePlanExpirationItemView)itemView).bindTo(item, this);

            setItemClickListener = false;
        }
        else {
            ((CarePlanActivityItemView)itemView).bindTo(item, imageLoader);
        }

        if (setItemClickListener) {
            // A new listener replaces the previous one on each bind, and it reads the position tag
            // at click time, so a recycled row reports its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Views.isNormalClick(v)) {
                        if (onItemClickListener != null) {
                            int position = (int)v.getTag(R.id.item_view_tag);
                            onItemClickListener.onItemClick(getItem(position));
                        }
                    }
                }
            });
        }
    }

    /**
     * The view's position tag picks the item, and only CARE_PLAN_EXPIRATION items pass their care
     * plan to the restart listener; untagged views, positions outside the list and other data
     * types do nothing.
     */
    @Override
    public void onClick(View v) {
        if (Views.isNormalClick(v)) {
            if (v.getTag(R.id.item_view_tag) != null) {
                int position = (int)v.getTag(R.id.item_view_tag);

                ScheduledActivity item = getItem(position);
                if (item != null) {
                    switch (Item.DataType.from(item.getDataType())) {
                        case CARE_PLAN_EXPIRATION:
                            if (onCarePlanRestartListener != null) {
                                onCarePlanRestartListener.onCarePlanRestart(item.getCarePlan());
                            }

                            break;
                    }
                }
            }
        }
    }

    @Override
    public int getCount() {
        return mItems != null? mItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the hash of the item's string id, so two ids with the same hash give the
        // same row id.
        return getItem(position).getId().hashCode();
    }

    /**
     * Notifies only when there were items. Because the list is the one given to setItems, the
     * caller's list is emptied too, and the next setItems always replaces since getCount is then
     * 0.
     */
    public void clearItems() {
        if (mItems != null && !mItems.isEmpty()) {
            mItems.clear();
            mItems = null;
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to the item and refreshes; an absent item or empty list
     * changes nothing, and boundItems still holds the removed id.
     */
    public void removeItem(ScheduledActivity item) {
        if (mItems != null && mItems.size() > 0) {
            int indexOfItem = mItems.indexOf(item);
            if (indexOfItem > -1) {
                mItems.remove(indexOfItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Each view type has its own holder class, so getView gets back the typed row view from a
     * recycled row.
     */
    private static class ViewHolder {
        private CarePlanActivityItemView itemView;

        public ViewHolder(CarePlanActivityItemView itemView) {
            this.itemView = itemView;
        }
    }

    private static class EpisodesViewHolder {
        private EpisodeCarePlanActivityItemView itemView;

        public EpisodesViewHolder(EpisodeCarePlanActivityItemView itemView) {
            this.itemView = itemView;
        }
    }

    private static class CarePlanExpirationViewHolder {
        private CarePlanExpirationItemView itemView;

        public CarePlanExpirationViewHolder(CarePlanExpirationItemView itemView) {
            this.itemView = itemView;
        }
    }
}
