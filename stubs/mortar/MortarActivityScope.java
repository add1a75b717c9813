// Stand-in for Mortar 0.16 (com.squareup.mortar): not served; a plain replacement of the members this
// app calls, written from its callers.
package mortar;

import android.os.Bundle;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * A scope that lives as long as an activity (or service) keeps it: it holds the saved instance
 * state that the Bundlers of it and of its descendant scopes load and save.
 */
public class MortarActivityScope extends MortarScope {
  private Bundle savedState;

  MortarActivityScope(String name, MortarScope parent, boolean validate, ObjectGraph graph) {
    super(name, parent, validate, graph);
  }

  public void onCreate(Bundle savedInstanceState) {
    savedState = savedInstanceState == null ? null : savedInstanceState.getBundle(bundleKey());
  }

  /** Asks every Bundler registered in this scope and its descendants to save into the bundle. */
  public void onSaveInstanceState(Bundle outState) {
    Bundle all = new Bundle();
    List<MortarScope> scopes = new ArrayList<>();
    collect(this, scopes);
    for (MortarScope scope : scopes) {
      for (Scoped scoped : new ArrayList<>(scope.registered)) {
        if (!(scoped instanceof Bundler)) continue;
        Bundler bundler = (Bundler) scoped;
        Bundle b = new Bundle();
        bundler.onSave(b);
        all.putBundle(key(scope, bundler), b);
      }
    }
    savedState = all;
    outState.putBundle(bundleKey(), all);
  }

  Bundle savedStateFor(MortarScope scope, Bundler bundler) {
    return savedState == null ? null : savedState.getBundle(key(scope, bundler));
  }

  private String bundleKey() {
    return "mortar:" + path();
  }

  private static String key(MortarScope scope, Bundler bundler) {
    return scope.path() + ":" + bundler.getMortarBundleKey();
  }

  private static void collect(MortarScope scope, List<MortarScope> out) {
    out.add(scope);
    for (MortarScope child : scope.children.values()) collect(child, out);
  }
}
