/*
 * Defines the screen shown when a care plan ends, with its scope name, its object-graph module and
 * its presenter. The screen holds a journal, a care plan and a Flow. getDaggerModule wraps them in
 * Module, which extends the MainScreen.Module graph and provides them to CarePlanEndView and the
 * Presenter. The Presenter receives both the unqualified Flow and the screen's named Flow, and
 * records a tracking state when a view loads.
 */
package com.pellenex.android.ofwwatch.ui.careplan;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_care_plan_end)
@Transition(value = {R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left,
    R.animator.slide_out_right})
public class CarePlanEndScreen extends TransitionScreen {

  private final Journal journal;
  private final CarePlan carePlan;
  private final Flow flow;

  public CarePlanEndScreen(Journal journal, CarePlan carePlan, Flow flow) {
    this.journal = journal;
    this.carePlan = carePlan;
    this.flow = flow;
  }

  @Override
  public String getMortarScopeName() {
    // carePlan may be null, in which case the id part stays empty and the name still builds; a
    // null journal would throw here. Including both ids gives each journal and care plan pair its
    // own scope.
    String id = "";
    if (carePlan != null) id = carePlan.getId();
    return getClass().getName() + "_" + journal.getId() + "_" + id;
  }

  @Override
  public Object getDaggerModule() {
    // Builds a fresh module on each call, capturing the screen's journal, care plan and flow.
    return new Module(journal, carePlan, flow);
  }

  // addsTo makes this graph extend MainScreen.Module's graph; library = true allows provides
  // methods to go unused without an error; CarePlanEndView is the entry point it injects.
  @dagger.Module(addsTo = MainScreen.Module.class, library = true, injects = CarePlanEndView.class)
  public static class Module {
    private final Journal journal;
    private final CarePlan carePlan;
    private final Flow flow;

    public Module(Journal journal, CarePlan carePlan, Flow flow) {
      this.journal = journal;
      this.carePlan = carePlan;
      this.flow = flow;
    }

    @Provides
    Journal providesJournal() {
      return journal;
    }

    @Provides
    CarePlan providesCarePlan() {
      return carePlan;
    }

    /**
     * The name keeps this Flow apart from the unqualified Flow binding that the presenter also
     * requests.
     */
    @Provides
    @Named("CarePlanEndScreenFlow")
    Flow providesFlow() {
      return flow;
    }
  }

  // @Singleton gives one presenter per object graph built with this module, so views injected from
  // that graph share it.
  @Singleton
  public static class Presenter extends ViewPresenter<CarePlanEndView> {
    private final ActionBarPresenter actionBarPresenter;
    private final Journal journal;
    private final Flow carePlanScreenFlow;
    private CarePlan carePlan;
    private TrackingHelper trackingHelper;
    private final Flow flow;

    @Inject
    public Presenter(Flow flow, @Named("CarePlanEndScreenFlow") Flow carePlanScreenFlow, ActionBarPresenter actionBarPresenter, Journal journal, CarePlan carePlan, TrackingHelper trackingHelper) {
      this.flow = flow;
      this.carePlanScreenFlow = carePlanScreenFlow;
      this.actionBarPresenter = actionBarPresenter;
      this.journal = journal;
      this.carePlan = carePlan;
      this.trackingHelper = trackingHelper;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // The tracking state is recorded only while a view is attached.
      if (getView() != null) {
        trackingHelper.trackState("CarePlanEnd_Screen");
      }
    }

    @Override
    public void dropView(CarePlanEndView view) {
      super.dropView(view);
    }
  }
}
