/*
 * Shows an ended care plan as a list item: a cover image loaded through Glide and
 * ImageGlideBlurLoader, a bold "plan ended" title and a restart button. The child fields are bound
 * in onFinishInflate, so bindTo and onDetachedFromWindow rely on inflation having happened.
 * Bitmaps are cleared when the view leaves the window.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;

public class CarePlanExpirationItemView extends RelativeLayout {

  @InjectView(R.id.image_background) ImageView imageBackground;
  @InjectView(R.id.expiration_title) TextView expirationTitleView;
  @InjectView(R.id.cover_imageview) ImageView coverImageView;
  @InjectView(R.id.btn_restart) Button btnRestart;

  public CarePlanExpirationItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Must come after super.onFinishInflate so the children exist; until then all four fields are
    // null.
    ButterKnife.inject(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops bitmap references on detach; this would throw if the view was never inflated, since
    // the fields would be null.
    coverImageView.setImageBitmap(null);
    imageBackground.setImageBitmap(null);
  }

  public void bindTo(ScheduledActivity activity, View.OnClickListener onRestartClickListener) {
    // Passes the Small and Large URLs of the plan's first cover photo and a default cover
    // drawable. Glide is given the application context, so the requests are not tied to an
    // activity lifecycle.
    ImageGlideBlurLoader imageLoader = new ImageGlideBlurLoader(activity.getCarePlan().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Small), activity.getCarePlan().getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Large), Glide.with(getContext().getApplicationContext()), coverImageView, getContext(), R.drawable.default_cover_photo);
    imageLoader.loadImage();

    // The plan title is formatted into the care_plan_ended_message string before being passed
    // through emboldenString.
    expirationTitleView.setText(Strings.emboldenString(getResources().getString(R.string.care_plan_ended_message, activity.getCarePlan().getTitle())));
    btnRestart.setOnClickListener(onRestartClickListener);

    // Size the background to the measured view height once layout has run.
    post(new Runnable() {
      @Override public void run() {
        // If this runs before the view has been measured, getMeasuredHeight returns 0 and the
        // background would get zero height.
        imageBackground.getLayoutParams().height = getMeasuredHeight();
        imageBackground.setImageResource(R.drawable.background);
      }
    });
  }
}
