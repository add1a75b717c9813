/*
 * Defines the screen where the user picks the care plan to post under, starting from a category
 * string given on creation. The screen builds a module that carries the category and an action bar
 * config, and the presenter receives both. The presenter loads the permitted plans, then the admin
 * plan list, and hands that list to the view. The view reports the chosen plan back through
 * setCarePlan, and Apply posts that plan on the event bus and leaves the screen.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.os.Bundle;
import android.os.Handler;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.model.SetCategory;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplans;
import com.pellenex.android.ofwwatch.data.model.careplan.PermittedCareplansData;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.functions.Action0;

/**
 * All four transition animators are the same empty animator.
 */
@Transition({
    R.animator.empty,
    R.animator.empty,
    R.animator.empty,
    R.animator.empty
})
@Layout(R.layout.view_selector_post)
public class PostSelectorScreen extends TransitionScreen {

  private final String category;
  private final ActionBarPresenter.Config actionBarConfig;

  public PostSelectorScreen(String category) {
    this.category = category;
    // This Apply action does nothing; onLoad swaps in the working Apply action before it hands the
    // config to the action bar.
    actionBarConfig = new ActionBarPresenter.Config(true, true, "Post Update",
          new ActionBarPresenter.MenuAction("Apply", new Action0() {
        @Override public void call() {
        }
      }));
  }

  @Override
  public String getMortarScopeName() {
    // The scope name is the class name alone, so it is the same whatever category the screen was
    // created with.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    // Each call builds a new module, but each one carries this screen's config object, so the
    // presenter changes the same config the screen holds.
    return new PostSelectorScreen.Module(category, actionBarConfig);
  }

  // addsTo MainScreen.Module makes this module extend the main graph, and library = true allows
  // some of its bindings to go unused.
  @dagger.Module(injects = PostSelectorView.class, addsTo = MainScreen.Module.class, library = true)
  public static class Module {

    private final String category;
    private final ActionBarPresenter.Config actionbarConfig;

    public Module(String category, ActionBarPresenter.Config actionbarConfig) {
      this.category = category;
      this.actionbarConfig = actionbarConfig;
    }

    @Provides String providesCategory(){
      return category;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig() {
      return actionbarConfig;
    }
  }

  @Singleton
  public static class Presenter extends ViewPresenter<PostSelectorView> {
    private final CarePlanHelper carePlanHelper;
    private final String category;
    private final ActionBarPresenter.Config actionBarConfig;
    private final ActionBarPresenter actionBarPresenter;
    private final Flow flow;
    private final ContentPresenter.Presenter contentPresetner;
    /**
     * Stays null until the view reports a choice, either from the initial title match or from a
     * tap.
     */
    private CarePlan carePlan;

    @Inject
    Presenter(CarePlanHelper carePlanHelper, String category, ActionBarPresenter.Config actionBarConfig,
        ActionBarPresenter actionBarPresenter, Flow flow, ContentPresenter.Presenter contentPresenter) {
      this.carePlanHelper = carePlanHelper;
      this.category = category;
      this.actionBarConfig = actionBarConfig;
      this.actionBarPresenter = actionBarPresenter;
      this.flow = flow;
      this.contentPresetner = contentPresenter;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Paired with the unregister in dropView, so the presenter is on the bus only while a view
      // is attached.
      BusProvider.getInstance().register(this);

      // The toolbar comes from the view, so this depends on onLoad running after takeView has set
      // the view.
      actionBarConfig.setToolbar(getView().getToolbar());
      actionBarConfig.setRightMenuAction(new ActionBarPresenter.MenuAction("Apply", new Action0() {
        @Override public void call() {
          // new Handler() binds to the looper of the thread running call(). The delayed runnable
          // reads carePlan when it runs, one second after the tap, not at the moment of the tap.
          // exitScreen(false) goes back straight away, so the event is posted after the back
          // navigation has started.
          Handler handler = new Handler();
          handler.postDelayed(new Runnable() {
            @Override public void run() {
              BusProvider.getInstance().post(new SetCategory(carePlan));
            }
          }, 1000);
          exitScreen(false);
        }
      }));

      // The config is applied only after its toolbar and right action are set, so the bar shows
      // the working Apply action.
      actionBarPresenter.setConfig(actionBarConfig);
      getPermittedCarePlans();
    }

    @Override
    public void dropView(PostSelectorView view) {
      super.dropView(view);
      BusProvider.getInstance().unregister(this);
    }

    public void setCarePlan(CarePlan careplan){
      this.carePlan = careplan;
    }

    public String getCategory() {
      return category;
    }

    private void getPermittedCarePlans() {
      carePlanHelper.getPermittedCareplanFromApi(new Observer<PermittedCareplans>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
        }

        @Override public void onNext(PermittedCareplans permittedCareplans) {
          if (permittedCareplans != null) {
            List<PermittedCareplansData> permittedCareplansDatas = new ArrayList<PermittedCareplansData>();
            // The returned data is copied into a new list before the second request, so that
            // request gets its own list object.
            permittedCareplansDatas.addAll(permittedCareplans.getData());
            getAdminCarePlans(permittedCareplansDatas);
          }
        }
      });
    }

    private void getAdminCarePlans(List<PermittedCareplansData> permittedCareplansData) {
      // The view can be gone by the time the first response arrives; without a view there is no
      // dialog or list to update, so the second request is skipped.
      if (getView() == null) {
        return;
      }
      getView().showProgressDialog("Loading...");
      carePlanHelper.getCareplanAdmin(permittedCareplansData, new Observer<List<CarePlan>>() {
        @Override public void onCompleted() {
        }

        @Override public void onError(Throwable e) {
          // Hides the dialog if the view is still there; no list is passed to the view in this
          // case.
          if (getView() != null) {
            getView().hideProgressDialog();
          }
        }

        @Override public void onNext(List<CarePlan> carePlans) {
          // Moves the first plan whose type is "journal" to the top and renames it; the plan that
          // was first takes the journal's old slot. For [A, B, J, C] the loop stops at i = 2, and
          // the list becomes [J, B, A, C] with J titled "My Journal". A swap only replaces
          // elements, so the for-each loop can keep going, and break ends it right after the swap.
          int i = 0;
          for(CarePlan carePlan: carePlans){
            if(carePlan.getType().equals("journal")){
              Collections.swap(carePlans, i, 0);
              carePlan.setTitle("My Journal");
              break;
            }
            i++;
          }
          if (getView() == null) {
            return;
          }
          // setCategories also preselects the plan whose title equals the category, so after the
          // rename above a category of "My Journal" matches the journal plan.
          getView().setCategories(carePlans);
          getView().hideProgressDialog();
        }
      });
    }

    /**
     * When skipSelector is set and the backstack has more than one entry, this pops this screen
     * and, if the screen underneath is an ActivitiesScreen, pops that one too, then moves back to
     * what remains. For a backstack of main, activities and selector it lands on main. In every
     * other case it is a plain goBack.
     */
    public void exitScreen(boolean skipSelector) {
      Backstack backstack = flow.getBackstack();
      if (skipSelector && backstack.size() > 1) {
        Backstack.Builder builder = backstack.buildUpon();
        builder.pop();
        Object currentScreen = builder.build().current().getScreen();
        if (currentScreen instanceof ActivitiesScreen) {
          builder.pop();
        }
        flow.backward(builder.build());
      } else {
        flow.goBack();
      }
    }
  }
}
