/*
 * Defines the contact-us screen. The screen object builds a fixed action-bar Config and passes it
 * into the graph through its Module. The singleton Presenter takes that Config, attaches the
 * loaded view's toolbar to it and records a tracking state. The view calls into the Presenter for
 * the social links, each of which pushes a WebContentScreen onto the MoreFlow flow, and for the
 * map, which starts DirectoryMapsActivity through the Activity found by unwrapping the view's
 * context.
 */
package com.pellenex.android.ofwwatch.ui.contactus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.directory.directorymaps.DirectoryMapsActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Transition({
        R.animator.slide_in_right,
        R.animator.slide_out_left,
        R.animator.slide_in_left,
        R.animator.slide_out_right
})
@Layout(R.layout.view_contact_us)
public class ContactUsScreen extends TransitionScreen
{
    private final ActionBarPresenter.Config actionBarConfig;

    public ContactUsScreen()
    {
        // The Config is built once per screen instance, so the object getDaggerModule passes on is
        // the same one the Presenter later changes through setToolbar.
        actionBarConfig = new ActionBarPresenter.Config(true,true,"Contact Us", null);
    }

    @Override
    public String getMortarScopeName()
    {
        // The scope name is the full class name, so every instance of this screen reports the same
        // Mortar scope name.
        return getClass().getName();
    }

    @Override
    public Object getDaggerModule()
    {
        // Each call makes a new Module, but every Module wraps this screen's single Config field.
        return new Module(actionBarConfig);
    }

    // addsTo MainScreen.Module makes this graph an extension of the main screen's graph, which
    // must supply AppSession, ActionBarPresenter, TrackingHelper, the MoreFlow Flow and
    // Application for Presenter.
    @dagger.Module(addsTo = MainScreen.Module.class, injects = ContactUsView.class, library = true)
    public static class Module
    {
        private final ActionBarPresenter.Config actionBarConfig;

        public Module(ActionBarPresenter.Config actionBarConfig)
        {
            this.actionBarConfig = actionBarConfig;
        }

        @Provides
        ActionBarPresenter.Config providesActionBarConfig()
        {
            return actionBarConfig;
        }
    }

    @Singleton
    public static class Presenter extends ViewPresenter<ContactUsView>
    {
        private final AppSession appSession;
        private final ActionBarPresenter actionBarPresenter;
        private final ActionBarPresenter.Config actionBarConfig;
        private final TrackingHelper trackingHelper;
        private final Flow flow;
        private final Application application;

        @Inject
        Presenter(AppSession appSession, ActionBarPresenter actionBarPresenter,
                  ActionBarPresenter.Config actionBarConfig, TrackingHelper trackingHelper,
                  @Named("MoreFlow") Flow flow, Application application)
        {
            this.appSession = appSession;
            this.actionBarPresenter = actionBarPresenter;
            this.actionBarConfig = actionBarConfig;
            this.trackingHelper = trackingHelper;
            this.flow = flow;
            this.application = application;
        }

        @Override
        protected void onLoad(Bundle savedInstanceState)
        {
            super.onLoad(savedInstanceState);

            // The toolbar is stored on the Config before setConfig, so the action bar presenter
            // receives a Config that already has it; getView() is set here because onLoad follows
            // takeView.
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarPresenter.setConfig(actionBarConfig);
            // Runs on every onLoad, so each load of the view records the state again.
            trackingHelper.trackState("Contact_Us_Screen");
        }

        public void loadFacebookConnect(){
            // Title and body come from string resources through the Application context, so these
            // three link methods do not need the view's Activity; they differ only in the body
            // resource.
            CharSequence title = application.getString(R.string.ofwwatch_contact_title);
            CharSequence content = application.getString(R.string.connect_facebook);
            flow.goTo(new WebContentScreen(title.toString(),content.toString(),false));
        }
        public void loadTwitterConnect(){
            CharSequence title = application.getString(R.string.ofwwatch_contact_title);
            CharSequence content = application.getString(R.string.connect_twitter);
            flow.goTo(new WebContentScreen(title.toString(),content.toString(),false));
        }
        public void loadLinkedInConnect(){
            CharSequence title = application.getString(R.string.ofwwatch_contact_title);
            CharSequence content = application.getString(R.string.connect_linkedin);
            flow.goTo(new WebContentScreen(title.toString(),content.toString(),false));
        }
        public void loadMyndMap(){
            String maps = "Acme Headquarters";
            // Needs an attached view, because getActivity reads getView(); the Activity is both
            // the intent's context and the one that starts it.
            Intent intent = new Intent(getActivity(), DirectoryMapsActivity.class);
            intent.putExtra("Maps", maps);
            intent.putExtra("search", "contact_us");
            intent.putExtra("", getActivity().getResources().getString(R.string.myndGeoLatLng));
            getActivity().startActivity(intent);
        }
        // Unwraps the view's context until the hosting Activity is found.
        private Activity getActivity() {
            Context context = getView().getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity)context;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }

            // Reached when the base-context chain ends at a context that is not a ContextWrapper
            // without meeting an Activity.
            return null;

        }

    }
}
