package com.pellenex.android.ofwwatch.ui.dashboard;

import android.app.Application;

import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@code NearbyPersonCardScreen.Presenter}. This implementation
 * extends {@link Binding} in
 * order to implement {@link javax.inject.Provider} without any additional indirection.
 */
public final class NearbyPersonCardScreen$Presenter$$InjectAdapter extends Binding<NearbyPersonCardScreen.Presenter> implements Provider<NearbyPersonCardScreen.Presenter>, MembersInjector<NearbyPersonCardScreen.Presenter> {
  private Binding<List<UserDataLatLng>> nearbyPersons;
  private Binding<Application> application;
  private Binding<Gson> gson;
  private Binding<ViewPresenter> supertype;

  public NearbyPersonCardScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.dashboard.NearbyPersonCardScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.dashboard.NearbyPersonCardScreen$Presenter", true, NearbyPersonCardScreen.Presenter.class);
  }

  /**
   * Store and find the bindings we need for our dependencies. If any dependencies
   * are not ready, they delay injection with the {@code linker}.
   */
  @Override
  public void attach(Linker linker) {
    nearbyPersons = (Binding<List<UserDataLatLng>>) linker.requestBinding("@javax.inject.Named(value=nearbyPersons)/java.util.List<com.pellenex.android.ofwwatch.data.model.UserDataLatLng>", NearbyPersonCardScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", NearbyPersonCardScreen.Presenter.class, getClass().getClassLoader());
    gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", NearbyPersonCardScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", NearbyPersonCardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(nearbyPersons);
    getBindings.add(application);
    getBindings.add(gson);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<NearbyPersonCardScreen.Presenter>}.
   */
  @Override
  public NearbyPersonCardScreen.Presenter get() {
    NearbyPersonCardScreen.Presenter result = new NearbyPersonCardScreen.Presenter(nearbyPersons.get(), application.get(), gson.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects any members not injected by the constructor, including fields
   * and methods from supertypes.
   */
  @Override
  public void injectMembers(NearbyPersonCardScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
