package com.pellenex.android.ofwwatch.service;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ReminderService>} that provides ReminderService instances
 * and injects their {@link javax.inject.Inject}-annotated fields.
 */
public final class ReminderService$$InjectAdapter extends Binding<ReminderService> implements Provider<ReminderService>, MembersInjector<ReminderService> {
  /**
   * Both fields stay null until attach links them.
   */
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<AppSession> appSession;

  public ReminderService$$InjectAdapter() {
    // The first key is used for providing instances and the second for members injection. False
    // marks the binding as not a singleton.
    super("com.pellenex.android.ofwwatch.service.ReminderService", "members/com.pellenex.android.ofwwatch.service.ReminderService", false, ReminderService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Both dependencies must be resolved through the linker before get or injectMembers is called.
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", ReminderService.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ReminderService.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve binding dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed only as members-injection dependencies, because instances come from the no-argument
    // constructor.
    injectMembersBindings.add(carePlanHelper);
    injectMembersBindings.add(appSession);
  }

  /**
   * Returns a new ReminderService with its members injected.
   */
  @Override
  public ReminderService get() {
    // Creates the instance with the no-argument constructor, then fills its fields.
    ReminderService result = new ReminderService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@link javax.inject javax.inject.}-annotated fields
   * of the specified {@code instance}.
   */
  @Override
  public void injectMembers(ReminderService object) {
    object.carePlanHelper = carePlanHelper.get();
    object.appSession = appSession.get();
  }

}
