/*
 * Defines a Flow screen that shows a summary of people nearby for one category, together with its
 * Mortar scope name, its parcel round trip, its Dagger module and its presenter. The screen builds
 * an action bar config and passes it, with its category, into Module, which provides both to the
 * presenter. On load the presenter attaches the view's toolbar to that config and asks
 * CheckinHelper for a summary for the session user. It then shows the summary in the view, or an
 * error if the fetch fails. Each filter action either goes straight to NearbyPeopleScreen with the
 * user's saved profile value or, when that value is blank, asks the view to show a list to pick
 * from. Saving a pick updates the profile and reloads the summary.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.ContentPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.NearbyPersonSummary;
import com.pellenex.android.ofwwatch.data.helpers.CheckinHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.NearbyPerson;
import com.pellenex.android.ofwwatch.data.model.User;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.AssetsUtil;
import com.pellenex.android.ofwwatch.util.Strings;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Transition(value = {
    R.animator.slide_in_right,
    R.animator.slide_out_left,
    R.animator.slide_in_left,
    R.animator.slide_out_right
})
@Layout(R.layout.view_nearby_summary)
@Deprecated
public class NearbySummaryScreen extends TransitionScreen {
  // Slot of the category in the one-element string array written to the parcel; the write and the
  // read must both use this layout.
  private static final int STATE_CATEGORY_INDEX = 0;

  private final ActionBarPresenter.Config actionBarConfig;

  private final String category;

  public NearbySummaryScreen(String category) {
    // A fresh config for each screen instance; the module hands this same object to the presenter,
    // which attaches the toolbar to it when the view loads.
    this.actionBarConfig = new ActionBarPresenter.Config(true, true, "People Nearby", null);
    this.category = category;
  }

  @Override
  public String getMortarScopeName() {
    // Putting the category in the name gives each category its own Mortar scope. For category "x"
    // the name is the class name followed by "_x"; a null category gives the suffix "null".
    return String.format("%s_%s", getClass().getName(), category);
  }

  @Override
  public Object getDaggerModule() {
    // A new module on each call carries this screen's config and category into the scope's graph.
    return new NearbySummaryScreen.Module(actionBarConfig, category);
  }

  public static final TransitionScreen.ScreenCreator CREATOR =
      new ScreenCreator<NearbySummaryScreen>() {
            @Override
            protected NearbySummaryScreen doCreateFromParcel(Parcel in) {
                // readStringArray fills an array allocated beforehand, so its length must equal
                // the one-element array written in doWriteToParcel.
                String[] strings = new String[1];
                in.readStringArray(strings);
                return new NearbySummaryScreen(
                    strings[STATE_CATEGORY_INDEX]);
            }

            @Override
            public NearbySummaryScreen[] newArray(int size) {
                return new NearbySummaryScreen[size];
            }
        };

  @Override
  protected void doWriteToParcel(Parcel dest, int flags) {
    // Only the category is saved; on restore the constructor rebuilds the action bar config from
    // its fixed values.
    String[] strings = new String[] { category };
    dest.writeStringArray(strings);
    // The string array is written ahead of whatever the base class writes.
    super.doWriteToParcel(dest, flags);
  }

  // @Singleton lets the graph that builds this presenter reuse one instance, and that graph comes
  // from this screen's per-category module.
  @Singleton public static class Presenter extends ViewPresenter<NearbySummaryView> {
    private final ContentPresenter.Presenter windowOwnerPresenter;
    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final String category;
    private final Application application;
    private final AppSession appSession;
    private final CheckinHelper checkinHelper;
    private final UserHelper userHelper;

    @Inject public Presenter(ContentPresenter.Presenter windowOwnerPresenter,
                             Flow flow,
                             ActionBarPresenter actionBarPresenter,
                             ActionBarPresenter.Config actionBarConfig,
                             @Named("category") String category,
                             Application application,
                             AppSession appSession,
                             CheckinHelper checkinHelper,
                             UserHelper userHelper) {
      this.windowOwnerPresenter = windowOwnerPresenter;
      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.category = category;
      this.application = application;
      this.appSession = appSession;
      this.checkinHelper = checkinHelper;
      this.userHelper = userHelper;
    }

    @Override
    protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // getView is null when no view is attached, so setup and loading run only while a view
      // exists; the same guard protects every later view call.
      if (getView() != null) {
        // The toolbar is set on the config before the config goes to the action bar presenter, so
        // the presenter receives a config that already has its toolbar.
        actionBarConfig.setToolbar(getView().getToolbar());
        actionBarPresenter.setConfig(actionBarConfig);

        loadSummary();
      }
    }

    private void loadSummary() {
      // Fetches the summary for whichever user the session holds right now, so a call after a
      // profile save uses the updated user.
      checkinHelper.getNearbySummary(appSession.getUser(), new Observer<NearbyPersonSummary>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
          Timber.w(e, "Error in get nearby summary");

          handleFailure();
        }

        @Override
        public void onNext(NearbyPersonSummary summary) {
          // A null summary is treated the same as an error.
          if (summary == null) {
            handleFailure();
          } else {
            if (getView() != null) {
              getView().showSummary(summary, appSession.getUser(), Glide.with(application));
            }
          }
        }
      });
    }

    /**
     * Shows the failure message and empties the details, so stale or loading content does not
     * remain after a failed fetch.
     */
    private void handleFailure() {
      if (getView() != null) {
        getView().showErrorDialog(R.string.get_summary_failed);
        getView().showEmptyDetails();
      }
    }

    private void displaySummary(NearbyPersonSummary summary) {
      if (getView() != null) {
        if (summary != null) {
          getView().showSummary(summary, appSession.getUser(), Glide.with(application));
        }
      }
    }

    public void viewAllCheckins() {
      // The unfiltered list passes a null selection.
      flow.goTo(new NearbyPeopleScreen(category, NearbyPerson.FilterType.ALL, null));
    }

    public void viewDialectFilteredCheckins() {
      // A saved dialect goes straight to the filtered list. A blank one instead shows the names
      // from dialects.json, with the current blank value passed along as the preset choice.
      if (!Strings.isBlank(appSession.getUser().getDialect())) {
        viewFilteredCheckins(NearbyPerson.FilterType.DIALECT, appSession.getUser().getDialect());
      } else {
        List<String> dialects = AssetsUtil.getAssetAsList("dialects.json", "name", application);

        if (getView() != null) {
          getView().showDialectSelection(dialects, appSession.getUser().getDialect());
        }
      }
    }

    public void viewRegionFilteredCheckins() {
      if (!Strings.isBlank(appSession.getUser().getRegion())) {
        viewFilteredCheckins(NearbyPerson.FilterType.REGION, appSession.getUser().getRegion());
      } else {
        List<String> regions =
            AssetsUtil.getAssetAsList("refregion_detailed.json", "regDesc", application);

        if (getView() != null) {
          getView().showRegionSelection(regions, appSession.getUser().getRegion());
        }
      }
    }

    public void viewOccupationFilteredCheckins() {
      if (!Strings.isBlank(appSession.getUser().getOccupation())) {
        viewFilteredCheckins(NearbyPerson.FilterType.OCCUPATION, appSession.getUser().getOccupation());
      } else {
        List<String> occupations = AssetsUtil.getAssetAsList("occupations.json", "name", application);

        if (getView() != null) {
          getView().showOccupationSelection(occupations, appSession.getUser().getOccupation());
        }
      }
    }

    public void viewBookmarFilteredCheckins() {
      // Unlike the other filters, this one needs no profile value; it always uses the name of the
      // JOURNAL care plan type as the selection.
      viewFilteredCheckins(NearbyPerson.FilterType.BOOKMARKED, CarePlan.CarePlanType.JOURNAL.name());
    }

    private void viewFilteredCheckins(NearbyPerson.FilterType filterType, String selection) {
      flow.goTo(new NearbyPeopleScreen(category, filterType, selection));
    }

    public void saveProfileDialect(String dialect) {
      // An unchanged value skips the network update and only hides the progress dialog.
      if (Strings.areEqual(dialect, appSession.getUser().getDialect())) {
        if (getView() != null) {
          getView().hideProgressDialog();
        }
      } else {

        // The update copies every value from the current user and changes only the dialect, so the
        // other profile fields are sent unchanged.
        UserUpdate userUpdate = new UserUpdate();
        userUpdate.copyValues(appSession.getUser());
        userUpdate.setDialect(dialect);

        userHelper.updateUserProfile(userUpdate, new Observer<User>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to update profile");

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showErrorDialog(R.string.update_profile_dialect_failed);
            }
          }

          @Override
          public void onNext(User user) {

            // The session user is replaced before the reload, so loadSummary and later filter
            // calls see the new dialect.
            appSession.setUser(user);

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showToast(getView().getString(R.string.update_profile_dialect_success));

              // The view shows loading before the fetch; the reload runs only while a view is
              // attached.
              getView().showLoading();
              loadSummary();
            }
          }
        });
      }
    }

    /**
     * Follows the same steps as saveProfileDialect: skip the update when the value is unchanged,
     * otherwise copy the user, set the region, store the returned user and reload.
     */
    public void saveProfileRegion(String region) {
      if (Strings.areEqual(region, appSession.getUser().getRegion())) {
        if (getView() != null) {
          getView().hideProgressDialog();
        }
      } else {

        UserUpdate userUpdate = new UserUpdate();
        userUpdate.copyValues(appSession.getUser());
        userUpdate.setRegion(region);

        userHelper.updateUserProfile(userUpdate, new Observer<User>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to update profile");

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showErrorDialog(R.string.update_profile_region_failed);
            }
          }

          @Override
          public void onNext(User user) {

            appSession.setUser(user);

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showToast(getView().getString(R.string.update_profile_region_success));

              getView().showLoading();
              loadSummary();
            }
          }
        });
      }
    }

    /**
     * Follows the same steps as saveProfileDialect, applied to the occupation field and its
     * messages.
     */
    public void saveProfileOccupation(String occupation) {
      if (Strings.areEqual(occupation, appSession.getUser().getOccupation())) {
        if (getView() != null) {
          getView().hideProgressDialog();
        }
      } else {

        UserUpdate userUpdate = new UserUpdate();
        userUpdate.copyValues(appSession.getUser());
        userUpdate.setOccupation(occupation);

        userHelper.updateUserProfile(userUpdate, new Observer<User>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            Timber.w(e, "Failed to update profile");

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showErrorDialog(R.string.update_profile_occupation_failed);
            }
          }

          @Override
          public void onNext(User user) {

            appSession.setUser(user);

            if (getView() != null) {
              getView().hideProgressDialog();
              getView().showToast(getView().getString(R.string.update_profile_occupation_success));

              getView().showLoading();
              loadSummary();
            }
          }
        });
      }
    }
  }

  // addsTo makes this module extend the MainScreen.Module graph, so presenter dependencies such as
  // Flow and AppSession come from that parent graph.
  @dagger.Module(
      addsTo = MainScreen.Module.class,
      injects = {
          NearbySummaryView.class
      },
      library = true
  )
  public static class Module {
    private final ActionBarPresenter.Config actionBarConfig;
    private final String category;

    public Module(ActionBarPresenter.Config actionBarConfig, String category) {
      this.actionBarConfig = actionBarConfig;
      this.category = category;
    }

    // Returns the same config instance on every call, so the screen and the presenter share one
    // object.
    @Provides ActionBarPresenter.Config provideActionBarConfig() {
      return actionBarConfig;
    }

    @Provides @Named("category") String provideCategory() {
      return category;
    }
  }
}
