package com.pellenex.android.ofwwatch.core.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.Mortar;
import mortar.MortarScope;
import mortar.Presenter;
import mortar.Scoped;

/**
 * Starts activities for the screens and hands activity results back to them. The activity that is
 * showing is this presenter's view and forwards its onActivityResult here; each listener stays
 * registered until the scope it was registered with is destroyed.
 */
@Singleton
public class ActivityResultPresenter extends Presenter<Activity> implements ActivityResultRegistrar {

  private final Application application;
  private final Set<ActivityResultListener> listeners = new LinkedHashSet<>();

  @Inject
  public ActivityResultPresenter(Application application) {
    this.application = application;
  }

  @Override protected MortarScope extractScope(Activity activity) {
    return Mortar.getScope(activity);
  }

  @Override public void register(MortarScope scope, final ActivityResultListener listener) {
    listeners.add(listener);
    scope.register(new Scoped() {
      @Override public void onEnterScope(MortarScope scope) {
      }

      @Override public void onExitScope() {
        listeners.remove(listener);
      }
    });
  }

  /** Without an activity showing, the request is dropped: there is no one to get the result. */
  @Override public void startActivityForResult(int requestCode, Intent intent) {
    Activity activity = getView();
    if (activity != null) activity.startActivityForResult(intent, requestCode);
  }

  @Override public void startActivity(Intent intent) {
    Activity activity = getView();
    if (activity != null) {
      activity.startActivity(intent);
    } else {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      application.startActivity(intent);
    }
  }

  /** Called by the activity with each result it gets. */
  public void onActivityResultReceived(int requestCode, int resultCode, Intent data) {
    for (ActivityResultListener listener : new LinkedHashSet<>(listeners)) {
      listener.onActivityResult(requestCode, resultCode, data);
    }
  }

  public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
  }
}
