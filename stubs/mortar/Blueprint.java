// Stand-in for Mortar 0.16 (com.squareup.mortar): not served (only 0.19, without Blueprint); a plain
// replacement of the members this app calls, written from its callers.
package mortar;

/** Names a scope and supplies the Dagger module that its child graph adds to the parent graph. */
public interface Blueprint {
  String getMortarScopeName();

  /** A module instance, an array or collection of modules, or null to share the parent's graph. */
  Object getDaggerModule();
}
