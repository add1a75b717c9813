/*
 * Dagger binding that builds NotificationSettingsScreen.Presenter through its constructor. attach
 * must run first: it resolves one binding per constructor parameter, plus a members binding for
 * the ViewPresenter superclass, and stores them in the fields. getDependencies reports these
 * bindings to the graph. get creates the presenter from the seven resolved values and hands it to
 * injectMembers, which delegates to the superclass binding.
 */
package com.pellenex.android.ofwwatch.ui.settings.notification;

import android.app.Application;

import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SettingsHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import mortar.ViewPresenter;

/**
 * A {@link dagger.internal.Binding binding} for dagger injection.
 */
public final class NotificationSettingsScreen$Presenter$$InjectAdapter
        extends Binding<NotificationSettingsScreen.Presenter>
        implements Provider<NotificationSettingsScreen.Presenter>,
        MembersInjector<NotificationSettingsScreen.Presenter> {
    /**
     * Each of these fields stays null until attach runs, and get and getDependencies rely on them.
     */
    private Binding<ActionBarPresenter.Config> actionBarConfig;
    private Binding<ActionBarPresenter> actionBarPresenter;
    private Binding<SettingsHelper> settingsHelper;
    private Binding<TrackingHelper> trackingHelper;
    private Binding<Application> application;
    private Binding<UserHelper> userHelper;
    private Binding<AppSession> appSession;
    /**
     * This is a members-only binding for ViewPresenter, used to fill fields declared on the
     * superclass.
     */
    private Binding<ViewPresenter> supertype;

    public NotificationSettingsScreen$Presenter$$InjectAdapter() {
        // It passes both a provide key and a members key, with true as the singleton flag to match
        // the @Singleton annotation on Presenter, so the graph reuses one instance.
        super("com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen$Presenter", "members/com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen$Presenter", true, NotificationSettingsScreen.Presenter.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(final Linker linker) {
        // Keys are plain class names, with $ for nested types; the Config key matches the one the
        // screen's module adapter contributes.
        actionBarConfig = (Binding<ActionBarPresenter.Config>)
                linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter$Config", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        actionBarPresenter = (Binding<ActionBarPresenter>)
                linker.requestBinding("com.pellenex.android.ofwwatch.core.android.ActionBarPresenter", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        settingsHelper = (Binding<SettingsHelper>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.SettingsHelper", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        trackingHelper = (Binding<TrackingHelper>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.TrackingHelper", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        application = (Binding<Application>)
                linker.requestBinding("android.app.Application", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.helpers.UserHelper", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        appSession = (Binding<AppSession>)
                linker.requestBinding("com.pellenex.android.ofwwatch.data.AppSession", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader());
        // The two extra arguments request the superclass members binding without requiring it to
        // have injectable members, and as a library binding.
        supertype = (Binding<ViewPresenter>)
                linker.requestBinding("members/mortar.ViewPresenter", NotificationSettingsScreen.Presenter.class, getClass().getClassLoader(),
                        false,
                        true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
                                final Set<Binding<?>> injectMembersBindings) {
        // Constructor inputs go into getBindings, while the superclass binding goes into
        // injectMembersBindings because it is used only after construction.
        getBindings.add(actionBarConfig);
        getBindings.add(actionBarPresenter);
        getBindings.add(settingsHelper);
        getBindings.add(trackingHelper);
        getBindings.add(application);
        getBindings.add(userHelper);
        getBindings.add(appSession);
        injectMembersBindings.add(supertype);
    }

    @Override
    public NotificationSettingsScreen.Presenter get() {
        // Argument order must match the Presenter constructor: config, action bar presenter,
        // settings, tracking, application, user and session.
        final NotificationSettingsScreen.Presenter result = new NotificationSettingsScreen.Presenter(actionBarConfig.get(), actionBarPresenter.get(), settingsHelper.get(), trackingHelper.get(), application.get(), userHelper.get(), appSession.get());
        // Superclass members are filled only after construction, so the constructor cannot rely on
        // them.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final NotificationSettingsScreen.Presenter object) {
        supertype.injectMembers(object);
    }

}
