package com.pellenex.android.ofwwatch.account;

import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;

import dagger.ObjectGraph;

/**
 * A test-only Dagger module added onto a scope's graph so the tests may get() the app's own bindings (ObjectGraph.get
 * takes only types a module injects). What the scope has made already (its singletons, its presenter) is handed out.
 */
final class Lookups {
  static final Class<?>[] TYPES = {
      AppSession.class, AuthHelper.class, UserHelper.class, LandingScreen.Presenter.class,
      OnBoardingScreen.Presenter.class
  };

  static <T> T get(ObjectGraph graph, Class<T> type) {
    return graph.plus(new Lookups()).get(type);
  }
}
