/*
 * Screen conductor that builds each screen view inside a Mortar child scope of the context's
 * scope. It keeps an id the inflated layout already has and applies the conductor's id only when
 * the view has none. It remembers the id of the last view it created, and getContentView finds the
 * view in the container by that id.
 */
package com.pellenex.android.ofwwatch.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.core.util.ScreenConductor;

import flow.Layouts;

import mortar.Blueprint;
import mortar.Mortar;
import mortar.MortarScope;

public class NoIdOverwriteScreenConductor<S extends Blueprint> extends ScreenConductor {

  private Context context;
  private ViewGroup container;

  /**
   * the id of the current screen view
   */
  private int currentScreenViewId;

  public NoIdOverwriteScreenConductor(Context context, ViewGroup container) {
    super(context, container);
    this.context = context;
    this.container = container;
  }

  @Override protected View createNewChildView(Blueprint screen, int viewId) {
    MortarScope myScope = Mortar.getScope(context);
    // requireChild returns this screen's child scope, creating it if needed, so the view's context
    // carries the screen's scope.
    MortarScope newChildScope = myScope.requireChild(screen);
    Context childContext = newChildScope.createContext(context);
    View newChild = Layouts.createView(childContext, screen);
    if (newChild.getId() == View.NO_ID) {
      newChild.setId(viewId);
    }
    // Must be set on every creation, because getContentView looks up the current screen by this
    // id.
    currentScreenViewId = newChild.getId();
    return newChild;
  }

  @Override protected View getContentView() {
    return container.findViewById(currentScreenViewId);
  }
}
