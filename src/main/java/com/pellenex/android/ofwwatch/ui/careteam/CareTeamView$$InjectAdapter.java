/*
 * Injects a CareTeamView's fields through Dagger's linker. attach resolves each binding by key,
 * getDependencies reports them as members-injection dependencies, and injectMembers fills the two
 * presenter fields before passing the view to the CoreLayout binding. attach must run before
 * injectMembers, because the binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CareTeamView$$InjectAdapter extends Binding<CareTeamView> implements MembersInjector<CareTeamView> {
  private Binding<CareTeamScreen.Presenter> presenter;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<CoreLayout> supertype;

  public CareTeamView$$InjectAdapter() {
    // A null provide key makes this a members-only binding that cannot construct the view itself,
    // and false marks it as not a singleton.
    super(null, "members/com.pellenex.android.ofwwatch.ui.careteam.CareTeamView", false, CareTeamView.class);
  }

  @Override 
  public void attach(Linker linker) {
    presenter = (Binding<CareTeamScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.careteam.CareTeamScreen$Presenter", CareTeamView.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", CareTeamView.class, getClass().getClassLoader());
    // The superclass is requested by its members key, with the two extra flags set to false and
    // true, so CoreLayout's own injected fields are filled through this binding.
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", CareTeamView.class, getClass().getClassLoader(), false, true);
  }

  @Override 
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies, since this binding never provides a
    // CareTeamView instance.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override 
  public void injectMembers(CareTeamView object) {
    object.presenter = presenter.get();
    object.windowOwnerPresenter = windowOwnerPresenter.get();
    // The superclass members are injected after this class's own two fields.
    supertype.injectMembers(object);
  }

}
