/*
 * Builds ContactUsScreen.Presenter for Dagger. attach looks up one binding per constructor
 * argument plus the ViewPresenter members binding, and getDependencies reports them so the graph
 * can link and validate them. get reads each binding in constructor order, then runs member
 * injection. attach must run before get or injectMembers, because the binding fields stay null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class ContactUsScreen$Presenter$$InjectAdapter extends Binding<ContactUsScreen.Presenter> implements Provider<ContactUsScreen.Presenter>, MembersInjector<ContactUsScreen.Presenter> {
  private Binding<AppSession> appSession;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<ViewPresenter> supertype;

  public ContactUsScreen$Presenter$$InjectAdapter() {
    // The first key is the provides key and the second is the members key; true marks the binding
    // as a singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.contactus.ContactUsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.contactus.ContactUsScreen$Presenter", true, ContactUsScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    // The Named qualifier is part of the key, so only a Flow bound under MoreFlow satisfies this
    // request; an unqualified Flow binding would not.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=MoreFlow)/flow.Flow", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ContactUsScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true are Dagger 1's mustHaveInjections and library flags, so a
    // superclass without @Inject members still links.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ContactUsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(appSession);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(flow);
    getBindings.add(application);
    // The supertype binding goes in the member-injection set rather than the get set, because it
    // is used only to fill fields on an instance that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override public ContactUsScreen.Presenter get() {
    // Argument order must match the @Inject constructor: session, action bar presenter, config,
    // tracking helper, flow, application.
    ContactUsScreen.Presenter result = new ContactUsScreen.Presenter(appSession.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), flow.get(), application.get());
    // Superclass members are injected after construction, so ViewPresenter's fields are filled
    // before the instance is handed out.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ContactUsScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
