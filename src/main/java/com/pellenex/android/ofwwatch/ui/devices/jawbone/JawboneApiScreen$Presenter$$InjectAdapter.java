/*
 * Builds and injects the Jawbone presenter. attach resolves the five constructor dependencies and
 * the ViewPresenter members binding. getDependencies reports the first five as needs of get and
 * the last as a need of member injection, and get calls the constructor and then injects the
 * inherited members. The true isSingleton flag matches the presenter's Singleton annotation, so
 * the graph keeps one instance.
 */
package com.pellenex.android.ofwwatch.ui.devices.jawbone;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.helpers.JawboneHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class JawboneApiScreen$Presenter$$InjectAdapter extends Binding<JawboneApiScreen.Presenter> implements Provider<JawboneApiScreen.Presenter>, MembersInjector<JawboneApiScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<String> accessToken;
  private Binding<JawboneHelper> jawboneHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public JawboneApiScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneApiScreen$Presenter", 
        "members/com.pellenex.android.ofwwatch.ui.devices.jawbone.JawboneApiScreen$Presenter", 
        true, 
        JawboneApiScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", JawboneApiScreen.Presenter.class, getClass().getClassLoader());
    // Requested under the plain String key, so this receives the access token that the screen
    // module provides.
    accessToken = (Binding<String>) linker.requestBinding("java.lang.String", JawboneApiScreen.Presenter.class, getClass().getClassLoader());
    jawboneHelper = (Binding<JawboneHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.JawboneHelper", JawboneApiScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", JawboneApiScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", JawboneApiScreen.Presenter.class, getClass().getClassLoader());
    // The two flags let this lookup succeed even if ViewPresenter has no injectable members of its
    // own.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", JawboneApiScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(flow);
    getBindings.add(accessToken);
    getBindings.add(jawboneHelper);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    injectMembersBindings.add(supertype);
  }

  @Override public JawboneApiScreen.Presenter get() {
    // The arguments follow the constructor's parameter order: flow, token, Jawbone helper,
    // tracking helper, application. Each binding must already be attached.
    JawboneApiScreen.Presenter result = new JawboneApiScreen.Presenter(flow.get(), accessToken.get(), jawboneHelper.get(), trackingHelper.get(), application.get());
    // The presenter declares no injected fields of its own, so this only injects the ViewPresenter
    // members.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(JawboneApiScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
