// Stand-in for Mortar 0.16 (com.squareup.mortar): not served; a plain replacement of the members this
// app calls, written from its callers.
package mortar;

import android.os.Bundle;

/** A Scoped that keeps state in the activity's saved instance state, under its key. */
public interface Bundler extends Scoped {
  String getMortarBundleKey();

  void onLoad(Bundle savedInstanceState);

  void onSave(Bundle outState);
}
