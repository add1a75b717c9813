/*
 * Hosts CorePresenter's Flow. FlowOwnerView's constructor injects presenter from the context's
 * scope, and getPresenter hands it to FlowOwnerView, which takes and drops it on inflation and
 * detachment.
 */
package com.pellenex.android.ofwwatch.core;

import android.content.Context;
import android.util.AttributeSet;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.core.util.FlowOwnerView;

import javax.inject.Inject;

/**
 * The container of CorePresenter's Flow: each screen the Flow goes to replaces the one shown here.
 */
public class CoreView extends FlowOwnerView {

  @Inject
  CorePresenter.Presenter presenter;

  public CoreView(Context context, AttributeSet attrs) {
    // Passing true keeps the ids that screens' layouts give their views.
    super(context, attrs, true);
  }

  @Override
  protected FlowOwner<?, ?> getPresenter() {
    return presenter;
  }

  /**
   * These pass through to the presenter, which holds the ActionBarPresenter.
   */
  public void takeActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.takeActionbarPresenterView(view);
  }

  public void dropActionbarPresenterView(ActionBarPresenter.View view) {
    presenter.dropActionbarPresenterView(view);
  }
}
