/*
 * A care-plan screen view that acts as the Mortar view for CarePlanScreen.Presenter. The presenter
 * is injected in the constructor and the children are bound in onFinishInflate, which then hands
 * the view to the presenter. It detaches from the presenter in onDetachedFromWindow. Clicks and
 * visibility changes are forwarded to the presenter. The presenter pushes data back through
 * displayUnstartedCarePlan, setAsNestedInTab and setBrandingImage. Sizing and padding that depend
 * on layout are posted to the UI thread.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.ui.misc.ImageGlideBlurLoader;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import mortar.Mortar;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class CarePlanView extends CoreLayout {
   /**
    * Set by Mortar.inject in the constructor, so it is non-null by the time onFinishInflate runs.
    */
   @Inject CarePlanScreen.Presenter presenter;
   @InjectView(R.id.viewanimator) ViewAnimator viewAnimator;
   @InjectView(R.id.cover_imageview) RoundedImageView coverImageView;
   @InjectView(R.id.welcome_header) TextView welcomeHeaderTextview;
   @InjectView(R.id.plan_description) TextView descriptionTextView;
   @InjectView(R.id.btn_get_started) Button getStartedBtn;
   @InjectView(R.id.btn_view) Button viewBtn;
   @InjectView(R.id.overlay) View overlay;
   @InjectView(R.id.image_branding) ImageView imageBrandingBackground;

   /**
    * A GregorianCalendar holds the instant it was created, so this holds the view's construction
    * time.
    */
   private Calendar calendar = new GregorianCalendar();
   /**
    * The Glide manager is tied to the constructing context and is shared by the cover and branding
    * loads.
    */
   private RequestManager imageLoader;

   private FirebaseAnalytics firebaseAnalytics;

   public CarePlanView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Injection must come before onFinishInflate, which dereferences presenter.
      Mortar.inject(context, this);
      imageLoader = Glide.with(context);
   }

   @Override
   protected void onFinishInflate() {
      super.onFinishInflate();
      // Children are bound before takeView, so presenter callbacks made during takeView can touch
      // the bound widgets.
      ButterKnife.inject(this);
      Timber.d("CareplanView.onFinishInflate()");
      presenter.takeView(this);

      firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
   }

   @Override
   protected void onDetachedFromWindow() {
      // Dropping the view before super releases the presenter's reference while the view is still
      // attached.
      presenter.dropView(this);
      super.onDetachedFromWindow();
   }

   @Override
   protected void onVisibilityChanged(View changedView, int visibility) {
      super.onVisibilityChanged(changedView, visibility);
      // Only becoming visible notifies the presenter, and it does so every time, not just the
      // first.
      if (visibility == VISIBLE) {
         presenter.onViewFocused();
      }
   }

   @Override
   public boolean onBackPressed() {
      // History is cleared before the superclass decides whether the back press was handled.
      presenter.clearHistory();
      return super.onBackPressed();
   }

   @OnClick(R.id.btn_get_started)
   void onGetStartedClick(View view) {
      // Views.isNormalClick filters the click before anything reaches the presenter.
      if (Views.isNormalClick(view)) {
         // Passes the calendar's fixed construction time, not the time of the click.
         presenter.getStarted(calendar.getTime());
      }
   }

   @OnClick(R.id.btn_view)
   void onBtnViewClick(View view) {
      if (Views.isNormalClick(view)) {
         presenter.checkCareplanAvailable();
      }
   }

   public void displayUnstartedCarePlan(CarePlan carePlan, Journal journal) {
      welcomeHeaderTextview.setText(carePlan.getTitle());
      // A blank description clears the text view instead of keeping the previous plan's
      // description.
      if (!Strings.isBlank(carePlan.getDescription())) {
         String html = Strings.formatHtml(carePlan.getDescription());
         descriptionTextView.setText(Html.fromHtml(html));
      }
      else {
         descriptionTextView.setText(null);
      }
      // Switches the animator to its second child, index 1.
      viewAnimator.setDisplayedChild(1);
      final String photoSmall = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
      final String photoLarge = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Large);

      // Cover size depends on the measured width, so it is applied after layout.
      post(new Runnable() {
         @Override
         public void run() {
            if (!Strings.isBlank(photoLarge)) {
               // Example: a measured width of 1000 px gives a cover 450 px wide and
               // Math.round(382.5f) = 383 px high.
               final int coverImageWidth = Math.round(getMeasuredWidth() * 0.45f);
               coverImageView.getLayoutParams().width = coverImageWidth;

               final int coverImageHeight = Math.round(coverImageWidth * 0.85f);
               coverImageView.getLayoutParams().height = coverImageHeight;

               coverImageView.setVisibility(View.VISIBLE);

               final ImageGlideBlurLoader imageGlideBlurLoader = new ImageGlideBlurLoader(
                  photoSmall, photoLarge, imageLoader, coverImageView,
                  getContext(), R.drawable.default_cover_photo);

               imageGlideBlurLoader.loadImage();
            }
            else {
               // With no large photo the cover is removed from layout entirely, even if a small
               // photo exists.
               coverImageView.setVisibility(View.GONE);
            }
         }
      });

      // The section string is compared case-insensitively against the enum constant's name.
      if(StringUtils.equalsIgnoreCase(carePlan.getSection(), CarePlan.CarePlanSection.GROUP.name())){
         getStartedBtn.setText(R.string.follow_group);
      } else {
         getStartedBtn.setText(getResources().getString(R.string.add_module, carePlan.getTitle()));
         getStartedBtn.setText(getResources().getString(R.string.add));
      }

      // The view button appears only for HYBRID plans that have a non-empty more-info URL; any
      // other case hides it.
      if(carePlan.getMoreInfoUrl() != null && !carePlan.getMoreInfoUrl().isEmpty() &&
         StringUtils.equalsIgnoreCase(carePlan.getSection(), CarePlan.CarePlanSection.HYBRID.toString())) {
         viewBtn.setVisibility(VISIBLE);
         viewBtn.setText(getResources().getString(R.string.view));
      } else {
         viewBtn.setVisibility(GONE);
      }
   }

   public void setAsNestedInTab(boolean nestedInTab) {
      // Both branches post the change, so the padding is applied after the current message
      // finishes, not during this call.
      if (nestedInTab) {
         post(new Runnable() {
            @Override
            public void run() {
               // Bottom padding equal to the tab bar height keeps the content clear of the tabs.
               setPadding(getPaddingLeft(), getPaddingTop(),
                  getPaddingRight(),
                  getResources().getDimensionPixelSize(R.dimen.main_tab_height));
            }
         });
      }
      else {
         post(new Runnable() {
            @Override
            public void run() {
               setPadding(getPaddingLeft(), getPaddingTop(),
                  getPaddingRight(), 0);
            }
         });
      }
   }

   public void setBrandingImage(Brand brand) {
      // A null brand leaves the branding image exactly as it was.
      if(brand != null) {
         // The full screen size in pixels is passed so the config can choose a fitting background
         // URL.
         DisplayMetrics metrics = getResources().getDisplayMetrics();
         String backgroundUrl = brand.getDoctor().getAppConfig()
            .getOnboardingFitUrl(metrics.widthPixels, metrics.heightPixels);

         imageBrandingBackground.setVisibility(VISIBLE);

         // A blank URL still leaves the image visible but clears its bitmap.
         if(!Strings.isBlank(backgroundUrl)){
            imageLoader.load(backgroundUrl).into(imageBrandingBackground);
         }else {
            imageBrandingBackground.setImageBitmap(null);
         }
      }
   }
}
