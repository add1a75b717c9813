/*
 * Builds the screen presenter for the object graph. attach looks up a binding for each of the six
 * constructor arguments and for the members of the ViewPresenter base class, and getDependencies
 * reports them so the linker can check the graph. get() calls the constructor with their values
 * and then injects the base class members. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class PostSelectorScreen$Presenter$$InjectAdapter extends Binding<PostSelectorScreen.Presenter> implements Provider<PostSelectorScreen.Presenter>, MembersInjector<PostSelectorScreen.Presenter> {
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<String> category;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<Flow> flow;
  private Binding<ContentPresenter.Presenter> contentPresetner;
  private Binding<ViewPresenter> supertype;

  public PostSelectorScreen$Presenter$$InjectAdapter() {
    // The true argument makes the presenter a singleton within its graph, matching the Singleton
    // annotation on the class.
    super("com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.post.poststatus.PostSelectorScreen$Presenter", true, PostSelectorScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified String key is the key the screen module binds to its category.
    category = (Binding<String>) linker.requestBinding("java.lang.String", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    contentPresetner = (Binding<ContentPresenter.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.ContentPresenter$Presenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader());
    // The last two flags allow the base class to have no injectable members without failing, and
    // mark the lookup as library so it is not reported as unused.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", PostSelectorScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(carePlanHelper);
    getBindings.add(category);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(flow);
    getBindings.add(contentPresetner);
    // The base class binding goes in the members set because it only fills fields on an object
    // that already exists.
    injectMembersBindings.add(supertype);
  }

  @Override
  public PostSelectorScreen.Presenter get() {
    // The argument order must match the annotated constructor: helper, category, config, action
    // bar presenter, flow, content presenter.
    PostSelectorScreen.Presenter result = new PostSelectorScreen.Presenter(carePlanHelper.get(), category.get(), actionBarConfig.get(), actionBarPresenter.get(), flow.get(), contentPresetner.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PostSelectorScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
