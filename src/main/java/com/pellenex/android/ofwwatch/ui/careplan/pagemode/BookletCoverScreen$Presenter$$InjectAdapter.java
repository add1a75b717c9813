/*
 * Builds BookletCoverScreen.Presenter instances for the dependency graph. attach must run first:
 * it resolves bindings for the six constructor arguments and the members binding of mortar's
 * ViewPresenter supertype. getDependencies reports the constructor bindings as get-time
 * dependencies and the supertype as a members-injection dependency. get then constructs a
 * presenter from the resolved values in constructor order and runs supertype member injection on
 * it.
 */
package com.pellenex.android.ofwwatch.ui.careplan.pagemode;

import android.app.Application;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

public final class BookletCoverScreen$Presenter$$InjectAdapter extends Binding<BookletCoverScreen.Presenter> implements Provider<BookletCoverScreen.Presenter>, MembersInjector<BookletCoverScreen.Presenter> {
  private Binding<String> carePlanId;
  private Binding<String> bookletId;
  private Binding<AppSession> appSession;
  private Binding<Application> application;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<ViewPresenter> supertype;

  public BookletCoverScreen$Presenter$$InjectAdapter() {
    // Registers the binding under both the provider key and the members key. The true flag marks
    // it singleton, matching @Singleton on the Presenter class.
    super("com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.careplan.pagemode.BookletCoverScreen$Presenter", true, BookletCoverScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // These two named keys are satisfied by the bindings that BookletCoverScreen's module adapter
    // contributes.
    carePlanId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=carePlanId)/java.lang.String", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    bookletId = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=bookletId)/java.lang.String", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", BookletCoverScreen.Presenter.class, getClass().getClassLoader());
    // The trailing flags request the supertype's members binding without requiring ViewPresenter
    // to have injectable members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BookletCoverScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(carePlanId);
    getBindings.add(bookletId);
    getBindings.add(appSession);
    getBindings.add(application);
    getBindings.add(carePlanHelper);
    getBindings.add(itemsHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public BookletCoverScreen.Presenter get() {
    // Arguments follow the constructor's order. Swapping the two named Strings would still compile
    // but would mix up the care plan id and the booklet id.
    BookletCoverScreen.Presenter result = new BookletCoverScreen.Presenter(carePlanId.get(), bookletId.get(), appSession.get(), application.get(), carePlanHelper.get(), itemsHelper.get());
    injectMembers(result);
    return result;
  }

  /**
   * Presenter declares no injected fields of its own, so only supertype members injection runs.
   */
  @Override public void injectMembers(BookletCoverScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
