// Stand-in for Mortar 0.16 (com.squareup.mortar): not served (only 0.19); a plain replacement of the
// members this app calls, written from its callers.
package mortar;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.ObjectGraph;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A named node of the scope tree holding a Dagger ObjectGraph. A child's graph is its parent's graph
 * plus the child blueprint's module. Registered Scoped objects are told when the scope dies.
 */
public class MortarScope {
  static final String ROOT_NAME = "Root";

  private final String name;
  final MortarScope parent;
  final boolean validate;
  private final ObjectGraph graph;
  final Map<String, MortarScope> children = new LinkedHashMap<>();
  final Set<Scoped> registered = new LinkedHashSet<>();
  private boolean destroyed;

  MortarScope(String name, MortarScope parent, boolean validate, ObjectGraph graph) {
    this.name = name;
    this.parent = parent;
    this.validate = validate;
    this.graph = graph;
  }

  public String getName() {
    return name;
  }

  public ObjectGraph getObjectGraph() {
    checkAlive();
    return graph;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /** Registers the object: it enters the scope once; a Bundler is loaded on every registration. */
  public void register(Scoped scoped) {
    checkAlive();
    if (registered.add(scoped)) scoped.onEnterScope(this);
    if (scoped instanceof Bundler) {
      Bundler bundler = (Bundler) scoped;
      MortarActivityScope activityScope = findActivityScope();
      bundler.onLoad(activityScope == null ? null : activityScope.savedStateFor(this, bundler));
    }
  }

  public MortarScope findChild(String childName) {
    return children.get(childName);
  }

  /** Returns the child of the blueprint's name, made from the blueprint's module when missing. */
  public MortarScope requireChild(Blueprint blueprint) {
    checkAlive();
    MortarScope child = findChild(blueprint.getMortarScopeName());
    if (child == null) {
      child = new MortarScope(blueprint.getMortarScopeName(), this, validate,
          plusModule(blueprint.getDaggerModule()));
      addChild(child);
    }
    return child;
  }

  public void destroyChild(MortarScope child) {
    if (child == null || child.parent != this) {
      throw new IllegalArgumentException(child + " is not a child of " + this);
    }
    child.destroy();
  }

  /** A Context whose scope service is this scope, and whose LayoutInflater inflates with it. */
  public Context createContext(Context parentContext) {
    return new ScopedContext(parentContext, this);
  }

  void addChild(MortarScope child) {
    children.put(child.getName(), child);
  }

  ObjectGraph plusModule(Object module) {
    checkAlive();
    if (module == null) return graph;
    if (module instanceof Object[]) return graph.plus((Object[]) module);
    if (module instanceof Collection) return graph.plus(((Collection<?>) module).toArray());
    ObjectGraph plus = graph.plus(module);
    if (validate) plus.validate();
    return plus;
  }

  MortarActivityScope findActivityScope() {
    for (MortarScope s = this; s != null; s = s.parent) {
      if (s instanceof MortarActivityScope) return (MortarActivityScope) s;
    }
    return null;
  }

  /** The path of names from the root, which keys saved state. */
  String path() {
    return parent == null ? name : parent.path() + ">" + name;
  }

  void destroy() {
    if (destroyed) return;
    for (MortarScope child : new ArrayList<>(children.values())) child.destroy();
    destroyed = true;
    List<Scoped> toExit = new ArrayList<>(registered);
    registered.clear();
    for (Scoped scoped : toExit) scoped.onExitScope();
    if (parent != null) parent.children.remove(name);
  }

  private void checkAlive() {
    if (destroyed) throw new IllegalStateException("Scope " + name + " was destroyed");
  }

  @Override public String toString() {
    return "MortarScope@" + path();
  }

  static final class ScopedContext extends ContextWrapper {
    private final MortarScope scope;
    private LayoutInflater inflater;

    ScopedContext(Context base, MortarScope scope) {
      super(base);
      this.scope = scope;
    }

    @Override public Object getSystemService(String name) {
      if (Mortar.isScopeSystemService(name)) return scope;
      if (LAYOUT_INFLATER_SERVICE.equals(name)) {
        if (inflater == null) inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
        return inflater;
      }
      return super.getSystemService(name);
    }
  }
}
