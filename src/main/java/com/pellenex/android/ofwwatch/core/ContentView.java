package com.pellenex.android.ofwwatch.core;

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
 * The container of ContentPresenter's Flow: each screen the Flow goes to replaces the one shown here.
 */
public class ContentView extends FrameLayout implements CanShowScreen<Blueprint> {

  @Inject
  ContentPresenter.Presenter presenter;

  private final NoIdOverwriteScreenConductor<Blueprint> screenMaestro;

  public ContentView(Context context, AttributeSet attrs) {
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
