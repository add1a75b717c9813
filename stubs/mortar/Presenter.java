// Stand-in for Mortar 0.16 (com.squareup.mortar): not served; a plain replacement of the members this
// app calls, written from its callers.
package mortar;

import android.os.Bundle;

/**
 * Holds one view at a time. Taking a view registers the presenter with the view's scope: it enters
 * the scope once and onLoad runs on each takeView; onExitScope runs when the scope is destroyed.
 */
public abstract class Presenter<V> {
  private V view;

  private final Bundler registration = new Bundler() {
    @Override public String getMortarBundleKey() {
      return Presenter.this.getMortarBundleKey();
    }

    @Override public void onEnterScope(MortarScope scope) {
      Presenter.this.onEnterScope(scope);
    }

    @Override public void onLoad(Bundle savedInstanceState) {
      if (view != null) Presenter.this.onLoad(savedInstanceState);
    }

    @Override public void onSave(Bundle outState) {
      Presenter.this.onSave(outState);
    }

    @Override public void onExitScope() {
      Presenter.this.onExitScope();
    }
  };

  protected abstract MortarScope extractScope(V view);

  public void takeView(V view) {
    if (view == null) throw new NullPointerException("new view must not be null");
    if (this.view != view) {
      if (this.view != null) dropView(this.view);
      this.view = view;
      extractScope(view).register(registration);
    }
  }

  public void dropView(V view) {
    if (view == null) throw new NullPointerException("dropped view must not be null");
    if (view == this.view) this.view = null;
  }

  protected V getView() {
    return view;
  }

  protected String getMortarBundleKey() {
    return getClass().getName();
  }

  protected void onEnterScope(MortarScope scope) {
  }

  protected void onLoad(Bundle savedInstanceState) {
  }

  protected void onSave(Bundle outState) {
  }

  protected void onExitScope() {
  }
}
