package com.pellenex.android.ofwwatch;

import android.app.Application;

import com.adobe.mobile.Config;
import com.facebook.FacebookSdk;
import com.orm.SugarContext;

import dagger.ObjectGraph;

import mortar.Mortar;
import mortar.MortarScope;

import timber.log.Timber;

/**
 * The Application: builds the app's Dagger graph from AppModule and the Mortar root scope that
 * every activity and service scope hangs from, handed out through getSystemService. It also starts
 * the libraries the app relies on (Sugar ORM, logging, the Facebook SDK, Adobe Mobile).
 */
public class App extends Application {

  private MortarScope rootScope;

  @Override
  public void onCreate() {
    super.onCreate();

    if (BuildConfig.DEBUG) {
      Timber.plant(new Timber.DebugTree());
    }

    SugarContext.init(this);
    FacebookSdk.sdkInitialize(getApplicationContext());
    Config.setContext(getApplicationContext());

    rootScope = Mortar.createRootScope(BuildConfig.DEBUG, ObjectGraph.create(new AppModule(this)));
  }

  @Override
  public void onTerminate() {
    SugarContext.terminate();
    super.onTerminate();
  }

  @Override
  public Object getSystemService(String name) {
    if (Mortar.isScopeSystemService(name)) {
      return rootScope;
    }
    return super.getSystemService(name);
  }
}
