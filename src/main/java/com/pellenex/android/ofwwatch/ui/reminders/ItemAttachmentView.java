/*
 * A card showing one attachment: a title, a summary, a play button and a preview image. bindTo
 * sets the texts, makes the play button visible and loads the preview through Glide. It tries the
 * attachment's preview image first, then the item's first cover photo, then the bundled link
 * drawable. Clicks on the preview, title, summary or play button pass the same Views.isNormalClick
 * check and then go through clickAttachment to the listener passed to bindTo.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Attachment;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.SubsamplingTarget;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

public class ItemAttachmentView extends FrameLayout
{
  private View.OnClickListener attachmentClickListener;
  private GestureDetector detector;
  private Attachment attachment;

  @InjectView(R.id.scrollview) ScrollView scrollView;
  @InjectView(R.id.textview) TextView textView;
  @InjectView(R.id.preview_webview) WebView previewWebView;
  @InjectView(R.id.preview_imageview) SubsamplingScaleImageView previewImageView;
  @InjectView(R.id.title_textview) TextView titleTextView;
  @InjectView(R.id.summary_textview) TextView summaryTextView;
  @InjectView(R.id.play_button) ImageView playButton;
  /**
   * Created once in onFinishInflate and reused as the Glide target for every bind.
   */
  private SubsamplingTarget previewPhotoTarget;

  public ItemAttachmentView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    ButterKnife.inject(this);
    // The center-crop minimum scale is set once here and applies to every image loaded later.
    previewImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
    previewPhotoTarget = new SubsamplingTarget(previewImageView);
  }

  @Override
  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
  }

  // region ================================== Events  =========================================

  @OnClick(R.id.preview_imageview) void onPreviewImageViewClick(View view)
  {
    // All four click handlers apply this same check before forwarding the click.
    if(Views.isNormalClick(view))
    {
      clickAttachment(view);
    }
  }

  @OnClick(R.id.title_textview) void onTitleTextViewClick(View view)
  {
    if(Views.isNormalClick(view))
    {
      clickAttachment(view);
    }
  }

  @OnClick(R.id.summary_textview) void onSummaryTextViewClick(View view)
  {
    if(Views.isNormalClick(view))
    {
      clickAttachment(view);
    }
  }

  @OnClick(R.id.play_button) void onPlayButtonClick(View view)
  {
    if(Views.isNormalClick(view))
    {
      clickAttachment(view);
    }
  }

  private void clickAttachment(View view)
  {
    // Until bindTo supplies a listener, or when it supplies null, clicks do nothing.
    if(attachmentClickListener != null)
      attachmentClickListener.onClick(view);
  }

  //endregion ================================== Events  =========================================

  // region ================================== Binding  =========================================

  public void bindTo(Item item, Attachment attachment, View.OnClickListener attachmentClickListener)
  {
    this.attachmentClickListener = attachmentClickListener;
    this.attachment = attachment;
    // attachment must not be null, since its text is read right away; item may be null.
    this.titleTextView.setText(attachment.getText());
    this.summaryTextView.setText(attachment.getPreviewSummary());
    // The play button is made visible on every bind, whatever the attachment type.
    this.playButton.setVisibility(VISIBLE);
    if(!Strings.isBlank(attachment.getPreviewImage()))
    {
      // Loading through the application context ties the request to the application's lifecycle
      // rather than to this view's activity.
      Glide.with(getContext().getApplicationContext())
        .load(attachment.getPreviewImage())
        .into(previewPhotoTarget);
    }
    else
    {
      // For example, a blank preview image with a non-empty cover photo list loads the first cover
      // photo's large image and falls back to the link drawable if that load fails.
      if(item != null && item.getCoverPhoto() != null && !item.getCoverPhoto().isEmpty())
      {
        Glide.with(getContext().getApplicationContext())
          .load(item.getCoverPhoto().get(0).getLarge())
          .error(R.drawable.link)
          .into(previewPhotoTarget);
      }
      else
      {
        // When item is null or has no cover photos, the bundled link drawable is shown directly.
        Glide.with(getContext().getApplicationContext())
          .load(R.drawable.link)
          .into(previewPhotoTarget);
      }
    }
  }

  //endregion ================================== Binding  =========================================

}
