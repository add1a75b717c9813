/*
 * Hosts ModalPresenter's Flow as an overlay. Ordinary screens go through FlowOwnerView's
 * conductor, but an EmptyScreen tears down every child view and its scope instead. The
 * modalOverlay field only stores a FrameLayout that callers set.
 */
package com.pellenex.android.ofwwatch.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.core.util.FlowOwnerView;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * The overlay container of ModalPresenter's Flow. An EmptyScreen shows nothing, so the overlay is
 * empty until a modal screen comes; the overlay behind it is kept for the screens' animations.
 */
public class ModalView extends FlowOwnerView {

  @Inject
  ModalPresenter.Presenter presenter;

  private FrameLayout modalOverlay;

  public ModalView(Context context, AttributeSet attrs) {
    super(context, attrs, true);
  }

  @Override
  protected FlowOwner<?, ?> getPresenter() {
    return presenter;
  }

  @Override
  public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
    // An EmptyScreen has no view. Each child whose context carries a scope other than this view's
    // own is destroyed, unless it already is, and then all children are removed, so leaving a
    // modal screen frees its scope.
    if (screen instanceof EmptyScreen) {
      MortarScope myScope = Mortar.getScope(getContext());
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        MortarScope childScope = Mortar.getScope(child.getContext());
        // The check against myScope keeps this view's own scope alive when a child shares the
        // view's context.
        if (childScope != myScope && !childScope.isDestroyed()) myScope.destroyChild(childScope);
      }
      removeAllViews();
      return;
    }
    // Any other screen is shown by the conductor that the constructor chose.
    super.showScreen(screen, oldScreen, direction);
  }

  public void setModalOverlay(FrameLayout modalOverlay) {
    this.modalOverlay = modalOverlay;
  }

  public FrameLayout getModalOverlay() {
    return modalOverlay;
  }
}
