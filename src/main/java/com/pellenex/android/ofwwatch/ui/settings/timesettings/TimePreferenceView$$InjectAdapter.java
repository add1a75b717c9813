/*
 * Injects the fields of an already constructed TimePreferenceView. attach requests the presenter
 * binding and a binding for CoreLayout's members; injectMembers sets presenter and then lets the
 * superclass binding fill the inherited fields. There is no provider key, so Dagger never
 * constructs the view, and the view calls Mortar.inject on itself.
 */
package com.pellenex.android.ofwwatch.ui.settings.timesettings;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for {@link TimePreferenceView}.
 */
public final class TimePreferenceView$$InjectAdapter extends Binding<TimePreferenceView> implements MembersInjector<TimePreferenceView> {
  private Binding<TimePreferenceScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public TimePreferenceView$$InjectAdapter() {
    super(null, "members/com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceView", false, TimePreferenceView.class);
  }

  @Override public void attach(Linker linker) {
    presenter = (Binding<TimePreferenceScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen$Presenter", TimePreferenceView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", TimePreferenceView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both are members-only dependencies, because nothing is passed to a constructor.
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(TimePreferenceView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
