/*
 * A Flow screen for sending a support inquiry. The screen carries an optional email and name, and
 * its Module hands them, together with a per-screen action bar config, to the dependency graph.
 * When the view loads, the Presenter attaches the toolbar and a Send action to that config,
 * records a tracking state and pushes the config to ActionBarPresenter. The typed text arrives
 * through setDescription. Send reads it at press time and sends it either with the signed-in
 * user's details or with the screen's email and name, then navigates away.
 */
package com.pellenex.android.ofwwatch.ui.support;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.SupportHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingView;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.functions.Action0;

@Layout(R.layout.view_support)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left,
          R.animator.slide_in_left, R.animator.slide_out_right})
public class SupportScreen extends TransitionScreen {

   // Both email and name are null when the screen is built with the no-argument constructor or
   // restored from a parcel; the guest path of sendTicket then passes those nulls to sendInquiry.
   private final String email;
   private final String name;
   // Created once per screen instance and handed to the Module; the presenter mutates this same
   // object in onLoad, so the toolbar and Send action are held on the config.
   private final ActionBarPresenter.Config actionBarConfig =
         new ActionBarPresenter.Config(true, true, "Contact Us", null);

   public static ScreenCreator<SupportScreen> CREATOR =
         new ScreenCreator<SupportScreen>() {
            @Override
            protected SupportScreen doCreateFromParcel(final Parcel in) {
               // Nothing is read from the parcel, so a restored screen loses its email and name
               // and gets the no-argument constructor's nulls.
               return new SupportScreen();

            }

            @Override
            public SupportScreen[] newArray(final int size) {
               return new SupportScreen[size];
            }
         };

   public SupportScreen() {
      this.email = null;
      this.name = null;
   }

   public SupportScreen(final String email, final String name) {
      this.email = email;
      this.name = name;
   }

   @Override
   public String getMortarScopeName() {
      // Every SupportScreen yields the same scope name, whatever email and name it was created
      // with.
      return getClass().getName();
   }

   @Override
   public Object getDaggerModule() {
      // A new Module is built on each call, wrapping this screen's config, email and name.
      return new Module(actionBarConfig, email, name);
   }

   // addsTo extends the graph of MainScreen.Module; any binding the presenter needs beyond the
   // three declared here must come from that graph.
   @dagger.Module(injects = SupportView.class, addsTo = MainScreen.Module.class, library = true)
   public static class Module {
      private final ActionBarPresenter.Config actionBarConfig;
      private final String email;
      private final String name;

      public Module(final ActionBarPresenter.Config actionBarConfig, final String email,
                    final String name) {
         this.actionBarConfig = actionBarConfig;
         this.email = email;
         this.name = name;
      }

      @Provides
      ActionBarPresenter.Config providesActionBarConfig() {
         return actionBarConfig;
      }

      @Provides
      @Named("email")
      String providesEmail() {
         return this.email;
      }

      @Provides
      @Named("name")
      String providesName() {
         return this.name;
      }
   }

   @Singleton
   public static class Presenter extends ViewPresenter<SupportView> {

      private final Flow flow;
      private final ActionBarPresenter actionBarPresenter;
      private final ActionBarPresenter.Config actionBarConfig;
      private final AppSession appSession;
      private final SupportHelper supportHelper;
      private final TrackingHelper trackingHelper;
      /**
       * The only mutable field. It is written by setDescription and read when Send is pressed, and
       * it stays null until setDescription is first called.
       */
      private String description;
      private final String email;
      private final String name;
      private final Application application;

      @Inject
      Presenter(final Flow flow, final ActionBarPresenter actionBarPresenter,
                final ActionBarPresenter.Config actionBarConfig,
                final AppSession appSession,
                final SupportHelper supportHelper,
                final TrackingHelper trackingHelper,
                @Named("email") final String email,
                @Named("name") final String name,
                Application application) {
         this.flow = flow;
         this.actionBarPresenter = actionBarPresenter;
         this.actionBarConfig = actionBarConfig;
         this.appSession = appSession;
         this.supportHelper = supportHelper;
         this.trackingHelper = trackingHelper;
         this.email = email;
         this.name = name;
         this.application = application;
         // Runs each time the presenter is constructed, before any view has loaded.
         supportHelper.initializeSupport();
      }

      @Override
      protected void onLoad(Bundle savedInstanceState) {
         super.onLoad(savedInstanceState);
         // Without a view there is no toolbar to bind, so the Send action, the focus step and the
         // tracking call are all skipped.
         if (getView() != null) {
            actionBarConfig.setToolbar(getView().getToolbar());
            actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction(
                  application.getResources()
                          .getString(R.string.Send),
                  new Action0() {
                     @Override
                     public void call() {
                        // description refers to the outer field, so the text current at press time
                        // is sent, not the value it held when onLoad ran.
                        sendTicket(description);
                     }
                  }));

            // Pushes the completed config, with toolbar and Send action now set, to
            // ActionBarPresenter.
            onViewFocused();
            trackingHelper.trackState("Support_Screen");
         }
      }

      private void sendTicket(String description) {
         // A blank description only shows a toast and sends nothing; the getView null checks cover
         // Send firing after the view is gone.
         if (Strings.isBlank(description)) {
            if (getView() != null) {
               getView().showToast(getView().getString(R.string.please_enter_description));
            }
         }
         else {
            if (getView() != null) {
               Views.hideSoftKeyboard(getView());
            }
            // If user has not logged in yet send inquiry as guest
            if (appSession.isValid()) {
               // A valid session replaces the screen's email and name with the signed-in user's,
               // and the flow then returns to the previous screen.
               supportHelper.sendInquiry(description,
                     appSession.getUser().getUserEmail(),
                     appSession.getUser().getFullName());
               flow.goBack();
            }
            else {
               // On the guest path, email and name come from the screen and may be null. Landing
               // history is cleared before replaceTo swaps the current screen for a new
               // LandingScreen.
               supportHelper.sendInquiry(description, email, name);
               LandingView.clearScreenHistory();
               flow.replaceTo(new LandingScreen());
            }
         }
      }

      public void onViewFocused() {
         // Calling this again re-applies this screen's config to ActionBarPresenter, replacing
         // whatever config was set most recently.
         actionBarPresenter.setConfig(actionBarConfig);
      }

      public void setDescription(String description) {
         // Stored without checks; blank text is rejected later, in sendTicket.
         this.description = description;
      }
   }
}
