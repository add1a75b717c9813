package com.pellenex.android.ofwwatch.ui.brands.branditems;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Brand;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A binding for BrandScreen.Presenter.  Constructs it through its
 * {@code @Inject} constructor and injects the members of its supertype.
 */
public final class BrandScreen$Presenter$$InjectAdapter extends Binding<BrandScreen.Presenter> implements Provider<BrandScreen.Presenter>, MembersInjector<BrandScreen.Presenter> {
  private Binding<Brand> brand;
  private Binding<Flow> flow;
  private Binding<ActionBarPresenter> actionBarPresenter;
  private Binding<ActionBarPresenter.Config> actionBarConfig;
  private Binding<TrackingHelper> trackingHelper;
  private Binding<ViewPresenter> supertype;

  public BrandScreen$Presenter$$InjectAdapter() {
    super("com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.brands.branditems.BrandScreen$Presenter", true, BrandScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    brand = (Binding<Brand>) linker.requestBinding("@javax.inject.Named(value=brand)/com.pellenex.android.ofwwatch.data.model.Brand", BrandScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", BrandScreen.Presenter.class, getClass().getClassLoader());
    actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", BrandScreen.Presenter.class, getClass().getClassLoader());
    actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", BrandScreen.Presenter.class, getClass().getClassLoader());
    trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", BrandScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<ViewPresenter>) linker.requestBinding("members/mortar.ViewPresenter", BrandScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(brand);
    getBindings.add(flow);
    getBindings.add(actionBarPresenter);
    getBindings.add(actionBarConfig);
    getBindings.add(trackingHelper);
    injectMembersBindings.add(supertype);
  }

  @Override public BrandScreen.Presenter get() {
    BrandScreen.Presenter result = new BrandScreen.Presenter(brand.get(), flow.get(), actionBarPresenter.get(), actionBarConfig.get(), trackingHelper.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BrandScreen.Presenter object) {
    supertype.injectMembers(object);
  }
}
