package com.pellenex.android.ofwwatch.gcm;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<GCMIntentService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new GCMIntentService instances using the default
 * injectionless constructor.
 * <li>Injecting the {@code @Inject} fields of GCMIntentService
 * classes.  This binding does not directly inject instances of
 * any subclasses of GCMIntentService.
 * </ul>
 */
public final class GCMIntentService$$InjectAdapter extends Binding<GCMIntentService> implements Provider<GCMIntentService>, MembersInjector<GCMIntentService> {
  /**
   * Both fields stay null until attach runs. injectMembers relies on attach having been called
   * first.
   */
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<AppSession> appSession;

  public GCMIntentService$$InjectAdapter() {
    // The final false marks the binding as non-singleton, so every get() builds a new service
    // instance.
    super("com.pellenex.android.ofwwatch.gcm.GCMIntentService", "members/com.pellenex.android.ofwwatch.gcm.GCMIntentService", false, GCMIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Bindings are keyed by fully qualified class name. These keys must match the field types of
    // the injected fields.
    notificationsHelper = (Binding<NotificationsHelper>)linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", GCMIntentService.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>)linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", GCMIntentService.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies feed field injection only, because the constructor takes none. That is why
    // neither is added to getBindings.
    injectMembersBindings.add(notificationsHelper);
    injectMembersBindings.add(appSession);
  }

  /**
   * Returns a fully-injected instance of class GCMIntentService.
   * Used internally.
   */
  @Override
  public GCMIntentService get() {
    // The no-argument constructor is used, then fields are filled, the same way an instance
    // created by the Android runtime would be.
    GCMIntentService result = new GCMIntentService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given
   * instance of class GCMIntentService and any of its
   * parent classes.
   * Used internally to inject instances that are not directly created with
   * injection (such as {@link android.app.Activity}
   * classes instantiated by the Android runtime).
   */
  @Override
  public void injectMembers(GCMIntentService object) {
    // Each call asks the binding for a value, so scoping is decided by how those bindings were
    // provided.
    object.notificationsHelper = notificationsHelper.get();
    object.appSession = appSession.get();
  }

}
