/*
 * Lets the dependency graph create DashboardTab.Presenter. attach gets the bindings for a
 * Parcer<Object>, for the AppSession and for FlowOwner's member injection. get calls the
 * presenter's constructor and then injects FlowOwner's fields into the new object. The binding
 * fields stay null until attach runs, so get and injectMembers depend on it having run first.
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
 * A {@link dagger.internal.Binding} to inject {@code com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter}
 * .
 * <p/>
 * Note that this implementation is constructor injected.
 */
public final class DashboardTab$Presenter$$InjectAdapter extends Binding<DashboardTab.Presenter>
        implements Provider<DashboardTab.Presenter>,
                   MembersInjector<DashboardTab.Presenter> {
  /**
   * Binding for the Parcer handed to FlowOwner to turn the backstack into a parcelable.
   */
  private Binding<Parcer<Object>> flowParcer;
  private Binding<AppSession> appSession;
  /**
   * Binding for FlowOwner's injectable members, which the presenter inherits.
   */
  private Binding<FlowOwner> supertype;

  public DashboardTab$Presenter$$InjectAdapter() {
    // The true flag matches @Singleton on the presenter, so one shared instance is handed out.
    super("com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter", "members/com.pellenex.android.ofwwatch.ui.main.DashboardTab$Presenter", true, DashboardTab.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    flowParcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", DashboardTab.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DashboardTab.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mark a members-only lookup that need not have injected fields of
    // its own.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.util.FlowOwner", DashboardTab.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Needed to call the constructor, so they go in the get set.
    getBindings.add(flowParcer);
    getBindings.add(appSession);
    // Needed only once the object exists, so it goes in the members set.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DashboardTab.Presenter get() {
    // Each call builds a new object.
    DashboardTab.Presenter result = new DashboardTab.Presenter(flowParcer.get(), appSession.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DashboardTab.Presenter object) {
    // Only inherited members are injected; the presenter declares none of its own.
    supertype.injectMembers(object);
  }

}
