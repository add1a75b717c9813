package com.pellenex.android.ofwwatch.core;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.core.util.FlowOwnerView;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;

/**
 * The container of ContentPresenter's Flow: each screen the Flow goes to replaces the one shown here.
 * When the Flow comes back to its first screen, the EmptyScreen, the activity's screens are done
 * and it closes.
 */
public class ContentView extends FlowOwnerView {

  @Inject
  ContentPresenter.Presenter presenter;

  public ContentView(Context context, AttributeSet attrs) {
    super(context, attrs, true);
  }

  @Override
  protected FlowOwner<?, ?> getPresenter() {
    return presenter;
  }

  @Override
  public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
    super.showScreen(screen, oldScreen, direction);
    if (screen instanceof EmptyScreen && oldScreen != null && getContext() instanceof Activity) {
      ((Activity) getContext()).finish();
    }
  }

  public void takeActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.takeActionbarPresenterView(view);
  }

  public void dropActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.dropActionbarPresenterView(view);
  }
}
