package com.pellenex.android.ofwwatch.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.core.util.CanShowScreen;
import com.pellenex.android.ofwwatch.ui.dialogue.EmptyScreen;
import com.pellenex.android.ofwwatch.util.NoIdOverwriteScreenConductor;

import flow.Flow;

import javax.inject.Inject;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * The overlay container of ModalPresenter's Flow. An EmptyScreen shows nothing, so the overlay is
 * empty until a modal screen comes; the overlay behind it is kept for the screens' animations.
 */
public class ModalView extends FrameLayout implements CanShowScreen<Blueprint> {

  @Inject
  ModalPresenter.Presenter presenter;

  private final NoIdOverwriteScreenConductor<Blueprint> screenMaestro;
  private FrameLayout modalOverlay;

  public ModalView(Context context, AttributeSet attrs) {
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
    if (screen instanceof EmptyScreen) {
      MortarScope myScope = Mortar.getScope(getContext());
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        MortarScope childScope = Mortar.getScope(child.getContext());
        if (childScope != myScope && !childScope.isDestroyed()) myScope.destroyChild(childScope);
      }
      removeAllViews();
      return;
    }
    screenMaestro.showScreen(screen, oldScreen, direction);
  }

  public void setModalOverlay(FrameLayout modalOverlay) {
    this.modalOverlay = modalOverlay;
  }

  public FrameLayout getModalOverlay() {
    return modalOverlay;
  }
}
