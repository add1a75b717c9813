/*
 * Shows a full-size image in a fullscreen dialog with a transparent background, starting from
 * where the source view sits on screen. The constructor records that view's visible bounds and
 * binds them, with both URLs, to an ImageViewer inflated from a layout; showing the dialog starts
 * it. Back presses and the viewer's close button both run the viewer's end sequence, and the
 * dialog dismisses only when that sequence calls back.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pellenex.android.ofwwatch.R;

import timber.log.Timber;

public class DialogImageViewer extends Dialog implements DialogInterface.OnShowListener, ImageViewer.OnClickCloseButtonListener {

  private ImageViewer view;

  public DialogImageViewer(Context context, View imgView, String thumbnailUrl, String imageUrl) {
    super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

    this.view = (ImageViewer) LayoutInflater.from(getContext()).inflate(R.layout.custom_image_viewer, null);

    Rect startBounds = new Rect();
    // Bounds are read at construction, so the source view must already be laid out when the dialog
    // is built.
    imgView.getGlobalVisibleRect(startBounds);

    view.bindTo(startBounds, thumbnailUrl, imageUrl);

    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(view);
    setCancelable(true);

    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setOnShowListener(this);

    view.setOnClickCloseButtonListener(this);
  }

  @Override
  public void onShow(DialogInterface dialog) {
    view.start();
  }

  @Override
  public void onBackPressed() {
    Timber.d("ONBACKPRESSED CLICKED");
    // Replaces the default back handling, which would cancel at once, so the exit sequence
    // finishes before dismiss.
    view.end(new ImageViewer.OnCallBackListener() {
      @Override
      public void finish() {
        DialogImageViewer.this.dismiss();
      }
    });
  }

  @Override
  public void onClick() {
    view.end(new ImageViewer.OnCallBackListener() {
      @Override
      public void finish() {
        DialogImageViewer.this.dismiss();
      }
    });
  }
}
