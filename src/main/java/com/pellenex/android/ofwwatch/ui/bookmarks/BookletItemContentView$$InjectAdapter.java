/*
 * Lets the dependency graph inject a BookletItemContentView. attach looks up the presenter binding
 * by key and the CoreLayout members binding. getDependencies reports both as member-injection
 * dependencies. injectMembers sets the presenter field, then passes the same object to the
 * CoreLayout binding so inherited fields are filled too. attach must run before injectMembers,
 * because both bindings start as null.
 */
package com.pellenex.android.ofwwatch.ui.bookmarks;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BookletItemContentView$$InjectAdapter extends Binding<BookletItemContentView>
        implements MembersInjector<BookletItemContentView> {
  private Binding<BookletItemContentScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public BookletItemContentView$$InjectAdapter() {
    // A null provider key with only a members/ key means this binding fills fields of an existing
    // view and does not construct one.
    super(null, "members/com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentView", false, BookletItemContentView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    presenter = (Binding<BookletItemContentScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.bookmarks.BookletItemContentScreen$Presenter", BookletItemContentView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", BookletItemContentView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally get dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(BookletItemContentView object) {
    object.presenter = presenter.get();
    // The superclass fields are injected after this class's own field.
    supertype.injectMembers(object);
  }
}
