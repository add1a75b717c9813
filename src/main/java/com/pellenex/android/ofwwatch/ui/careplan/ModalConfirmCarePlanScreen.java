/*
 * Describes a modal screen that asks the user to confirm starting a care plan on a given accept
 * date. The screen carries the plan and the date and hands them to its Dagger module. That module
 * feeds them into the scoped Presenter. The Presenter fills the view once it attaches. On the
 * view's button clicks, it either posts an accept event on the shared bus or stops the modal
 * service.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlanAcceptEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.service.ModalService;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

/**
 * Four slide animators drive the transition, with the top-slide in and out pair given twice.
 */
@Transition({
    R.animator.slide_in_top,
    R.animator.slide_out_top,
    R.animator.slide_in_top,
    R.animator.slide_out_top,
})
@Layout(R.layout.view_modal_confirm_care_plan)
public class ModalConfirmCarePlanScreen extends TransitionScreen {

  private final CarePlan carePlan;
  private final String acceptDate;

  public ModalConfirmCarePlanScreen(CarePlan carePlan, String acceptDate) {
    this.carePlan = carePlan;
    this.acceptDate = acceptDate;
  }

  @Override
  public String getMortarScopeName() {
    // The plan id keeps the scopes of different plans apart; for example, id 7 gives the class
    // name followed by _7. carePlan must be non-null or this throws.
    return getClass().getName() + "_" + carePlan.getId();
  }

  @Override
  public Object getDaggerModule() {
    // A fresh module on each call, carrying this screen's own plan and date into the scope's
    // graph.
    return new Module(carePlan, acceptDate);
  }

  @Singleton
  public static class Presenter extends ViewPresenter<ModalConfirmCarePlanView> {

    private final Application application;
    private final Flow flow;
    private final AppSession appSession;
    private final CarePlan carePlan;
    private final String acceptDate;
    private TrackingHelper trackingHelper;

    @Inject
    public Presenter(Application application, Flow flow,
                     AppSession appSession, CarePlan carePlan, @Named("acceptDate") String acceptDate,
                     TrackingHelper trackingHelper) {
      this.application = application;
      this.flow = flow;
      this.appSession = appSession;
      this.carePlan = carePlan;
      this.acceptDate = acceptDate;
      this.trackingHelper = trackingHelper;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      // Guards against onLoad running with no view attached; in that case every view call and the
      // tracking call are skipped.
      if (getView() != null) {
        getView().setItem(carePlan.getTitle());
        getView().setAcceptDate(acceptDate);
        // Runs after setItem and setAcceptDate, so the text is in place before the contents
        // animate in.
        getView().showContents();
        trackingHelper.trackState("ModalConfirmCarePLanScreen");
      }
    }

    public void close() {
      Intent serviceIntent = new Intent(application, ModalService.class);
      // Closing means stopping ModalService; the intent names it by class through the application
      // context.
      application.stopService(serviceIntent);
    }

    public void startCarePlan() {
      // Add to bus
      BusProvider.getInstance().post(new CarePlanAcceptEvent(carePlan, acceptDate));
    }
  }

  // Extends the graph of ModalPresenter.Module and may inject only the view; library true lets
  // provisions go unconsumed without validation errors.
  @dagger.Module(
      addsTo = ModalPresenter.Module.class,
      injects = ModalConfirmCarePlanView.class,
      library = true
  )
  public static class Module {
    private final CarePlan carePlan;
    private final String acceptDate;

    public Module(CarePlan carePlan, String acceptDate) {
      this.carePlan = carePlan;
      this.acceptDate = acceptDate;
    }

    @Provides
    CarePlan providesCarePlan() {
      return carePlan;
    }

    @Provides
    @Named("acceptDate")
    String providesAcceptDate() {
      return acceptDate;
    }
  }
}
