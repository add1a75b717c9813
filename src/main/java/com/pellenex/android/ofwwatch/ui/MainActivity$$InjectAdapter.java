/*
 * Supplies and fills MainActivity for Dagger 1's object graph. attach looks up one binding per
 * injected field plus the superclass members binding, and getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's value into the activity's
 * fields, then hands the same object to the superclass injector. attach must run before get or
 * injectMembers, because the binding fields stay null until then. get builds a fresh activity each
 * call, so callers never share an instance through this adapter.
 */
package com.pellenex.android.ofwwatch.ui;

import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.BranchIoHelper;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.ItemsHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
  /**
   * One binding per injected activity field, each null until attach assigns it.
   */
  private Binding<WindowOwnerPresenter> windowOwnerPresenter;
  private Binding<ActivityResultPresenter> activityResultPresenter;
  private Binding<AppContainer> appContainer;
  private Binding<AppSession> appSession;
  private Binding<ItemsHelper> itemsHelper;
  private Binding<SharedPrefHelper> sharedPrefHelper;
  private Binding<ModalHelper> modalHelper;
  private Binding<InvitationHelper> invitationHelper;
  private Binding<CarePlanHelper> carePlanHelper;
  private Binding<ActivitiesHelper> activitiesHelper;
  private Binding<BrandHelper> brandHelper;
  private Binding<BranchIoHelper> branchIoHelper;
  /**
   * Members binding for BaseAppCompatActivity, used to fill fields declared on the superclass.
   */
  private Binding<BaseAppCompatActivity> supertype;

  public MainActivity$$InjectAdapter() {
    // The false marks this binding as not a singleton. The second key, prefixed with members/, is
    // the one used for field injection only.
    super("com.pellenex.android.ofwwatch.ui.MainActivity", "members/com.pellenex.android.ofwwatch.ui.MainActivity", false, MainActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request names MainActivity as the requiring class, and the linker resolves the key
    // string against the graph.
    windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", MainActivity.class, getClass().getClassLoader());
    activityResultPresenter = (Binding<ActivityResultPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter", MainActivity.class, getClass().getClassLoader());
    appContainer = (Binding<AppContainer>) linker.requestBinding("com.pellenex.android.ofwwatch.ui.AppContainer", MainActivity.class, getClass().getClassLoader());
    appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", MainActivity.class, getClass().getClassLoader());
    itemsHelper = (Binding<ItemsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ItemsHelper", MainActivity.class, getClass().getClassLoader());
    sharedPrefHelper = (Binding<SharedPrefHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SharedPrefHelper", MainActivity.class, getClass().getClassLoader());
    modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", MainActivity.class, getClass().getClassLoader());
    invitationHelper = (Binding<InvitationHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.InvitationHelper", MainActivity.class, getClass().getClassLoader());
    carePlanHelper = (Binding<CarePlanHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper", MainActivity.class, getClass().getClassLoader());
    activitiesHelper = (Binding<ActivitiesHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper", MainActivity.class, getClass().getClassLoader());
    brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", MainActivity.class, getClass().getClassLoader());
    branchIoHelper = (Binding<BranchIoHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BranchIoHelper", MainActivity.class, getClass().getClassLoader());
    // Requested by members key, without requiring injectable members and as a library binding, so
    // a superclass with no injected fields still links.
    supertype = (Binding<BaseAppCompatActivity>) linker.requestBinding("members/com.pellenex.android.ofwwatch.ui.BaseAppCompatActivity", MainActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into the members-injection set because the activity gets all of them
    // through fields, none through its constructor. getBindings is left untouched.
    injectMembersBindings.add(windowOwnerPresenter);
    injectMembersBindings.add(activityResultPresenter);
    injectMembersBindings.add(appContainer);
    injectMembersBindings.add(appSession);
    injectMembersBindings.add(itemsHelper);
    injectMembersBindings.add(sharedPrefHelper);
    injectMembersBindings.add(modalHelper);
    injectMembersBindings.add(invitationHelper);
    injectMembersBindings.add(carePlanHelper);
    injectMembersBindings.add(activitiesHelper);
    injectMembersBindings.add(brandHelper);
    injectMembersBindings.add(branchIoHelper);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MainActivity get() {
    // Built with the no-arg constructor, so no dependency is available until injectMembers
    // returns.
    MainActivity result = new MainActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MainActivity object) {
    // Each get() asks the linked binding for a value; whether it is shared or new depends on that
    // binding's own scope.
    object.windowOwnerPresenter = windowOwnerPresenter.get();
    object.activityResultPresenter = activityResultPresenter.get();
    object.appContainer = appContainer.get();
    object.appSession = appSession.get();
    object.itemsHelper = itemsHelper.get();
    object.sharedPrefHelper = sharedPrefHelper.get();
    object.modalHelper = modalHelper.get();
    object.invitationHelper = invitationHelper.get();
    object.carePlanHelper = carePlanHelper.get();
    object.activitiesHelper = activitiesHelper.get();
    object.brandHelper = brandHelper.get();
    object.branchIoHelper = branchIoHelper.get();
    // Superclass fields are filled last, after all of this class's own fields.
    supertype.injectMembers(object);
  }
}
