/*
 * Decides which feed rows appear as link cards, then builds and binds those cards inside a
 * delegate-based RecyclerView adapter. For each position the adapter asks isForViewType. A row
 * qualifies only when its scheduled activity is content of attachment type and its JSON data holds
 * an attachment_type of article or link plus a non-blank url. onCreateViewHolder inflates the link
 * layout, whose root is cast to LinkFeedItemView. onBindViewHolder fills that view and sends every
 * button click and whole-row click to one shared listener, passing the position to each button
 * setter under the R.id.item_view_tag key.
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
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Strings;

public class LinkFeedAdapterDelegate implements AdapterDelegate<CarePlanActivitiesAdapterDataProvider> {

  /**
   * The view type number this delegate reports to the adapter; other delegates in the same adapter
   * need different numbers so their holders are not mixed up.
   */
  private final int viewType;
  private final RequestManager imageLoader;
  private final View.OnClickListener onItemClickListener;

  public LinkFeedAdapterDelegate(final int viewType, final RequestManager imageLoader,
      final View.OnClickListener onItemClickListener) {
    this.viewType = viewType;
    this.imageLoader = imageLoader;
    this.onItemClickListener = onItemClickListener;
  }

  @Override public int getItemViewType() {
    return viewType;
  }

  @Override
  public boolean isForViewType(@NonNull final CarePlanActivitiesAdapterDataProvider items, final int position) {
    // Each null check guards a later dereference. A missing level leaves result false, so the row
    // is left for another delegate.
    ScheduledActivity item  = items.getItem(position);
    boolean                           result = false;
    if (item != null && item.getItem() != null && item.getItem().getData() != null) {
      final Item.DataType dataType = Item.DataType.from(item.getDataType());
      if (dataType == Item.DataType.CONTENT) {
        result = Item.ContentType.from(item.getItemType()) == Item.ContentType.ATTACHMENT;
        if (result) {
          // Gson's getAsJsonObject throws if data is a JSON array or primitive rather than an
          // object.
          JsonObject attachmentData    = item.getItem().getData().getAsJsonObject();
          String     attachmentType = null;
          // A missing or non-primitive attachment_type stays null and is compared as null below.
          if (attachmentData.has("attachment_type") && attachmentData.get("attachment_type").isJsonPrimitive()) {
            attachmentType = attachmentData.get("attachment_type").getAsString();
          }

          // Compares with the ARTICLE and LINK enum constant names in lower case.
          result = Strings.areEqual(attachmentType, Attachment.AttachmentType.ARTICLE.name().toLowerCase()) ||
              Strings.areEqual(attachmentType, Attachment.AttachmentType.LINK.name().toLowerCase());

          // An accepted type still needs a url that is a JSON primitive and not blank by
          // Strings.isBlank, so {"attachment_type":"link"} with no url is rejected.
          result = result && (attachmentData.has("url") &&
              attachmentData.get("url").isJsonPrimitive() && !Strings.isBlank(
              attachmentData.get("url").getAsString()));
        }
      }
    }
    return result;
  }

  @NonNull @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    View itemView =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_link_careplan_activity, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(@NonNull CarePlanActivitiesAdapterDataProvider items, int position,
      @NonNull RecyclerView.ViewHolder holder) {
    // The cast holds only because onCreateViewHolder inflated item_view_link_careplan_activity,
    // whose root must be a LinkFeedItemView.
    LinkFeedItemView itemView = ((ViewHolder) holder).getItemView();
    itemView.bindTo(items.getItem(position), imageLoader);

    // All four buttons share one listener; the adapter position is passed along under the
    // R.id.item_view_tag key.
    itemView.setFacebookShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setLikeButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setCommentButtonListener(R.id.item_view_tag, position, onItemClickListener);
    itemView.setShareButtonListener(R.id.item_view_tag, position, onItemClickListener);
    // The row itself gets the same listener, with no position passed.
    holder.itemView.setOnClickListener(onItemClickListener);
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(final View itemView) {
      super(itemView);
    }

    public LinkFeedItemView getItemView() {
      return (LinkFeedItemView) itemView;
    }
  }
}
