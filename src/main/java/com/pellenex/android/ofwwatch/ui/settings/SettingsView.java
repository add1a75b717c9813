/*
 * Custom layout that shows the settings menu list and forwards each menu click to
 * SettingsScreen.Presenter. The constructor obtains the presenter from the context's Mortar scope.
 * onFinishInflate binds the list, installs a SettingsAdapter with this view as its click listener,
 * and only then calls takeView. Detaching from the window drops the view again. Becoming visible
 * asks the presenter to reapply the action bar config.
 */
package com.pellenex.android.ofwwatch.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;

import javax.inject.Inject;

import mortar.Mortar;

import timber.log.Timber;

public class SettingsView extends CoreLayout implements SettingsAdapter.OnActionClickMoreListener {

  @InjectView( R.id.listview ) ListView mMoreListView;
  private SettingsAdapter moreAdapter;

  @Inject SettingsScreen.Presenter presenter;

  public SettingsView( Context context, AttributeSet attrs ) {
    super( context, attrs );
    // Injection happens in the constructor so the presenter field is set before onFinishInflate
    // uses it.
    Mortar.inject( context, this );
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Must precede setMoreAdapter, which dereferences mMoreListView.
    ButterKnife.inject( this );
    moreAdapter = new SettingsAdapter( getContext() );
    moreAdapter.setOnActionClickMoreListener( this );
    setMoreAdapter( moreAdapter );
    // takeView comes last because the presenter's onLoad calls getMoreAdapter and getToolbar on
    // this view, so the adapter has to exist by then.
    presenter.takeView( this );
  }

  public void setMoreAdapter( SettingsAdapter moreAdapter ) {
    mMoreListView.setAdapter( moreAdapter );
  }

  public SettingsAdapter getMoreAdapter() {
    return moreAdapter;
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Pairs with takeView in onFinishInflate, so the singleton presenter does not keep a detached
    // view.
    presenter.dropView( this );
  }

  @Override public void onActionClickMyAccount() {
    Timber.d( "onActionClickMyAccount" );
    presenter.goToMyAccount();
  }

  @Override public void onActionTimePreferences() {
    presenter.goToTimePreferences();
  }

  @Override public void onActionClickTerms() {
    presenter.goToTerms();
  }

  @Override public void onActionClickPrivacyPolicy() {
    Timber.d( "onActionClickPrivacyPolicy" );
    presenter.goToPrivacyPolicy();
  }

  @Override public void onActionClickPendingInvites() {
    presenter.goToPendingInvites();
  }

  @Override public void onActionClickHelp() {
    presenter.goToHelp();
  }

  @Override public void onActionClickLogout() {
    presenter.processLogout();
  }

  @Override protected void onVisibilityChanged( View changedView, int visibility ) {
    super.onVisibilityChanged( changedView, visibility );
    // Only a change to visible triggers this; hiding the view does nothing.
    if ( visibility == View.VISIBLE ) {
      presenter.viewFocused();
    }
  }
}
