/*
 * Defines the health providers list screen: its layout, slide transitions, an action bar config
 * with an Add action, a module publishing that config as providersActionBar, and the Presenter
 * driving HealthProvidersView. On load, the presenter reads HealthProvider rows from Sugar ORM on
 * an IO thread, links each to its Doctor, and shows the list or the empty view. It also copies
 * doctor journal members into new HealthProvider rows, then reloads the list. Navigation goes
 * through Flow.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.app.Application;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Doctor;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.data.model.JournalMember;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorInfoScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.Dates;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

@Layout(R.layout.view_health_providers)
@Transition({
        R.animator.slide_in_right, R.animator.slide_out_left,
        R.animator.slide_in_left, R.animator.slide_out_right
})
public class HealthProvidersScreen
        extends TransitionScreen {

    // One config instance serves the screen, the module and, through injection, the presenter. The
    // Add callback here does nothing, and Presenter.onLoad replaces it with one that calls
    // addNewHealthProvider.
    private final ActionBarPresenter.Config actionBarConfig =
            new ActionBarPresenter.Config(true, true, "Providers",
                                          new ActionBarPresenter.MenuAction("Add", new Action0() {
                                              @Override
                                              public void call() {

                                              }
                                          }));


    @Override
    public String getMortarScopeName() {
        // Using the class name means every instance of this screen maps to the same Mortar scope
        // name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule() {
        // A new Module is built on each call, but it always wraps the same actionBarConfig field.
        return new Module(actionBarConfig);
    }

    @Override
    public ActionBarPresenter.Config getActionBarConfig() {
        return actionBarConfig;
    }

    // ------------------------
    // Presenter
    // ------------------------
    @Singleton
    public static class Presenter extends ViewPresenter<HealthProvidersView> {
        private final Flow                     flow;
        private final ActionBarPresenter       actionBar;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper             trackingHelper;
        private final Application application;

        @Inject
        Presenter(Flow flow, ActionBarPresenter actionBar, @Named("providersActionBar") ActionBarPresenter.Config actionBarConfig,
                TrackingHelper       trackingHelper, Application application) {
            this.flow = flow;
            this.actionBarConfig = actionBarConfig;
            this.actionBar = actionBar;
            this.trackingHelper = trackingHelper;
            this.application = application;
        }

        @Override protected void onLoad(Bundle savedInstanceState) {
            super.onLoad(savedInstanceState);

            // With no view there is no toolbar or list to fill, so nothing is tracked, configured
            // or loaded.
            if (getView() == null) {
                return;
            }

            trackingHelper.trackState("HealthProviders_Screen");

            // Set up actionbar
            actionBarConfig.getAction().setAction(new Action0() {
                @Override
                public void call() {
                    addNewHealthProvider();
                }
            });

            // The toolbar is taken from the current view before the config is applied, so the
            // action bar works on this view's toolbar.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBar.setConfig(actionBarConfig);

            // Load up health providers
            loadHealthProviders();

            // This sync runs alongside the first load and calls loadHealthProviders again when it
            // finishes, so the list is read twice per onLoad.
            processDoctorMembers();
        }

        public void onViewFocussed()
        {
            // Refocusing reruns the member sync, which reloads the list when it completes, and it
            // reapplies this screen's config to the shared action bar presenter.
            processDoctorMembers();

            actionBar.setConfig(actionBarConfig);
        }

        private void loadHealthProviders()
        {
            // The progress state stays until processHealthProviders swaps in the content view or
            // the empty view.
            getView().displayLoadingProgress();

            Observable.create(new Observable.OnSubscribe<List<HealthProvider>>() {
                @Override
                public void call(Subscriber<? super List<HealthProvider>> subscriber) {
                    // Rows come back sorted by record_type, then name, then date_added.
                    List<HealthProvider> healthProviders = Select.from(HealthProvider.class).orderBy("record_type, name, date_added").list();
                    if (healthProviders != null)
                    {
                        for (HealthProvider provider : healthProviders)
                        {
                            if ( !Strings.isBlank(provider.getDoctorId()))
                            {
                                // Each provider with a non-blank doctor id gets its Doctor looked
                                // up by _id. A doctor left null makes the item view fall back to
                                // the provider's own name, specialty and avatar.
                                Doctor doctor = Select.from(Doctor.class).where(Condition.prop("_id").eq(provider.getDoctorId())).first();
                                provider.setDoctor(doctor);
                            }
                        }
                    }

                    // The list, possibly null, is emitted once; null and empty both end up as the
                    // empty view.
                    subscriber.onNext(healthProviders);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<List<HealthProvider>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // Null will make the view show the empty view.
                    processHealthProviders(null);
                }

                @Override
                public void onNext(List<HealthProvider> providers) {
                    processHealthProviders(providers);
                }
            });
        }

        private void processHealthProviders(final List<HealthProvider> healthProviders)
        {
            if (getView() != null)
            {
                // The update is posted to the view's message queue. A non-empty list shows the
                // content view and fills the adapter, while a null or empty one shows the empty
                // view.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if ( healthProviders != null && !healthProviders.isEmpty() )
                        {
                            getView().displayContentView();
                            getView().getHealthProviderAdapter().setHealthProviders(healthProviders);
                        }
                        else
                        {
                            getView().displayEmptyView();
                        }
                    }
                });
            }
        }

        public void addNewHealthProvider()
        {
            // Add opens the form with a fresh HealthProvider, while openHealthProvider passes an
            // existing one.
            flow.goTo(new HealthProviderFormScreen(new HealthProvider()));
        }

        public void openHealthProvider(HealthProvider healthProvider)
        {
            flow.goTo(new HealthProviderFormScreen(healthProvider));
        }

        public void openDoctorInfo(Doctor doctor)
        {
            flow.goTo(new DoctorInfoScreen(doctor));
        }

        public void openBookOnline(HealthProvider healthProvider)
        {
            // The offline dialog is checked only when a view is attached; with no view, the method
            // goes straight to the URL check.
            if (getView() != null && !Networks.hasActiveConnection(getView().getContext())) {
                getView().showDialog(R.string.no_internet_connection_dialog_title_1, R.string.no_internet_connection_dialog_message_1);
            }
            else
            {
                // Navigation needs a provider with a doctor and a non-blank booking URL, the same
                // rule that shows the Book button in the item view; otherwise nothing happens.
                if ( healthProvider != null && healthProvider.getDoctor() != null && !Strings.isBlank(healthProvider.getDoctor().getBookOnlineUrl()))
                {
                    WebContentScreen webContentScreen = new WebContentScreen(application.getResources().getString(R.string.Set_appointment), healthProvider.getDoctor()
                                                                   .getBookOnlineUrl(),
                                         true);

                    // Bottom-slide animations replace the class default for this web screen, given
                    // as four ids in the same slots as this class's @Transition.
                    webContentScreen.setTransitions(new int[]{
                            R.animator.slide_in_bot, R.animator.slide_out_bot,
                            R.animator.slide_in_bot, R.animator.slide_out_bot});

                    flow.goTo(webContentScreen);
                }
            }
        }

        private void processDoctorMembers()
        {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {

                    // Process all doctor members
                    List<JournalMember> journalMembers = Select.from(JournalMember.class).where(Condition.prop("user_type").eq("doctor")).groupBy("_id").list();

                    // One timestamp is taken per run, so every row created in this pass gets the
                    // same date_added and date_modified.
                    String timeStamp = Dates.toISODate(new Date());

                    for (JournalMember journalMember : journalMembers)
                    {
                        // Each journal member whose user_type is doctor is matched to a User by
                        // id, and members without a User row are skipped.
                        User user = Select.from(User.class).where(Condition.prop("id").eq(journalMember.getId())).first();
                        if ( user != null )
                        {
                            // A provider counts as existing when its name matches the user's
                            // display name through LIKE. Only when none matches is a new
                            // USER_INPUT row saved with the user's name, email and avatar, so a
                            // later run finds that row and skips it.
                            HealthProvider healthProvider = Select.from(HealthProvider.class).where("name LIKE ?", new String[]{user.getDisplayName()}).first();

                            if ( healthProvider == null )
                            {
                                // Create a new HealthProvider
                                HealthProvider newHealthProvider = new HealthProvider();
                                newHealthProvider.setName(user.getDisplayName());
                                newHealthProvider.setEmail(user.getUserEmail());
                                newHealthProvider.setAvatar(user.getAvatar());
                                newHealthProvider.setDateAdded(timeStamp);
                                newHealthProvider.setDateModified(timeStamp);
                                newHealthProvider.setRecordType(HealthProvider.RecordType.USER_INPUT);
                                SugarRecord.save(newHealthProvider);
                            }
                        }
                    }

                    // The single null emission only signals completion; the reload happens in
                    // onCompleted.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Void>() {
                @Override
                public void onCompleted() {
                    // The list is reloaded only while a view is attached, because
                    // loadHealthProviders starts by calling into the view.
                    if (getView() != null) {
                        loadHealthProviders();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Do Nothing
                }

                @Override
                public void onNext(Void v) {

                }
            });
        }
    }

    // ------------------------
    // Dagger Module
    // ------------------------
    @dagger.Module(addsTo = MainScreen.Module.class, injects = HealthProvidersView.class, library = true)
    public static class Module {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig) {
            this.actionBarConfig = actionBarConfig;
        }

        /**
         * Supplies the screen's config under the providersActionBar name that the Presenter
         * constructor asks for; library = true lets this binding go unused without an error.
         */
        @Provides
        @Named("providersActionBar")
        public ActionBarPresenter.Config getActionBarConfig() {
            return actionBarConfig;
        }
    }
}
