/*
 * Defines the screen that lists the users who liked an activity, together with its presenter. The
 * screen object carries the starting users, a title, the activity id and a Flow, and
 * getDaggerModule wraps them in a Module that feeds the Presenter through the graph. The Presenter
 * shows the starting users, then loads pages of likes through ActivitiesHelper into the view.
 * exitScreen navigates back, can also pop an ActivitiesScreen, and may finish the host activity.
 */
package com.pellenex.android.ofwwatch.ui.users;

import android.os.Bundle;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.model.PostLikes;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.ui.activities.ActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.activities.itemactivity.ItemActivitiesScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.view_users)
@Transition({R.animator.empty, R.animator.empty, R.animator.empty, R.animator.empty})
public class UsersScreen extends TransitionScreen
{
  private final List<User> users;
  private final ActionBarPresenter.Config actionBarConfig;
  private final Flow flow;

  private final String activityId;

  public UsersScreen(List<User> users, String title, String activityId, Flow flow)
  {
    this.users = users;
    this.flow = flow;
    this.activityId = activityId;
    // The config is built once here and passed on through the module, so the Presenter receives
    // this same object and later attaches the toolbar to it.
    actionBarConfig = new ActionBarPresenter.Config(true, true, title, null);
  }

  @Override public String getMortarScopeName()
  {
    // The name depends only on the class, so every UsersScreen uses the same scope name, whatever
    // its users or activity id.
    return getClass().getName();
  }

  @Override public Object getDaggerModule()
  {
    return new Module(users, actionBarConfig, activityId, flow);
  }

  // The Presenter's other dependencies, which this module does not provide, must come from the
  // graph this module is added to.
  @dagger.Module(addsTo = MainScreen.Module.class, injects = {
      UsersView.class
  }, library = true)
  public static class Module
  {
    private final List<User> users;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Flow flow;
    private final String activityId;

    public Module(List<User> users, ActionBarPresenter.Config actionBarConfig, String actvivityId, Flow flow)
    {
      this.users = users;
      this.actionBarConfig = actionBarConfig;
      this.flow = flow;
      this.activityId = actvivityId;
    }

    @Provides List<User> providesUsers()
    {
      return users;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig()
    {
      return actionBarConfig;
    }

    @Provides @Named("UsersFlow") Flow providesFlow()
    {
      return flow;
    }

    @Provides String providesActivityId()
    {
      return activityId;
    }
  }

  @Singleton public static class Presenter extends ViewPresenter<UsersView>
  {
    private final List<User> users;
    private final ActionBarPresenter.Config actionBarConfig;
    private final ActionBarPresenter actionBarPresenter;
    private final Flow flow;
    private final String activityId;

    /**
     * One-based page of likes last requested. A fresh load resets it to 1 and each "load more"
     * adds one, taken back when that request fails.
     */
    private int page = 1;

    private final ActivitiesHelper activitiesHelper;
    private final ContentPresenter.Presenter contentPresetner;

    @Inject Presenter(List<User> users, ActionBarPresenter.Config actionBarConfig,
        ActionBarPresenter actionBarPresenter, ContentPresenter.Presenter contentPresenter, Flow flow,
        String activityId, ActivitiesHelper activitiesHelper)
    {
      this.users = users;
      this.actionBarConfig = actionBarConfig;
      this.actionBarPresenter = actionBarPresenter;
      this.contentPresetner = contentPresenter;
      this.flow = flow;
      this.activityId = activityId;
      this.activitiesHelper = activitiesHelper;
    }

    @Override protected void onLoad(Bundle savedInstanceState)
    {
      super.onLoad(savedInstanceState);

      // The toolbar is set on the config before the config is handed to the ActionBarPresenter.
      actionBarConfig.setToolbar(getView().getToolbar());
      actionBarPresenter.setConfig(actionBarConfig);

      // The starting users appear at once. The page 1 request below replaces them when its reply
      // arrives.
      getView().setUsers(users, false);
      getUsers(false);
    }

    public void getUsers(final boolean isAdd)
    {
      // Example: after a fresh load the page is 1. A footer click makes it 2 and requests page 2.
      // If that fails, onError sets it back to 1, so the next click asks for page 2 again.
      if (isAdd)
        page++;
      else
        page = 1;

      activitiesHelper.getLikes(activityId, page, new Observer<PostLikes>()
      {
        @Override public void onCompleted()
        {
        }

        @Override public void onError(Throwable e)
        {
          if (isAdd)
            page--;
        }

        @Override public void onNext(PostLikes postLikes)
        {
          // The reply can arrive after the view has been dropped, so it is passed on only while a
          // view is attached.
          if (getView() != null)
            getView().notifyList(postLikes, isAdd);
        }
      });

    }

    public void exitScreen(boolean skipSelector)
    {
      Backstack backstack = flow.getBackstack();

      // Example: with a backstack ending A, ActivitiesScreen, UsersScreen and skipSelector true,
      // UsersScreen is popped. The new top is an ActivitiesScreen, so it is popped too, and Flow
      // goes backward to A.
      if (skipSelector && backstack.size() > 1)
      {
        Backstack.Builder builder = backstack.buildUpon();
        builder.pop(); //UsersScreen
        if (builder.build().current().getScreen() instanceof ActivitiesScreen)
          builder.pop();

        flow.backward(builder.build());
      }
      else
      {
        flow.goBack();
      }



      // The backstack is read again after navigating, so this checks the destination: the host
      // activity is finished unless that screen is an ItemActivitiesScreen.
      if(contentPresetner != null && contentPresetner.getActivity() != null
          && !(flow.getBackstack().current().getScreen() instanceof ItemActivitiesScreen))
        contentPresetner.getActivity().finish();
    }

  }
}
