/*
 * Lets a Dagger 1 object graph build and fill a JournalCarePlanSyncService. In attach, the linker
 * resolves seven helper bindings by their type-name keys, and getDependencies reports all of them
 * as members-injection dependencies. injectMembers copies each binding's current instance into the
 * matching package-visible field of a service. get creates a service with its no-argument
 * constructor and then injects it. attach must run before get or injectMembers, because the
 * binding fields stay null until it does.
 */
package com.pellenex.android.ofwwatch.service;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class JournalCarePlanSyncService$$InjectAdapter extends Binding<JournalCarePlanSyncService> implements Provider<JournalCarePlanSyncService>, MembersInjector<JournalCarePlanSyncService> {
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<JournalHelper> journalHelper;
  private Binding<NotificationsHelper> notificationsHelper;
  private Binding<BrandHelper> brandHelper;
  private Binding<UserHelper> userHelper;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<AppSession> appSession;

  public JournalCarePlanSyncService$$InjectAdapter() {
    // The first key is used to provide the service and the second to inject its members. false
    // marks the binding as not a singleton, so each get builds a new service. The class is
    // recorded as the type that requires the binding.
    super("com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService", "members/com.pellenex.android.ofwwatch.service.JournalCarePlanSyncService", false, JournalCarePlanSyncService.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each key is a fully qualified type name. The service class is passed as the requester, and
    // this adapter's class loader loads the type.
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    journalHelper = (Binding<JournalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JournalHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", JournalCarePlanSyncService.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", JournalCarePlanSyncService.class, getClass().getClassLoader());
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, because the service
   * is built with no constructor arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(carePlanHelper);
    injectMembersBindings.add(journalHelper);
    injectMembersBindings.add(notificationsHelper);
    injectMembersBindings.add(brandHelper);
    injectMembersBindings.add(userHelper);
    injectMembersBindings.add(checkinHelper);
    injectMembersBindings.add(appSession);
  }

  @Override public JournalCarePlanSyncService get() {
    JournalCarePlanSyncService result = new JournalCarePlanSyncService();
    injectMembers(result);
    return result;
  }

  /**
   * Each field gets whatever its binding supplies at this moment; the order of assignment carries
   * no meaning.
   */
  @Override public void injectMembers(JournalCarePlanSyncService object) {
    object.carePlanHelper = carePlanHelper.get();
    object.journalHelper = journalHelper.get();
    object.notificationsHelper = notificationsHelper.get();
    object.brandHelper = brandHelper.get();
    object.userHelper = userHelper.get();
    object.checkinHelper = checkinHelper.get();
    object.appSession = appSession.get();
  }
}
