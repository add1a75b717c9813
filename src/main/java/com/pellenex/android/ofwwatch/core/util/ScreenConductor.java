package com.pellenex.android.ofwwatch.core.util;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.core.TransitionScreen;

import flow.Flow;
import flow.Layouts;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

/**
 * Shows a screen in a container: the screen gets a child scope of the container's scope and its
 * view is inflated in that scope; the old screen's view leaves and its scope is destroyed. The
 * screen's transitions animate the change (enter/exit going forward, enter/exit going back).
 */
public class ScreenConductor<S extends Blueprint> implements CanShowScreen<S> {

  private final Context context;
  private final ViewGroup container;

  public ScreenConductor(Context context, ViewGroup container) {
    this.context = context;
    this.container = container;
  }

  @Override public void showScreen(S screen, S oldScreen, Flow.Direction direction) {
    View oldChild = getContentView();
    MortarScope myScope = Mortar.getScope(context);
    MortarScope oldChildScope = null;

    if (oldChild != null) {
      // The same screen already showing stays as it is.
      if (oldScreen == screen) return;
      oldChildScope = Mortar.getScope(oldChild.getContext());
      if (oldChildScope == myScope) {
        oldChildScope = null;
      } else if (oldChildScope.getName().equals(screen.getMortarScopeName())) {
        // The new screen's scope has the old one's name: it is made anew from the new screen.
        destroy(myScope, oldChildScope);
        oldChildScope = null;
      }
    }

    View newChild = createNewChildView(screen, View.generateViewId());
    // The old screen's scope goes once the new screen's view exists.
    destroy(myScope, oldChildScope);

    int[] transitions = screen instanceof TransitionScreen
        ? ((TransitionScreen) screen).getTransitions() : null;
    boolean back = direction == Flow.Direction.BACKWARD;

    if (oldChild != null) {
      animateOut(oldChild, direction == null || transitions == null ? 0
          : transitions[back ? 3 : 1]);
    }
    container.addView(newChild);
    if (direction != null && transitions != null) animate(newChild, transitions[back ? 2 : 0]);
  }

  /** Makes the screen's view in a child scope of the container's scope. */
  protected View createNewChildView(Blueprint screen, int viewId) {
    MortarScope myScope = Mortar.getScope(context);
    MortarScope newChildScope = myScope.requireChild(screen);
    Context childContext = newChildScope.createContext(context);
    View newChild = Layouts.createView(childContext, screen);
    newChild.setId(viewId);
    return newChild;
  }

  /** The view of the screen showing now, or null. */
  protected View getContentView() {
    return container.getChildCount() > 0 ? container.getChildAt(0) : null;
  }

  private static void destroy(MortarScope parent, MortarScope child) {
    if (child != null && !child.isDestroyed()) parent.destroyChild(child);
  }

  private void animateOut(final View oldChild, int animatorRes) {
    if (animatorRes == 0) {
      container.removeView(oldChild);
      return;
    }
    // The leaving view is still drawn while its animation runs.
    container.startViewTransition(oldChild);
    container.removeView(oldChild);
    Animator animator = AnimatorInflater.loadAnimator(context, animatorRes);
    animator.setTarget(oldChild);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        container.endViewTransition(oldChild);
      }
    });
    animator.start();
  }

  private void animate(View view, int animatorRes) {
    if (animatorRes == 0) return;
    Animator animator = AnimatorInflater.loadAnimator(context, animatorRes);
    animator.setTarget(view);
    animator.start();
  }
}
