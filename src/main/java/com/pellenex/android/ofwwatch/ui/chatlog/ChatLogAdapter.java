/*
 * Feeds a RecyclerView from a list of User records, showing each record as one of three row kinds:
 * a left-aligned bubble, a right-aligned bubble, or a date row. getItemViewType picks the kind
 * from the record's type string, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the same record to that row's view to fill in. The adapter keeps its own
 * list. setUsers replaces the whole list and redraws every row, while addUsers appends and reports
 * only the inserted range, so rows already shown keep their state.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class ChatLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes shared by getItemViewType and onCreateViewHolder; any code other than
     * LEFT_USER or DATE_ITEM gets the right-hand layout.
     */
    private static final int LEFT_USER = 0;
    private static final int RIGHT_USER = 1;
    private static final int DATE_ITEM = 2;

    /**
     * Glide request manager passed on to the left and right row views, which use it to load the
     * avatar.
     */
    private RequestManager imageLoader;

    private List<User> users = new ArrayList<>();

    public ChatLogAdapter(RequestManager imageLoader){
        this.imageLoader = imageLoader;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        RecyclerView.ViewHolder viewHolder;
        // Each layout's root must be the matching item view class, because the holder's
        // getItemView casts itemView to it.
        if (viewType == LEFT_USER) {
            viewHolder = new LeftUserViewHolder(inflater.inflate(R.layout.chat_log_left, viewGroup, false));
        } else if (viewType == DATE_ITEM){
            viewHolder = new DateViewHolder(inflater.inflate(R.layout.chat_log_date, viewGroup, false));
        } else {
            viewHolder = new RightUserViewHolder(inflater.inflate(R.layout.chat_log_right, viewGroup, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        User item = getItem(i);
        // Dispatches on the holder's class rather than the view type; date rows read only the
        // record's updatedAt value.
        if (viewHolder instanceof LeftUserViewHolder) {
            ((LeftUserViewHolder) viewHolder).getItemView().bindTo(item, imageLoader);
        } else if (viewHolder instanceof RightUserViewHolder) {
            ((RightUserViewHolder) viewHolder).getItemView().bindTo(item, imageLoader);
        } else if (viewHolder instanceof DateViewHolder){
            ((DateViewHolder) viewHolder).getItemView().bindTo(item.getUpdatedAt());
        }
    }

    @Override
    public int getItemCount() {
        return !Lists.isEmpty(users) ? users.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        User currentUser = getItem(position);
        // Type "0" (any case) gives a left row and "date" (any case, e.g. "DATE") gives a date
        // row; every other value, such as "1", gives a right row.
        if (currentUser.getUserType().equalsIgnoreCase("0")) {
            return LEFT_USER;
        }
        if(currentUser.getUserType().equalsIgnoreCase("date")){
            return DATE_ITEM;
        }

        return RIGHT_USER;
    }

    public User getItem(int position) {
        // Returns null outside 0..size-1, so with 4 items both -1 and 4 give null.
        return (position > -1 && position < getItemCount()) ? users.get(position) : null;
    }

    public User getItemById(final String id) {
        // Linear scan in list order: with duplicate ids the first match wins, and null is returned
        // when nothing matches.
        if (!Lists.isEmpty(users)) {
            for (User item : users) {
                if (Strings.areEqual(item.getId(), id)) {
                    return item;
                }
            }
        }
        return null;
    }

    public void setUsers(List<User> usersList){
        // Copies into the adapter's own list instead of keeping the caller's list; a full change
        // notice is needed because any position may now hold a different record.
        users.clear();
        users.addAll(usersList);
        notifyDataSetChanged();
    }

    public void addUsers(List<User> usersList) {
        // An empty list is skipped, so no zero-length insert is reported.
        if (!Lists.isEmpty(usersList)) {
            // The old size is read before addAll so the range starts at the old end: 5 rows plus 3
            // new ones gives notifyItemRangeInserted(5, 3), covering positions 5 to 7.
            int previousSize = getItemCount();
            users.addAll(usersList);
            notifyItemRangeInserted(previousSize, usersList.size());
        }
    }

    /**
     * Holder for left rows; its getItemView casts the inflated root to LeftChatLogItemView.
     */
    protected static class LeftUserViewHolder extends RecyclerView.ViewHolder {
        public LeftUserViewHolder(View v) {
            super(v);
        }

        public LeftChatLogItemView getItemView() {
            return (LeftChatLogItemView) this.itemView;
        }
    }

    protected static class RightUserViewHolder extends RecyclerView.ViewHolder {
        public RightUserViewHolder(View v) {
            super(v);
        }

        public RightChatLogItemView getItemView() {
            return (RightChatLogItemView) this.itemView;
        }
    }

    protected static class DateViewHolder extends RecyclerView.ViewHolder {
        public DateViewHolder(View v) {
            super(v);
        }

        public DateChatLogItemView getItemView() {
            return (DateChatLogItemView) this.itemView;
        }
    }
}
