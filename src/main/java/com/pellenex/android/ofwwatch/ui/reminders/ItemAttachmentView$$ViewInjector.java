/*
 * Binds seven views of an ItemAttachmentView by id: a scroll view, a text view, a web view, the
 * scale image preview, the title, the summary and the play button. Each lookup fails with the
 * field named if its id is missing. Clicks on four of them (the preview image, title, summary and
 * play button) are routed to matching handlers on the target. reset nulls all seven fields.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.view.View;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ItemAttachmentView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.reminders.ItemAttachmentView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = (android.widget.ScrollView) view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textView'");
    target.textView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.preview_webview, "field 'previewWebView'");
    target.previewWebView = (android.webkit.WebView) view;
    // A single lookup supplies both the previewImageView field and its click listener.
    view = finder.findRequiredView(source, R.id.preview_imageview, "field 'previewImageView' and method 'onPreviewImageViewClick'");
    target.previewImageView = (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // The clicked view is passed through, so the handler can forward it to the attachment
          // listener.
          target.onPreviewImageViewClick(p0);
        }
      });
    // As with the preview image, the title's single lookup sets the field and installs the click
    // handler.
    view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView' and method 'onTitleTextViewClick'");
    target.titleTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onTitleTextViewClick(p0);
        }
      });
    // The summary text uses the same pattern, routing its clicks to onSummaryTextViewClick.
    view = finder.findRequiredView(source, R.id.summary_textview, "field 'summaryTextView' and method 'onSummaryTextViewClick'");
    target.summaryTextView = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onSummaryTextViewClick(p0);
        }
      });
    // The play button's clicks go to onPlayButtonClick.
    view = finder.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onPlayButtonClick'");
    target.playButton = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onPlayButtonClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views they were set on.
   */
  public static void reset(com.pellenex.android.ofwwatch.ui.reminders.ItemAttachmentView target) {
    target.scrollView = null;
    target.textView = null;
    target.previewWebView = null;
    target.previewImageView = null;
    target.titleTextView = null;
    target.summaryTextView = null;
    target.playButton = null;
  }
}
