package com.pellenex.android.ofwwatch.core.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pellenex.android.ofwwatch.util.NoIdOverwriteScreenConductor;

import flow.Flow;

import mortar.Blueprint;
import mortar.Mortar;

/**
 * The container of a FlowOwner's Flow: each screen the Flow goes to replaces the one shown here.
 * A subclass declares its presenter as an @Inject field (filled by this constructor, from the
 * scope of the context) and hands it out from getPresenter.
 */
public abstract class FlowOwnerView extends FrameLayout implements CanShowScreen<Blueprint> {

  private final ScreenConductor<Blueprint> screenMaestro;

  /**
   * With keepLayoutIds a screen's view keeps the id its layout gives it
   * (NoIdOverwriteScreenConductor); else the plain ScreenConductor shows the screens.
   */
  @SuppressWarnings("unchecked")
  protected FlowOwnerView(Context context, AttributeSet attrs, boolean keepLayoutIds) {
    super(context, attrs);
    Mortar.inject(context, this);
    screenMaestro = keepLayoutIds ? new NoIdOverwriteScreenConductor<Blueprint>(context, this)
        : new ScreenConductor<Blueprint>(context, this);
  }

  /** The presenter whose Flow this view shows; its view type is the subclass. */
  protected abstract FlowOwner<?, ?> getPresenter();

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ((FlowOwner) getPresenter()).takeView(this);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    ((FlowOwner) getPresenter()).dropView(this);
  }

  public Flow getFlow() {
    return getPresenter().getFlow();
  }

  @Override
  public void showScreen(Blueprint screen, Blueprint oldScreen, Flow.Direction direction) {
    screenMaestro.showScreen(screen, oldScreen, direction);
  }
}
