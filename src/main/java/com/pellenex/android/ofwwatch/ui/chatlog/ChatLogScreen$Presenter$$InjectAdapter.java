/*
 * Builds ChatLogScreen.Presenter for the object graph. attach looks up bindings for the two
 * constructor arguments and for ViewPresenter's members. getDependencies reports these bindings so
 * the linker can check the graph, and get calls the constructor and then injects the inherited
 * members. attach must run before get or injectMembers, since the binding fields stay null until
 * then.
 */
package com.pellenex.android.ofwwatch.ui.chatlog;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * Binds and injects dependencies given on
 * {@code @Inject @Singleton
 *Presenter(ActionBarPresenter,ActionBarPresenter$Config)} and
 * {@code @Inject void
 * injectMembers(com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen$Presenter)}.
 */
public final class ChatLogScreen$Presenter$$InjectAdapter extends Binding<ChatLogScreen.Presenter> implements Provider<ChatLogScreen.Presenter>, MembersInjector<ChatLogScreen.Presenter> {
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<ViewPresenter> supertype;

  public ChatLogScreen$Presenter$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching the class's @Singleton, so the graph
    // keeps one Presenter per scope.
    super("com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.chatlog.ChatLogScreen$Presenter", true, ChatLogScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ChatLogScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ChatLogScreen.Presenter.class, getClass().getClassLoader());
    // The last two arguments let the lookup succeed even when ViewPresenter declares no injectable
    // members.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ChatLogScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Constructor arguments are listed as get dependencies and the supertype as a members
    // dependency, matching how get and injectMembers use them.
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ChatLogScreen.Presenter get() {
    // The constructor runs first and the inherited members are injected afterward, so the object
    // is fully built before it is returned.
    ChatLogScreen.Presenter result = new ChatLogScreen.Presenter(actionBarPresenter.get(), actionBarConfig.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChatLogScreen.Presenter object) {
    // Presenter declares no injected fields of its own, so only ViewPresenter's members are
    // filled.
    supertype.injectMembers(object);
  }

}
