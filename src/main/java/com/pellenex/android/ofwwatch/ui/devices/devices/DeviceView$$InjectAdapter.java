/*
 * Field-injects DeviceView: attach requests the DeviceScreen.Presenter binding, and injectMembers
 * assigns that presenter to the view's field. attach must run first.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding binding} adapter for {@link DeviceView}.
 */
public final class DeviceView$$InjectAdapter extends Binding<DeviceView> implements MembersInjector<DeviceView> {
  private Binding<DeviceScreen.Presenter> presenter;

  public DeviceView$$InjectAdapter() {
    // The null provide key means this adapter can only fill an existing DeviceView, never
    // construct one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.devices.devices.DeviceView", false, DeviceView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<DeviceScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.devices.devices.DeviceScreen$Presenter", DeviceView.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is listed as a members dependency, because it is needed only when an existing
    // view is injected.
    injectMembersBindings.add(presenter);
  }

  @Override public void injectMembers(DeviceView object) {
    object.presenter = presenter.get();
  }

}
