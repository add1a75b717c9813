/*
 * Lets Dagger build and inject the screen's Presenter. attach must run first: it asks the Linker
 * for the five constructor dependencies and for the members binding of the Mortar ViewPresenter
 * superclass. getDependencies reports these bindings so the graph can be checked. get then builds
 * the presenter from the five resolved values in constructor order and runs the superclass field
 * injection on the result.
 */
package com.pellenex.android.ofwwatch.ui.activities.drOzActivity;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@code javax.inject.Provider} implementation for {@link DrOzActivityScreen.Presenter}.
 */
public final class DrOzActivityScreen$Presenter$$InjectAdapter extends Binding<DrOzActivityScreen.Presenter> implements Provider<DrOzActivityScreen.Presenter>, MembersInjector<DrOzActivityScreen.Presenter> {
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<DoctorHelper> doctorHelper;
  private Binding<Application> application;
  private Binding<Journal> journal;
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  /**
   * Superclass binding, used only for field injection and never to construct a value.
   */
  private Binding<ViewPresenter> supertype;

  public DrOzActivityScreen$Presenter$$InjectAdapter() {
    // Arguments are the provide key, the members key, true for singleton scope (matching the
    // @Singleton presenter), and the class named in error messages.
    super("com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.activities.drOzActivity.DrOzActivityScreen$Presenter", true, DrOzActivityScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", DrOzActivityScreen.Presenter.class, getClass().getClassLoader());
    doctorHelper = (Binding<DoctorHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.DoctorHelper", DrOzActivityScreen.Presenter.class, getClass().getClassLoader());
    application = (Binding<Application>) linker.requestBinding("android.app.Application", DrOzActivityScreen.Presenter.class, getClass().getClassLoader());
    journal = (Binding<Journal>) linker.requestBinding("com.pellenex.android.ofwwatch.data.model.Journal", DrOzActivityScreen.Presenter.class, getClass().getClassLoader());
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", DrOzActivityScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mean the superclass is not required to have injectable members,
    // and that the request counts as library use.
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", DrOzActivityScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(carePlanHelper);
    getBindings.add(doctorHelper);
    getBindings.add(application);
    getBindings.add(journal);
    getBindings.add(windowOwnerPresenter);
    // Goes into the members set rather than the get set, because it contributes only field
    // injection and no constructed value.
    injectMembersBindings.add(supertype);
  }

  @Override
  public DrOzActivityScreen.Presenter get() {
    DrOzActivityScreen.Presenter result = new DrOzActivityScreen.Presenter(carePlanHelper.get(), doctorHelper.get(), application.get(), journal.get(), windowOwnerPresenter.get());
    // Superclass fields are injected after construction, so the returned presenter is complete.
    // Every binding used here is set in attach, so get depends on attach having run.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DrOzActivityScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
