/*
 * Builds MiniWebsitesScreen.Presenter for the dependency graph and fills in its inherited members.
 * attach requests one binding per constructor argument plus a members binding for ViewPresenter.
 * getDependencies reports these to the graph. get then constructs the presenter from those
 * bindings and runs member injection. attach must have run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.miniwebsites;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class MiniWebsitesScreen$Presenter$$InjectAdapter extends Binding<MiniWebsitesScreen.Presenter> implements Provider<MiniWebsitesScreen.Presenter>, MembersInjector<MiniWebsitesScreen.Presenter> {
  /**
   * Filled in by attach; each field holds the binding for one constructor parameter, except
   * supertype.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ViewPresenter> supertype;

  public MiniWebsitesScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, true for singleton (matching @Singleton on
    // Presenter) and the class.
    super("com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Uses the named Flow "ResourcesScreenFlow", so navigation from this screen goes through that
    // Flow and not an unnamed one.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=miniWebsitesActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader());
    // The extra flags allow ViewPresenter to have no injectable members and treat the binding as
    // library.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into the first set; the supertype only injects members, so it goes
    // into the second.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(carePlanHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter get() {
    // Argument order follows the Presenter constructor: flow, action bar presenter, config,
    // session, care plan helper.
    com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter result = new com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), appSession.get(), carePlanHelper.get());
    // Runs after construction so any injected members of ViewPresenter are set before the caller
    // gets the presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.pellenex.android.ofwwatch.ui.miniwebsites.MiniWebsitesScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
