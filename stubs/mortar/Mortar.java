// Stand-in for Mortar 0.16 (com.squareup.mortar): not served (only 0.19, without Mortar); a plain
// replacement of the members this app calls, written from its callers.
package mortar;

import android.content.Context;

import dagger.ObjectGraph;

/** Static entry points: scopes are found through Context.getSystemService(MORTAR_SERVICE). */
public final class Mortar {
  public static final String MORTAR_SERVICE = "mortar_scope";

  private Mortar() {
  }

  public static MortarScope createRootScope(boolean validate, ObjectGraph objectGraph) {
    if (validate) objectGraph.validate();
    return new MortarScope(MortarScope.ROOT_NAME, null, validate, objectGraph);
  }

  public static boolean isScopeSystemService(String name) {
    return MORTAR_SERVICE.equals(name);
  }

  public static MortarScope getScope(Context context) {
    Object scope = context == null ? null : context.getSystemService(MORTAR_SERVICE);
    if (!(scope instanceof MortarScope)) {
      throw new IllegalArgumentException("No MortarScope found in context " + context);
    }
    return (MortarScope) scope;
  }

  public static void inject(Context context, Object object) {
    getScope(context).getObjectGraph().inject(object);
  }

  /**
   * Finds the parent's child of the blueprint's name, or makes it: an activity scope whose graph is
   * the parent's graph plus the blueprint's module.
   */
  public static MortarActivityScope requireActivityScope(MortarScope parentScope, Blueprint blueprint) {
    MortarScope child = parentScope.findChild(blueprint.getMortarScopeName());
    if (child instanceof MortarActivityScope) return (MortarActivityScope) child;
    if (child != null) parentScope.destroyChild(child);
    MortarActivityScope scope = new MortarActivityScope(blueprint.getMortarScopeName(), parentScope,
        parentScope.validate, parentScope.plusModule(blueprint.getDaggerModule()));
    parentScope.addChild(scope);
    return scope;
  }
}
