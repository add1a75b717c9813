// Stand-in for Mortar 0.16 (com.squareup.mortar): not served; a plain replacement of the members this
// app calls, written from its callers.
package mortar;

/** Something registered with a scope, told when it enters and when the scope is destroyed. */
public interface Scoped {
  void onEnterScope(MortarScope scope);

  void onExitScope();
}
