/*
 * A Flow/Mortar screen that lists the care plans of section MODULE for the primary journal under
 * the action-bar title "Booklets". The screen builds an action-bar config and wraps it in its
 * Dagger module, which provides it to the singleton Presenter. When a view is loaded, the
 * Presenter attaches the view's toolbar to the config, applies the config, queries the database
 * and registers on the Otto bus. Bus events and viewFocused trigger a reload, and dropView cancels
 * the query and unregisters. Per-plan menu actions lead to opening, sharing or removing a plan,
 * and each reports back through the view's dialogs and toasts.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlansSubsUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.careplan.CarePlanScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
@Layout(R.layout.view_modules_resources)
public class ModulesScreen extends TransitionScreen
{
    // Built once per screen instance and given to the Dagger module, so the presenter works with
    // this same object.
    private final ActionBarPresenter.Config actionbarConfig;

    // Parcel contents are ignored. Restoring a screen simply builds a fresh one, since its only
    // state, the config, is recreated by the constructor.
    public static ScreenCreator CREATOR = new ScreenCreator<ModulesScreen>()
    {
        protected ModulesScreen doCreateFromParcel(Parcel in)
        {
            return new ModulesScreen();
        }


        public ModulesScreen[] newArray(int size)
        {
            return new ModulesScreen[size];
        }
    };

    public ModulesScreen()
    {
        // The toolbar argument is null here and is filled in later by Presenter.onLoad through
        // setToolbar.
        actionbarConfig = new ActionBarPresenter
                .Config(true, true, "Booklets", null);
    }


    @Override
    public String getMortarScopeName()
    {
        // The class name is the scope name, so every ModulesScreen instance maps to the same
        // Mortar scope name.
        return getClass().getName();
    }


    @Override
    public Object getDaggerModule()
    {
        // Each call returns a new module, but each module wraps this screen's single config
        // object.
        return new Module(actionbarConfig);
    }


    // Because of addsTo, everything the presenter needs other than the config, such as the named
    // Flow, Application, AppSession and CarePlanHelper, must come from the MainScreen module's
    // graph.
    @dagger.Module(injects = ModulesView.class,
            addsTo = MainScreen.Module.class,
            library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionbarConfig;


        public Module(ActionBarPresenter.Config panicActionbarConfig)
        {
            this.actionbarConfig = panicActionbarConfig;
        }


        @Provides
        ActionBarPresenter.Config providesActionbarConfig()
        {
            // The presenter's actionbarConfig constructor argument is resolved through this
            // method.
            return actionbarConfig;
        }
    }


    // One presenter per graph. It outlives individual views, so every callback checks getView()
    // before touching the view.
    @Singleton
    public static class Presenter extends ViewPresenter<ModulesView>
    {
        /**
         * Filled by field injection after construction, and read only in shareCarePlanLink as a
         * fallback source of an Activity context.
         */
        @Inject
        WindowOwnerPresenter windowOwnerPresenter;

        final AppSession appSession;
        private final Application application;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionbarConfig;
        private final CarePlanHelper carePlanHelper;

        private final Flow flow;
        /**
         * Holds the most recent database query so that dropView can cancel it; each call to
         * loadModules overwrites it.
         */
        private Subscription loadingSubscription;


        @Inject
        public Presenter(@Named("ResourcesScreenFlow") final Flow flow,
                         final Application application,
                         final ActionBarPresenter actionBarPresenter,
                         final ActionBarPresenter.Config actionbarConfig,
                         final AppSession appSession,
                         final CarePlanHelper carePlanHelper)
        {
            this.flow = flow;
            this.appSession = appSession;
            this.application = application;
            this.actionBarPresenter = actionBarPresenter;
            this.actionbarConfig = actionbarConfig;
            this.carePlanHelper = carePlanHelper;
        }


        @Override
        protected void onLoad(final Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            // All setup, including bus registration, runs only when a view is attached; dropView's
            // unregister is wrapped in a try because of this.
            if (getView() != null)
            {
                // Must come before setupActionBar so that the config being compared and applied
                // already carries the current view's toolbar.
                actionbarConfig.setToolbar(getView().getToolbar());
                setupActionBar();

                loadModules();

                BusProvider.getInstance().register(this);
            }
        }


        private void setupActionBar()
        {
            // Applies the config only when the presenter's current config is not equal to it,
            // which avoids resetting an action bar that is already showing this screen's config.
            if (!(actionbarConfig.equals(actionBarPresenter.getConfig())))
            {
                actionBarPresenter.setConfig(actionbarConfig);
            }
        }


        @Override
        public void dropView(final ModulesView view)
        {
            // Cancels the pending query so its callbacks stop after the view is gone.
            if (loadingSubscription != null && !loadingSubscription.isUnsubscribed())
            {
                loadingSubscription.unsubscribe();
            }

            try
            {
                // Otto throws an exception when unregistering an object that is not registered,
                // for example when onLoad found no view and skipped register. The exception is
                // swallowed.
                BusProvider.getInstance().unregister(this);
            } catch (final Exception ignore)
            {

            }

            super.dropView(view);
        }


        private void loadModules()
        {
            // Queries plans of the MODULE section for the primary journal's id. Each onNext hands
            // the whole list to the view, replacing what it showed.
            loadingSubscription = carePlanHelper.getPublicCarePlansFromDb(CarePlan.CarePlanSection.MODULE,
                    appSession.getPrimaryJournal().getId(), new Observer<List<CarePlan>>()
            {
                @Override
                public void onCompleted()
                {
                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to get groups from db.");

                    // On failure the loading indicator is hidden, so the view does not keep
                    // spinning.
                    if (getView() != null)
                    {
                        getView().showLoading(false);
                    }
                }


                @Override
                public void onNext(final List<CarePlan> carePlans)
                {
                    if (getView() != null)
                    {
                        getView().populateList(carePlans);
                    }

                }
            });
        }


        @Subscribe
        public void onNewCarePlansDownloaded(final NewCarePlansDownloadedEvent event)
        {
            // A download of new plans triggers a full reload of the list.
            loadModules();
        }


        @Subscribe
        public void onCarePlanSubscribersUpdated(final CarePlansSubsUpdatedEvent event)
        {
            // A change in plan subscriptions also triggers a full reload.
            loadModules();
        }


        /**
         * Reapplies the action-bar config, which setupActionBar skips when it is already equal,
         * and reloads the list each time the view gains focus.
         */
        public void viewFocused()
        {
            Timber.d("Modules.viewFocused");
            setupActionBar();
            loadModules();
        }


        /**
         * Installed plans open in ContentActivity; other plans are pushed onto this screen's Flow
         * as a CarePlanScreen. A null plan does nothing.
         */
        public void openCarePlan(final CarePlan carePlan)
        {
            if (carePlan != null)
            {
                if (carePlan.isInstalled())
                {
                    final Intent postIntent = new Intent(application, ContentActivity.class);
                    postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6014);
                    postIntent.putExtra("extra_care_plan_id", carePlan.getId());
                    // NEW_TASK is needed because the activity is started from the Application
                    // context rather than from an Activity.
                    postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    application.startActivity(postIntent);
                }
                else
                {
                    flow.goTo(new CarePlanScreen(appSession.getPrimaryJournal(), carePlan, flow,
                            false, true, false, -1, false, true));
                }
            }
        }


        public void showMenuDialog(final CarePlan carePlanToTakeAction)
        {
            if (carePlanToTakeAction != null)
            {
                // Posts the actions on the bus instead of showing them here, so whatever
                // subscribes to ShowBottomSheetMenuEvent presents the menu.
                BusProvider.getInstance().post(new ShowBottomSheetMenuEvent(
                        getActionsForCarePlan(carePlanToTakeAction)));
            }
        }


        /**
         * Returns null for a null plan. Otherwise the first entry is always "view" for an
         * installed plan or "add plan" for one that is not. Share is added when the plan's share
         * URL is not blank, and remove is added when the removable flag is 1 and the plan is
         * installed. Example: an installed plan with a share URL and removable flag 1 gives View,
         * Share, Remove. An uninstalled plan with a blank URL gives only Add plan.
         */
        public List<MenuAction> getActionsForCarePlan(final CarePlan carePlan)
        {
            List<MenuAction> menuActions = null;
            if (carePlan != null)
            {
                // view (if installed) or add plan
                menuActions = new ArrayList<>();

                String viewAddPlanStr;
                if (carePlan.isInstalled())
                {
                    viewAddPlanStr = application.getString(R.string.action_view);
                }
                else
                {
                    viewAddPlanStr = application.getString(R.string.action_add_plan);
                }
                menuActions.add(new MenuAction(viewAddPlanStr, new Action0()
                {
                    @Override
                    public void call()
                    {
                        openCarePlan(carePlan);
                    }
                }));

                // share
                if (!Strings.isBlank(carePlan.getShareUrl()))
                {
                    menuActions.add(new MenuAction(
                            application.getResources().getString(R.string.Share), new Action0()
                    {
                        @Override
                        public void call()
                        {
                            shareCarePlan(carePlan);
                        }
                    }));
                }

                // remove module (only if removable and installed)
                if (Numbers.valueOrDefault(carePlan.getIsRemovable(), 0) == 1 &&
                        carePlan.isInstalled())
                {
                    // Both conditions are needed, so a removable plan that is not installed gets
                    // no remove entry.
                    menuActions.add(new MenuAction(
                            application.getResources().getString(R.string.action_remove_module),
                            new Action0()
                            {
                                @Override
                                public void call()
                                {
                                    removeCarePlan(carePlan);
                                }
                            }));
                }
            }
            return menuActions;
        }


        public void removeCarePlan(final CarePlan carePlan)
        {
            // Needs both a view, to show the dialog, and a plan. Only the positive button goes on
            // to removal; any other choice does nothing.
            if (getView() != null && carePlan != null)
            {
                getView().showConfirmDialog(null,
                        getView().getResources().getString(R.string.remove_module_prompt, carePlan.getTitle()),
                        getView().getString(R.string.dialog_yes_button),
                        getView().getString(R.string.dialog_no_button),
                        new MaterialDialog.ButtonCallback()
                        {
                            @Override
                            public void onPositive(MaterialDialog dialog)
                            {
                                dialog.dismiss();
                                finalizeCarePlanRemoval(carePlan);
                            }
                        });
            }
        }


        /**
         * Shows progress, then asks the helper to remove the plan from the primary journal. Both
         * an error and a null result end in the same failure dialog.
         */
        private void finalizeCarePlanRemoval(final CarePlan carePlan)
        {
            if (getView() != null)
            {
                getView().showProgressDialog(R.string.removing_module);
            }

            carePlanHelper.removeJournalCarePlan(appSession.getPrimaryJournal(), carePlan,
                    new Observer<CarePlan>()
            {
                @Override
                public void onCompleted()
                {
                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to remove journal care plan.");

                    if (getView() != null)
                    {
                        getView().hideProgressDialog();
                        getView().showErrorDialog(R.string.remove_module_failed);
                    }
                }


                @Override
                public void onNext(final CarePlan updatedCarePlan)
                {
                    if (getView() != null)
                    {
                        if (updatedCarePlan != null)
                        {
                            // Marks the returned plan as not installed before it is passed to
                            // notifyItemUpdated, so the list row reflects the removal.
                            updatedCarePlan.setInstalled(false);

                            getView().hideProgressDialog();
                            getView().showToast(getView().getResources()
                                    .getString(R.string.operation_success));
                            getView().notifyItemUpdated(updatedCarePlan);

                            // Tells other bus subscribers that the primary journal left this plan.
                            // All of this runs only if a view is still attached when the result
                            // arrives.
                            BusProvider.getInstance().post(new JournalCarePlansUpdatedEvent(
                                    appSession.getPrimaryJournal(),
                                    JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));
                        }
                        else
                        {
                            getView().hideProgressDialog();
                            getView().showErrorDialog(R.string.remove_module_failed);
                        }
                    }
                }
            });
        }


        /**
         * Always fetches a shortened URL through the helper, even when the plan already has a
         * share URL, and shows progress while it waits.
         */
        public void shareCarePlan(final CarePlan carePlan)
        {
            if (getView() != null)
            {
                getView().showProgressDialog(R.string.loading);
            }

            carePlanHelper.getCarePlanShareUrl(carePlan, new Observer<ShortenedUrl>()
            {
                @Override
                public void onCompleted()
                {
                }


                @Override
                public void onError(Throwable e)
                {
                    Timber.e(e, "Failed to share care plan.");

                    if (getView() != null)
                    {
                        getView().hideProgressDialog();
                    }
                }


                @Override
                public void onNext(final ShortenedUrl shortenedUrl)
                {
                    // A null or blank URL is treated as failure and only hides the progress
                    // dialog.
                    if (shortenedUrl != null && !Strings.isBlank(shortenedUrl.getUrl()))
                    {
                        shareCarePlanLink(shortenedUrl.getUrl(), carePlan);
                        // Stores the URL on the plan object after the share is started.
                        carePlan.setShareUrl(shortenedUrl.getUrl());
                    }
                    else if (getView() != null)
                    {
                        getView().hideProgressDialog();
                    }
                }
            });
        }


        /**
         * Picks a context for the share in this order: the view's context, then the window owner's
         * Activity, then the Application.
         */
        private void shareCarePlanLink(final String shortenedUrl, final CarePlan carePlan)
        {
            if (getView() != null)
            {
                getView().hideProgressDialog();
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), getView().getContext());
            }
            else if (windowOwnerPresenter.getActivity() != null)
            {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), windowOwnerPresenter.getActivity());

            }
            else
            {
                AppUtil.shareLink(shortenedUrl, carePlan.getTitle(), application);
            }
        }


        public void showToastGroup()
        {
            if (getView() != null)
            {
                // Shows a fixed message string as a toast, and only while a view is attached.
                getView().showToast(application.getString(R.string.this_is_check_in_group));
            }
        }
    }
}
