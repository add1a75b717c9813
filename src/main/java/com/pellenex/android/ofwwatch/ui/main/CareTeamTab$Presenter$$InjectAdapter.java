/*
 * Builds and fills CareTeamTab.Presenter objects for the dependency graph. attach looks up the
 * bindings for the constructor's two arguments and for FlowOwner's injectable members; get calls
 * the constructor with their values and then runs the FlowOwner member injection on the result.
 * attach must run before get or injectMembers, because until then the three binding fields are
 * null.
 */
package com.pellenex.android.ofwwatch.ui.main;

import com.pellenex.android.ofwwatch.core.util.FlowOwner;
import com.pellenex.android.ofwwatch.data.AppSession;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} to inject {@code com.pellenex.android.ofwwatch.ui.main.CareTeamTab$Presenter}
 * .
 * <p/>
 * Note that this implementation is constructor injected.
 */
public final class CareTeamTab$Presenter$$InjectAdapter extends Binding<CareTeamTab.Presenter>
        implements Provider<CareTeamTab.Presenter>,
                   MembersInjector<CareTeamTab.Presenter> {
  /**
   * Fields set in attach; each one stands for a value the presenter needs.
   */
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  private Binding<FlowOwner> supertype;

  public CareTeamTab$Presenter$$InjectAdapter() {
    // The provide key and the members/ key name the same class, and the true flag marks the
    // binding as a singleton, so the graph keeps one presenter.
    super("com.pellenex.android.ofwwatch.ui.main.CareTeamTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.CareTeamTab$Presenter", true, CareTeamTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", CareTeamTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", CareTeamTab.Presenter.class, getClass().getClassLoader());
    // The members/ key asks only for FlowOwner's field injection, not for a way to build a
    // FlowOwner.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", CareTeamTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The two constructor arguments are reported as get dependencies; the FlowOwner members are
    // reported as injection dependencies.
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CareTeamTab.Presenter get() {
    // Constructor injection comes first, so FlowOwner's injected fields are filled only after the
    // presenter exists.
    CareTeamTab.Presenter result = new CareTeamTab.Presenter(flowParcer.get(), appSession.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CareTeamTab.Presenter object) {
    // The presenter has no injected fields of its own, so this only forwards to FlowOwner's
    // members binding.
    supertype.injectMembers(object);
  }

}
