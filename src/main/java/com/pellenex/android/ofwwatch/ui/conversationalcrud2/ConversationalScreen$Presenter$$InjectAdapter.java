/*
 * Creates ConversationalScreen.Presenter for the Dagger 1 graph and then fills its injected
 * fields. attach must run first: it resolves one Binding for each of the fifteen constructor
 * parameters, one for each of the three @Inject fields, and one for the members of the
 * BetterViewPresenter supertype. getDependencies reports these to the linker so the graph can be
 * checked. get() calls the constructor with the parameter bindings in declaration order and then
 * passes the new object to injectMembers. Field values arrive only after construction, so the
 * Presenter constructor cannot use application, activityResultRegistrar or windowOwnerPresenter.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.app.Application;
import android.os.Parcelable;
import android.util.SparseArray;

import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.BrandHelper;
import com.pellenex.android.ofwwatch.data.helpers.ModalHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class ConversationalScreen$Presenter$$InjectAdapter extends Binding<ConversationalScreen.Presenter> implements Provider<ConversationalScreen.Presenter>, MembersInjector<ConversationalScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> parameter_viewState;
  private Binding<Flow> parameter_flow;
  private Binding<ActionBarPresenter> parameter_actionBarPresenter;
  private Binding<AppSession> parameter_appSession;
  private Binding<ActionBarPresenter.Config> parameter_actionBarConfig;
  private Binding<Journal> parameter_journal;
  private Binding<String> parameter_screenTitle;
  private Binding<String> parameter_conversationJsonAsset;
  private Binding<ConversationalObject> parameter_conversationalObject;
  private Binding<ModalHelper> parameter_modalHelper;
  private Binding<SettingsHelper> parameter_settingsHelper;
  private Binding<NotificationsHelper> parameter_notificationsHelper;
  private Binding<TrackingHelper> parameter_trackingHelper;
  private Binding<BrandHelper> parameter_brandHelper;
  private Binding<UserHelper> parameter_userHelper;
  private Binding<WindowOwnerPresenter> field_windowOwnerPresenter;
  private Binding<ActivityResultRegistrar> field_activityResultRegistrar;
  private Binding<Application> field_application;
  private Binding<BetterViewPresenter> supertype;

  public ConversationalScreen$Presenter$$InjectAdapter() {
    // Passes the provide key, the "members/" key, true for singleton (matching @Singleton on
    // Presenter), and the class used as requiredBy in linker messages.
    super("com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.conversationalcrud2.ConversationalScreen$Presenter", true, ConversationalScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    // Each request names Presenter.class as the requiring type, so a missing binding is reported
    // against this class. The adapter's own class loader is used to locate further adapters.
    parameter_viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_actionBarPresenter = (Binding<ActionBarPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_appSession = (Binding<AppSession>) linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    // The Named keys here and below must equal those contributed by
    // ConversationalScreen$Module$$ModuleAdapter. That module is the only shown source of the
    // conversational action bar config, journal, title, asset name and conversation object.
    parameter_actionBarConfig = (Binding<ActionBarPresenter.Config>) linker.requestBinding("@javax.inject.Named(value=conversationalActionBarConfig)/com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_journal = (Binding<Journal>) linker.requestBinding("@javax.inject.Named(value=conversationJournal)/com.pellenex.android.ofwwatch.data.model.Journal", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    // Screen title and JSON asset name are both String bindings. Only the qualifier separates
    // them, so exchanging these two keys would compile and silently swap the title with the asset
    // path.
    parameter_screenTitle = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=conversationalScreenTitle)/java.lang.String", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_conversationJsonAsset = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=conversationJsonAsset)/java.lang.String", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_conversationalObject = (Binding<ConversationalObject>) linker.requestBinding("@javax.inject.Named(value=conversationAsObject)/com.pellenex.android.ofwwatch.data.model.conversational.ConversationalObject", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_modalHelper = (Binding<ModalHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.ModalHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_settingsHelper = (Binding<SettingsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_notificationsHelper = (Binding<NotificationsHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_trackingHelper = (Binding<TrackingHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_brandHelper = (Binding<BrandHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.BrandHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    parameter_userHelper = (Binding<UserHelper>) linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    field_windowOwnerPresenter = (Binding<WindowOwnerPresenter>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    field_activityResultRegistrar = (Binding<ActivityResultRegistrar>) linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    field_application = (Binding<Application>) linker.requestBinding("android.app.Application", ConversationalScreen.Presenter.class, getClass().getClassLoader());
    // The supertype is requested by its "members/" key with mustHaveInjections set to false and
    // library set to true. Linking therefore succeeds even when BetterViewPresenter declares no
    // @Inject members of its own.
    supertype = (Binding<BetterViewPresenter>) linker.requestBinding("members/com.pellenex.android.ofwwatch.core.BetterViewPresenter", ConversationalScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Constructor dependencies go into getBindings and field and supertype dependencies go into
   * injectMembersBindings. This lets the graph tell what is needed to create a Presenter apart
   * from what is needed after creation.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parameter_viewState);
    getBindings.add(parameter_flow);
    getBindings.add(parameter_actionBarPresenter);
    getBindings.add(parameter_appSession);
    getBindings.add(parameter_actionBarConfig);
    getBindings.add(parameter_journal);
    getBindings.add(parameter_screenTitle);
    getBindings.add(parameter_conversationJsonAsset);
    getBindings.add(parameter_conversationalObject);
    getBindings.add(parameter_modalHelper);
    getBindings.add(parameter_settingsHelper);
    getBindings.add(parameter_notificationsHelper);
    getBindings.add(parameter_trackingHelper);
    getBindings.add(parameter_brandHelper);
    getBindings.add(parameter_userHelper);
    injectMembersBindings.add(field_windowOwnerPresenter);
    injectMembersBindings.add(field_activityResultRegistrar);
    injectMembersBindings.add(field_application);
    injectMembersBindings.add(supertype);
  }

  @Override public ConversationalScreen.Presenter get() {
    // The argument order must follow the Presenter constructor's parameter order exactly.
    // screenTitle and conversationJsonAsset are adjacent Strings, so swapping them would not be
    // caught at compile time.
    ConversationalScreen.Presenter result = new ConversationalScreen.Presenter(parameter_viewState.get(), parameter_flow.get(), parameter_actionBarPresenter.get(), parameter_appSession.get(), parameter_actionBarConfig.get(), parameter_journal.get(), parameter_screenTitle.get(), parameter_conversationJsonAsset.get(), parameter_conversationalObject.get(), parameter_modalHelper.get(), parameter_settingsHelper.get(), parameter_notificationsHelper.get(), parameter_trackingHelper.get(), parameter_brandHelper.get(), parameter_userHelper.get());
    // Members are injected only after the constructor returns. Code that needs
    // windowOwnerPresenter, activityResultRegistrar or application, such as onEnterScope and
    // getCurrentContext, must run later in the lifecycle.
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ConversationalScreen.Presenter object) {
    object.windowOwnerPresenter = field_windowOwnerPresenter.get();
    object.activityResultRegistrar = field_activityResultRegistrar.get();
    object.application = field_application.get();
    // The Presenter's own three fields are set first, then the supertype binding injects the
    // fields declared in BetterViewPresenter into the same object.
    supertype.injectMembers(object);
  }
}
