/*
 * Builds NearbyPeopleScreen.Presenter for Dagger. attach looks up a binding for each constructor
 * argument and one for ViewPresenter's members, and getDependencies reports them to the graph. get
 * calls the constructor with their values and then injects inherited members. attach must run
 * before get or injectMembers, because the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter}'s
 * constructor and injected members.
 */
public final class NearbyPeopleScreen$Presenter$$InjectAdapter extends Binding<NearbyPeopleScreen.Presenter> implements Provider<NearbyPeopleScreen.Presenter>, MembersInjector<NearbyPeopleScreen.Presenter> {
  /**
   * One binding per constructor parameter, in the constructor's order, plus supertype for the
   * members declared on ViewPresenter.
   */
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<String> category;
  private Binding<NearbyPerson.FilterType> filterType;
  private Binding<String> filterValue;
  private Binding<Application> application;
  private Binding<CheckinHelper> checkinHelper;
  private Binding<ViewPresenter> supertype;

  public NearbyPeopleScreen$Presenter$$InjectAdapter() {
    // The first key is used when a Presenter is requested and the second when only its members are
    // injected; true keeps one Presenter per graph, matching @Singleton on the class, and the
    // class is named as the requirer in errors about missing bindings.
    super("com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen$Presenter", true, com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    // These three keys must equal the strings the screen module's adapter registers; the two
    // String values are told apart only by their @Named prefix.
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=category)/java.lang.String", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    filterType = (Binding<NearbyPerson.FilterType>) linker.requestBinding("@javax.inject.Named(value=filterType)/com.pellenex.android.ofwwatch.data.model.NearbyPerson$FilterType", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    filterValue = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=filterValue)/java.lang.String", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    // Application and CheckinHelper, like Flow and ActionBarPresenter, are not provided by the
    // screen module and must come from the graph it is added to.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    checkinHelper = (Binding<CheckinHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CheckinHelper", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader());
    // The last two arguments mark ViewPresenter as allowed to have no injected members and as a
    // library binding, so an empty members binding is not an error.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", com.pellenex.android.ofwwatch.ui.ofwnearby.NearbyPeopleScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor inputs go in getBindings, and only supertype goes in injectMembersBindings,
    // since it is used after construction rather than to build the object.
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(category);
    getBindings.add(filterType);
    getBindings.add(filterValue);
    getBindings.add(application);
    getBindings.add(checkinHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public NearbyPeopleScreen.Presenter get() {
    // Arguments follow the Presenter constructor order exactly; swapping category and filterValue
    // would still compile because both are String, so this order is the only guard.
    NearbyPeopleScreen.Presenter result = new NearbyPeopleScreen.Presenter(flow.get(), actionBarPresenter.get(), actionBarConfig.get(), category.get(), filterType.get(), filterValue.get(), application.get(), checkinHelper.get());
    // Runs after construction so ViewPresenter's members are filled in before the Presenter is
    // handed out.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NearbyPeopleScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
