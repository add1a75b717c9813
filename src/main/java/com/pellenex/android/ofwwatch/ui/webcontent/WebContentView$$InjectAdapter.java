/*
 * Fills the fields of a WebContentView that the graph never constructs itself. injectMembers sets
 * the presenter from its binding, then lets CoreLayout's members binding fill the inherited
 * fields. attach must run first so both bindings exist.
 */
package com.pellenex.android.ofwwatch.ui.webcontent;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WebContentView$$InjectAdapter extends Binding<WebContentView> implements MembersInjector<WebContentView> {
  private Binding<WebContentScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public WebContentView$$InjectAdapter() {
    // The null provision key means the graph only injects an existing view, such as one created by
    // layout inflation.
    super(null, "members/com.pellenex.android.ofwwatch.ui.webcontent.WebContentView", false, WebContentView.class);
  }

  @Override @SuppressWarnings("unchecked") public void attach(Linker linker) {
    presenter = (Binding<WebContentScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen$Presenter", WebContentView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", WebContentView.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(WebContentView object) {
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }
}
