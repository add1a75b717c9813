/*
 * Builds MyStuffScreen.Presenter for Dagger. attach resolves the eight constructor dependencies
 * and the ViewPresenter members binding by key, and getDependencies reports them to the graph.
 * get() then constructs the presenter from the resolved values and injects the supertype's
 * members. attach has to run before get or injectMembers, since every field starts null.
 */
package com.pellenex.android.ofwwatch.ui.mystuff;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen.Presenter}'s
 * constructor and members. This binding can be used for member injection, or to create instances
 * that have member injection performed. This binding includes any {@code @Inject} members in
 * its dependencies' graphs. It <strong>does not</strong> include {@code @Provides} methods declared
 * in modules.
 */
public final class MyStuffScreen$Presenter$$InjectAdapter
    extends Binding<MyStuffScreen.Presenter>
    implements Provider<MyStuffScreen.Presenter>, MembersInjector<MyStuffScreen.Presenter> {
  private Binding<Flow> flow;
  private Binding<Application> application;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<AppSession> appSession;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<SharedPreferences> sharedPreferences;
  /**
   * Bound by MyStuffScreen.Module under the MyStuffScreenObject qualifier.
   */
  private Binding<Object> screenObject;
  private Binding<ViewPresenter> supertype;

  public MyStuffScreen$Presenter$$InjectAdapter() {
    // true marks the presenter as a singleton binding, matching the @Singleton on the class.
    super("com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.mystuff.MyStuffScreen$Presenter", true, MyStuffScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The plain Flow key; it does not come from MyStuffScreen.Module, which binds only the screen
    // object.
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    sharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    // This must match the key MyStuffScreen.Module registers, qualifier included.
    screenObject = (Binding<Object>) linker.requestBinding("@javax.inject.Named(value=MyStuffScreenObject)/java.lang.Object", MyStuffScreen.Presenter.class, getClass().getClassLoader());
    // The two flags let ViewPresenter have no injectable members and mark this as a library
    // request.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", MyStuffScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> get, Set<Binding<?>> injectMembers) {
    // Constructor dependencies go into get; the supertype goes only into injectMembers, since it
    // fills fields after construction.
    get.add(flow);
    get.add(application);
    get.add(actionBarPresenter);
    get.add(appSession);
    get.add(carePlanHelper);
    get.add(trackingHelper);
    get.add(sharedPreferences);
    get.add(screenObject);
    injectMembers.add(supertype);
  }

  @Override
  public MyStuffScreen.Presenter get() {
    // The argument order follows the @Inject constructor: flow, application, actionBarPresenter,
    // appSession, carePlanHelper, trackingHelper, sharedPreferences, screenObject.
    MyStuffScreen.Presenter result = new MyStuffScreen.Presenter(flow.get(), application.get(), actionBarPresenter.get(), appSession.get(), carePlanHelper.get(), trackingHelper.get(), sharedPreferences.get(), screenObject.get());
    // This runs after construction, so ViewPresenter's injected fields are not yet set while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MyStuffScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
