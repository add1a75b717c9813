/*
 * Full-screen dialog that hosts the image viewer and ties its zoom animations to the dialog's
 * life. Each constructor inflates the viewer, records the tapped view's on-screen rectangle as the
 * zoom start, and binds either a post or two URLs. Showing the dialog starts the zoom-in; the back
 * key and the close button both run the zoom-out and dismiss only once it reports that it has
 * finished.
 */
package com.pellenex.android.ofwwatch.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;

import timber.log.Timber;

public class DialogImageViewer extends Dialog implements DialogInterface.OnShowListener, ActivityImageViewer.OnClickCloseButtonListener {

    private ActivityImageViewer view;

    public DialogImageViewer(Context context, View imgView, PostActivity postActivity) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

        // Inflated without a parent; the layout's root must be an ActivityImageViewer or the cast
        // fails.
        view = (ActivityImageViewer) LayoutInflater.from(getContext()).inflate(R.layout.custom_activity_image_viewer, null);
        Rect startBounds = new Rect();
        imgView.getGlobalVisibleRect(startBounds);
        view.bindTo(startBounds, postActivity);


        // Must come before setContentView, because the platform accepts window features only
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(true);
        // A transparent window leaves only the viewer's own background visible behind the image.
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOnShowListener(this);
        view.setOnClickCloseButtonListener(this);
    }

    public DialogImageViewer(Context context, View imgView, String small, String original) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);

        view = (ActivityImageViewer) LayoutInflater.from(getContext()).inflate(R.layout.custom_activity_image_viewer, null);
        Rect startBounds = new Rect();
        imgView.getGlobalVisibleRect(startBounds);
        view.bindTo(startBounds, small, original);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCancelable(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOnShowListener(this);
        view.setOnClickCloseButtonListener(this);
    }


    @Override
    public void onShow(DialogInterface dialog) {
        // The zoom-in starts only once the dialog is showing.
        view.start();
    }

    @Override
    public void onBackPressed() {
        Timber.d("ONBACKPRESSED CLICKED");
        view.end(new ActivityImageViewer.OnCallBackListener() {
            @Override
            public void finish() {
                dismiss();
            }
        });
    }

    @Override
    public void onClick() {
        view.end(new ActivityImageViewer.OnCallBackListener() {
            @Override
            public void finish() {
                dismiss();
            }
        });
    }
}
