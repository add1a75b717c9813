/*
 * Feeds a RecyclerView of scheduled care-plan activities from a
 * CarePlanActivitiesAdapterDataProvider and inflates every row as a TableOfContentsItemView.
 * Binding stores each row's item id as a view tag, both on the row and on its delete view. The row
 * click handler and the separate delete handler read that tag back, resolve the activity through
 * the provider and pass it to the matching listener. setFeed and both add methods change the
 * provider first and then send RecyclerView notifications, so the provider alone decides item
 * counts and contents.
 */
package com.pellenex.android.ofwwatch.ui.careplan.posts;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.ui.careplan.pagemode.TableOfContentsItemView;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class CarePlanPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener
{
    private final CarePlanActivitiesAdapterDataProvider feedProvider;
    private final OnItemClickListener onItemClickListener;
    private final OnDeleteClickListener onDeleteClickListener;
    private final RequestManager imageLoader;
    private final User currentUser;

    /**
     * Delete-view clicks get their own handler so the adapter's onClick stays for whole rows.
     * Nothing happens when there is no delete listener or when Views.isNormalClick rejects the
     * click.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener()
    {
        @Override public void onClick(View v)
        {
            if (Views.isNormalClick(v))
            {
                if (onDeleteClickListener != null)
                {
                    // The activity is looked up by the id tag set in onBindViewHolder rather than
                    // by adapter position.
                    String itemId = (String) v.getTag(R.id.item_view_tag);
                    onDeleteClickListener.onDeleteClick(feedProvider.getItemByItemId(itemId));
                }
            }
        }
    };

    public CarePlanPostsAdapter(CarePlanActivitiesAdapterDataProvider feedProvider,
                                     RequestManager imageLoader, Gson gson,
                                     User currentUser, OnItemClickListener onItemClickListener,
                                     OnDeleteClickListener onDeleteClickListener)
    {
        this.feedProvider = feedProvider;
        this.imageLoader = imageLoader;
        this.currentUser = currentUser;
        this.onItemClickListener = onItemClickListener;
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Every row uses the same layout whatever the viewType, which matches getItemViewType
        // returning 0. The layout root must be a TableOfContentsItemView, because PostsViewHolder
        // casts it to that type.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_table_of_contents, viewGroup, false);
        return new PostsViewHolder(view);
    }

    /**
     * Tags and listeners are set again on every bind because a recycled view still carries the tag
     * of the item it showed last.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ((PostsViewHolder) viewHolder).getItemView().bindTo(feedProvider.getItem(position).getItem(), currentUser, true, imageLoader);
        ((PostsViewHolder) viewHolder).getItemView().getDeleteView().setTag(R.id.item_view_tag, feedProvider.getItemId(position));
        ((PostsViewHolder) viewHolder).getItemView().getDeleteView().setOnClickListener(onClickListener);
        // The row gets the same id tag so onClick can resolve it, and this adapter is the one
        // click listener for every row.
        viewHolder.itemView.setTag(R.id.item_view_tag, feedProvider.getItemId(position));
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override public int getItemViewType(int position)
    {
        return 0;
    }

    @Override public int getItemCount()
    {
        return feedProvider.getItemCount();
    }

    /**
     * A clicked row reaches the item listener only when the view, a normal click, a listener and
     * an id tag are all present. Otherwise the click is dropped.
     */
    @Override public void onClick(View v)
    {
        if (v != null)
        {
            if (Views.isNormalClick(v))
            {
                if (onItemClickListener != null)
                {
                    if (v.getTag(R.id.item_view_tag) != null)
                    {
                        String itemId = (String) v.getTag(R.id.item_view_tag);
                        onItemClickListener.onItemClick(feedProvider.getItemByItemId(itemId));
                    }

                }
            }
        }
    }

    /**
     * Replaces the whole feed and redraws everything, since no per-item ranges are known.
     */
    public void setFeed(List<ScheduledActivity> items)
    {
        feedProvider.setFeed(items);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end. Returns false without notifying when Lists.isEmpty accepts the input or
     * when the provider reports failure.
     */
    public boolean add(List<ScheduledActivity> items)
    {
        boolean success = false;
        if (!Lists.isEmpty(items))
        {
            // The count is read before the provider grows. With 10 rows and 3 new items, the
            // notification covers positions 10 to 12.
            int positionStart = getItemCount();
            success = feedProvider.addItems(items);
            if (success)
            {
                notifyItemRangeInserted(positionStart, items.size());
            }
        }

        return success;
    }

    /**
     * Inserts at startAt and notifies from that position. The notification is sent only when the
     * provider reports success, so a failed add leaves the list unchanged.
     */
    public boolean add(int startAt, List<ScheduledActivity> items)
    {
        boolean success = false;
        if (!Lists.isEmpty(items))
        {
            success = feedProvider.addItems(startAt, items);
            if (success)
            {
                notifyItemRangeInserted(startAt, items.size());
            }
        }

        return success;
    }

    public interface OnItemClickListener
    {
        void onItemClick(ScheduledActivity item);

        void onAvatarClick(ScheduledActivity item);
    }

    public interface OnDeleteClickListener
    {
        void onDeleteClick(ScheduledActivity activity);
    }

    /**
     * Caches no child views; getItemView casts the root view each time it is called.
     */
    protected static class PostsViewHolder extends RecyclerView.ViewHolder
    {
        public PostsViewHolder(View itemView)
        {
            super(itemView);
        }

        public TableOfContentsItemView getItemView()
        {
            return (TableOfContentsItemView) itemView;
        }
    }
}
