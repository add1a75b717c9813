package com.pellenex.android.ofwwatch.core.util;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import flow.Backstack;
import flow.Flow;
import flow.Parcer;

import mortar.Blueprint;
import mortar.ViewPresenter;

/**
 * A presenter owning a Flow. The Flow is made on the first load, from the backstack saved under the
 * flow key when there is one, else from the first screen. Every screen the Flow goes to is shown
 * on the view, which is told the new screen and the one it replaces.
 */
public abstract class FlowOwner<S extends Blueprint, V extends View & CanShowScreen<S>>
    extends ViewPresenter<V> implements Flow.Listener {

  private final String flowKey;
  private final Parcer<Object> parcer;
  private Flow flow;
  private S shownScreen;

  protected FlowOwner(String flowKey, Parcer<Object> parcer) {
    this.flowKey = flowKey;
    this.parcer = parcer;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    if (flow == null) {
      Parcelable saved = savedInstanceState == null ? null
          : savedInstanceState.getParcelable(flowKey);
      Backstack backstack = saved != null ? Backstack.from(saved, parcer)
          : Backstack.fromUpChain(getFirstScreen());
      flow = new Flow(backstack, this);
    }
    // A newly taken view shows the current screen with nothing before it.
    shownScreen = null;
    go(flow.getBackstack(), null);
  }

  @Override protected void onSave(Bundle outState) {
    super.onSave(outState);
    if (flow != null) outState.putParcelable(flowKey, flow.getBackstack().getParcelable(parcer));
  }

  @Override public void go(Backstack backstack, Flow.Direction direction, Flow.Callback callback) {
    go(backstack, direction);
    callback.onComplete();
  }

  @SuppressWarnings("unchecked")
  public void go(Backstack backstack, Flow.Direction direction) {
    S newScreen = (S) backstack.current().getScreen();
    V view = getView();
    if (view != null) {
      S oldScreen = shownScreen;
      shownScreen = newScreen;
      view.showScreen(newScreen, oldScreen, direction);
    }
  }

  public Flow getFlow() {
    return flow;
  }

  public Parcer<Object> getParcer() {
    return parcer;
  }

  protected abstract S getFirstScreen();
}
