/*
 * Lets Dagger's runtime build and inject FindOthersMainScreen.Presenter. attach asks the Linker
 * for one binding per constructor argument (thirteen in all) plus a members binding for the
 * ViewPresenter supertype. getDependencies reports those same bindings so the graph can be
 * validated. get builds the presenter from them and then runs member injection. attach must run
 * before get or injectMembers, because every binding field stays null until then.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.content.SharedPreferences;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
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

public final class FindOthersMainScreen$Presenter$$InjectAdapter extends Binding<FindOthersMainScreen.Presenter> implements Provider<FindOthersMainScreen.Presenter>, MembersInjector<FindOthersMainScreen.Presenter> {
  /**
   * Each field holds a resolved binding, not a value; values are fetched from them on every get().
   */
  private Binding<Application> application;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarePresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<AppSession> appSession;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<SharedPreferences> syncserviceSharedPrefs;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<String> category;
  private Binding<String> placeName;
  private Binding<String> filterType;
  private Binding<String> filterValue;
  private Binding<String> latlng;
  private Binding<ViewPresenter> supertype;

  public FindOthersMainScreen$Presenter$$InjectAdapter() {
    // The first key serves provision, the second members injection; true marks the binding a
    // singleton, matching @Singleton on Presenter.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.FindOthersMainScreen$Presenter", true, FindOthersMainScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Presenter.class is passed as the requester so an unresolved key names the presenter in the
    // error.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    actionBarePresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    syncserviceSharedPrefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    // These @Named keys must equal the ones the screen's module adapter contributes, otherwise
    // linking fails for this presenter.
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    placeName = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=placeName)/java.lang.String", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    filterType = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filterType)/java.lang.String", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    filterValue = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filterValue)/java.lang.String", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    latlng = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=latlng)/java.lang.String", FindOthersMainScreen.Presenter.class, getClass().getClassLoader());
    // Trailing flags: false means the supertype need not have injectable members, and true treats
    // it as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", FindOthersMainScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor dependencies go into the first set and the supertype's members binding into the
    // second, the same split get and injectMembers use.
    getBindings.add(application);
    getBindings.add(flow);
    getBindings.add(actionBarePresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(appSession);
    getBindings.add(contentPresetner);
    getBindings.add(syncserviceSharedPrefs);
    getBindings.add(trackingHelper);
    getBindings.add(category);
    getBindings.add(placeName);
    getBindings.add(filterType);
    getBindings.add(filterValue);
    getBindings.add(latlng);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FindOthersMainScreen.Presenter get() {
    // Arguments must stay in the constructor's parameter order; five of them are Strings, so
    // swapping, say, category and placeName would still compile but pass the wrong values.
    FindOthersMainScreen.Presenter result = new FindOthersMainScreen.Presenter(application.get(), flow.get(), actionBarePresenter.get(), actionBarConfig.get(), appSession.get(), contentPresetner.get(), syncserviceSharedPrefs.get(), trackingHelper.get(), category.get(), placeName.get(), filterType.get(), filterValue.get(), latlng.get());
    // Members injection runs after construction so fields inherited from ViewPresenter are filled
    // before the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FindOthersMainScreen.Presenter object) {
    // Only the supertype's members are injected; Presenter takes all of its own dependencies
    // through the constructor.
    supertype.injectMembers(object);
  }

}
