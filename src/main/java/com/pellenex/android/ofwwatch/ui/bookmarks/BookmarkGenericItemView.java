/*
 * Fills a generic bookmark card from an item: a medium-size cover photo, the activity name as the
 * type label, the title, and the caller's bookmark click listener.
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
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

public class BookmarkGenericItemView extends CardView {

  @InjectView(R.id.btn_bookmark) ButtonIcon bookmarkButton;
  @InjectView(R.id.cover_imageview) ImageView coverImageView;
  @InjectView(R.id.item_type_textview) TextView itemTypeTextView;
  @InjectView(R.id.item_title_textview) TextView itemTitleTextView;

  public BookmarkGenericItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(final Item item, //
      RequestManager imageLoader,//
      OnClickListener bookmarkClickListener) {
    // Returning early on null keeps whatever the view showed before.
    if (item == null) return;

    // The default cover is shown until the load finishes; dontAnimate makes the loaded image
    // replace it without a transition.
    imageLoader.load(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Medium))
        .placeholder(R.drawable.default_cover_photo)
        .dontAnimate()
        .into(coverImageView);
    // Both labels are set from the item on every bind, replacing any text left from an earlier
    // item.
    itemTypeTextView.setText(item.getActivityName());
    itemTitleTextView.setText(item.getTitle());

    // bookmark button
    bookmarkButton.setOnClickListener(bookmarkClickListener);
  }
}
