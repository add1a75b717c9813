package com.pellenex.android.ofwwatch.ui.onboarding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.util.NoIdOverwriteScreenConductor;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * The container of ExternalOnboardingPresenter's Flow in ExternalOnboardingActivity: each screen the Flow goes to
 * replaces the one shown here.
 */
public class ExternalOnboardingView extends FrameLayout implements CanShowScreen<Blueprint> {

  @Inject
  ExternalOnboardingPresenter.Presenter presenter;

  private final NoIdOverwriteScreenConductor<Blueprint> screenMaestro;

  public ExternalOnboardingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Mortar.inject(context, this);
    screenMaestro = new NoIdOverwriteScreenConductor<>(context, this);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    presenter.takeView(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    presenter.dropView(this);
  }

  public Flow getFlow() {
    return presenter.getFlow();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
    screenMaestro.showScreen(screen, oldScreen, direction);
  }

  public void takeActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.takeActionbarPresenterView(view);
  }

  public void dropActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.dropActionbarPresenterView(view);
  }
}
