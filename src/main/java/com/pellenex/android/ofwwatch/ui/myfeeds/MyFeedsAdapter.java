/*
 * Binds feed Items into a RecyclerView: rows of view type ITEM_VIEW_OTHERS become MyFeedsItemView
 * cards, and other view types stay with the base Adapter, which reads the list, page size, total
 * count and load-more listener through the getters below. Each bind parses the item's data as a
 * ChatLog, fills the card, then sets title and text by item type. Chat log and passport or
 * contract expiration rows get fixed titles. Other rows get text that shows four lines, expands to
 * eight, then opens the content. Taps go to the MyFeedListener with the position captured at bind
 * time.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonFloat;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.chatlog.ChatLog;
import com.pellenex.android.ofwwatch.ui.helper.Adapter;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.AndroidEmoji;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.ImageAdapterLoader;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed list adapter. Rows of view type ITEM_VIEW_OTHERS are MyFeedsItemView cards; every other
 * view type is created and bound by the base Adapter.
 */
public class MyFeedsAdapter extends Adapter<RecyclerView.ViewHolder> {
    /**
     * Its id decides whether the delete button shows, and its display name and avatar are passed
     * to every card; setCurrentUser replaces it and the next bind reads it again.
     */
    private User currentUser;
    /**
     * Backing list for every row handled here; indices into it are the adapter positions used by
     * binding and removeItem, and setItems swaps the reference itself.
     */
    private List<Item> items = new ArrayList<Item>();
    /**
     * Used on every bind to parse each item's data string as a ChatLog.
     */
    private Gson gson;
    private Context context;
    ImageAdapterLoader loadImage;
    private RequestManager imageLoader;
    /**
     * Page size handed to the base Adapter through getPerPage; nothing here changes it after
     * construction.
     */
    private int perPage;
    private final Handler handler = new Handler();
    /**
     * Only returned to the base Adapter from getLoadMoreListener; this class never calls it.
     */
    private Adapter.LoadMoreListener loadMoreListener;
    /**
     * Receives every tap on a card, each time with the position the row had when it was bound.
     */
    private MyFeedListener myFeedListener;
    /**
     * Starts at 0 and changes only through setTotalItemCount; adding or removing items here leaves
     * it as it is.
     */
    private int totalItemCount = 0;
    private ImageGlideBlurLoader imageGlideBlurLoader;
    private ImageGlideBlurLoader.LoaderCallback loaderCallback = new ImageGlideBlurLoader.LoaderCallback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    };

    @Override
    public LoadMoreListener getLoadMoreListener() {
        return loadMoreListener;
    }

    /**
     * Returns the live list, not a copy, so the base Adapter sees additions and removals at once.
     */
    @Override
    public List<Item> getItems() {
        return items;
    }

    @Override
    public int getPerPage() {
        return perPage;
    }

    @Override
    public int getTotalItemCount() {
        return totalItemCount;
    }

    /**
     * getItemView casts the holder's root view, so it only works for holders made in the
     * ITEM_VIEW_OTHERS branch of onCreateViewHolder.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public MyFeedsItemView getItemView() {
            return (MyFeedsItemView) itemView;
        }
    }

    /**
     * Stores the arguments for use on every later bind; loadImage is built here from the context
     * rather than passed in.
     */
    public MyFeedsAdapter(User currentUser, Gson gson, Context context, Adapter.LoadMoreListener loadMoreListener, MyFeedListener myFeedListener, RequestManager imageLoader, int perPage) {
        this.currentUser = currentUser;
        this.gson = gson;
        this.context = context;
        this.loadMoreListener = loadMoreListener;
        this.myFeedListener = myFeedListener;
        this.loadImage = new ImageAdapterLoader().with(context);
        this.imageLoader = imageLoader;
        this.perPage = perPage;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Only type ITEM_VIEW_OTHERS is cast to ViewHolder. Any other type is left to the super
        // call above.
        if (holder.getItemViewType() == ITEM_VIEW_OTHERS) {

            final ViewHolder myFeedsItemHolder = (ViewHolder) holder;
            // Position and item are captured as finals here and used by every listener set below.
            final Item item = items.get(position);

            // Listeners are set again on each bind, replacing the ones a recycled card still holds
            // from its previous row.
            myFeedsItemHolder.getItemView().btnDeletePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFeedListener.onDeletePostClick(position);
                }
            });

            myFeedsItemHolder.getItemView().btnComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFeedListener.onCommentClick(position);
                }
            });

            myFeedsItemHolder.getItemView().imageContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myFeedListener.onImageClick(position,  myFeedsItemHolder.getItemView().imageContent);
                }
            });

            final ImageView imageContent       = myFeedsItemHolder.getItemView().imageContent;
            final ImageView imageAvatar        = myFeedsItemHolder.getItemView().imageAvatar;
            final TextView userDisplayName     = myFeedsItemHolder.getItemView().txtName;
            final ButtonFloat btnComment       = myFeedsItemHolder.getItemView().btnComment;
            final View viewLine                = myFeedsItemHolder.getItemView().viewLine;
            final MaterialRippleLayout btnDeletePost = myFeedsItemHolder.getItemView().btnDeletePost;
            final RelativeLayout imageContentLayout = myFeedsItemHolder.getItemView().imageContentLayout;

            userDisplayName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myFeedListener.onProfileInfoClick(position, item.getPostedBy(), item.getItemType());
                }
            });

            imageAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myFeedListener.onProfileInfoClick(position, item.getPostedBy(), item.getItemType());
                }
            });

            // Delete shows only for a user_post whose poster id equals the current user's id,
            // ignoring case; chat logs, items with no poster and any other type hide it.
            // getItemType is called with no null check, so every item needs a type.
            if (item.getItemType().equalsIgnoreCase("chat_log")) {
                btnDeletePost.setVisibility(View.GONE);
            } else if (item.getPostedBy() == null) {
                btnDeletePost.setVisibility(View.GONE);
            } else if (item.getPostedBy().equalsIgnoreCase(currentUser.getId()) &&
                       item.getItemType().equalsIgnoreCase("user_post")) {
                btnDeletePost.setVisibility(View.VISIBLE);
            } else {
                btnDeletePost.setVisibility(View.GONE);
            }

            // Data is parsed as a ChatLog for every item type, not only chat_log; a null result is
            // treated below as having no text.
            ChatLog chatLog = gson.fromJson(item.getData(), ChatLog.class);

            // Plain text for the card: empty when there is no ChatLog or its text is blank,
            // otherwise the text passed through AndroidEmoji.ensure.
            String content = "";
            if (chatLog == null) {
                content = "";
            } else if (Strings.isBlank(chatLog.getText())) {
                content = "";
            } else {
                content = AndroidEmoji.ensure(chatLog.getText(), context).toString();
            }


            // The card always gets the current user's display name, not the poster's; the branches
            // below run after this call, so their titles and text override what bindView set.
            myFeedsItemHolder.getItemView().bindView(currentUser.getDisplayName(), content, Dates.getTimeSpan(item.getUpdatedAt()), currentUser, item, this.imageLoader);


            final TextView txtContent = myFeedsItemHolder.getItemView().txtContent;

            // For chat log rows the text becomes HTML with the sender in bold: user name Support
            // and text Hi give "<b>Support</b> : Hi". If either part is blank, the text bindView
            // set stays.
            if (item.getItemType().equalsIgnoreCase("chat_log")) {

                if(chatLog != null && !Strings.isBlank(chatLog.getUserName()) && !Strings.isBlank(chatLog.getText())) {

                    String contents = "<b>" + chatLog.getUserName() + "</b>" + " : " + chatLog.getText();
                    String contentsEmoji = AndroidEmoji.ensure(contents, context).toString();
                    txtContent.setText(Html.fromHtml(contentsEmoji));
                }

                userDisplayName.setText(R.string.message_us_title);

                txtContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myFeedListener.onContentClick(position, item.getItemType());
                    }
                });

                // Chat log and reminder rows report a card tap through onItemClick, while taps on
                // the text go to onContentClick.
                myFeedsItemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myFeedListener.onItemClick(position, item.getItemType());
                    }
                });

            } else if (item.getItemType().equalsIgnoreCase("passport_expiration")
                    || item.getItemType().equalsIgnoreCase("contract_expiration")) {

                // Reminder rows show the item's title in place of the parsed text, but only when
                // the title is not blank.
                if (!Strings.isBlank(item.getTitle())) {
                    txtContent.setText(item.getTitle());
                }

                userDisplayName.setText(R.string.reminder_title);

                txtContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myFeedListener.onContentClick(position, item.getItemType());
                    }
                });

                myFeedsItemHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myFeedListener.onItemClick(position, item.getItemType());
                    }
                });

            } else {
                // Other types get the collapsible text; hasImage is true whenever the cover photo
                // object is non-null, even if it is empty, and then every tap goes straight to
                // onContentClick.
                manageExpandingContent(myFeedsItemHolder.getItemView(), txtContent, content, position, item.getCoverPhoto() != null, item.getItemType());
            }
        }
    }

    /**
     * Work is posted to the TextView so that it runs after the bound text has been laid out and
     * getLineCount reflects it. The text and the whole card get the same tap handling. Rows with
     * an image always open the content. Otherwise a truncated text first expands to eight lines,
     * and a later tap opens the content.
     */
    private void manageExpandingContent(final View myFeedsItemHolder, final TextView textView, final String content, final int position, final boolean hasImage, final String itemType) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                int totalLines = textView.getLineCount();
                // Text longer than four lines is clamped to four with an end ellipsis; the 10 ms
                // delay lets the ellipsized layout form before its text is read.
                if (totalLines > 4) {
                    textView.setMaxLines(4);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // Delay for generating the "…" on the textview to change the text
                    textView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (textView.getLayout() != null) {
                                // toString keeps only the characters, so the new text is plain
                                // text plus the Read More markup. The cut ends 13 characters
                                // before the ellipsis: with "…" at index 120 the first 107
                                // characters are kept, and with it at index 5 Math.max clamps to
                                // 0, leaving only "… Read More".
                                String contentFromTextView = textView.getLayout().getText().toString();
                                if (textView.getLayout().getText().toString().contains("…")) {
                                    textView.setText(Html.fromHtml(contentFromTextView.substring(0, Math.max(0, contentFromTextView.indexOf("…") - 13)) + "… <font color=\"#00c6ff\"><b>Read More</b></font>"));
                                }
                            }
                        }
                    }, 10);
                }
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasImage) {
                            myFeedListener.onContentClick(position, itemType);
                        } else {
                            // Expands only while the text is still ellipsized and does not yet
                            // report eight lines. The content is rendered again from the original
                            // HTML string rather than the truncated text, and the Read More cut is
                            // applied again if eight lines still end in an ellipsis.
                            if (textView.getLineCount() == 8 || !textView.getLayout().getText().toString().contains("…")) {
                                myFeedListener.onContentClick(position, itemType);
                            } else {
                                textView.setMaxLines(8);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setText(Html.fromHtml(content));

                                String contentFromTextView = textView.getLayout().getText().toString();
                                if (contentFromTextView.contains("…")) {
                                    textView.setText(Html.fromHtml(contentFromTextView.substring(0, Math.max(0, contentFromTextView.indexOf("…") - 13)) + "… <font color=\"#00c6ff\"><b>Read More</b></font>"));
                                }
                            }
                        }
                    }
                });
                // Card taps repeat the text's handling, so a tap anywhere on the card expands or
                // opens the row in the same way.
                myFeedsItemHolder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (hasImage) {
                            myFeedListener.onContentClick(position, itemType);
                        } else {
                            if (textView.getLineCount() == 8 || !textView.getLayout().getText().toString().contains("…")) {
                                myFeedListener.onContentClick(position, itemType);
                            } else {
                                textView.setMaxLines(8);
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setText(Html.fromHtml(content));

                                String contentFromTextView = textView.getLayout().getText().toString();
                                if (contentFromTextView.contains("…")) {
                                    textView.setText(Html.fromHtml(contentFromTextView.substring(0, Math.max(0, contentFromTextView.indexOf("…") - 13)) + "… <font color=\"#00c6ff\"><b>Read More</b></font>"));
                                }
                            }
                        }
                    }
                });
            }
        });
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ITEM_VIEW_OTHERS) {
            // The layout's root must be a MyFeedsItemView, both for this cast and for
            // ViewHolder.getItemView.
            MyFeedsItemView view = (MyFeedsItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_my_feed, parent, false);
            holder = new ViewHolder(view);
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }

        return holder;
    }


    /**
     * Adopts the caller's list itself, so later changes the caller makes to it show up here;
     * setItemList is called after the swap.
     */
    public void setItems(List<Item> items) {
        this.items = items;
        setItemList();
    }

    public void addItems(List<Item> items) {
        // The count is read before appending and passed to addedItemToList, so it reflects the
        // rows that existed before the new items.
        int sizeBefore = this.getItemCount();
        for (Item item : items) {
            this.items.add(item);
        }
        addedItemToList(sizeBefore);
    }

    public void removeItem(int position) {
        // List.remove(int) throws IndexOutOfBoundsException for a position outside the list; the
        // base Adapter is told only after the item is gone.
        this.items.remove(position);
        removedItemFromList(position);
    }

    public void setCurrentUser(User currentUser) {
        // Nothing is rebound here; only rows bound afterwards use the new user.
        this.currentUser = currentUser;
    }

    /**
     * Tap callbacks from a card; position is the row index captured when the card was bound.
     */
    public interface MyFeedListener {
        void onCommentClick(int position);
        void onDeletePostClick(int position);
        void onContentClick(int position, String itemType);
        void onItemClick(int position, String itemType);
        /**
         * id is the item's poster id, which the bind code allows to be null.
         */
        void onProfileInfoClick(int position, String id, String itemType);
        void onImageClick(int position, ImageView imageView);
    }

    public void setTotalItemCount(int totalItemCount) {
        // Only stores the value returned by getTotalItemCount; no rows are refreshed.
        this.totalItemCount = totalItemCount;
    }
}
