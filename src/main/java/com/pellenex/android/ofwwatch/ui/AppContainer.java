/*
 * Defines how an activity's root view group is obtained, with a default implementation.
 */
package com.pellenex.android.ofwwatch.ui;

import android.app.Activity;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.App;

/**
 * Provides the root view group for an {@link Activity}.
 */
public interface AppContainer {
  /**
   * Returns the activity's android.R.id.content frame; the App argument is ignored.
   */
  AppContainer DEFAULT = new AppContainer() {
    @Override
    public ViewGroup get(Activity activity, App app) {
      return (ViewGroup) ButterKnife.findById(activity, android.R.id.content);
    }
  };

  ViewGroup get(Activity activity, App app);
}
