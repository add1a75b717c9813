/*
 * Hosts the activities tab's screens in a frame and connects them to the singleton
 * ActivitiesTab.Presenter. The presenter is injected in the constructor, takes the view once the
 * children are inflated, and drops it on detach after saving history. Screen changes are passed to
 * a ScreenConductor, and back presses and focus go first to the top child when it is a CoreLayout.
 */
package com.pellenex.android.ofwwatch.ui.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.core.util.ScreenConductor;
import com.pellenex.android.ofwwatch.ui.Tab;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

public class ActivitiesTabView extends FrameLayout implements CanShowScreen<Blueprint>, Tab
{
  @Inject ActivitiesTab.Presenter presenter;

  private final ScreenConductor<Blueprint> screenMaestro;

  public ActivitiesTabView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // Injection must come first, because onFinishInflate and every other method use presenter.
    Mortar.inject(context, this);
    screenMaestro = new ScreenConductor<Blueprint>(context, this);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();

    ButterKnife.inject(this);
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();

    // Saving here keeps the backstack in the presenter's static bundle for the next view that
    // loads.
    presenter.saveHistoryBundle();
    presenter.dropView(this);
  }

  public Flow getFlow()
  {
    return presenter.getFlow();
  }

  @Override
  public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction)
  {
    // On the first screen, or when the old screen is an EmptyScreen, the first two transition
    // slots are set to R.animator.empty. An EmptyScreen gets empty animators in all four slots.
    // Both branches require screen to be a TransitionScreen.
    if ((oldScreen == null || oldScreen instanceof EmptyScreen))
    {
      if (screen instanceof EmptyScreen)
      {
        ((TransitionScreen)screen).setTransitions(new int[] { R.animator.empty, R.animator.empty, R.animator.empty,
            R.animator.empty });
      }
      else
      {
        ((TransitionScreen)screen).setTransitions(new int[] { R.animator.empty, R.animator.empty, R.animator.slide_in_left,
            R.animator.slide_out_right });
      }
    }

    screenMaestro.showScreen(screen, oldScreen, direction);
  }

  public boolean onBackPressed()
  {
    // Returns true when the child consumed the press or the flow went back; false lets the caller
    // handle the press.
    if (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout && ((CoreLayout) getChildAt(0)).onBackPressed())
    {
      return true;
    }
    else
    {
      return presenter.getFlow().goBack();
    }
  }

  @Override
  public void onViewFocused()
  {
    if (getChildCount() > 0 && getChildAt(0) instanceof CoreLayout)
    {
      ((CoreLayout)getChildAt(0)).onViewFocussed();
    }

    presenter.onTabSelected();
  }

  @Override
  public void reset()
  {
    presenter.showFirstScreen();
  }
}
