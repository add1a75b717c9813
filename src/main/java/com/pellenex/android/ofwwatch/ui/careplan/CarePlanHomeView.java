/*
 * Care plan home screen that shows a plan's cover, title, duration and description and lets the
 * user pick a start date. It is driven by CarePlanHomeScreen.Presenter. The constructor gets the
 * presenter through Mortar. onFinishInflate binds the views, registers with the presenter and
 * shows the current date. The presenter then pushes data in through populateCarePlan,
 * setButtonsIndex and showSuccessDialog, while click handlers call back into it. The chosen date
 * lives in calendar: prev and next move it one day at a time, and get-started passes it to the
 * presenter.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.gc.materialdesign.views.ButtonFloat;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.ui.misc.CustomButtonFlat;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Templates;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.inject.Inject;

import mortar.Mortar;

public class CarePlanHomeView extends CoreLayout {

    /**
     * Filled by Mortar in the constructor, before onFinishInflate first uses it.
     */
    @Inject CarePlanHomeScreen.Presenter presenter;

    @InjectView(R.id.viewanimator)ViewAnimator viewAnimator;
    @InjectView(R.id.cover_imageview)SubsamplingScaleImageView coverImageView;
    @InjectView(R.id.title_textview)TextView titleTextView;
    @InjectView(R.id.buttons_viewanimator)ViewAnimator buttonsViewAnimator;
    @InjectView(R.id.connect_device_button)CustomButtonFlat connectDeviceButton;
    @InjectView(R.id.duration_value_textview)TextView durationValueTextView;
    @InjectView(R.id.duration_unit_textview)TextView durationUnitTextView;
    @InjectView(R.id.prev_date_button)ButtonFloat prevDateButton;
    @InjectView(R.id.day_textview)TextView dayTextView;
    @InjectView(R.id.date_textview)TextView dateTextView;
    @InjectView(R.id.onboarding_textview)TextView onBoardingTextView;
    @InjectView(R.id.description_textview)TextView descriptionTextView;
    @InjectView(R.id.description_webview)WebView descriptionWebView;

    /**
     * calendar is the selected date and starts at construction time. today is fixed at
     * construction and is never refreshed.
     */
    private Calendar calendar = new GregorianCalendar();
    private Calendar today = new GregorianCalendar();
    /**
     * Both animations are loaded in onFinishInflate and are null before it runs.
     */
    private Animation rtlAnimation;
    private Animation ltrAnimation;
    /**
     * Built only by populateCarePlan, so it stays null until the plan has been shown.
     */
    private MaterialDialog successDialog;

    public CarePlanHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection must happen here so that presenter is set before onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before any of the @InjectView fields below are read.
        ButterKnife.inject(this);
        // Places the warning icon to the left of the button text, with no top, right or bottom
        // drawable.
        connectDeviceButton.getTextView()
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
        connectDeviceButton.alignLeft();

        rtlAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        ltrAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);

        // The view registers with the presenter before the first date is drawn. showDate(null)
        // renders the initial date without any animation.
        presenter.takeView(this);
        showDate(null);
    }

    @Override protected void onDetachedFromWindow() {
        // The view is dropped from the presenter before the superclass detaches, so the presenter
        // stops using this view.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.connect_device_button) void onConnectDeviceButtonClick(View view) {
        // Each click handler acts only when Views.isNormalClick accepts the view.
        if (Views.isNormalClick(view)) presenter.openConnectDevice();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.learn_more_container) void onLearnMoreContainerClick(View view) {
        if (Views.isNormalClick(view)) presenter.openLearnMore();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.prev_date_button) void onPrevDateButtonClick(View view) {
        if (Views.isNormalClick(view)) showPrevDate();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.next_date_button) void onNextDateButtonClick(View view) {
        if (Views.isNormalClick(view)) showNextDate();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.get_started_button) void onGetStartedButtonClick(View view) {
        // Passes the selected day as a Date, carrying the time of day from when calendar was
        // created.
        if (Views.isNormalClick(view)) presenter.getStarted(calendar.getTime());
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.layout_members)
    void onClickLayoutMembers(View view) {
        if (Views.isNormalClick(view)) presenter.goToCommunity();
    }

    public void populateCarePlan(CarePlan carePlan, Journal journal) {
        String featureUrl = carePlan.getFirstCoverPhotoUrl(CarePlanPhoto.PhotoSize.Original);
        carePlan.getFirstFeaturePhotoUrl(CarePlanPhoto.PhotoSize.Large);

        // When the URL is blank, the bundled blank image is shown directly and nothing is
        // requested.
        if (!Strings.isBlank(featureUrl)) {

            // Loading with the application context ties the request to the application's lifecycle
            // rather than to an Activity.
            Glide.with(getContext().getApplicationContext())
                    .load(featureUrl)
                    .placeholder(R.drawable.blank_image)
                    .error(R.drawable.blank_image)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable>
                                                            glideAnimation) {
                            // Only a BitmapDrawable frame is handed to the scale image view. Any
                            // other drawable type leaves the view unchanged.
                            if (resource.getCurrent() instanceof BitmapDrawable) {
                                coverImageView.setImage(ImageSource.bitmap(
                                        ((BitmapDrawable) resource.getCurrent()).getBitmap()));
                            }
                        }
                    });
        } else {
            coverImageView.setImage(ImageSource.resource(R.drawable.blank_image));
        }

        // The formatted unit has its first character upper-cased, for example "weeks" becomes
        // "Weeks".
        String unit = getResources().getString(R.string.duration_unit_plan, carePlan.getDurationUnit());
        titleTextView.setText(carePlan.getTitle());
        durationValueTextView.setText(carePlan.getDurationFix());
        durationUnitTextView.setText(unit.substring(0, 1).toUpperCase() + unit.substring(1));

        if (!Strings.isBlank(carePlan.getOnboardingMessage())) {
            String onBoardingMessage = Templates
                    .evaluateActivityString(carePlan.getOnboardingMessage(), journal);
            // Masking with 0xffffff drops the alpha byte, for example 0xFF3F51B5 becomes "3f51b5".
            int originalColor = getResources().getColor(R.color.app_theme_color);
            String hexColor = Integer.toHexString(originalColor & 0xffffff);
            // Every opening h1 tag, with any attributes it had, becomes a plain h1 wrapping a font
            // tag in the theme colour, and every closing h1 closes that font first. Tabs become
            // spaces.
            onBoardingMessage = onBoardingMessage.replaceAll("<h1[^>]*>", "<h1><font color=\"#" + hexColor + "\">")
                    .replaceAll("</h1>", "</font></h1>")
                    .replace("\t", " ");
            onBoardingTextView.setText(Html.fromHtml(onBoardingMessage));
        }

        if (!Strings.isBlank(carePlan.getDescription())) {
            String careplanDesc = Templates.evaluateActivityString(carePlan.getDescription(), journal);
            // The expanded description is wrapped in a padded, bordered div with a 12pt font
            // before being loaded into the WebView.
            careplanDesc = "<div style='padding:10pt; border: solid #EBEBF1 2pt; font-size: 12pt;'>" + Strings.formatHtml(careplanDesc) + "</div>";
            // The base URL is null, and the content is declared as UTF-8 HTML.
            descriptionWebView.loadDataWithBaseURL(null, careplanDesc, "text/html; charset=utf-8", "utf-8", null);
        }

        // The dialog is rebuilt on each call. Its OK button dismisses it and then asks the
        // presenter to leave the screen.
        successDialog = new MaterialDialog.Builder(getContext())
                .title(carePlan.getTitle())
                .content(getContext().getResources().getString(R.string.Careplan_activities_scheduled))
                .positiveText(getContext().getString(R.string.dialog_ok_button))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        dialog.dismiss();
                        presenter.exitScreen();
                    }
                })
                .build();

        // The outer animator switches to its second child only after all content has been set.
        viewAnimator.setDisplayedChild(1);
    }

    /**
     * The presenter chooses which child of the buttons animator is shown.
     */
    public void setButtonsIndex(int index) {
        buttonsViewAnimator.setDisplayedChild(index);
    }

    private void showPrevDate() {
        // Calendar.add rolls over months and years, for example 1 January minus one day becomes 31
        // December of the previous year.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        showDate(rtlAnimation);
    }

    private void showNextDate() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        showDate(ltrAnimation);
    }

    /**
     * The selected date counts as today when both day-of-year and year match, whatever the time of
     * day. In that case the label reads today and the previous button is disabled, so the button
     * cannot step to a date earlier than today. For example, starting on 5 March, next then
     * previous returns to 5 March with the button disabled again.
     */
    private void showDate(Animation anim) {
        if (calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
                && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            dayTextView.setText(getString(R.string.calendar_today));
            prevDateButton.setEnabled(false);
        } else {
            dayTextView.setText(Dates.PRETTY_DAY_FORMAT.format(calendar.getTime()));
            prevDateButton.setEnabled(true);
        }
        dateTextView.setText(Dates.PRETTY_DATE.format(calendar.getTime()));

        if (anim != null) {
            // Both views share one Animation object. Clearing it first restarts the slide on both
            // views when the user clicks repeatedly.
            dayTextView.clearAnimation();
            dateTextView.clearAnimation();
            dayTextView.startAnimation(anim);
            dateTextView.startAnimation(anim);
        }
    }

    /**
     * Does nothing before populateCarePlan has built the dialog, and does not show it again while
     * it is already on screen.
     */
    public void showSuccessDialog() {
        if (successDialog != null) {
            if (!successDialog.isShowing()) {
                successDialog.show();
            }
        }
    }
}
