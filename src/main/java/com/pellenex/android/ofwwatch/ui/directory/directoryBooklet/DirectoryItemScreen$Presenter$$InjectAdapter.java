/*
 * Builds DirectoryItemScreen.Presenter for Dagger and hands it to callers. attach resolves a
 * binding for each of the twelve constructor arguments plus members injection of the ViewPresenter
 * supertype. getDependencies reports those bindings to the graph for validation. get constructs
 * the presenter from them and then runs supertype injection. attach must run before get or
 * injectMembers, because the binding fields stay null until then.
 */
package com.pellenex.android.ofwwatch.ui.directory.directoryBooklet;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.GoogleHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.RecipeHelper;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code dagger.internal.Binding<DirectoryItemScreen.Presenter>} implementation
 * which injects the dependencies of {@code @Inject}-annotated constructors and fields.
 * This binding also provides instances for {@code MembersInjector.injectMembers(T)}.
 */
public final class DirectoryItemScreen$Presenter$$InjectAdapter extends Binding<DirectoryItemScreen.Presenter> implements Provider<DirectoryItemScreen.Presenter>, MembersInjector<DirectoryItemScreen.Presenter> {
  /**
   * Each field is filled by attach and read by get; a field exists for every constructor parameter
   * plus one for the supertype's members.
   */
  private Binding<Flow> flow;
  private Binding<Item> item;
  private Binding<String> directory;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<GoogleHelper> googleHelper;
  private Binding<String> category;
  private Binding<RecipeHelper> recipeHelper;
  private Binding<AppSession> appSession;
  private Binding<BookmarkHelper> bookmarkHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ViewPresenter> supertype;

  public DirectoryItemScreen$Presenter$$InjectAdapter() {
    // The second key is the members-injection key, and true marks the binding singleton, matching
    // @Singleton on the presenter.
    super("com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.directory.directoryBooklet.DirectoryItemScreen$Presenter", true, DirectoryItemScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Flow is requested under the ResourcesScreenFlow qualifier, so the presenter receives that
    // named Flow rather than an unqualified one.
    flow = (Binding<Flow>) linker.requestBinding("@javax.inject.Named(value=ResourcesScreenFlow)/flow.Flow", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    item = (Binding<Item>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.careplan.Item", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    // The unqualified String key here yields the directory, while the DirectoryCategory key below
    // yields the category; the two keys decide which String lands in which parameter.
    directory = (Binding<String>) linker.requestBinding("java.lang.String", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    googleHelper = (Binding<GoogleHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    category = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=DirectoryCategory)/java.lang.String", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    recipeHelper = (Binding<RecipeHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.RecipeHelper", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    bookmarkHelper = (Binding<BookmarkHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", DirectoryItemScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true request no required injections and library status, so linking
    // succeeds even if ViewPresenter declares no injected members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DirectoryItemScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The first set holds what construction needs and the second holds what members injection
    // needs; the graph validates both before any get() call.
    getBindings.add(flow);
    getBindings.add(item);
    getBindings.add(directory);
    getBindings.add(windowOwnerPresenter);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(googleHelper);
    getBindings.add(category);
    getBindings.add(recipeHelper);
    getBindings.add(appSession);
    getBindings.add(bookmarkHelper);
    getBindings.add(itemsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DirectoryItemScreen.Presenter get() {
    // Argument order must match the constructor exactly: directory is third and category eighth,
    // and swapping those two String calls would still compile but exchange their values.
    DirectoryItemScreen.Presenter result = new DirectoryItemScreen.Presenter(flow.get(), item.get(), directory.get(), windowOwnerPresenter.get(), application.get(), carePlanHelper.get(), googleHelper.get(), category.get(), recipeHelper.get(), appSession.get(), bookmarkHelper.get(), itemsHelper.get());
    // Members injection runs after construction, so the supertype's injected fields are set before
    // the presenter is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DirectoryItemScreen.Presenter object) {
    // Only the ViewPresenter supertype's members are injected here; the presenter's own
    // dependencies arrive through its constructor.
    supertype.injectMembers(object);
  }

}
