/*
 * Dagger binding that builds ModalService and fills its two injected fields. attach looks up the
 * AppSession and ModalHelper bindings by key through the Linker, and getDependencies reports them
 * as members-injection dependencies. get then creates a new instance with the no-arg constructor
 * and passes it to injectMembers.
 */
package com.pellenex.android.ofwwatch.service;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of ModalService
 */
public final class ModalService$$InjectAdapter extends Binding<ModalService>
implements Provider<ModalService>, MembersInjector<ModalService> {
  private Binding<AppSession> appSession;
  private Binding<ModalHelper> modalHelper;



  public ModalService$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each call to get builds a fresh
    // ModalService.
    super("com.pellenex.android.ofwwatch.service.ModalService", "members/com.pellenex.android.ofwwatch.service.ModalService", false, ModalService.class);
  }

  
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, because both read the bindings stored here.
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ModalService.class, getClass().getClassLoader());
    modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", ModalService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because construction needs no arguments; only field injection
    // depends on other bindings.
    injectMembersBindings.add(appSession);
    injectMembersBindings.add(modalHelper);
  }

  @Override
  public ModalService get() {
    ModalService result = new ModalService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModalService object) {
    object.appSession = appSession.get();
    object.modalHelper = modalHelper.get();
  }

}
