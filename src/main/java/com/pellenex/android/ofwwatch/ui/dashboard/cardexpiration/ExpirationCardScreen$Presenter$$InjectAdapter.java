/*
 * Builds ExpirationCardScreen.Presenter for Dagger. attach asks the linker for the four bindings
 * the constructor needs and for the members binding of mortar's ViewPresenter, and getDependencies
 * reports them as construction and member dependencies. get constructs the presenter from their
 * current values, then injects the supertype's members. attach has to run before get or
 * injectMembers, because until then every Binding field is null.
 */
package com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding binding} from the {@link Provider provider} of a
 * {@link ExpirationCardScreen.Presenter} to the Dagger-managed {@code Provider} for the
 * {@link ViewPresenter} implementation it ultimately extends.  This binding will
 * {@link MembersInjector#injectMembers inject} members declared on the supertype.
 *
 * <p>Unless another binding is explicitly declared, Dagger will invoke this binding to provide
 * {@link ExpirationCardScreen.Presenter Presenter}, in order to inject
 * {@link ViewPresenter supertype} members.
 */
public final class ExpirationCardScreen$Presenter$$InjectAdapter extends Binding<ExpirationCardScreen.Presenter>
    implements Provider<ExpirationCardScreen.Presenter>, MembersInjector<ExpirationCardScreen.Presenter> {
  /**
   * Resolved through the ExpirationType qualifier, not the plain String key.
   */
  private Binding<String> expirationType;
  private Binding<AppSession> appSession;
  private Binding<UserHelper> userHelper;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ViewPresenter> supertype;

  public ExpirationCardScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the members key, true for singleton to match the Singleton
    // annotation, and the presenter class.
    super("com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.dashboard.cardexpiration.ExpirationCardScreen$Presenter", true, ExpirationCardScreen.Presenter.class);
  }

  @Override
  public void attach(Linker linker) {
    // This key must equal the one registered for ExpirationType by the module adapter of
    // ExpirationCardScreen.Module; the presenter requests neither of the module's other two
    // strings.
    expirationType = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=ExpirationType)/java.lang.String", ExpirationCardScreen.Presenter.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ExpirationCardScreen.Presenter.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", ExpirationCardScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ExpirationCardScreen.Presenter.class, getClass().getClassLoader());
    // The two extra arguments say the supertype need not have injectable members and treat its
    // binding as a library binding.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", ExpirationCardScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(expirationType);
    getBindings.add(appSession);
    getBindings.add(userHelper);
    getBindings.add(windowOwnerPresenter);
    // The supertype goes in the member set because it only fills fields of an existing presenter
    // and never creates one.
    injectMembersBindings.add(supertype);
  }

  @Override
  public ExpirationCardScreen.Presenter get() {
    // Each call creates a new presenter; the singleton flag given to the constructor is what lets
    // Dagger reuse one instance.
    ExpirationCardScreen.Presenter result = new ExpirationCardScreen.Presenter(expirationType.get(), appSession.get(), userHelper.get(), windowOwnerPresenter.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ExpirationCardScreen.Presenter object) {
    // Member injection is delegated entirely to ViewPresenter's binding, since the presenter
    // declares no injected fields of its own.
    supertype.injectMembers(object);
  }

}
