/*
 * Renders one scheduled-activity row. onFinishInflate injects the child views, then bindTo fills
 * them from the activity's item: the title, the cover photo, the default doctor's avatar and name,
 * a "posted a/an type" label, and a time span computed from the scheduled date.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;

import timber.log.Timber;

public class DrOzActivityItemView extends FrameLayout {
  @InjectView(R.id.name_textview) TextView      nameTextView;
  @InjectView(R.id.avatar_imageview) RoundedImageView avatarImageView;
  @InjectView(R.id.posted_textview) TextView          postedTextView;
  @InjectView(R.id.date_textview) TextView          dateTextView;
  @InjectView(R.id.content_textview) TextView          contentTextView;
  @InjectView(R.id.attachment_imageview) ImageView attachmentImageview;

  private ScheduledActivity scheduledActivity;

  public DrOzActivityItemView(Context context) {
    super(context);
  }

  public DrOzActivityItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DrOzActivityItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Injection runs here, once the children exist, so the fields are set before any bindTo call.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);
  }

  public void bindTo(ScheduledActivity scheduledActivity, Doctor doctor) {
    this.scheduledActivity = scheduledActivity;
    Item item = scheduledActivity.getItem();
    Gson gson = new Gson();

    contentTextView.setText(item.getTitle());

    updateImage(item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small),
        item.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large));

    // Glide is given the application context, so this request is not tied to the hosting
    // activity's lifecycle.
    Glide.with(getContext().getApplicationContext())
        .load(Doctor.getDefault().getAvatar())
        .into(avatarImageView);

    nameTextView.setText(Doctor.getDefault().getDisplayName());

    // Article to use before the item type in the "posted" label
    String aOrAn = "a";
    // Only the first character decides the article: "image" gives "an image" and "video" gives "a
    // video". An empty item type makes charAt(0) throw.
    if (Strings.isVowel(item.getItemType().charAt(0))) {
      aOrAn = "an";
    }

    String itemType = item.getItemType();
    // For attachment items, the JSON in getData is parsed into an Attachment, and its own type
    // replaces the item type in the label. The article still comes from the item type.
    if (item.getItemType().equals(Item.ContentType.ATTACHMENT.toString().toLowerCase())) {
      Attachment attachment = gson.fromJson(item.getData(), Attachment.class);
      itemType = attachment.getAttachmentType();
    }
    postedTextView.setText(getContext().getString(R.string.posted_attachment_label_dr_oz, aOrAn, itemType));

    // Any failure while computing the span blanks the date and logs a warning instead of letting
    // the row binding fail.
    try {
      dateTextView.setText(
              Dates.getTimeSpan(scheduledActivity.getDateScheduled()));
    } catch (Exception e) {
      dateTextView.setText("");
      Timber.w(e, "Error setting dateTextView.");
    }
  }

  /**
   * A new loader is built on each bind and given both URLs, a Glide manager on the application
   * context, the target ImageView and a white color resource.
   */
  private void updateImage(final String thumbUrl, final String fullSizeUrl) {
    final ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(thumbUrl, fullSizeUrl,
            Glide.with(getContext().getApplicationContext()), attachmentImageview, getContext(), R.color.white);
    imageGlideBlurLoader.loadImage();
  }
}
