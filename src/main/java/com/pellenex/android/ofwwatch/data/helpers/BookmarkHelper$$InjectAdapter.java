/*
 * Builds BookmarkHelper instances for the Dagger object graph. The constructor registers the
 * adapter under the class key and its members key. attach asks the Linker for bindings of the four
 * constructor dependencies, and getDependencies reports those bindings so the graph can link and
 * check them. get then resolves each binding and passes the results to the constructor. attach
 * must run before get, because get reads the fields that attach fills.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.BookmarkService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BookmarkHelper$$InjectAdapter extends Binding<BookmarkHelper> implements Provider<BookmarkHelper> {
  private Binding<BookmarkService> bookmarkService;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<TrackingHelper> trackingHelper;

  public BookmarkHelper$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", "members/com.pellenex.android.ofwwatch.data.helpers.BookmarkHelper", true, BookmarkHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    bookmarkService = (Binding<BookmarkService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.BookmarkService", BookmarkHelper.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", BookmarkHelper.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", BookmarkHelper.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", BookmarkHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bookmarkService);
    getBindings.add(itemsHelper);
    getBindings.add(carePlanHelper);
    getBindings.add(trackingHelper);
  }

  @Override
  public BookmarkHelper get() {
    // Each binding is resolved in the constructor's parameter order: service, items helper, care
    // plan helper, tracking helper.
    BookmarkHelper result = new BookmarkHelper(bookmarkService.get(), itemsHelper.get(), carePlanHelper.get(), trackingHelper.get());
    return result;
  }

}
