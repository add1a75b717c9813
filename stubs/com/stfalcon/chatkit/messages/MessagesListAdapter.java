/* Stand-in for ChatKit (com.stfalcon:chatkit): not served; a plain replacement of the members this app calls. */
package com.stfalcon.chatkit.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.MessageContentType;
import com.stfalcon.chatkit.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the messages newest first and shows them with a date header above each day. Messages
 * whose user id is the sender id are outgoing (right, coloured); the others incoming (left).
 */
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_MESSAGE = 1;
    private static final int TYPE_DATE_HEADER = 2;

    private final String senderId;
    private final ImageLoader imageLoader;
    private final List<MESSAGE> messages = new ArrayList<>();
    private final List<Object> rows = new ArrayList<>();
    private final Set<String> selectedIds = new HashSet<>();
    private RecyclerView.LayoutManager layoutManager;
    private SelectionListener selectionListener;
    private OnLoadMoreListener loadMoreListener;
    private DateFormatter.Formatter dateHeadersFormatter;
    private int loadMoreRequestedAt = -1;

    public MessagesListAdapter(String senderId, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.imageLoader = imageLoader;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void addToStart(MESSAGE message, boolean scroll) {
        messages.add(0, message);
        rebuild();
        if (scroll && layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    /** Adds older messages after the ones shown; reverse turns the given order around first. */
    public void addToEnd(List<MESSAGE> older, boolean reverse) {
        List<MESSAGE> list = new ArrayList<>(older);
        if (reverse) Collections.reverse(list);
        messages.addAll(list);
        rebuild();
    }

    public boolean isStartItemSameAs(MESSAGE message) {
        return !messages.isEmpty() && message != null && messages.get(0).getId() != null
                && messages.get(0).getId().equals(message.getId());
    }

    public int getMessagesCount() {
        return messages.size();
    }

    public void clear() {
        messages.clear();
        selectedIds.clear();
        rebuild();
    }

    public void enableSelectionMode(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setDateHeadersFormatter(DateFormatter.Formatter formatter) {
        this.dateHeadersFormatter = formatter;
        rebuild();
    }

    public void unselectAllItems() {
        selectedIds.clear();
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public ArrayList<MESSAGE> getSelectedMessages() {
        ArrayList<MESSAGE> selected = new ArrayList<>();
        for (MESSAGE m : messages) {
            if (selectedIds.contains(m.getId())) selected.add(m);
        }
        return selected;
    }

    /** Puts the selected messages on the clipboard, oldest first, one a line. */
    public void copySelectedMessagesText(Context context, Formatter<MESSAGE> formatter, boolean deselectAfter) {
        List<MESSAGE> selected = getSelectedMessages();
        Collections.reverse(selected);
        StringBuilder text = new StringBuilder();
        for (MESSAGE m : selected) {
            if (text.length() > 0) text.append("\n");
            text.append(formatter != null ? formatter.format(m) : m.getText());
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(text.toString(), text.toString()));
        if (deselectAfter) unselectAllItems();
    }

    void onScrolledToOldest() {
        if (loadMoreListener != null && loadMoreRequestedAt != messages.size() && !messages.isEmpty()) {
            loadMoreRequestedAt = messages.size();
            loadMoreListener.onLoadMore(messages.size() / 20 + 1, messages.size());
        }
    }

    private void rebuild() {
        rows.clear();
        for (int i = 0; i < messages.size(); i++) {
            MESSAGE m = messages.get(i);
            rows.add(m);
            boolean lastOfDay = i == messages.size() - 1
                    || !DateFormatter.isSameDay(m.getCreatedAt(), messages.get(i + 1).getCreatedAt());
            if (lastOfDay && m.getCreatedAt() != null) {
                rows.add(m.getCreatedAt());
            }
        }
        notifyDataSetChanged();
    }

    private void notifySelectionChanged() {
        if (selectionListener != null) selectionListener.onSelectionChanged(selectedIds.size());
    }

    @Override
    public int getItemViewType(int position) {
        // This stub has only two view types, message and date header. ChatKit also gives messages
        // separate view types by incoming or outgoing and by text or image.
        return rows.get(position) instanceof IMessage ? TYPE_MESSAGE : TYPE_DATE_HEADER;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == TYPE_DATE_HEADER) {
            TextView header = new TextView(context);
            header.setGravity(Gravity.CENTER);
            header.setTextColor(Color.DKGRAY);
            header.setPadding(8, 16, 8, 8);
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new HeaderHolder(header);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(row);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof HeaderHolder) {
            java.util.Date date = (java.util.Date) row;
            String text = dateHeadersFormatter != null ? dateHeadersFormatter.format(date)
                    : DateFormatter.format(date, DateFormatter.Template.STRING_DAY_MONTH_YEAR);
            ((TextView) holder.itemView).setText(text);
            return;
        }
        @SuppressWarnings("unchecked") final MESSAGE message = (MESSAGE) row;
        ((MessageHolder) holder).bind(message);
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class MessageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView text;
        final ImageView image;
        final TextView time;

        MessageHolder(LinearLayout row) {
            super(row);
            Context context = row.getContext();
            name = new TextView(context);
            name.setTextColor(Color.GRAY);
            text = new TextView(context);
            text.setTextColor(Color.BLACK);
            text.setPadding(16, 8, 16, 8);
            image = new ImageView(context);
            image.setAdjustViewBounds(true);
            time = new TextView(context);
            time.setTextColor(Color.GRAY);
            LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            row.addView(name, wrap);
            row.addView(image, new LinearLayout.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(text, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(time, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void bind(final MESSAGE message) {
            boolean outgoing = message.getUser() != null && senderId != null
                    && senderId.equals(message.getUser().getId());
            LinearLayout row = (LinearLayout) itemView;
            row.setGravity(outgoing ? Gravity.END : Gravity.START);
            boolean selected = selectedIds.contains(message.getId());
            row.setBackgroundColor(selected ? Color.parseColor("#FFE0B2") : Color.TRANSPARENT);

            name.setText(message.getUser() != null ? message.getUser().getName() : null);
            name.setVisibility(outgoing ? View.GONE : View.VISIBLE);

            String imageUrl = message instanceof MessageContentType.Image
                    ? ((MessageContentType.Image) message).getImageUrl() : null;
            if (imageUrl != null && imageLoader != null) {
                image.setVisibility(View.VISIBLE);
                imageLoader.loadImage(image, imageUrl);
            } else {
                image.setVisibility(View.GONE);
            }

            String body = message.getText();
            text.setText(body);
            text.setVisibility(body == null || body.isEmpty() ? View.GONE : View.VISIBLE);
            text.setBackgroundColor(outgoing ? Color.parseColor("#BBDEFB") : Color.parseColor("#EEEEEE"));
            time.setText(DateFormatter.format(message.getCreatedAt(), DateFormatter.Template.TIME));

            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (selectionListener == null) return false;
                    toggleSelection(message);
                    return true;
                }
            });
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionListener != null && !selectedIds.isEmpty()) toggleSelection(message);
                }
            });
        }
    }

    private void toggleSelection(MESSAGE message) {
        if (!selectedIds.remove(message.getId())) selectedIds.add(message.getId());
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    public interface SelectionListener {
        void onSelectionChanged(int count);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface Formatter<MESSAGE> {
        String format(MESSAGE message);
    }
}
