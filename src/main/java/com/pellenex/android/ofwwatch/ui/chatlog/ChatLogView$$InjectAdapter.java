/*
 * Fills ChatLogView's injected fields. attach looks up the Presenter binding and CoreLayout's
 * members binding, and injectMembers sets presenter before running CoreLayout's own injection. The
 * provide key is null because ChatLogView is built by layout inflation and only has its members
 * filled.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import com.pellenex.android.ofwwatch.core.CoreLayout;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injects members of {@link com.pellenex.android.ofwwatch.ui.chatlog.ChatLogView}.
 */
public final class ChatLogView$$InjectAdapter extends Binding<ChatLogView> implements MembersInjector<ChatLogView> {
  private Binding<ChatLogScreen.Presenter> presenter;
  private Binding<CoreLayout> supertype;

  public ChatLogView$$InjectAdapter() {
    // A null provide key and a false singleton flag: the graph can inject this type's fields but
    // cannot construct it.
    super(null, "members/com.pellenex.android.ofwwatch.ui.chatlog.ChatLogView", false, ChatLogView.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    presenter = (Binding<ChatLogScreen.Presenter>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen$Presenter", ChatLogView.class, getClass().getClassLoader());
    supertype = (Binding<CoreLayout>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.CoreLayout", ChatLogView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(presenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ChatLogView object) {
    // presenter.get() returns the scope's singleton Presenter, so each ChatLogView in the scope
    // gets the same instance.
    object.presenter = presenter.get();
    supertype.injectMembers(object);
  }

}
