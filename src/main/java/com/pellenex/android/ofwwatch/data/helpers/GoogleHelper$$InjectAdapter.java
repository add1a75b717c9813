/*
 * Dagger binding that builds GoogleHelper from a GoogleService taken from the binding that attach
 * requests from the linker. getDependencies reports that binding, and attach must run before get.
 */
package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.api.services.GoogleService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} implementation which will be used to construct
 * {@link GoogleHelper} instances.
 *
 * @see javax.inject.Inject
 */
public final class GoogleHelper$$InjectAdapter extends Binding<GoogleHelper>
    implements Provider<GoogleHelper> {
  private Binding<GoogleService> googleService;

  public GoogleHelper$$InjectAdapter() {
    // With the singleton flag false, each get call builds a new GoogleHelper; the package-private
    // constructor is reachable because this adapter shares its package.
    super("com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", "members/com.pellenex.android.ofwwatch.data.helpers.GoogleHelper", false, GoogleHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    googleService = (Binding<GoogleService>) linker.requestBinding("com.pellenex.android.ofwwatch.data.api.services.GoogleService", GoogleHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(googleService);
  }

  @Override
  public GoogleHelper get() {
    GoogleHelper result = new GoogleHelper(googleService.get());
    return result;
  }

}
