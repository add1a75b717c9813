/*
 * Creates and injects DirectoryEndScreen.Presenter for Dagger. attach resolves two bindings: one
 * for the TrackingHelper constructor argument and one for the members of ViewPresenter.
 * getDependencies reports both so the graph can be checked. get builds the presenter and then
 * injects its inherited members. attach must run before get or injectMembers, because both binding
 * fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.directory.end;

import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class DirectoryEndScreen$Presenter$$InjectAdapter extends Binding<DirectoryEndScreen.Presenter> implements Provider<DirectoryEndScreen.Presenter>, MembersInjector<DirectoryEndScreen.Presenter> {
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public DirectoryEndScreen$Presenter$$InjectAdapter() {
    // Registers the binding under both the provision key and the members key. The true flag marks
    // it as a singleton, in line with @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.directory.end.DirectoryEndScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.end.DirectoryEndScreen$Presenter", true, DirectoryEndScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DirectoryEndScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectoryEndScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectoryEndScreen.Presenter get() {
    DirectoryEndScreen.Presenter result = new DirectoryEndScreen.Presenter(trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectoryEndScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
