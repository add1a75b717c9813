/*
 * Lets Dagger build and inject `UnderConstructionScreen.Presenter` without reflection. `attach`
 * must run first: it asks the linker for the bindings of the two constructor arguments and for
 * ViewPresenter's members. `get` and `injectMembers` dereference these fields, so they are null
 * until then. `getDependencies` reports the constructor bindings separately from the supertype
 * members binding. `get` builds the presenter from the two provided values, then injects inherited
 * fields into it.
 */
package com.pellenex.android.ofwwatch.ui.underconstruction;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class UnderConstructionScreen$Presenter$$InjectAdapter extends Binding<UnderConstructionScreen.Presenter> implements Provider<UnderConstructionScreen.Presenter>, MembersInjector<UnderConstructionScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ViewPresenter> supertype;

  public UnderConstructionScreen$Presenter$$InjectAdapter() {
    // The `true` flag matches the `@Singleton` on `Presenter`.
    super("com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.underconstruction.UnderConstructionScreen$Presenter", true, UnderConstructionScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", UnderConstructionScreen.Presenter.class, getClass().getClassLoader());
    // Resolved against the key contributed by the screen's module adapter, so the presenter
    // receives that screen's config instance.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=actionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", UnderConstructionScreen.Presenter.class, getClass().getClassLoader());
    // Requests only the members of `ViewPresenter`, because those fields are injected into an
    // already constructed object rather than provided.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", UnderConstructionScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    // Goes into the members set, not the provide set, since it is used through `injectMembers`
    // only.
    injectMembersBindings.add(supertype);
  }

  @Override
  public UnderConstructionScreen.Presenter get() {
    // Constructor arguments are pulled fresh from their bindings on each call.
    UnderConstructionScreen.Presenter result = new UnderConstructionScreen.Presenter(actionBarPresenter.get(), actionBarConfig.get());
    // Runs after construction, so inherited fields are filled on an object whose constructor has
    // already run.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(UnderConstructionScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
