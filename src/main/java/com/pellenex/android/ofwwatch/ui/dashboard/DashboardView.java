/*
 * Dashboard screen view that shows a greeting, the selected day, a nearby-count ticker with
 * badges, and a pager of activity cards, while DashboardScreen.Presenter supplies the data and
 * handles navigation. The constructor gets the presenter through Mortar injection. onFinishInflate
 * picks a count layout by screen size, binds the views, prepares animations and the passport
 * dialog, and then registers with the presenter through takeView, which onDetachedFromWindow
 * undoes with dropView. The presenter then adds cards to screenPagerAdapter, which is created
 * lazily, and removes them through the dismiss and remove methods.
 */
package com.pellenex.android.ofwwatch.ui.dashboard;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.developer.customcalendarview.DotSpan;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.data.helpers.NearbyPersonsCount;
import com.pellenex.android.ofwwatch.data.model.Place;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.ui.cardads.AdsCardScreen;
import com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen;
import com.pellenex.android.ofwwatch.ui.misc.DaySelectorView;
import com.pellenex.android.ofwwatch.ui.misc.ReaderViewPagerTransformer;
import com.pellenex.android.ofwwatch.ui.misc.ScreenPagerAdapter;
import com.pellenex.android.ofwwatch.ui.misc.ScreenViewPager;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.enums.SnackbarType;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class DashboardView extends CoreLayout implements AdapterView.OnItemClickListener {

    /**
     * Totals below this are shown in full with the locale number format. At or above it they are
     * shown in millions, so 2,345,678 becomes 2.35M.
     */
    private static final long OFW_COUNT_THRESHOLD = 1000000; // 1 million

    /**
     * Filled by ButterKnife.inject in onFinishInflate, after the count layout has been added.
     */
    @InjectView(R.id.layout_dashboard) RelativeLayout dashboardLayout;
    @InjectView(R.id.greetings_textview) TextView greetingsTextView;
    @InjectView(R.id.toolbar_user_avatar) RoundedImageView toolbarUserAvatar;
    @InjectView(R.id.selected_day_textview) TextView selectedDayTextView;
    @InjectView(R.id.careplan_viewpager) ScreenViewPager careplanViewPager;
    @InjectView(R.id.overlay) View overlay;
    @InjectView(R.id.ofw_nearby_count) TickerView ofwNearbyCountTextView;
    @InjectView(R.id.ofw_count_scrollview) @Optional ScrollView ofwCountScrollView;
    @InjectView(R.id.progress_bar) ProgressBarCircularIndeterminate loader;
    @InjectView(R.id.ofw_nearby_badge) TextView ofwNearbyBadge;
    @InjectView(R.id.feed_badge) TextView feedBadge;
    @InjectView(R.id.ask_question_badge) TextView askQuestionBadge;

    private ReaderViewPagerTransformer pagerTransformer;
    private Animation showOverlayAnimation;
    private Animation hideOverlayAnimation;
    private int activitiesInitialHeight;
    private boolean calendarHeightAdjusted;
    private boolean activitiesAdjusting;
    private ScreenPagerAdapter<TransitionScreen> screenPagerAdapter;

    /**
     * populateUser uses the titled greeting only for Morning or Evening. With this starting value
     * of Day it shows the plain greeting.
     */
    private Dates.DayPart dayPart = Dates.DayPart.Day;
    Animation slideRight;
    /**
     * True from construction until the slideRight animation first ends.
     */
    private boolean isFirstUp;

    /**
     * Collects each scheduled activity that notifyTodaysActivitiesItemUpdate matched to a card.
     * The shown code only ever adds to it.
     */
    private List<ScheduledActivity> updatedActivities = new ArrayList<>();

    @Inject DashboardScreen.Presenter presenter;

    private DaySelectorView.DaySelection daySelected;

    private FirebaseAnalytics firebaseAnalytics;
    private MaterialEditText etPassport;

    public DashboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills presenter from the Mortar scope reachable through context, so onFinishInflate can
        // use presenter right away.
        Mortar.inject(context, this);
        isFirstUp = true;

        pagerTransformer =
                new ReaderViewPagerTransformer(ReaderViewPagerTransformer
                        .TransformType.ZOOM);
    }

    private AlertDialog dialog,dialog2;
    private AlertDialog alertPassport;
    private AlertDialog.Builder builderPassport;
    private DotSpan unAccomplishedDayOfOtherMonthDecorator;
    private DotSpan unAccomplishedDayDecorator;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     * builderDialog2 is reused on each failed showSnackBar call.
     */
    final AlertDialog.Builder builderDialog = new AlertDialog.Builder(getContext());
    final AlertDialog.Builder builderDialog2 = new AlertDialog.Builder(getContext());

    /**
     * Bound to the looper of the thread that constructs the view. setNearbyCount posts its ticker
     * text updates through it.
     */
    private Handler handler = new Handler();

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        // Reads the display size through the presenter's window manager, so injection must have
        // set presenter before inflation finishes.
        presenter.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Inflating the count layouts with a null parent drops their root layout_ attributes, so
        // addView gives each one default LinearLayout params inside ofw_count.
        LinearLayout dashBoardCounLayout    = (LinearLayout) ButterKnife.findById(this, R.id.ofw_count);

        // Only screens at most 480 by 800 pixels get the small layout and the scroll animation.
        // For example, 480x800 qualifies, but 480x854 or 720x800 do not.
        if (width <= 480 && height <= 800){
            View inflated = LayoutInflater.from(getContext()).inflate(R.layout.view_dashboard_count_nearby_small, null);
            dashBoardCounLayout.addView(inflated);
            // The timer's first tick arrives as a Handler message after this method returns, so
            // ButterKnife.inject below has bound ofwCountScrollView before the animator uses it.
            animateScrollView();

        } else {
            View inflated = LayoutInflater.from(getContext()).inflate(R.layout.view_dashboard_count_nearby_normal, null);
            dashBoardCounLayout.addView(inflated);
        }

        // Runs after addView, so views that come from the inflated count layout are found as well.
        ButterKnife.inject(this);
        // Restricts the ticker to digit characters and starts it at 0, so later counts roll up
        // from there. The overshoot interpolator makes the digits bounce past their target.
        ofwNearbyCountTextView.setCharacterLists(TickerUtils.provideNumberList());
        ofwNearbyCountTextView.setText("0");
        OvershootInterpolator overshootInterpolator = new OvershootInterpolator();
        ofwNearbyCountTextView.setAnimationInterpolator(overshootInterpolator);
        activitiesInitialHeight = getResources().getDimensionPixelSize(R.dimen.dashboard_activity_initial_height);

        // The fade-in shows the overlay when it starts. The fade-out sets it to GONE only when it
        // ends, so the overlay stays visible during the 300 ms fade.
        showOverlayAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        showOverlayAnimation.setAnimationListener(
                new android.view.animation.Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                        overlay.setVisibility(View.VISIBLE);
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        overlay.clearAnimation();
                    }
                });

        hideOverlayAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        hideOverlayAnimation.setAnimationListener(
                new android.view.animation.Animation.AnimationListener() {
                    @Override public void onAnimationStart(Animation animation) {
                    }

                    @Override public void onAnimationRepeat(Animation animation) {
                    }

                    @Override public void onAnimationEnd(Animation animation) {
                        overlay.setVisibility(View.GONE);
                        overlay.clearAnimation();
                    }
                });
        hideOverlayAnimation.setDuration(300);

        // Makes the card pager visible at the start in case it was hidden, and clears isFirstUp
        // after the first run. populateTodaysActivity starts this animation.
        slideRight = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right);
        slideRight.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                if (careplanViewPager.getVisibility() != VISIBLE) {
                    careplanViewPager.setVisibility(VISIBLE);
                }

            }

            @Override public void onAnimationEnd(Animation animation) {
                if (isFirstUp) {
                    isFirstUp = false;
                }

            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });

        // Hands this view to the presenter. dropView in onDetachedFromWindow pairs with this call.
        presenter.takeView(this);

        firebaseAnalytics = firebaseAnalytics.getInstance(getContext());

        // Shows the presenter's selected date, or today when no date is set.
        String selectedDayText;
        if (presenter.getSelectedDate() != null) {
            selectedDayText = Dates.toPrettyDate(presenter.getSelectedDate());
        }
        else {
            selectedDayText = Dates.toPrettyDate(new Date());
        }
        selectedDayTextView.setText(selectedDayText);

        // The passport dialog is built once here and reused by showAlertPami and
        // hideAlertPassport. Tapping outside it does not cancel it.
        builderPassport = new AlertDialog.Builder(getContext());
        builderPassport.setView(R.layout.view_passport_id_input);
        alertPassport = builderPassport.create();
        alertPassport.setCanceledOnTouchOutside(false);
    }

    public void setToolbarUserAvatar(String url) {
        // Uses the application context, so the load follows the app's lifecycle rather than the
        // screen's. The default avatar shows while loading and on error, and dontAnimate drops the
        // fade-in.
        Glide.with(getContext().getApplicationContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .dontAnimate()
                .into(toolbarUserAvatar);
    }

    /**
     * Runs a 2000 ms timer with 1000 ms ticks. Each tick scrolls the count view from 0 to 250 px
     * over one second. onFinish waits one more second and scrolls from the current position back
     * to 0.
     */
    private void animateScrollView() {
        new CountDownTimer(2000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                ObjectAnimator animation = ObjectAnimator.ofInt(ofwCountScrollView, "scrollY", new int[]{0,250}).setDuration(1000);
                animation.start();
            }
            @Override
            public void onFinish() {
                ofwCountScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ObjectAnimator animation = ObjectAnimator.ofInt(ofwCountScrollView, "scrollY", new int[]{ofwCountScrollView.getScrollY(),0}).setDuration(1000);
                        animation.start();
                    }
                },1000);

            }
        }.start();
    }

    public void showAlertPami(){
        alertPassport.show();
        // The window is sized after show(), to 90% of the screen width, so a 1080 px wide screen
        // gives a 972 px dialog.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        alertPassport.getWindow().setLayout((9 * metrics.widthPixels) / 10, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The dialog's content views exist only once it has been shown, so they are looked up
        // after show(). The listeners are set again on each call, replacing the earlier ones.
        MaterialRippleLayout btnLater        = (MaterialRippleLayout) alertPassport.findViewById(R.id.btn_later);
        MaterialRippleLayout btnSubmit       = (MaterialRippleLayout) alertPassport.findViewById(R.id.btn_submit);
        MaterialRippleLayout btnClose        = (MaterialRippleLayout) alertPassport.findViewById(R.id.img_close);
        etPassport      = (MaterialEditText)     alertPassport.findViewById(R.id.passport_edittext);

        btnLater.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the four-letter string literal shown, not a null reference, and then
                // hides the dialog and clears the field.
                presenter.showPAMIWebView("null");
                hideAlertPassport();
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the raw text, which may be empty, and leaves the dialog open.
                // showErrorEmpty and hideAlertPassport are the public ways to flag the field or
                // close the dialog.
                presenter.saveProfilePassport(etPassport.getText().toString());
            }
        });

        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAlertPassport();
            }
        });
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        // Forwards CoreLayout's focus callback to the presenter after the base class has handled
        // it.
        presenter.onViewFocused();
    }

    @Override protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only becoming visible reaches the presenter. changedView may be this view or one of its
        // ancestors.
        if (visibility == View.VISIBLE) {
            presenter.onVisibilityChanged();
        }
    }

    @Override protected void onDetachedFromWindow() {
        // The presenter lets go of the view before super detaches it. Views.unbindDrawables then
        // receives the whole view tree.
        presenter.dropView(this);
        super.onDetachedFromWindow();
        Views.unbindDrawables(this);
    }

    @Override public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void setupScreenPager() {
        screenPagerAdapter = new ScreenPagerAdapter<>(getContext());
        careplanViewPager.setAdapter(screenPagerAdapter);
        // Keeps up to 3 pages on each side of the current one alive. The negative margin makes
        // neighbouring cards overlap: a 16 px dimen gives a -16 px margin.
        careplanViewPager.setOffscreenPageLimit(3);
        careplanViewPager.setPageMargin(
                getResources().getDimensionPixelSize(R.dimen.carousel_page_margin) * -1
        );
    }

    public void populateUser(User user) {
        // With Morning, the greetings_title string gets "Morning" and the first name. Day or any
        // other value uses greetings_hi with the first name only.
        if (dayPart == Dates.DayPart.Morning || dayPart == Dates.DayPart.Evening) {
            greetingsTextView.setText(
                    getContext().getString(R.string.greetings_title, dayPart.name(), user.getFirstName()));
        }
        else {
            greetingsTextView.setText(
                    getContext().getString(R.string.greetings_hi, user.getFirstName()));
        }
    }

    public void populateTodaysActivity(TransitionScreen... activities) {
        // The first call creates the adapter. Each call then replaces every card with the given
        // screens.
        if (screenPagerAdapter == null) {
            setupScreenPager();
        }

        // Hide loader
        loader.setVisibility(GONE);

        // Set new screens
        screenPagerAdapter.setScreens(activities);
        if (careplanViewPager.getVisibility() != VISIBLE) {
            careplanViewPager.setVisibility(VISIBLE);
        }
        // Jumps to the first card without animation, but only when there is a card to show.
        if (careplanViewPager.getCurrentItem() != 0 && screenPagerAdapter.getCount() > 0) {
            careplanViewPager.setCurrentItem(0,false);
        }
        // A 10 px fake drag, done only when pages are attached, moves the pager slightly and lets
        // it settle back onto its page.
        if (careplanViewPager.getChildCount() > 0) {
            careplanViewPager.beginFakeDrag();
            careplanViewPager.fakeDragBy(-10f);
            careplanViewPager.endFakeDrag();
        }

        // Animate
        careplanViewPager.startAnimation(slideRight);
    }

    public void handleFlipAnimation(boolean back){
        // Without an activity id or an adapter, the pager just scrolls back to the first card.
        if(presenter.getScheduledActivityId() != null && screenPagerAdapter != null){
            for (int i = 0; i < screenPagerAdapter.getScreens().size(); i++){
                if (screenPagerAdapter.getItem(i) instanceof ActivityItemScreen) {
                    ActivityItemScreen itemScreen = (ActivityItemScreen) screenPagerAdapter.getItem(i);
                    if (presenter.getScheduledActivityId().equals(itemScreen.getscheduledActivity().getId())) {
                        // A matching card is removed unless its index is the last attached child
                        // or only one child is attached. With 3 attached children, a match at
                        // index 2 stays and a match at index 1 is removed. Each match is still
                        // passed to onScreenFlip.
                        if(i != careplanViewPager.getChildCount() -1 && careplanViewPager.getChildCount() != 1 ){
                            screenPagerAdapter.removeScreenAt(careplanViewPager, itemScreen, presenter, DashboardView.this, back);
                        }
                        presenter.onScreenFlip(itemScreen);
                    }
                }
            }
        } else {
            if(careplanViewPager != null){
                careplanViewPager.setCurrentItem(0,true);
            }
        }
    }

    /**
     * Inserts screens one at a time, taking the first one off the caller's list. Once its slide-in
     * starts, it waits 450 ms, scrolls to the new position, and recurses with the rest. Only an
     * ActivityItemScreen head continues the chain. If its view is not attached, no animation
     * plays, the listener never fires, and the remaining screens are left uninserted.
     */
    public void insertActivitiesToday(final List<TransitionScreen> screens) {
        if (screenPagerAdapter != null && screens != null && screens.size() > 0) {
            TransitionScreen transitionScreen = screens.remove(0);
            if (transitionScreen instanceof ActivityItemScreen) {
                final int position = (((ActivityItemScreen) transitionScreen).getPosition());
                TransitionScreen tempScreen = screenPagerAdapter.getItem(0);
                // A no-activity placeholder at index 0 is dismissed now and again after the
                // scroll. The second call finds no matching card and removes nothing.
                final TransitionScreen noActivityScreen = presenter.isActivityScreenForNoScheduledActivity(tempScreen)
                        ? screenPagerAdapter.getItem(0) : null;
                if (noActivityScreen instanceof ActivityItemScreen) {
                    dismissActivityItem(((ActivityItemScreen) noActivityScreen).getscheduledActivity());
                }
                screenPagerAdapter.addScreen(position, transitionScreen);

                animateActivityInsert(transitionScreen, new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animation) {
                        postDelayed(new Runnable() {
                            @Override public void run() {
                                if (careplanViewPager != null) {
                                    careplanViewPager.setCurrentItem(position, true);
                                    if (noActivityScreen != null && noActivityScreen instanceof ActivityItemScreen) {
                                        dismissActivityItem(((ActivityItemScreen)noActivityScreen).getscheduledActivity());
                                    }
                                    insertActivitiesToday(screens);
                                }
                            }
                        }, 450);
                    }

                    @Override public void onAnimationEnd(Animator animation) {

                    }

                    @Override public void onAnimationCancel(Animator animation) {

                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    public void insertActivityToday(final int position,
                                    final TransitionScreen transitionScreen) {
        // Unlike insertActivitiesToday, this creates the adapter if needed, animates only when
        // addScreen reports an insert, and hides the loader once it scrolls to the card.
        if (screenPagerAdapter == null) {
            setupScreenPager();
        }
        TransitionScreen tempScreen = screenPagerAdapter.getItem(0);
        final TransitionScreen noActivityScreen = presenter.isActivityScreenForNoScheduledActivity(tempScreen)
                ? screenPagerAdapter.getItem(0) : null;
        boolean haveBeenInserted =
                screenPagerAdapter.addScreen(position, transitionScreen);

        if (haveBeenInserted) {

            animateActivityInsert(transitionScreen, new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    postDelayed(new Runnable() {
                        @Override public void run() {
                            if (careplanViewPager != null) {
                                if (loader.getVisibility() != View.GONE) {
                                    loader.setVisibility(View.GONE);
                                }
                                careplanViewPager.setCurrentItem(position, true);
                                if (noActivityScreen != null && noActivityScreen instanceof ActivityItemScreen) {
                                    dismissActivityItem(((ActivityItemScreen)noActivityScreen).getscheduledActivity());
                                }
                            }
                        }
                    }, 450);
                }

                @Override public void onAnimationEnd(Animator animation) {

                }

                @Override public void onAnimationCancel(Animator animation) {

                }

                @Override public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    private void animateActivityInsert(TransitionScreen transitionScreen,
                                       final Animator.AnimatorListener listener) {
        // Finds the attached page whose tag equals the screen's Mortar scope name. When no such
        // page exists, nothing plays and the listener is not called.
        View itemViewToAnimate =
                careplanViewPager.findViewWithTag(transitionScreen.getMortarScopeName());
        if (itemViewToAnimate != null) {
            itemViewToAnimate.clearAnimation();

            YoYo.with(Techniques.SlideInUp).withListener(listener).playOn(itemViewToAnimate);
        }
    }

    public void dismissActivityItem(final ScheduledActivity scheduledActivity) {
        if (scheduledActivity == null) {
            return;
        }

        // Schedules removal when the activity has no time (0), its time has passed, or its action
        // is anything but SKIP. So only a future SKIP activity is kept: a SKIP due in an hour
        // stays, and one due an hour ago is removed.
        if (scheduledActivity.getScheduledMillis() == 0 ||
                (scheduledActivity.getScheduledMillis() <=
                        System.currentTimeMillis()
                        || (ScheduledActivity.ActivityAction.from(scheduledActivity.getAction())
                        != ScheduledActivity.ActivityAction.SKIP)))
        {
            // Runs 400 ms later and first re-checks that the adapter and pager exist. It removes
            // the first card with the same id unless the action is LATER, then stops.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DashboardView.this != null && screenPagerAdapter != null &&
                            careplanViewPager != null && scheduledActivity != null) {
                        for (int i = 0; i < screenPagerAdapter.getCount(); i++) {
                            if (screenPagerAdapter.getItem(i) instanceof ActivityItemScreen) {
                                ActivityItemScreen itemScreen = (ActivityItemScreen) screenPagerAdapter.getItem(i);
                                if (scheduledActivity.getId().equals(itemScreen.getscheduledActivity()
                                        .getId())) {
                                    if(!ScheduledActivity.ActivityAction.LATER.name().equals(scheduledActivity.getAction())) {
                                        screenPagerAdapter.removeScreenAt(careplanViewPager, itemScreen, presenter, DashboardView.this, false);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }, 400);
        }
    }

    public void checkAndReloadTodaysCards() {
        // Reloads the selected date's cards only when the pager is empty. The adapter must already
        // have been created by setupScreenPager.
        if (screenPagerAdapter.getCount() == 0) {
            presenter.loadActivitiesForDate(presenter.getSelectedDate());
        }
    }

    public void notifyTodaysActivitiesItemUpdate(List<ScheduledActivity> scheduledActivities) {
        // Each update with a matching card rebinds that card's view when it is attached, and is
        // recorded in updatedActivities. Updates without a card are skipped.
        if (scheduledActivities != null) {
            for (ScheduledActivity scheduledActivity : scheduledActivities) {
                ActivityItemScreen activityItemScreen = getScreenByScheduledActivity(scheduledActivity.getId());
                if (activityItemScreen != null) {
                    ActivityItemView itemView =
                            (ActivityItemView) careplanViewPager.findViewWithTag(activityItemScreen.getMortarScopeName());
                    if (itemView != null) {
                        itemView.bind(scheduledActivity, activityItemScreen.getPosition());
                    }
                    updatedActivities.add(scheduledActivity);
                }
            }
        }
    }

    private ActivityItemScreen getScreenByScheduledActivity(String activityId) {
        if (screenPagerAdapter == null || screenPagerAdapter.getScreens() == null) {
            return null;
        }

        for (TransitionScreen transitionScreen : screenPagerAdapter.getScreens()) {
            if (transitionScreen instanceof ActivityItemScreen) {
                // TextUtils.equals treats two nulls as equal, so a null id matches a card whose
                // activity id is also null.
                if (TextUtils.equals(activityId, ((ActivityItemScreen) transitionScreen).getscheduledActivity()
                        .getId())) {
                    return (ActivityItemScreen) transitionScreen;
                }
            }
        }
        return null;
    }

    // **** Toolbar ****

    @OnClick(R.id.layout_avatar) protected void onToolbarUserAvatarClick(View view) {
        // Each toolbar and tile handler acts only when Views.isNormalClick accepts the click.
        if (Views.isNormalClick(view)) {
            presenter.goToProfile();
        }
    }

    @OnClick(R.id.ripple_ask_question) protected void onAskQuestionClick(View view){
        if(Views.isNormalClick(view)){
            presenter.openSupport();
        }
    }

    @OnClick(R.id.ripple_ofw_nearby) protected void onOfwNearbyClick(View view) {
        if(Views.isNormalClick(view)) {
            // Reads the ticker's content description. A value of ? leads to check-in with the WORK
            // category, and anything else opens the nearby summary.
            if(Strings.areEqual(ofwNearbyCountTextView.getContentDescription().toString(),"?")) {
                presenter.goToCheckIn(Place.Categories.WORK.toString());
            } else {
                presenter.openNearbySummary();
            }
        }
    }



    @OnClick(R.id.ripple_feed) protected void onFeedClick(View view){
        if(Views.isNormalClick(view)){
            presenter.goToFeeds();
        }
    }

    @OnClick(R.id.ripple_resources) protected void onResourcesClick(View view){
        if(Views.isNormalClick(view)){
            presenter.goToResources();
        }
    }

    public void showHideCalendar() {
    }

    private void clearCurrentCards() {
        screenPagerAdapter.clearScreens();
    }

    // ***** Ads Card *******

    private AdsCardScreen adsCardScreen;

    public void removeAd() {
        // indexOf gives -1 when the ad card is not in the list, and then nothing is removed.
        int adsItemPosition = screenPagerAdapter.getScreens().indexOf(adsCardScreen);
        if (adsItemPosition > -1) {
            screenPagerAdapter.removeScreenAt(careplanViewPager, adsItemPosition, adsCardScreen);
        }
    }

    public void setOFWCounts(final long total, final long additional) {

        Timber.d("total = " + total);
        Timber.d("nearby = " + additional);

        postDelayed(new Runnable() {
            @Override public void run() {

            }
        }, 250);
    }

    public void setNearbyCount(final NearbyPersonsCount count, User user){
        final NumberFormat numberFormatter = NumberFormat.getNumberInstance();
        final DecimalFormat decimalFormatter = new DecimalFormat("#.##M");

        // A total of zero or less with no work place shows ? instead of a number. Otherwise,
        // totals below the threshold use locale grouping (999,999), and larger ones use millions,
        // so 1,500,000 shows as 1.5M because #.## drops trailing zeros.
        if(count.getTotal() <= 0 && (user.getPlaces() == null || user.getPlaces().getWork() == null)) {
            // The ticker text is posted to handler, but the badge below is changed directly, so
            // callers must already be on the thread that owns the views.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ofwNearbyCountTextView.setText("?");
                }
            });
        } else {
            if (count.getTotal() < OFW_COUNT_THRESHOLD) {
                handler.post(new Runnable() {
                    @Override public void run() {
                        ofwNearbyCountTextView.setText(
                                numberFormatter.format(count.getTotal()));
                    }
                });
            } else {
                handler.post(new Runnable() {
                    @Override public void run() {
                        ofwNearbyCountTextView.setText(
                                decimalFormatter.format((double) count.getTotal() / 1000000));
                    }
                });
            }
        }
        // INVISIBLE keeps the badge's space in the layout. A positive count is shown as plain
        // digits.
        if (count.getAdditional() <= 0) {
            ofwNearbyBadge.setVisibility(View.INVISIBLE);
        } else {
            ofwNearbyBadge.setVisibility(View.VISIBLE);
            ofwNearbyBadge.setText(String.valueOf(count.getAdditional()));
        }
    }

    public void setAskQuestionBadge(){
        // Switches only between VISIBLE and INVISIBLE. A badge that is GONE is left unchanged by
        // both of these methods.
        if(askQuestionBadge.getVisibility() == View.INVISIBLE) {
            askQuestionBadge.setVisibility(View.VISIBLE);
        }
    }

    public void unSetAskQuestionBadge(){
        if(askQuestionBadge.getVisibility() == View.VISIBLE) {
            askQuestionBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void removeNearbyPersonCard(){
        if(screenPagerAdapter != null) {
            List<TransitionScreen> transitionScreens = screenPagerAdapter.getScreens();
            for(int i = 0; i < transitionScreens.size(); i++){
                // Matches on scope name against NearbyPersonCardScreen's class name, ignoring
                // case. It removes only the first such card, tells the presenter, and returns.
                if(screenPagerAdapter.getScreens().get(i).getMortarScopeName().equalsIgnoreCase(NearbyPersonCardScreen.class.getName())){
                    screenPagerAdapter.removeScreenAt(careplanViewPager, screenPagerAdapter.getItem(i), presenter, DashboardView.this,false);
                    presenter.removeNoActivityIdInScheduledCardActivities();
                    return;
                }
            }
        }
    }

    public void removeExpirationCard(String type){
        if(screenPagerAdapter != null) {
            List<TransitionScreen> transitionScreens = screenPagerAdapter.getScreens();
            // Handles each expiration card whose type equals type, ignoring case, so type must not
            // be null. Passport and Contract cards also save their dashboard key and scheduled
            // date, and drop the scheduled activity before the card itself is removed.
            for(int i = 0; i < transitionScreens.size(); i++){
                if(screenPagerAdapter.getItem(i) instanceof ExpirationCardScreen){
                    ExpirationCardScreen expirationCardScreen = (ExpirationCardScreen) screenPagerAdapter.getItem(i);
                    if(expirationCardScreen !=null && type.equalsIgnoreCase(expirationCardScreen.getExpirationType())){
                        if (expirationCardScreen.getExpirationType().equalsIgnoreCase("Passport") ) {
                            presenter.saveExpirationKeyShowDashboard("alert_passport_expiration",expirationCardScreen.getDateScheduled());
                            presenter.removeCurrentScheduled(expirationCardScreen.getScheduledActivityId());
                        } else if (expirationCardScreen.getExpirationType().equalsIgnoreCase("Contract")){
                            presenter.saveExpirationKeyShowDashboard("alert_contract_expiration",expirationCardScreen.getDateScheduled());
                            presenter.removeCurrentScheduled(expirationCardScreen.getScheduledActivityId());
                        }
                        screenPagerAdapter.removeScreenAt(careplanViewPager, expirationCardScreen, presenter, DashboardView.this,false);
                        presenter.removeNoActivityIdInScheduledCardActivities();
                    }
                }
            }
        }
    }

    public void showSnackBar(Boolean isSuccess){

        if(isSuccess){
            // On success, shows a short green multi-line snackbar in the presenter's view
            // container, then sets its text to 16sp and centres it.
            Snackbar snack = Snackbar.with(getContext()).position(Snackbar.SnackbarPosition.BOTTOM_CENTER).
                    type(SnackbarType.MULTI_LINE).colorResource(R.color.snackbar_green).
                    text(R.string.success_capital).duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
            snack.show(presenter.getViews());
            TextView tv = (TextView) snack.findViewById(R.id.sb__text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);

        }else{
            // On failure, reuses builderDialog2, so each call creates a fresh dialog with the same
            // button and message.
            builderDialog2.setNegativeButton(R.string.ok_button, null);
            builderDialog2.setMessage(R.string.please_set_work_location_premises);

            dialog2 = builderDialog2.create();
            // The window animation is set before show() so that it applies to the dialog's
            // appearance.
            dialog2.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog2.show();

            // AlertDialog buttons exist only after show(), so the colour is applied afterwards.
            Button nbutton = dialog2.getButton(DialogInterface.BUTTON_NEGATIVE);
            nbutton.setTextColor(getResources().getColor(R.color.wallet_holo_blue_light));
        }
    }


    public void showErrorEmpty(){
        // Needs showAlertPami to have run first, since etPassport is assigned only there.
        etPassport.setError("Please Input Passport ID");
    }

    public void hideAlertPassport(){
        // hide() keeps the dialog for the next showAlertPami call instead of dismissing it. The
        // field is cleared so the next showing starts empty.
        alertPassport.hide();
        etPassport.setText("");
    }
}
