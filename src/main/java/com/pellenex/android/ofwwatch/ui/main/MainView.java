/*
 * Runs the app's main screen: a ViewAnimator with one slot per tab, a row of tab buttons, a centre
 * do button that opens an overlay, and two bottom sheets. Mortar injects the presenter in the
 * constructor. ButterKnife binds the views in onFinishInflate, where the presenter also takes the
 * view; onDetachedFromWindow drops it. One second after inflation a keyboard-tracking layout
 * listener is added and the tab the presenter last recorded is selected. Tab views are inflated on
 * first selection and kept. The overlay is a plus image, a blur and a DoItem added as children,
 * and every path that closes it goes through a click on that plus image.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.balysv.materialripple.MaterialRippleLayout;
import com.github.mmin18.widget.RealtimeBlurView;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.util.AnimationHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;
import com.pellenex.android.ofwwatch.ui.Tab;
import com.pellenex.android.ofwwatch.ui.checkin.CheckInDialogView;
import com.pellenex.android.ofwwatch.ui.itemdo.DoItem;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetDateSelector;
import com.pellenex.android.ofwwatch.ui.misc.BottomSheetMenuDialog;
import com.pellenex.android.ofwwatch.ui.misc.BrandingLoader;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.view.ViewHelper;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import hk.ids.gws.android.sclick.SClick;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class MainView extends CoreLayout {

  /**
   * Holds one FrameLayout per MainTab in ordinal order; selectTab uses the ordinal both as the
   * child index and as the slot that receives the tab's view.
   */
  @InjectView(R.id.viewanimator)
  ViewAnimator viewAnimator;

  @InjectView(R.id.dashboard_button)
  RadioButton dashboardButton;

  @InjectView(R.id.activities_button)
  RadioButton activitiesButton;

  /**
   * Styled for the Resources tab: selectTab and libraryLayoutClick both pass this button.
   */
  @InjectView(R.id.resources_button)
  RadioButton dietPlanButton;

  @InjectView(R.id.more_button)
  RadioButton moreButton;

  @InjectView(R.id.do_button)
  RadioButton doButton;

  @InjectView(R.id.overlay)
  View backgroundOverlay;

  @InjectView(R.id.tab_container)
  LinearLayout tabContainer;

  @InjectView(R.id.bottom_sheet_menu)
  BottomSheetMenuDialog bottomSheetMenu;

  @InjectView(R.id.bottom_sheet_date_selector)
  BottomSheetDateSelector bottomSheetDateSelector;

  @InjectView(R.id.image_branding)
  ImageView imageBranding;

  @InjectView(R.id.dashboard_layout)
  MaterialRippleLayout dashboardLayout;

  @InjectView(R.id.feed_layout)
  MaterialRippleLayout feedLayout;

  @InjectView(R.id.do_layout)
  FrameLayout doLayout;

  @InjectView(R.id.resources_layout)
  MaterialRippleLayout resourcesLayout;

  @InjectView(R.id.more_layout)
  MaterialRippleLayout moreLayout;

  @InjectView(R.id.image_close)
  ImageView imageClose;

  @InjectView(R.id.layout_cover)
  FrameLayout layoutCover;

  @InjectView(R.id.layout_close)
  RelativeLayout layoutClose;

  @InjectView(R.id.layout_blur)
  RealtimeBlurView blurredView;

  /**
   * Created once in the constructor and reused. It is a child only while the overlay is open, and
   * its tag lets openPlus detect that it is already attached.
   */
  private ImageView imagePlus;
  private DoItem doItem;

  /**
   * True while the overlay counts as open. onDoButtonClick sets it; onClickPlus and
   * isDoButtonClicked clear it. onBackPressed and changeButtonState read it.
   */
  private Boolean isDoButtonClick = false;

  @Inject
  MainScreen.Presenter presenter;

  /**
   * Static, so it reflects whichever MainView last inflated or detached, not one instance.
   */
  private static boolean loaded;

  private final LayoutInflater inflater;
  private DashboardTabView dashboardTabView;
  private ActivitiesTabView activitiesTabView;
  private EpisodesTabView episodesTabView;
  protected ResourcesTabView resourcesTabView;
  private MoreTabView moreTabView;
  private Boolean showItems;
  private AlertDialog.Builder alertPost;
  private AlertDialog alertdialog;
  /**
   * Resolved once here. activeColor also acts as state: changeButtonState and the tab click
   * handlers read a button's text colour to tell which tab is active.
   */
  private final int activeColorLayout, inactiveColorLayout, activeColor, inactiveColor;

  public MainView(Context context, AttributeSet attrs) {
    super(context, attrs);
    imagePlus = new ImageView(getContext());
    // Fills presenter before onFinishInflate calls presenter.takeView.
    Mortar.inject(context, this);
    activeColorLayout = getResources().getColor(R.color.app_theme_color);
    inactiveColorLayout = getResources().getColor(R.color.sc_black);
    activeColor = getResources().getColor(R.color.text_color_1);
    inactiveColor = getResources().getColor(R.color.tab_inactive_color);

    inflater = LayoutInflater.from(context);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must run before any bound field is touched, since each one is null until then.
    ButterKnife.inject(this);

    imageBranding.setImageBitmap(null);
    presenter.takeView(this);
    loaded = true;


    // Runs 1000 ms later and reaches the activity's content view through the presenter, so the
    // activity window must exist by then. rootView is kept so onDetachedFromWindow can remove the
    // listener again.
    postDelayed(new Runnable() {
      @Override public void run() {
        rootView = presenter.getActivity()
            .getWindow()
            .getDecorView()
            .findViewById(android.R.id.content);
        rootView.getViewTreeObserver()
            .addOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);

        setupFabMenu();
        // Restores the tab the presenter recorded; because this is delayed, no tab view exists
        // until the runnable runs.
        selectTab(MainScreen.Presenter.getCurrentMainTab());
      }
    }, 1000);

    // Matched by findViewWithTag in openPlus to tell whether the plus image is already a child.
    imagePlus.setTag("image_plus");
  }

  /**
   * Lets the current tab handle back first, then falls back to closing the overlay or to the
   * presenter. It returns true on every path, so the event is always consumed. Example: on
   * Dashboard with the overlay open, the tab's handler runs first; if it declines, the final check
   * closes the overlay instead of calling presenter.onBackPressed.
   */
  @Override public boolean onBackPressed() {

    switch (MainScreen.Presenter.getCurrentMainTab()) {
      case Dashboard:
        if (dashboardTabView != null
            && dashboardTabView.onBackPressed()) {
          return true;
        }

        break;
      case Activities:
        if (activitiesTabView != null
            && activitiesTabView.onBackPressed()) {
          return true;
        }

        break;
      case Resources:
        // Only on Resources is the bottom-sheet menu checked, and it takes priority over both the
        // overlay and the tab.
        if (bottomSheetMenu.isSheetShowing()) {
          bottomSheetMenu.dismissSheet();
          return true;
        } else if (isDoButtonClick) {
          isDoButtonClicked();
          return true;
        } else if (resourcesTabView != null
            && resourcesTabView.onBackPressed()) {
          return true;
        }

        break;
      case More:
        if (isDoButtonClick) {
          isDoButtonClicked();
          return true;
        } else if (moreTabView != null
            && moreTabView.onBackPressed()) {
          return true;
        }

        break;
    }

    if (isDoButtonClick) {
      isDoButtonClicked();
    } else {
      presenter.onBackPressed();
    }
    return true;
  }

  /**
   * Closes the overlay by simulating a tap on the plus image so onClickPlus runs the closing
   * animation, then clears the flag.
   */
  private void isDoButtonClicked() {
    imagePlus.performClick();
    isDoButtonClick = false;
  }

  @Override protected void onDetachedFromWindow() {

    // rootView stays null if the view detaches before the delayed runnable has run.
    if (rootView != null) {
      rootView.getViewTreeObserver()
          .removeOnGlobalLayoutListener(rootViewOnGlobalLayoutListener);
    }

    presenter.dropView(this);

    loaded = false;

    super.onDetachedFromWindow();
  }

  /**
   * Restyles the four tab buttons and returns whether the caller should go on to switch tabs. With
   * the overlay closed, the given button becomes checked, bold and activeColor, the other three
   * become unchecked and normal, and it returns true. With the overlay open, it keeps only the
   * button that is both checked and active-coloured, resets all others including the one passed
   * in, and returns false. Example: overlay open on Activities, tap Dashboard: Activities keeps
   * its style, Dashboard is unchecked, and the tab does not change.
   */
  public boolean changeButtonState(RadioButton buttonDashboard) {
    boolean isUi = true;
    RadioButton[] button = { dashboardButton, activitiesButton, dietPlanButton, moreButton };

    if (isDoButtonClick) {
      RadioButton currentFocus = null;
      for (RadioButton r : button) {
        if (r.isChecked()
            && r.getTextColors()
            .getDefaultColor() == activeColor) {
          currentFocus = r;
          break;
        }
      }

      for (RadioButton r : button) {
        if (r != currentFocus) {
          r.setChecked(false);
          r.setTextColor(inactiveColor);
          // The typeface family always comes from dashboardButton, so all four buttons share it
          // and differ only in style.
          r.setTypeface(dashboardButton.getTypeface(), Typeface.NORMAL);
        }
      }

      isUi = false;
    } else {

      for (RadioButton r : button) {
        if (r == buttonDashboard) {
          r.setChecked(true);
          r.setTextColor(activeColor);
          r.setTypeface(dashboardButton.getTypeface(), Typeface.BOLD);
        } else {
          r.setChecked(false);
          r.setTextColor(inactiveColor);
          r.setTypeface(dashboardButton.getTypeface(), Typeface.NORMAL);
        }
      }
    }

    return isUi;
  }

  @OnClick(R.id.dashboard_layout) public void dashboardLayoutClick() {

    // The same key is used by all four tab handlers. When SClick.check returns false, the tap
    // switches nothing, and this button is unchecked unless its text colour marks it as the active
    // tab.
    if (!(SClick.check("sclick:button-click"))) {
      if (dashboardButton.getTextColors()
          .getDefaultColor() != activeColor) {
        dashboardButton.setChecked(false);
      }
    } else {

      if (changeButtonState(dashboardButton)) {
        selectTab(MainScreen.Presenter.MainTab.Dashboard);
      }
    }
  }

  /**
   * Same pattern as dashboardLayoutClick, for activitiesButton and the Activities tab.
   */
  @OnClick(R.id.feed_layout) public void activitiesLayoutClick() {

    if (!(SClick.check("sclick:button-click"))) {
      if (activitiesButton.getTextColors()
          .getDefaultColor() != activeColor) {
        activitiesButton.setChecked(false);
      }
    } else {

      if (changeButtonState(activitiesButton)) {
        selectTab(MainScreen.Presenter.MainTab.Activities);
      }
    }
  }

  /**
   * Same pattern as dashboardLayoutClick, styling dietPlanButton and selecting the Resources tab.
   */
  @OnClick(R.id.resources_layout) public void libraryLayoutClick() {
    if (!(SClick.check("sclick:button-click"))) {
      if (dietPlanButton.getTextColors()
          .getDefaultColor() != activeColor) {
        dietPlanButton.setChecked(false);
      }
    } else {

      if (changeButtonState(dietPlanButton)) {
        selectTab(MainScreen.Presenter.MainTab.Resources);
      }
    }
  }

  /**
   * Same pattern as dashboardLayoutClick, for moreButton and the More tab.
   */
  @OnClick(R.id.more_layout) public void moreLayoutClick() {

    if (!(SClick.check("sclick:button-click"))) {
      if (moreButton.getTextColors()
          .getDefaultColor() != activeColor) {
        moreButton.setChecked(false);
      }
    } else {

      if (changeButtonState(moreButton)) {
        selectTab(MainScreen.Presenter.MainTab.More);
      }
    }
  }

  /**
   * When Views.isNormalClick accepts the tap, the plus image gets its closing listener before
   * openPlus adds it, and doButton is unchecked again. A second accepted tap while the overlay is
   * open changes nothing in openPlus, because the tagged image is already a child.
   */
  @OnClick(R.id.do_button) void onDoButtonClick(View view) {

    if (Views.isNormalClick(view)) {
      imagePlus.setOnClickListener(onClickPlus);
      openPlus();
      doButton.setChecked(false);
      isDoButtonClick = true;
    }
  }

  public static boolean isLoaded() {
    return loaded;
  }

  /**
   * Builds the overlay only when no child carries the image_plus tag. It fades the blur in over
   * 500 ms and places the plus image at bottom centre with the do button's translation. The image
   * is rotated with rotate_45, and fillAfter holds the end state. A full-size DoItem is added
   * whose bottom margin of main_tab_height leaves the tab row uncovered.
   */
  private void openPlus() {
    if (findViewWithTag("image_plus") == null) {

      doButton.setBackground(getResources().getDrawable(R.drawable.ic_plus_tab_active));
      blurredView.setVisibility(VISIBLE);
      AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
      alpha.setDuration(500);
      blurredView.startAnimation(alpha);
      float positionX = doButton.getTranslationX();
      float positionY = doButton.getTranslationY();

      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      imagePlus.setImageResource(R.drawable.ic_plus_tab_active);
      imagePlus.setLayoutParams(layoutParams);
      addView(imagePlus);
      ViewHelper.setTranslationX(imagePlus, positionX);
      ViewHelper.setTranslationY(imagePlus, positionY);

      Animation rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_45);
      rotateAnimation.setFillAfter(true);
      rotateAnimation.setFillBefore(true);
      rotateAnimation.setFillEnabled(true);
      imagePlus.startAnimation(rotateAnimation);

      FrameLayout.LayoutParams itemParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT);
      itemParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      itemParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.main_tab_height);

      // Inflated without a parent each time the overlay opens, so its layout params are set
      // explicitly; onClickPlus removes it again on close.
      doItem = (DoItem) inflater.inflate(R.layout.view_do_item, null, false);
      doItem.setLayoutParams(itemParams);
      addView(doItem);
      doItem.setDoItemListener(doItemListener);

      // Searched from this view only after doItem has been added, so a view inside the DoItem can
      // be found. Tapping it closes the overlay the same way the plus image does.
      LinearLayout linearLayout = (LinearLayout) findViewById(R.id.do_item_layout);

      linearLayout.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          imagePlus.performClick();
        }
      });
    }
  }

  /**
   * Each action first closes the overlay through the plus image, then asks the presenter for the
   * matching screen. The overlay is therefore already animating out when the presenter acts.
   */
  private DoItem.DoItemListener doItemListener = new DoItem.DoItemListener() {
    @Override public void onClick911() {
      imagePlus.performClick();
      presenter.openOFW911();
    }

    @Override public void onClickReport() {
      imagePlus.performClick();
      presenter.openReportConcern();
    }

    @Override public void onClickStatus() {
      imagePlus.performClick();
      presenter.goToPostStatus();
    }

    @Override public void onClickPost() {
      imagePlus.performClick();
      presenter.goToCheckIn("");
    }

    @Override public void onFindOthersNearby() {
      imagePlus.performClick();
      presenter.openOFWNearby();
    }

    @Override public void onShareApp() {
      imagePlus.performClick();
      presenter.shareApp();
    }

    @Override public void onSupport() {
      imagePlus.performClick();
      presenter.openSupport();
    }

    @Override public void onSOS() {
      imagePlus.performClick();
      presenter.showSOSScreen();
    }
  };

  CheckInDialogView.OnCheckInListener checkInListener = new CheckInDialogView.OnCheckInListener() {

    @Override
    public void OnCheckIn(String category) {
      alertdialog.dismiss();
    }
  };

  /**
   * Closes the overlay: DoItem animates out, the do button returns to its inactive drawable, and
   * the plus image plays rotate_negative_45. The image, blur and DoItem are removed only when that
   * animation ends. An openPlus call before then still finds the tagged image attached and does
   * nothing.
   */
  private View.OnClickListener onClickPlus = new View.OnClickListener() {
    @Override public void onClick(View v) {
      doItem.animateOut();

      doButton.setBackground(getResources().getDrawable(R.drawable.ic_plus_tab_inactive));

      Animation rotateAnimation =
          AnimationUtils.loadAnimation(getContext(), R.anim.rotate_negative_45);
      rotateAnimation.setFillEnabled(true);
      rotateAnimation.setFillAfter(true);
      rotateAnimation.setFillBefore(true);
      imagePlus.startAnimation(rotateAnimation);
      rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
        @Override public void onAnimationStart(Animation animation) {
        }

        @Override public void onAnimationEnd(Animation animation) {
          removeView(imagePlus);
          blurredView.setVisibility(GONE);
          removeView(doItem);
        }

        @Override public void onAnimationRepeat(Animation animation) {
        }
      });

      // Cleared at once rather than at animation end, so back presses and tab clicks treat the
      // overlay as closed while it is still animating.
      isDoButtonClick = false;
    }
  };

  private void animateIcon(View view) {
  }

  private void setupFabMenu() {

    SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(presenter.getActivity());
    int actionSize =
        getResources().getDimensionPixelSize(R.dimen.path_menu_size);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(actionSize, actionSize);
    rLSubBuilder.setLayoutParams(params);
    ImageView icon1 = new ImageView(getContext());
    ImageView icon2 = new ImageView(getContext());
    ImageView icon3 = new ImageView(getContext());
    ImageView icon4 = new ImageView(getContext());
    icon1.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_status, null));
    icon2.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_camera, null));
    icon3.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_graph, null));
    icon4.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pill, null));

    icon1.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        processAction(MainScreen.Presenter.PostAction.Status);
      }
    });

    icon2.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        processAction(MainScreen.Presenter.PostAction.Photo);
      }
    });

    icon3.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        processAction(MainScreen.Presenter.PostAction.HealthData);
      }
    });

    icon4.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        processAction(MainScreen.Presenter.PostAction.Medication);
      }
    });
  }

  FloatingActionMenu.MenuStateChangeListener famMenuStateChangeListener = new FloatingActionMenu.MenuStateChangeListener() {
    private final Point famCenter = new Point();

    @Override public void onMenuOpened(FloatingActionMenu menu) {
    }

    @Override public void onMenuClosed(FloatingActionMenu menu) {
    }
  };

  /**
   * Records the tab in the presenter, inflates its view on first use into the slot at its ordinal,
   * restyles the buttons and shows that child. selectedTabIsCurrent is read before the record
   * changes. Reselecting the current tab makes the posted runnable call reset after onViewFocused;
   * switching from another tab only focuses. Any exception is logged and swallowed. If it happens
   * before setDisplayedChild, the recorded tab has changed but the shown child has not.
   */
  public void selectTab(MainScreen.Presenter.MainTab mainTab) {
    try {
      final int index = mainTab.ordinal();

      Timber.d("Select tab index: " + index);

      final boolean selectedTabIsCurrent = (mainTab == MainScreen.Presenter.getCurrentMainTab());

      MainScreen.Presenter.setCurrentMainTab(mainTab);
      Tab tabView = null;
      switch (mainTab) {
        case Dashboard:
          if (dashboardTabView == null) {
            // Inflated with this only to get layout params (attachToRoot false), then added to the
            // tab's slot. The reference is kept so later selections reuse it.
            dashboardTabView = (DashboardTabView) inflater.inflate(R.layout.tab_view_dashboard,
                this, false);

            ((FrameLayout) viewAnimator.getChildAt(index)).addView(dashboardTabView);
          }
          changeButtonState(dashboardButton);
          tabView = dashboardTabView;
          break;
        case Activities:
          if (activitiesTabView == null) {
            activitiesTabView = (ActivitiesTabView) inflater.inflate(R.layout.tab_view_activities,
                this, false);

            ((FrameLayout) viewAnimator.getChildAt(index)).addView(activitiesTabView);
          }
          changeButtonState(activitiesButton);
          tabView = activitiesTabView;
          break;
        case Resources:
          if (resourcesTabView == null) {
            resourcesTabView = (ResourcesTabView) inflater.inflate(R.layout.tab_view_resources,
                this, false);

            ((FrameLayout) viewAnimator.getChildAt(index)).addView(resourcesTabView);
          }
          changeButtonState(dietPlanButton);
          tabView = resourcesTabView;
          break;
        case More:
          if (moreTabView == null) {
            moreTabView = (MoreTabView) inflater.inflate(R.layout.tab_view_more, this, false);

            ((FrameLayout) viewAnimator.getChildAt(index)).addView(moreTabView);
          }
          changeButtonState(moreButton);
          tabView = moreTabView;
          break;
      }

      if (tabView != null) {
        final Tab tab = tabView;
        // Posted, so focus and reset run after setDisplayedChild below has switched the child.
        viewAnimator.post(new Runnable() {
          @Override public void run() {
            tab.onViewFocused();
            // Only reset if the user is currently on the tab
            if (selectedTabIsCurrent) {
              tab.reset();
            }
          }
        });
      }

      viewAnimator.setDisplayedChild(index);
    } catch (Exception e) {
      Timber.w(e, "Error in selecting tab on main screen");
    }
  }

  public void hideTab() {
    // Set before the slide-down so the keyboard listener no longer toggles the tab row; showTab
    // clears it only when its slide-up ends.
    tabContainerForcedHidden = true;
    AnimationHelper.slideDownToInvisibility(getContext(), tabContainer, 200, false, null);
  }

  public void showTab() {
    AnimationHelper.slideUpToVisibility(getContext(), tabContainer,
        new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
            tabContainer.setVisibility(View.VISIBLE);
          }

          @Override public void onAnimationEnd(Animation animation) {
            tabContainerForcedHidden = false;
          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });
  }

  private void processAction(MainScreen.Presenter.PostAction postAction) {
  }

  private boolean tabContainerForcedHidden;
  private boolean isKeyboardOpen;
  /**
   * Set by the delayed runnable in onFinishInflate and null until then.
   */
  View rootView;

  // Listener to keep track of the state and location of the soft keyboard
  private ViewTreeObserver.OnGlobalLayoutListener rootViewOnGlobalLayoutListener =
      new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override public void onGlobalLayout() {
          Rect r = new Rect();

          View view = presenter.getActivity()
              .getWindow()
              .getDecorView();
          view.getWindowVisibleDisplayFrame(r);

          int screenHeight = view.getRootView()
              .getHeight();

          // r.bottom is the position above soft keypad or
          // device button.
          // if keypad is shown, the r.bottom is smaller than that before.
          int keypadHeight = screenHeight - r.bottom;

          Timber.d("keypadHeight = " + keypadHeight);

          // Continuing the example: 820 exceeds 0.15 × 1920 = 288, so the keyboard counts as open.
          // r.bottom at 1920 gives 0 and counts as closed.
          if (keypadHeight > screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            isKeyboardOpen = true;
            adjustFromGlobalLayoutChanges(r, true);
          } else {
            // keyboard is closed
            isKeyboardOpen = false;
            adjustFromGlobalLayoutChanges(r, false);
          }
        }
      };

  /**
   * Hides the tab row while the keyboard is open and shows it otherwise, unless hideTab has forced
   * it hidden. INVISIBLE keeps the row's space in the layout.
   */
  private void adjustFromGlobalLayoutChanges(Rect rect, boolean keyboardOpen) {
    if (!tabContainerForcedHidden) {
      if (keyboardOpen) {
        tabContainer.setVisibility(View.INVISIBLE);
      } else {
        tabContainer.setVisibility(View.VISIBLE);
      }
    }


  }

  public void showFabMenu() {

  }

  public void showBottomSheetMenu(List<MenuAction> actions) {
    // The actions are set before showDialog so the sheet opens with the new list.
    bottomSheetMenu.setMenuActions(actions);
    bottomSheetMenu.showDialog();
  }

  public void showBottomSheetDateSelector(Date minDate, Date maxDate,
      DatePickerDialog.OnDateSetListener onDateSetListener) {
    // Limits and listener are replaced on each call before the sheet is shown.
    bottomSheetDateSelector.setDateLimits(minDate, maxDate);
    bottomSheetDateSelector.setOnDateSetListener(onDateSetListener);
    bottomSheetDateSelector.showDialog();
  }

  public void dismissBottomSheets() {
    // Calls dismissSheet on both sheets unconditionally.
    bottomSheetDateSelector.dismissSheet();
    bottomSheetMenu.dismissSheet();
  }

  public void setBrandingImage(Brand brand) {
    // Walks brand, doctor, app config and the main-screen list, then uses the first entry's URL. A
    // null link anywhere, an empty list or a null first entry returns without loading. A blank URL
    // also loads nothing, leaving imageBranding as onFinishInflate cleared it.
    if (brand != null
        && brand.getDoctor() != null
        && brand.getDoctor()
        .getAppConfig() != null
        && brand.getDoctor()
        .getAppConfig()
        .getMainScreen() != null
        && !brand.getDoctor()
        .getAppConfig()
        .getMainScreen()
        .isEmpty()
        && brand.getDoctor()
        .getAppConfig()
        .getMainScreen()
        .get(0) != null) {

      String url = brand.getDoctor()
          .getAppConfig()
          .getMainScreen()
          .get(0)
          .getUrl();

      if (!Strings.isBlank(url)) {

        new BrandingLoader(getContext()).setImageView(imageBranding)
            .setDoctorId(brand.getDoctor()
                .getId())
            .type("mainScreen")
            .setPlaceHolder(R.drawable.background2)
            .setUrl(url)
            .loadImage();
      }
    }
  }

  /**
   * Only restyles the buttons; it neither switches tabs nor records the current one. With the
   * overlay open, the button passed in is reset like the others unless it is already the active
   * one.
   */
  public void focusActivities(RadioButton radioButton) {
    changeButtonState(radioButton);
  }
}
