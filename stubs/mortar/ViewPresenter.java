// Stand-in for Mortar 0.16 (com.squareup.mortar): not served; a plain replacement of the members this
// app calls, written from its callers.
package mortar;

import android.view.View;

/** A Presenter of an Android View: the view's scope is the one its Context carries. */
public class ViewPresenter<V extends View> extends Presenter<V> {
  @Override protected MortarScope extractScope(V view) {
    return Mortar.getScope(view.getContext());
  }
}
