/*
 * Builds UsersScreen.Presenter for the dependency graph. attach must run first: it looks up one
 * binding for each of the seven constructor arguments and one for the members of the ViewPresenter
 * supertype, and the fields stay null until it runs. get pulls one value from each binding, calls
 * the constructor and then runs injectMembers, which only forwards to the supertype binding.
 * getDependencies reports the same bindings so the graph can be checked before use.
 */
package com.pellenex.android.ofwwatch.ui.users;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.model.User;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link Binding dagger binding} that constructs and injects
 * instances of {@link UsersScreen.Presenter}.
 *
 * <p>Generated code; do not modify.
 */
public final class UsersScreen$Presenter$$InjectAdapter extends Binding<UsersScreen.Presenter> implements Provider<UsersScreen.Presenter>, MembersInjector<UsersScreen.Presenter> {
  /**
   * Each field holds the resolved binding, not the value, and is named after a constructor
   * parameter, including contentPresetner.
   */
  private Binding<java.util.List<User>> users;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<Flow> flow;
  private Binding<String> activityId;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<ViewPresenter> supertype;

  public UsersScreen$Presenter$$InjectAdapter() {
    // The first key is the provide key and the second the members key. true marks the binding a
    // singleton, matching @Singleton on the class.
    super("com.pellenex.android.ofwwatch.ui.users.UsersScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.users.UsersScreen$Presenter", true, UsersScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key must equal one that some module registers. The List, Config and String keys match
    // those in UsersScreen.Module's adapter.
    users = (Binding<java.util.List<User>>) linker.requestBinding("java.util.List<com.pellenex.android.ofwwatch.data.model.User>", UsersScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", UsersScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", UsersScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", UsersScreen.Presenter.class, getClass().getClassLoader());
    // This key is unqualified, so it does not match the Named UsersFlow binding from
    // UsersScreen.Module.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", UsersScreen.Presenter.class, getClass().getClassLoader());
    activityId = (Binding<String>) linker.requestBinding("java.lang.String", UsersScreen.Presenter.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", UsersScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags say the supertype need not have injectable members and is a library binding.
    // A ViewPresenter with nothing to inject still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", UsersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go in the provision set. The supertype goes in the members set because
    // only injectMembers uses it.
    getBindings.add(users);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(contentPresetner);
    getBindings.add(flow);
    getBindings.add(activityId);
    getBindings.add(activitiesHelper);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<UsersScreen.Presenter>}.
   */
  @Override
  public UsersScreen.Presenter get() {
    // Arguments follow the constructor's parameter order. Each get builds or reuses a value
    // according to that dependency's own binding.
    UsersScreen.Presenter result = new UsersScreen.Presenter(users.get(), actionBarConfig.get(), actionBarPresenter.get(), contentPresetner.get(), flow.get(), activityId.get(), activitiesHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<UsersScreen.Presenter>}.
   */
  @Override
  public void injectMembers(UsersScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
