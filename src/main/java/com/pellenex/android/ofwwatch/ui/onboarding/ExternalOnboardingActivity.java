/*
 * Hosts onboarding in its own Mortar activity scope and shows care-plan screens through Flow,
 * picked from the launching intent. The scope name is retained across configuration changes, so
 * the recreated activity reuses the same scope instead of building a new one. The activity also
 * serves as the action-bar presenter's view: the content view passes it toolbar, title, menu and
 * transparency requests. Back presses go first to the top CoreLayout, then to Flow's backstack,
 * and only then close the activity after a slide-out animation. A CarePlanOnboardingExitEvent from
 * the bus closes it the same way.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanOnboardingExitEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.ui.misc.CustomToolbar;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.otto.Subscribe;

import flow.Flow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import mortar.Mortar;
import mortar.MortarActivityScope;
import mortar.MortarScope;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ExternalOnboardingActivity extends BaseAppCompatActivity implements
        ActionBarPresenter.View {

  /**
   * The first extra carries a CarePlan as JSON and the second a prescription id string; if both
   * are present, handleIntent uses the care plan.
   */
  public static final String EXTRA_CARE_PLAN = "care_plan";
  public static final String EXTRA_PRESCRIPTION_ID = "prescription_id";

  private MortarActivityScope activityScope;
  private View rootView;
  private ExternalOnboardingView contentView;

  private Flow flow;
  private Toolbar toolbar;

  private String scopeName;
  /**
   * Set only in onRetainCustomNonConfigurationInstance, it tells onDestroy to leave the scope
   * alive for the recreated activity.
   */
  private boolean configurationChangeIncoming;
  /**
   * Checked by goTo so no screen is pushed after onDestroy; onResume clears it again.
   */
  private boolean isDestroyed;
  private MenuItem menuItem;

  @Inject
  AppSession appSession;

  private ActionMode actionMode;
  /**
   * Menu actions are kept in fields so the click listeners read the latest action at click time
   * instead of the one present when they were created.
   */
  private ActionBarPresenter.MenuAction leftActionBarMenuAction;
  private ActionBarPresenter.MenuAction actionBarMenuAction;
  private SystemBarTintManager tintManager;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The scope has to exist before Mortar.inject, which fills appSession; getSystemService
    // answers Mortar's lookups with this scope.
    MortarScope parentScope = Mortar.getScope(getApplication());
    activityScope = Mortar.requireActivityScope(parentScope, new ExternalOnboardingPresenter(
        getScopeName()));
    activityScope.onCreate(savedInstanceState);
    Mortar.inject(this, this);

    rootView = LayoutInflater.from(this).inflate(R.layout.activity_external_onboarding, null);
    contentView = (ExternalOnboardingView) ButterKnife.findById(rootView, R.id.content_view);
    // Registers this activity as the presenter's view. onResume registers it again and onDestroy
    // drops it.
    contentView.takeActionbarPresenterView(this);
    flow = contentView.getFlow();

    setContentView(rootView);

    // The intent is handled only after the content view supplied flow, because goTo needs it.
    handleIntent(getIntent());

    // Registration happens in onCreate and unregistration in onDestroy, so the exit event is
    // received for the whole life of the activity.
    BusProvider.getInstance().register(this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    handleIntent(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    isDestroyed = false;
    contentView.takeActionbarPresenterView(this);
  }

  @Override
  protected void onPause() {
    super.onPause();
    endActionMode();
  }

  @Override
  protected void onDestroy() {
    isDestroyed = true;

    if (toolbar != null && toolbar instanceof CustomToolbar) {
      ((CustomToolbar) toolbar).setLeftActionImageDrawable(null);
      ((CustomToolbar) toolbar).setLeftActionClickListener(null);
    }

    if (contentView != null) {
      contentView.dropActionbarPresenterView(this);
    }

    // Otto's unregister throws if this object is not registered, so a failure here is only logged
    // and destruction goes on.
    try {
      BusProvider.getInstance().unregister(this);
    } catch (Exception e) {
      Timber.w(e, "Failed to unregister activity from the event bus.");
    }

    super.onDestroy();

    // On a configuration change the scope is kept so the next instance can find it by name.
    // Otherwise it is destroyed as a child of the application scope.
    if (!configurationChangeIncoming) {
      if (activityScope != null && !activityScope.isDestroyed()) {
        MortarScope parentScope = Mortar.getScope(getApplication());
        parentScope.destroyChild(activityScope);
      }
      activityScope = null;
    }
  }

  @Override
  public Object getSystemService(String name) {
    // Mortar asks for its scope through getSystemService, so that name returns activityScope and
    // every other name goes to the platform.
    return Mortar.isScopeSystemService(name) ? activityScope : super.getSystemService(name);
  }

  @Override
  public Object onRetainCustomNonConfigurationInstance() {
    configurationChangeIncoming = true;
    // The returned name comes back through getLastCustomNonConfigurationInstance in getScopeName.
    return activityScope.getName();
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {

    // Runs again on each invalidateOptionsMenu. With an action set it adds one always-visible
    // item; without one it removes the item added earlier.
    if (actionBarMenuAction != null) {
      menuItem = menu.add(actionBarMenuAction.getTitle())
          .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
          .setEnabled(actionBarMenuAction.isEnabled())
          .setIcon(actionBarMenuAction.getIconRes())
          .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              if (actionBarMenuAction != null && actionBarMenuAction.getAction() != null) {
                actionBarMenuAction.getAction().call();
              }
              return true;
            }
          });
    } else if (menu.hasVisibleItems() && menuItem != null) {
      menu.removeItem(menuItem.getItemId());
    }
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The Up button follows the same order as back: the top CoreLayout first, then Flow's
    // backstack, then the activity's own back handling.
    if (item.getItemId() == android.R.id.home) {
      if (contentView.getChildCount() > 0 && contentView.getChildAt(
          0) instanceof CoreLayout && ((CoreLayout) contentView.getChildAt(0)).onBackPressed()) {
        return true;
      }

      if (flow.goBack()) {
        return true;
      }

      onBackPressed();
      if (getActionBar() != null) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    try {
      activityScope.onSaveInstanceState(outState);
    } catch (Exception e) {
      Timber.e(e, "Error occurred in ExternalOnboardingActivity.onSaveInstanceState()");
    }
  }

  @Override
  public void onBackPressed() {
    if (contentView.getChildCount() > 0 && contentView.getChildAt(
        0) instanceof CoreLayout && ((CoreLayout) contentView.getChildAt(
            0)).onBackPressed()) {
      return;
    }

    // After a successful Flow back step, a check runs 800 ms later on the main thread. It finishes
    // the activity only if the backstack holds exactly one entry and that entry is an EmptyScreen.
    if (flow.goBack()) {
      // Close the activity once only the empty placeholder screen is left.
      Observable.create(new Observable.OnSubscribe<Void>() {
        @Override
        public void call(Subscriber<? super Void> subscriber) {
          if (flow.getBackstack().size() == 1 && flow.getBackstack()
              .current()
              .getScreen() instanceof EmptyScreen) {
            finish();
          }
        }
      })
          .subscribeOn(AndroidSchedulers.mainThread())
          .observeOn(AndroidSchedulers.mainThread())
          .delaySubscription(800, TimeUnit.MILLISECONDS)
          .subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
              Timber.w(e, "Error");
            }

            @Override
            public void onNext(Void aVoid) {
            }
          });
    } else {
      // When Flow has nothing to pop, the slide-out animation plays first and the default back
      // handling runs when it ends.
      animateExit(new Runnable() {
        @Override
        public void run() {
          ExternalOnboardingActivity.super.onBackPressed();
        }
      });
    }
  }

  @Override
  public MortarScope getMortarScope() {
    return activityScope;
  }

  @Override
  public void setToolbar(Toolbar toolbar) {
    this.toolbar = toolbar;
    if (toolbar != null) {
      setSupportActionBar(toolbar);
    }
  }

  @Override
  public void setShowToolbar(boolean enabled) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      if (enabled) {
        actionBar.show();
      } else {
        actionBar.hide();
      }
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    if (toolbar != null) {
      toolbar.setTitle(title);
    }
  }

  @Override
  public void setUpButtonEnabled(boolean enabled) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(enabled);
      actionBar.setHomeButtonEnabled(enabled);
    }
  }

  @Override
  public void setSubtitle(CharSequence subtitle) {
    if (toolbar != null) {
      toolbar.setSubtitle(subtitle);
    }
  }

  @Override
  public void setRightMenu(ActionBarPresenter.MenuAction action) {
    // The menu is invalidated even when the action is unchanged, so a change in the action's
    // enabled state or title is redrawn.
    if (action != actionBarMenuAction) {
      actionBarMenuAction = action;
    }
    invalidateOptionsMenu();
  }

  @Override
  public void setMultipleRightMenu(List<ActionBarPresenter.MenuAction> actions) {
  }

  @Override
  public void setAsTransparent(boolean transparent) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      if (transparent) {
        // Switches the action bar background between the transparent and toolbar colours, and also
        // sets the status bar tint to match.
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
      } else {
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.toolbar_bg));
      }

      setTranslucentStatus(transparent);
    }
  }

  @Override
  public void setLeftMenu(ActionBarPresenter.MenuAction action) {
    if (toolbar != null && toolbar instanceof CustomToolbar) {

      // A null action disables the left button and forgets the stored action.
      if (action == null) {
        ((CustomToolbar) toolbar).disableLeftActionBtn();
        leftActionBarMenuAction = null;
      } else {
        // The listener and icon are rebound only when a different action object arrives; passing
        // the same instance again changes nothing.
        if (action != leftActionBarMenuAction) {
          leftActionBarMenuAction = action;

          ((CustomToolbar) toolbar).setLeftActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Clicks that Views.isNormalClick rejects are ignored.
              if (Views.isNormalClick(v)) {
                if (leftActionBarMenuAction != null && leftActionBarMenuAction.getAction() != null) {
                  leftActionBarMenuAction.getAction().call();
                }
              }
            }
          });

          ((CustomToolbar) toolbar).setLeftActionImageDrawable(action.getIconRes());
          ((CustomToolbar) toolbar).setLeftActionBtnVisible(true);
        }
      }
    }
  }

  @Override
  public void setBackground(Drawable drawable) {

  }

  @Override
  public void onActionModeStarted(ActionMode mode) {
    super.onActionModeStarted(mode);
    actionMode = mode;
  }

  @Override
  public void onActionModeFinished(ActionMode mode) {
    super.onActionModeFinished(mode);
    actionMode = null;
  }

  @Override
  public void finish() {
    // Every finish reports RESULT_OK, including the ones from the exit event and the delayed
    // empty-screen check.
    setResult(RESULT_OK);
    super.finish();
  }

  @Subscribe
  public void onCarePlanOnboardingExit(CarePlanOnboardingExitEvent event) {
    animateExit(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    });
  }

  private String getScopeName() {
    // A name retained from the previous instance takes priority. Otherwise the name is the class
    // name plus the task id, so task 42 gives
    // "com.pellenex.android.ofwwatch.ui.onboarding.ExternalOnboardingActivity42".
    if (Strings.isBlank(scopeName) && getLastCustomNonConfigurationInstance() instanceof String) {
      scopeName = ((String) getLastCustomNonConfigurationInstance());
    }

    if (Strings.isBlank(scopeName)) {
      scopeName = getClass().getName() + getTaskId();
    }

    return scopeName;
  }

  private void handleIntent(Intent intent) {
    // Called from both onCreate and onNewIntent, so a new intent to a running activity opens a
    // further screen.
    if (intent != null) {
      if (intent.hasExtra(EXTRA_CARE_PLAN)) {

        handleCarePlanOnboarding(intent.getStringExtra(EXTRA_CARE_PLAN));
      } else if (intent.hasExtra(EXTRA_PRESCRIPTION_ID)) {

        handleCarePlanPrescriptionOnboarding(intent.getStringExtra(EXTRA_PRESCRIPTION_ID));
      }
    }
  }


  private void handleCarePlanOnboarding(String carePlanAsJson) {
    if (!Strings.isBlank(carePlanAsJson)) {
      Gson gson = new Gson();

      CarePlan carePlan = null;
      // JSON that does not parse is logged, carePlan stays null and no screen is shown.
      try {
        carePlan = gson.fromJson(carePlanAsJson, CarePlan.class);
      } catch (JsonSyntaxException e) {
        Timber.e(e, "Failed to parse json to CarePlan: " + carePlanAsJson);
      }

      if (carePlan != null) {
        goTo(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan, flow, false, true,
            false));
      }
    }
  }


  private void handleCarePlanPrescriptionOnboarding(String prescriptionId) {
    if (!Strings.isBlank(prescriptionId)) {
      goTo(new CarePlanScreen(appSession.getPrimaryJournal(), prescriptionId, false, flow, false));
    }
  }


  private void goTo(TransitionScreen screen) {
    if (!isDestroyed && flow != null) {
      // While only the EmptyScreen placeholder is current, the new screen replaces it instead of
      // being pushed above it, so back does not return to the placeholder.
      if (flow.getBackstack().current().getScreen() instanceof EmptyScreen) {
        flow.replaceTo(screen);
      } else {
        flow.goTo(screen);
      }
    }
  }

  private void endActionMode() {
    if (actionMode != null) {
      actionMode.finish();
    }
  }

  private void animateExit(final Runnable callbackAction) {
    // Without a root view there is nothing to animate, so the callback runs at once.
    if (rootView != null) {
      YoYo.with(Techniques.SlideOutUp)
          .withListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              if (callbackAction != null) {
                callbackAction.run();
              }
            }
          })
          .playOn(rootView);
    } else {
      if (callbackAction != null) {
        callbackAction.run();
      }
    }
  }


  public void setTranslucentStatus(boolean on) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window w = getWindow();
      // The translucent-status flag is cleared and then set again whatever the value of on; only
      // the tint colour applied below depends on on. On versions before Lollipop the method does
      // nothing.
      w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      WindowManager.LayoutParams winParams = w.getAttributes();
      winParams.flags |= bits;
      w.setAttributes(winParams);

      // The tint manager is created once and reused on later calls.
      if (tintManager == null) {
        tintManager = new SystemBarTintManager(this);
      }
      if (!tintManager.isStatusBarTintEnabled()) {
        tintManager.setStatusBarTintEnabled(true);
      }

      tintManager.setTintResource(0);
      if (on) {
        tintManager.setTintResource(R.color.transparent);
      } else {
        tintManager.setTintResource(R.color.toolbar_bg);
      }
    }
  }

}
