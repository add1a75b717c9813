/*
 * Defines the settings ("More") menu screen in a Mortar/Flow navigation stack. The screen owns one
 * action bar Config and hands it to a per-screen Dagger module, which exposes it under the name
 * moreActionBarConfig. The Presenter receives that same object and fills the menu list when its
 * SettingsView loads. It then pushes the Config to the shared action bar. Each menu action becomes
 * a Flow navigation, a WebContentActivity launch or a logout request through AuthHelper.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.ui.pendinginvites.PendingInvitesScreen;
import com.pellenex.android.ofwwatch.ui.settings.myaccount.MyAccountScreen;
import com.pellenex.android.ofwwatch.ui.settings.timesettings.TimePreferenceScreen;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * Presents "More Screen" menu for the app
 */

@Transition( {
  R.animator.slide_in_right, R.animator.slide_out_left,
  R.animator.slide_in_left, R.animator.slide_out_right
} )
@Layout( R.layout.view_settings )
public class SettingsScreen extends TransitionScreen {

  // Restores a screen from a Parcel without reading anything, since the screen's only state is the
  // Config its field initializer rebuilds.
  public static ScreenCreator<SettingsScreen> CREATOR = new ScreenCreator<SettingsScreen>() {
    @Override protected SettingsScreen doCreateFromParcel( Parcel in ) {
      return new SettingsScreen();
    }

    @Override public SettingsScreen[] newArray( int size ) {
      return new SettingsScreen[size];
    }
  };

  // Built once per screen instance. getDaggerModule and getActionBarConfig both hand out this same
  // object, so a change to it, such as the toolbar set in onLoad, is seen through both.
  final private ActionBarPresenter.Config actionBarConfig = new ActionBarPresenter.Config( true, true, "Settings", null );

  @Override
  public String getMortarScopeName() {
    // The name is the class name, so it is identical for every instance of this screen.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    // A new module is created on each call, but it always wraps this screen's single Config field.
    return new SettingsScreen.Module( actionBarConfig );
  }

  @Override
  public ActionBarPresenter.Config getActionBarConfig() {
    return this.actionBarConfig;
  }

  @Override
  public CharSequence getScreenTitle() {
    return "More";
  }

  @Singleton
  public static class Presenter extends ViewPresenter<SettingsView> {


    /**
     * Holds the menu entries given to the view's adapter; the same list object is reused across
     * loads.
     */
    private List<SettingsItemMenuHelper> mList = new ArrayList<SettingsItemMenuHelper>();

    private final ActionBarPresenter actionBar;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;
    private final AuthHelper authHelper;
    private final Application application;
    private final WindowOwnerPresenter windowOwnerPresenter;
    private TrackingHelper trackingHelper;

    @Inject
    Presenter( Flow flow, ActionBarPresenter actionBar, @Named( "moreActionBarConfig" ) ActionBarPresenter.Config actionBarConfig,
               AuthHelper authHelper, Application application, WindowOwnerPresenter windowOwnerPresenter, TrackingHelper trackingHelper ) {
      this.actionBar = actionBar;
      this.actionBarConfig = actionBarConfig;
      this.flow = flow;
      this.authHelper = authHelper;
      this.application = application;
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.trackingHelper = trackingHelper;
    }

    @Override protected void onLoad( Bundle savedInstanceState ) {
      super.onLoad( savedInstanceState );

      // Without this clear, each reload of the view would append a second copy of all seven
      // entries.
      mList.clear();
      // Each entry pairs an icon, a label and the action constant that identifies it; the list
      // reaches the adapter in this order.
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_account, "My Account", SettingsItemMenuHelper.More.ACTION_MY_ACCOUNT ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_action_alarm, "Time Preferences", SettingsItemMenuHelper.More.ACTION_TIME_PREFERENCES ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_invites, "Pending Invites", SettingsItemMenuHelper.More.ACTION_PENDING_INVITES ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_action_toc, "Terms and Conditions", SettingsItemMenuHelper.More.ACTION_TERMS_AND_CONDITIONS ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_privacy, "Privacy Policy", SettingsItemMenuHelper.More.ACTION_PRIVACY_POLICY ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_action_help, "help", SettingsItemMenuHelper.More.ACTION_HELP ) );
      mList.add( new SettingsItemMenuHelper( R.drawable.ic_logout, "Log out", SettingsItemMenuHelper.More.ACTION_LOG_OUT ) );

      if ( getView() != null ) {
        getView().getMoreAdapter().setMoreAdapter( mList );
      }

      // Attaches the view's toolbar to the Config before installing it, so the action bar
      // presenter works with this screen's toolbar.
      actionBarConfig.setToolbar( getView().getToolbar() );
      actionBar.setConfig( actionBarConfig );

      // Reports a screen view to the tracking helper on every load of the view.
      trackingHelper.trackState( "Settings_Screen" );
    }


    public void goToTimePreferences() {
      flow.goTo( new TimePreferenceScreen( false ) );
    }

    public void goToTerms() {
      // Launches the web content activity from the window's activity, with history enabled. The
      // page address is a string resource read through the view's context, so a view must be
      // attached.
      Intent intent = new Intent( windowOwnerPresenter.getActivity(), WebContentActivity.class );
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", getView().getContext().getString( R.string.ofwwatch_terms ) );
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true );
      windowOwnerPresenter.getActivity().startActivity( intent );
    }

    public void goToMyAccount() {
      flow.goTo( new MyAccountScreen() );
    }


    public void processLogout() {

      // Passes the view and the confirmation message from resources; what follows, including any
      // prompt, is left to AuthHelper.
      authHelper.processLogout( getView(), application.getResources().getString( R.string.Are_sure_logout ) );

    }

    public void goToPrivacyPolicy() {
      // Same launch as goToTerms, differing only in the string resource used as the address.
      Intent intent = new Intent( windowOwnerPresenter.getActivity(), WebContentActivity.class );
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", getView().getContext().getString( R.string.ofwwatch_privacy ) );
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true );
      windowOwnerPresenter.getActivity().startActivity( intent );
    }

    public void goToPendingInvites() {
      PendingInvitesScreen pendingInvitesScreen = new PendingInvitesScreen();
      flow.goTo( pendingInvitesScreen );
    }

    public void goToHelp() {
      Intent intent = new Intent( windowOwnerPresenter.getActivity(), WebContentActivity.class );
      // Same launch again, this time with the help string resource as the address.
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_URL", getView().getContext().getString( R.string.help ) );
      intent.putExtra( "com.pellenex.android.ofwwatch.ui.webcontent.WebContentActivity.EXTRA_HISTORY_ENABLED", true );
      windowOwnerPresenter.getActivity().startActivity( intent );
    }

    public void viewFocused() {
      // Reinstalls this screen's Config, so the action bar returns to these settings whenever
      // SettingsView reports becoming visible.
      actionBar.setConfig( actionBarConfig );
    }
  }

  // Adds to the CorePresenter module's graph, which supplies the other Presenter dependencies.
  // This module contributes only the named Config and the injection of SettingsView.
  @dagger.Module( addsTo = CorePresenter.Module.class, injects = SettingsView.class, library = true )
  public static class Module {

    private final ActionBarPresenter.Config actionBarConfig;

    public Module( ActionBarPresenter.Config config ) {
      this.actionBarConfig = config;
    }

    @Provides
    @Named( "moreActionBarConfig" )
    public ActionBarPresenter.Config providesActionBarConfig() {
      // Returns the stored reference, so the Presenter and the screen share one Config.
      return actionBarConfig;
    }

  }
}
