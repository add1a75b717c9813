/*
 * Renders a bookmarked directory item as a card. The title comes straight from the item, while the
 * cover image is only loaded when the item's data parses to a DirectoryData and the item has cover
 * photos. Cover loading goes through ImageGlideBlurLoader with a small and a large URL, and its
 * error callback hides the cover. The bookmark click handler is attached on every call that has a
 * non-null item.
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
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.directory.DirectoryData;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Lists;

public class BookmarkDirectoryItemView extends CardView {

  @InjectView(R.id.cover_imageview) ImageView coverImageView;
  @InjectView(R.id.btn_bookmark) ButtonIcon bookmarkButton;
  @InjectView(R.id.item_agency_textview) TextView itemTitleTextView;

  public BookmarkDirectoryItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(//
      Item item, //
      Gson gson, //
      RequestManager imageLoader,//
      final OnClickListener bookmarkClickListener) {
    // A null item leaves every view as it was from any earlier bind, including the old click
    // listener.
    if (item == null) return;

    itemTitleTextView.setText(item.getTitle());

    DirectoryData data = gson.fromJson(item.getData(), DirectoryData.class);

    // No parsed data means no cover, even if the item has cover photos.
    if (data == null) {
      coverImageView.setVisibility(GONE);
    } else {

      // cover photo
      if (!Lists.isEmpty(item.getCoverPhoto())) {
        ImageGlideBlurLoader target =
            new ImageGlideBlurLoader(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), //
                item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large), //
                imageLoader, //
                coverImageView,//
                getContext(),//
                R.drawable.default_cover_photo);

        target.setLoaderCallback(new ImageGlideBlurLoader.LoaderCallback() {
          @Override public void onSuccess() {
          }

          // Only failure changes visibility; success leaves the cover as it is.
          @Override public void onError() {
            coverImageView.setVisibility(GONE);
          }
        });

        target.loadImage();
      } else {
        coverImageView.setVisibility(GONE);
      }
    }

    // bookmark button
    bookmarkButton.setOnClickListener(bookmarkClickListener);
  }
}
