/*
 * Adapter delegate that claims certain feed rows and renders them as MyFeedScheduledItemView
 * cards. isForViewType accepts a CONTENT item with non-null data when it is non-poll trivia, an
 * attachment that is neither playlist, slideshow nor video and has a blank url, or any other
 * content type except recipe. Claimed rows are inflated from one layout and bound with the current
 * user and image loader. Like, comment, share and whole-row clicks all go to one shared listener.
 */
package com.pellenex.android.ofwwatch.ui.myfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.JsonObject;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.allfeeds.CarePlanActivitiesAdapterDataProvider;
import com.pellenex.android.ofwwatch.util.Strings;

public class WorkJournalAdapterDelegate
        implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

    /**
     * Returned from getItemViewType so the owning adapter can route rows of this type back to this
     * delegate.
     */
    private final int viewType;
    private final RequestManager imageLoader;
    /**
     * One listener serves the like, comment and share buttons and the whole row, so it has to tell
     * them apart by the view it receives.
     */
    private final View.OnClickListener onItemClickListener;
    private final User currentUser;

    public WorkJournalAdapterDelegate(int viewType, RequestManager imageLoader, User currentUser,
                                       View.OnClickListener onItemClickListener) {
        this.viewType = viewType;
        this.imageLoader = imageLoader;
        this.onItemClickListener = onItemClickListener;
        this.currentUser = currentUser;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public boolean isForViewType(
            @NonNull CarePlanActivitiesAdapterDataProvider items,
            int position) {
        // Stays false when the activity, its item or its data is null, or when the data type is
        // not CONTENT.
        boolean result = false;
        ScheduledActivity item = items.getItem(position);
        if (item != null && item.getItem() != null && item.getItem().getData() != null) {
            Item.DataType dataType = Item.DataType.from(item.getDataType());
            if (dataType == Item.DataType.CONTENT) {
                    Item.ContentType itemContentType  = Item.ContentType.from(item.getItemType());
                    JsonObject data = item.getItem().getData().getAsJsonObject();
                    switch (itemContentType){
                        case TRIVIA:
                            // Compared against the lowercased POLL name, so polls are rejected and
                            // any other mode is accepted.
                            String triviaType = item.getItem().getData().getAsJsonObject().get("mode").getAsString();
                            if (Strings.areEqual(triviaType, Questionnaire.QuestionType.POLL.name().toLowerCase())) {
                                result = false;
                            }else{
                                result = true;
                            }
                            break;

                        case ATTACHMENT:
                            String attachmentType = data.get("attachment_type").getAsString();
                            Attachment.AttachmentType type = Attachment.AttachmentType.from(attachmentType);
                            // Media attachments and any attachment with a non-blank url are
                            // rejected. Only a non-media attachment whose url is blank is rendered
                            // here.
                            if (type == Attachment.AttachmentType.PLAYLIST
                                    || type == Attachment.AttachmentType.SLIDESHOW
                                    || type == Attachment.AttachmentType.VIDEO
                                    || !Strings.isBlank(data.get("url").getAsString())) {
                                result = false;
                            }else{
                                result = true;
                            }
                            break;

                        case RECIPE:
                            // Recipes are never claimed, whatever their data.
                            result = false;
                            break;

                        default:
                            // Every other content type, including one from() does not list, is
                            // claimed.
                            result = true;
                            break;
                    }
            }
        }
        return result;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_my_feed_scheduled, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items,
                                 int position,
                                 @NonNull RecyclerView.ViewHolder holder) {
        ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
        // Item data is bound before the listeners are set, and each button gets the tag id, this
        // row's position and the shared listener.
        activityViewHolder.getItemView().bindTo(items.getItem(position), currentUser, imageLoader);
        activityViewHolder.getItemView()
                .setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
        activityViewHolder.getItemView()
                .setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);

        activityViewHolder.getItemView()
                .setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);

        // The row itself gets the same listener, but no position is passed with it here.
        holder.itemView.setOnClickListener(onItemClickListener);

    }

    protected static class ActivityViewHolder extends RecyclerView.ViewHolder {
        public ActivityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Assumes the root of item_view_my_feed_scheduled is a MyFeedScheduledItemView; any other
         * root type makes this cast fail.
         */
        public MyFeedScheduledItemView getItemView() {
            return (MyFeedScheduledItemView) itemView;
        }
    }
}
