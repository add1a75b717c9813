/*
 * Builds `_FaqScreen.Presenter` instances for Dagger. `attach` first looks up one binding per
 * constructor argument, plus one that injects the `ViewPresenter` superclass members. `get` then
 * reads each binding in constructor order, constructs the presenter and injects its superclass
 * members. `getDependencies` reports the same bindings so the graph can check for cycles and
 * missing keys. `attach` must run before `get` or `injectMembers`, because until then every field
 * is null.
 */
package com.pellenex.android.ofwwatch.ui.resources._faq;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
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
 * A binder for {@link _FaqScreen.Presenter}
 */
public final class _FaqScreen$Presenter$$InjectAdapter extends Binding<_FaqScreen.Presenter> implements Provider<_FaqScreen.Presenter>, MembersInjector<_FaqScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<Boolean> isCarePlanItem;
  private Binding<Boolean> isCategories;
  private Binding<Boolean> isItems;
  private Binding<Flow> flow;
  private Binding<String> carePlanPosition;
  private Binding<String> categoryPosition;
  private Binding<String> title;
  /**
   * Injects members declared on `ViewPresenter`, kept apart from the constructor arguments because
   * the presenter itself has only constructor injection.
   */
  private Binding<ViewPresenter> supertype;

  public _FaqScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, singleton (true, from `@Singleton` on the
    // presenter) and the class reported as requiring the dependencies.
    super("com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.resources._faq._FaqScreen$Presenter", true, _FaqScreen.Presenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", _FaqScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", _FaqScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", _FaqScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", _FaqScreen.Presenter.class, getClass().getClassLoader());
    isCarePlanItem = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isCareplanItem)/java.lang.Boolean", _FaqScreen.Presenter.class, getClass().getClassLoader());
    isCategories = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isCategories)/java.lang.Boolean", _FaqScreen.Presenter.class, getClass().getClassLoader());
    isItems = (Binding<Boolean>) linker.requestBinding("@javax.inject.Named(value=isItems)/java.lang.Boolean", _FaqScreen.Presenter.class, getClass().getClassLoader());
    // The only named key here that `_FaqScreen.Module` does not provide, so it has to resolve from
    // the graph the module is added to.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", _FaqScreen.Presenter.class, getClass().getClassLoader());
    carePlanPosition = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanPosition)/java.lang.String", _FaqScreen.Presenter.class, getClass().getClassLoader());
    categoryPosition = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=categoryPosition)/java.lang.String", _FaqScreen.Presenter.class, getClass().getClassLoader());
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=title)/java.lang.String", _FaqScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mean the superclass need not declare injectable members, and a
    // missing binding is tolerated as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", _FaqScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments go into `getBindings` and the superclass binding into
    // `injectMembersBindings`, so the linker can tell construction dependencies from member
    // injection.
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(isCarePlanItem);
    getBindings.add(isCategories);
    getBindings.add(isItems);
    getBindings.add(flow);
    getBindings.add(carePlanPosition);
    getBindings.add(categoryPosition);
    getBindings.add(title);
    injectMembersBindings.add(supertype);
  }

  @Override public _FaqScreen.Presenter get() {
    // Argument order must match the presenter constructor exactly; the three Boolean and three
    // String bindings share types, so a swap would still compile but mix up the values.
    _FaqScreen.Presenter result = new _FaqScreen.Presenter(actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get(), carePlanHelper.get(), isCarePlanItem.get(), isCategories.get(), isItems.get(), flow.get(), carePlanPosition.get(), categoryPosition.get(), title.get());
    // Member injection runs after construction, so fields set by the supertype are not yet
    // available inside the constructor.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(_FaqScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
