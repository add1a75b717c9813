/*
 * Fills an attachment bookmark card from an item and picks an icon from the item's JSON data. The
 * attachment_type string goes through Attachment.AttachmentType.from, and only the video,
 * slideshow and playlist types get an icon; any other result leaves the icon empty. The labels and
 * the bookmark listener are set from the item and the caller's arguments.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.RequestManager;
import com.gc.materialdesign.views.ButtonIcon;
import com.google.gson.JsonObject;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class BookmarkListAttachmentItemView extends CardView {

  @InjectView(R.id.cover_imageview) ImageView coverImageView;
  @InjectView(R.id.btn_bookmark) ButtonIcon bookmarkButton;
  @InjectView(R.id.item_type_textview) TextView itemTypeTextView;
  @InjectView(R.id.item_title_textview) TextView itemTitleTextView;
  @InjectView(R.id.attachment_icon) ImageView attachmentIcon;

  public BookmarkListAttachmentItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(final Item item, //
      RequestManager imageLoader,//
      OnClickListener bookmarkClickListener) {

    if (item == null) return;

    imageLoader.load(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Medium))
        .placeholder(R.drawable.default_cover_photo)
        .into(coverImageView);

    //attachment icon
    attachmentIcon.setImageDrawable(null);
    // The icon has just been cleared, so non-object data or an unmapped type leaves no stale icon
    // from an earlier item.
    if (item.getData() != null && item.getData().isJsonObject()) {
      JsonObject data = item.getData().getAsJsonObject();

      String attachmentStr = "";
      // A missing key and a JSON null both leave the empty string, which is still passed to from.
      if (data.has("attachment_type") && !data.get("attachment_type").isJsonNull()) {
        attachmentStr = data.get("attachment_type").getAsString();
      }

      Attachment.AttachmentType type = Attachment.AttachmentType.from(attachmentStr);

      // -1 marks "no icon": for example, a type that matches none of the three cases falls through
      // the switch with id still -1, and setImageResource is skipped.
      int id = -1;

      switch (type) {
        case VIDEO:
          id = R.drawable.ic_play_icon;
          break;
        case SLIDESHOW:
          id = R.drawable.ic_slideshow_icon;
          break;
        case PLAYLIST:
          id = R.drawable.ic_playlist_icon;
          break;
      }

      if (id != -1) {
        attachmentIcon.setImageResource(id);
      }
    }

    itemTypeTextView.setText(item.getActivityName());
    itemTitleTextView.setText(item.getTitle());

    // bookmark button
    bookmarkButton.setOnClickListener(bookmarkClickListener);
  }
}
