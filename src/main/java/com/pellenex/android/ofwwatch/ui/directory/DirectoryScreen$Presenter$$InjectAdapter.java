/*
 * Builds DirectoryScreen.Presenter for Dagger. attach looks up a binding for each of the twelve
 * constructor arguments plus one for ViewPresenter's injected members, and getDependencies reports
 * them to the graph. get then calls each binding, runs the constructor and injects the inherited
 * members. attach must run before get or injectMembers, because the binding fields stay null until
 * the linker fills them.
 */
package com.pellenex.android.ofwwatch.ui.directory;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for {@link DirectoryScreen.Presenter}'s {@code @Inject} constructor.
 */
public final class DirectoryScreen$Presenter$$InjectAdapter extends Binding<DirectoryScreen.Presenter>
    implements Provider<DirectoryScreen.Presenter>, MembersInjector<DirectoryScreen.Presenter> {
  private Binding<String> category;
  private Binding<String> screen;
  private Binding<Flow> flow;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<Application> application;
  private Binding<AppSession> appSession;
  private Binding<String> title;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<ViewPresenter> supertype;

  public DirectoryScreen$Presenter$$InjectAdapter() {
    // Registers both the provide key and the members key for the presenter. The true flag matches
    // the @Singleton on the class, so the graph that holds it keeps a single instance.
    super("com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.DirectoryScreen$Presenter", true, DirectoryScreen.Presenter.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    // Each key string must match a key some module contributes. This key and the title key come
    // from the @Named providers in DirectoryScreen.Module.
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified String key resolves to the module's providesScreen value.
    screen = (Binding<String>) linker.requestBinding("java.lang.String", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    // DirectoryScreen.Module does not contribute this ResourcesScreenFlow key, so it has to come
    // from the graph that this one adds to.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    title = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryTitle)/java.lang.String", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", DirectoryScreen.Presenter.class, getClass().getClassLoader());
    // Requested through ViewPresenter's members key, so only its field injections are used and no
    // constructor is called.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectoryScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor arguments go into getBindings and the superclass member binding goes into
   * injectMembersBindings, so the linker can check and order the two kinds separately.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(category);
    getBindings.add(screen);
    getBindings.add(flow);
    getBindings.add(recipeHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(actionBarConfig);
    getBindings.add(actionBarPresenter);
    getBindings.add(trackingHelper);
    getBindings.add(application);
    getBindings.add(appSession);
    getBindings.add(title);
    getBindings.add(bookmarkHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public DirectoryScreen.Presenter get() {
    // Arguments are fetched in constructor order. screen, category and title are all Strings and
    // are told apart only by position, so swapping two of them would still compile.
    DirectoryScreen.Presenter result = new DirectoryScreen.Presenter(category.get(), screen.get(), flow.get(), recipeHelper.get(), carePlanHelper.get(), actionBarConfig.get(), actionBarPresenter.get(), trackingHelper.get(), application.get(), appSession.get(), title.get(), bookmarkHelper.get());
    // Members are injected after construction, so ViewPresenter's injected fields are set before
    // the instance is returned.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DirectoryScreen.Presenter object) {
    // Only superclass members are injected here, because the presenter receives everything else
    // through its constructor.
    supertype.injectMembers(object);
  }
}
