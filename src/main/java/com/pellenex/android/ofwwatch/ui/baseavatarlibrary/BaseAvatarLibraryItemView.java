/*
 * Shows one avatar entry as an image plus an optional title inside a ripple layout; the fields are
 * bound after inflation, then bindTo fills them from an item.
 */
package com.pellenex.android.ofwwatch.ui.baseavatarlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;

public class BaseAvatarLibraryItemView extends MaterialRippleLayout {

  @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
  @InjectView(R.id.title_textview) TextView titleTextView;

  public BaseAvatarLibraryItemView(Context context) {
    super(context);
  }

  public BaseAvatarLibraryItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public BaseAvatarLibraryItemView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Binding happens here because the child views only exist once inflation finishes; calling
   * bindTo before this would hit null fields.
   */
  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(BaseAvatarLibraryItem avatar, int placeholderId) {
    // Uses the application context so the load is not tied to an activity's lifecycle; the same
    // drawable is shown while loading and after a failed load.
    Glide.with(getContext().getApplicationContext())
        .load(avatar.getImageRes())
        .fitCenter()
        .placeholder(placeholderId)
        .error(placeholderId)
        .dontAnimate()
        .into(avatarImageView);

    String title;
    // A non-zero string resource wins over the plain title, so an item with titleRes 0 falls back
    // to getTitle.
    if (avatar.getTitleRes() != 0) {
      title = getContext().getString(avatar.getTitleRes());
    } else {
      title = avatar.getTitle();
    }

    // A blank title uses GONE rather than INVISIBLE, so the title takes no layout space.
    if (Strings.isBlank(title)) {
      titleTextView.setVisibility(GONE);
    } else {
      titleTextView.setVisibility(VISIBLE);
      titleTextView.setText(title);
    }
  }
}
