package com.pellenex.android.ofwwatch.core;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import mortar.ViewPresenter;

/**
 * A ViewPresenter that keeps its view's hierarchy state (text typed, scroll positions...) in the
 * SparseArray it is given: saved when the view is dropped, restored when a view is loaded. The
 * array usually lives in the screen, so the state outlives the view.
 */
public class BetterViewPresenter<V extends View> extends ViewPresenter<V> {

  private final SparseArray<Parcelable> viewState;

  public BetterViewPresenter(SparseArray<Parcelable> viewState) {
    this.viewState = viewState;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    V view = getView();
    if (view != null && viewState != null && viewState.size() > 0) {
      view.restoreHierarchyState(viewState);
    }
  }

  @Override public void dropView(V view) {
    if (viewState != null && view == getView()) {
      viewState.clear();
      view.saveHierarchyState(viewState);
    }
    super.dropView(view);
  }
}
