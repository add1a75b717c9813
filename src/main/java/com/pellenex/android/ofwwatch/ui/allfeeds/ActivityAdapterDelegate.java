/*
 * Decides which care-plan feed rows are drawn as a generic activity card, and binds those rows.
 * The adapter asks isForViewType about each position. Only when it returns true does the adapter
 * use this delegate's view type, inflate the activity layout in onCreateViewHolder and call
 * onBindViewHolder. That method fills the card and wires its buttons to one shared click listener.
 */
package com.pellenex.android.ofwwatch.ui.allfeeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.google.gson.JsonObject;
import com.hannesdorfmann.adapterdelegates.AdapterDelegate;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.Questionnaire;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanActivityItemView;
import com.pellenex.android.ofwwatch.util.Strings;

public class ActivityAdapterDelegate implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  private final int viewType;
  private final RequestManager imageLoader;
  /**
   * Shared by the whole row and its four action buttons, which also receive the row position in
   * onBindViewHolder.
   */
  private final View.OnClickListener onItemClickListener;

  public ActivityAdapterDelegate(int viewType, RequestManager imageLoader, View.OnClickListener onItemClickListener) {
    this.viewType = viewType;
    this.imageLoader = imageLoader;
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull CarePlanActivitiesAdapterDataProvider items, int position) {
    // Starts true and is cleared by each rejecting case; the default branch keeps it true for
    // content types not listed below.
    boolean result = true;

    ScheduledActivity item = items.getItem(position);
    // Rows without an activity, an inner item or a data payload are rejected before the payload is
    // read as a JSON object.
    if(item == null || item.getItem() == null || item.getItem().getData() == null) {
      result = false;
    }
    else {
      // Only CONTENT activities can be drawn here; every other data type falls to the final else
      // and is rejected.
      Item.DataType type = Item.DataType.from(item.getDataType());
      if (type == Item.DataType.CONTENT) {

        Item.ContentType itemContentType = Item.ContentType.from(item.getItemType());
        JsonObject data = item.getItem().getData().getAsJsonObject();
        switch (itemContentType) {
          case ATTACHMENT: {
            String attachmentType = data.get("attachment_type").getAsString();
            Attachment.AttachmentType type2 = Attachment.AttachmentType.from(attachmentType);
            // Playlists, slideshows and videos are rejected without reading url; any other
            // attachment is rejected when its url is not blank. Example: a video gives false,
            // while another type with a blank url keeps true.
            if(type2 == Attachment.AttachmentType.PLAYLIST ||
                    type2 == Attachment.AttachmentType.SLIDESHOW ||
                    type2 == Attachment.AttachmentType.VIDEO ||
                    !Strings.isBlank(data.get("url").getAsString())) {
              result = false;
            }

            break;
          }
          case RECIPE: {
            result = false;
            break;
          }
          case TRIVIA: {
            String triviaType = item.getItem().getData().getAsJsonObject().get("mode").getAsString();
            // A trivia whose mode equals POLL's name lower-cased ("poll") is rejected; any other
            // mode keeps true.
            if(Strings.areEqual(triviaType, Questionnaire.QuestionType.POLL.name().toLowerCase())) {
              result = false;
            }
            break;
          }
          default:{
            result = true;
          }
        }
      }
      else {
        result = false;
      }
    }
    return result;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // Not attached to the parent, because RecyclerView adds the row itself; the layout root must
    // be a CarePlanActivityItemView, since getItemView casts itemView to it.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_careplan_activity, parent, false);
    return new ActivityViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position, @NonNull RecyclerView.ViewHolder holder) {
    ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
    viewHolder.getItemView().bindTo(items.getItem(position), imageLoader);
    // Each of the four buttons gets the tag key R.id.item_view_tag, this row's position and the
    // shared listener; the row itself gets only the listener.
    viewHolder.getItemView().setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    viewHolder.getItemView().setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
    viewHolder.getItemView().setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
    viewHolder.getItemView().setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    holder.itemView.setOnClickListener(onItemClickListener);
  }

  protected static class ActivityViewHolder extends RecyclerView.ViewHolder {
    public ActivityViewHolder(View itemView) {
      super(itemView);
    }

    public CarePlanActivityItemView getItemView() {
      return (CarePlanActivityItemView) itemView;
    }
  }
}
