/*
 * A Flow screen that lists the public care plans of one section (group, hybrid or module),
 * together with its Dagger module and its Mortar presenter. The screen is parcelled by storing
 * only the section name. Each section gets its own Mortar scope and a module that hands that
 * section and a shared action bar config to the presenter. When a view loads, the presenter shows
 * cached plans from the local database, then fetches pages of 25 from the API, saves them, and
 * reloads the same page from the database, so the list is drawn from stored data. isLoadingMore
 * keeps API loads from overlapping, Otto bus events reload page one, and a per-user
 * SharedPreferences entry remembers the chosen check-in group.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.Html;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.CarePlanHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.GetOrSearchCarePlans;
import com.pellenex.android.ofwwatch.data.model.ShortenedUrl;
import com.pellenex.android.ofwwatch.data.model.applets.AppletsItems;
import com.pellenex.android.ofwwatch.data.model.bus.CarePlansSubsUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.JournalCarePlansUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.NewCarePlansDownloadedEvent;
import com.pellenex.android.ofwwatch.data.model.bus.ShowBottomSheetMenuEvent;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanItems;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.ContentActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.misc.MenuAction;
import com.pellenex.android.ofwwatch.util.AppUtil;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Networks;
import com.pellenex.android.ofwwatch.util.Numbers;
import com.pellenex.android.ofwwatch.util.Strings;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.squareup.otto.Subscribe;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;
import rx.Subscription;
import rx.functions.Action0;

import timber.log.Timber;

@Layout(R.layout.view_public_section_careplans_resources)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class PublicSectionCarePlansScreen extends TransitionScreen {
  private final CarePlan.CarePlanSection   carePlanSection;
  // The title starts empty and the presenter sets it from the section. The module returns this
  // same instance, so the presenter's setTitle and setToolbar calls change this object.
  private final ActionBarPresenter.Config  actionbarConfig = new ActionBarPresenter.Config(true, true, "", null);

  public static TransitionScreen.ScreenCreator<PublicSectionCarePlansScreen> CREATOR =
      new TransitionScreen.ScreenCreator<PublicSectionCarePlansScreen>() {
    protected PublicSectionCarePlansScreen doCreateFromParcel(Parcel in) {
      // Reads the section name that doWriteToParcel writes first, so the read order here must
      // match the write order there.
      return new PublicSectionCarePlansScreen(CarePlan.CarePlanSection.from(in.readString()));
    }

    public PublicSectionCarePlansScreen[] newArray(int size) {
      return new PublicSectionCarePlansScreen[size];
    }
  };

  public PublicSectionCarePlansScreen(@NonNull CarePlan.CarePlanSection carePlanSection) {
    this.carePlanSection = carePlanSection;
  }

  @Override public String getMortarScopeName() {
    // Appending the section name gives each section a separate scope. For example, a GROUP screen
    // and a MODULE screen get different scope names and therefore different presenter instances,
    // even though the presenter is @Singleton.
    return getClass().getName() + "_" + carePlanSection.name();
  }

  @Override public Object getDaggerModule() {
    // A new module on each call, carrying this screen's config instance and section into the child
    // graph.
    return new PublicSectionCarePlansScreen.Module(actionbarConfig, carePlanSection);
  }

  @Override protected void doWriteToParcel(Parcel out, int flags) {
    // The section is written before the superclass data, and doCreateFromParcel reads it first;
    // swapping these lines would misread the parcel.
    out.writeString(carePlanSection.name());
    super.doWriteToParcel(out, flags);
  }

  // addsTo extends MainScreen's graph, so the presenter can also receive dependencies that are not
  // provided here, such as AppSession and CarePlanHelper. library = true allows either binding to
  // go unused without a validation error.
  @dagger.Module(addsTo = MainScreen.Module.class, injects = PublicSectionCarePlansView.class, library = true)
  public static class Module {
    private final ActionBarPresenter.Config  actionbarConfig;
    private final CarePlan.CarePlanSection   carePlanSection;

    public Module(ActionBarPresenter.Config config, CarePlan.CarePlanSection carePlanSection) {
      this.actionbarConfig = config;
      this.carePlanSection = carePlanSection;
    }

    @Provides ActionBarPresenter.Config providesActionBarConfig() {
      return actionbarConfig;
    }

    @Provides CarePlan.CarePlanSection providesCarePlanSection() {
      return carePlanSection;
    }
  }

  @Singleton
  public static class Presenter extends ViewPresenter<PublicSectionCarePlansView> {
    private final Flow                                    flow;
    private final Application                             application;
    private final ActionBarPresenter                      actionBarPresenter;
    private final ActionBarPresenter.Config               actionbarConfig;
    private final CarePlan.CarePlanSection                carePlanSection;
    private final CarePlanHelper                          carePlanHelper;
    private final TrackingHelper                          trackingHelper;
    final AppSession                                      appSession;
    /**
     * Holds the rows for the list. Page 1 replaces its content, while later pages are handed
     * straight to the view through addGroups.
     */
    private PlansAdapterDataProvider                      adapterDataProvider;
    /**
     * Set while an API load, or an offline next-page database load, is running. It is cleared by
     * onLoadingFromApiCompleted, or by notifyCarePlanChange when that is called with
     * turnOffLoadMoreFlag.
     */
    private boolean                                       isLoadingMore;
    /**
     * The last page shown, updated by notifyCarePlanChange. loadNext asks for currentPage + 1.
     */
    private int                                           currentPage;
    private Subscription                                  loadingFromDbSubscription;
    private Subscription                                  loadingFromAPISubscription;
    /**
     * Saved from the page-1 lookup and reused as the updated-at argument for later pages, so every
     * page of one refresh uses the same cutoff.
     */
    private String                                        latestUpdatedAtDate;
    private List<CarePlan>                                careplanList = new ArrayList<>();
    /**
     * A reused buffer for the filtered hybrid plans. It is cleared each time the database returns
     * a non-empty page.
     */
    private List<CarePlan>                                careplanListHybrid   = new ArrayList<>();
    private final Gson                                    gson                 = new Gson();
    private int                                           currentCareplanCount;
    /**
     * One bundle reused for every check-in change; each change overwrites the same key before
     * tracking.
     */
    private Bundle                                        bundle               = new Bundle();

    /**
     * Filled by field injection after the constructor has run, so it must not be used inside the
     * constructor.
     */
    @Inject WindowOwnerPresenter                          windowOwnerPresenter;
    private SharedPreferences                             sharedPreferences;

    @Inject public Presenter(@Named("ResourcesScreenFlow") Flow flow, Application application, ActionBarPresenter actionBarPresenter,
                             ActionBarPresenter.Config actionbarConfig, TrackingHelper trackingHelper,
                             CarePlan.CarePlanSection carePlanSection, AppSession appSession, CarePlanHelper carePlanHelper,
                             SharedPreferences sharedPreferences) {
      this.flow = flow;
      this.trackingHelper = trackingHelper;
      this.appSession = appSession;
      this.application = application;
      this.actionBarPresenter = actionBarPresenter;
      this.actionbarConfig = actionbarConfig;
      this.carePlanSection = carePlanSection;
      this.carePlanHelper = carePlanHelper;
      this.sharedPreferences = sharedPreferences;

      // Title is chosen by section. Any section other than GROUP or HYBRID gets the modules title.
      if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
        this.actionbarConfig.setTitle(application.getString(R.string.resources_groups));
      } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
        this.actionbarConfig.setTitle(application.getString(R.string.resources_applets));
      } else {
        this.actionbarConfig.setTitle(application.getString(R.string.resources_modules));
      }

      this.adapterDataProvider = new PlansAdapterDataProvider();
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Everything below needs a view. If onLoad runs without one, nothing loads and the presenter
      // is not registered on the bus.
      if (getView() != null) {
        actionbarConfig.setToolbar(getView().getToolbar());
        setupActionBar();

        if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
          // Unlike the title, tracking covers only the three named sections; any other section
          // sends no state.
          trackingHelper.trackState("Groups_Screen");
        } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
          trackingHelper.trackState("Programs_Screen");
        } else if (carePlanSection == CarePlan.CarePlanSection.MODULE) {
          trackingHelper.trackState("Booklets_Screen");
        }

        // Shows cached page 1 at once, then starts the API fetch. Once the fetch is saved, page 1
        // is read again from the database.
        loadPublicCarePlans(1, false);
        loadPublicCarePlansFromApi(1);

        // Registered here and unregistered in dropView. While registered, any of the three
        // @Subscribe events below reloads page 1.
        BusProvider.getInstance().register(this);
      }
    }

    private void setupActionBar() {
      // Replaces the shared action bar config only when it differs. A repeat call, such as from
      // viewFocused, then leaves an already correct bar alone.
      if (!actionbarConfig.equals(actionBarPresenter.getConfig())) {
        actionBarPresenter.setConfig(actionbarConfig);
      }
    }

    @Override public void dropView(PublicSectionCarePlansView view) {
      // Cancels a pending database load so its callbacks do not run against a view that has been
      // dropped.
      if (loadingFromDbSubscription != null && !loadingFromDbSubscription.isUnsubscribed()) {
        loadingFromDbSubscription.unsubscribe();
      }
      if (loadingFromAPISubscription != null && !loadingFromAPISubscription.isUnsubscribed()) {
        loadingFromAPISubscription.unsubscribe();
      }
      try {
        // Otto's unregister throws when the object was never registered, for example when onLoad
        // ran without a view, so that exception is swallowed here.
        BusProvider.getInstance().unregister(this);
      } catch (Exception ignored) {}
      super.dropView(view);
    }

    /**
     * Reads one page of 25 for the primary journal from the local store. turnOffLoadMoreFlag is
     * true when this read ends an API or offline load-more cycle, so every outcome must then clear
     * isLoadingMore. When it is false, an error only hides the spinner.
     */
    private void loadPublicCarePlans(final int page, final boolean turnOffLoadMoreFlag) {
      loadingFromDbSubscription = carePlanHelper.getPublicCarePlansFromDb(carePlanSection, appSession.getPrimaryJournal().getId(),
                                                                          page, 25, new Observer<List<CarePlan>>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
              Timber.e(e, "Failed to get groups from db.");
              if (turnOffLoadMoreFlag) {
                onLoadingFromApiCompleted();
              } else {
                if (getView() != null) {
                  getView().showLoading(false);
                }
              }
            }

            @Override public void onNext(List<CarePlan> carePlans) {
              // An empty page ends a load-more cycle without touching the list, so an empty result
              // never clears rows already shown.
              if (!Lists.isEmpty(carePlans)) {
                // Only keep hybrid care plans that have a more-info url
                if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
                  careplanListHybrid.clear();
                  for (CarePlan carePlan : carePlans) {
                    // A null or empty more-info URL excludes the plan. For installed hybrid plans,
                    // openCarePlan passes this URL as the page to open.
                    if (carePlan!=null && carePlan.getMoreInfoUrl()!=null && !carePlan.getMoreInfoUrl().isEmpty()) {
                      careplanListHybrid.add(carePlan);
                    }
                  }
                  notifyCarePlanChange(careplanListHybrid, page, turnOffLoadMoreFlag);
                } else {
                  notifyCarePlanChange(carePlans, page, turnOffLoadMoreFlag);
                }
              } else if (turnOffLoadMoreFlag) {
                onLoadingFromApiCompleted();
              }
            }
          });
    }

    private void notifyCarePlanChange(List<CarePlan> carePlans, int page, boolean turnOffLoadMoreFlag) {
      // Page 1 replaces the adapter data and redraws; any other page is appended. For example,
      // loadNext after page 2 appends page 3 and sets currentPage to 3.
      currentPage = page;
      if (page == 1) {
        adapterDataProvider.setCarePlans(carePlans);
        if (getView() != null) {
          getView().notifyDataSetChanged();
        }
      } else {
        if (getView() != null) {
          getView().addGroups(carePlans);
        }
      }
      // Plain database reloads pass false and leave isLoadingMore alone, because they can run
      // while an API fetch is still in flight.
      if (turnOffLoadMoreFlag) {
        isLoadingMore = false;
      }
    }

    private void loadPublicCarePlansFromApi(final int page) {
      // A request made while another is in flight is dropped, not queued. For example, a
      // pull-to-refresh during a load-more does nothing.
      if (!isLoadingMore) {
        isLoadingMore = true;

        // Only page 1 looks up the newest stored updated_at date for this section and type; later
        // pages reuse the saved value.
        if (page == 1) {
          carePlanHelper.getLatestCarePlanUpdatedAtDate(carePlanSection, CarePlan.CarePlanType.PUBLIC, new Observer<String>() {
                @Override public void onCompleted() {}

                @Override public void onError(Throwable e) {
                  Timber.e(e, "Failed to get the latest care plan updated_at date from the db.");
                  onLoadingFromApiCompleted();
                }

                @Override public void onNext(String latestUpdatedAtDate) {
                  Presenter.this.latestUpdatedAtDate = latestUpdatedAtDate;
                  fetchPublicCarePlansFromApi(latestUpdatedAtDate, page);
                }
              });
        } else {
          // latestUpdatedAtDate is still null here if no page-1 lookup has delivered a date, for
          // example after that lookup failed.
          fetchPublicCarePlansFromApi(latestUpdatedAtDate, page);
        }
      }
    }

    private void onLoadingFromApiCompleted() {
      isLoadingMore = false;
      if (getView() != null) {
        getView().showLoading(false);
      }
    }

    private void fetchPublicCarePlansFromApi(String latestUpdatedAtDate, final int page) {
      // With no active brand, the request is sent with a null brand id.
      String brandId = appSession.getActiveBrand() != null ? appSession.getActiveBrand().getId() : null;

      // Asks for one page of 25 with no search text, passing the section and type as lowercase
      // enum names, plus the updated-at cutoff.
      carePlanHelper.getOrSearchCarePlans(null, page, 25, brandId,
                                          carePlanSection.name().toLowerCase(),
                                          CarePlan.CarePlanType.PUBLIC.name().toLowerCase(), null,
                                          latestUpdatedAtDate, "title", "1", new Observer<GetOrSearchCarePlans>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
              Timber.w(e, "Failed to fetch public care plans from the api.");
              // On API failure it falls back to the stored copy of the same page. That read runs
              // with the flag set, so it still clears isLoadingMore, and paging keeps working
              // offline.
              loadPublicCarePlans(page, true);
            }

            @Override public void onNext(GetOrSearchCarePlans fetchedPublicCarePlans) {
              handleFetchedCarePlans(fetchedPublicCarePlans);
            }
          });
    }

    private void handleFetchedCarePlans(final GetOrSearchCarePlans fetchedGroups) {
      // A null response or an empty plan list ends the cycle with nothing saved and leaves the
      // list as it is.
      if (fetchedGroups != null && !Lists.isEmpty(fetchedGroups.getCarePlans())) {
        carePlanHelper.saveCarePlans(fetchedGroups.getCarePlans(), new Observer<Void>() {
              @Override public void onCompleted() {
                // For hybrid plans, each fetched plan also has its items fetched and saved. count
                // is the 1-based position and size is the total, so three plans are sent as counts
                // 1, 2 and 3 with a maximum of 3.
                if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
                  int count = 0;
                  for (CarePlan carePlan : fetchedGroups.getCarePlans()) {
                    count++;
                    getCareplanItemsAPI(fetchedGroups.getPage(), carePlan.getId(), count, fetchedGroups.getCarePlans().size());
                  }
                  // Both branches reload from the database the page number reported by the
                  // response, with the flag set. On success, that reload is what clears
                  // isLoadingMore.
                  loadPublicCarePlans(fetchedGroups.getPage(), true);
                } else {
                  loadPublicCarePlans(fetchedGroups.getPage(), true);
                }
              }

              @Override public void onError(Throwable e) {
                Timber.e(e, "Failed to save fetched care plans.");
                onLoadingFromApiCompleted();
              }

              @Override public void onNext(Void aVoid) {
              }
            });
      } else {
        onLoadingFromApiCompleted();
      }
    }

    public boolean hasMore() {
      // Reports more pages once the adapter holds at least one full page of 25 rows; with 24 rows
      // it returns false.
      return adapterDataProvider.getItemCount() >= 25;
    }

    public boolean isLoadingMore() {
      return isLoadingMore;
    }

    public PlansAdapterDataProvider getAdapterDataProvider() {
      return adapterDataProvider;
    }

    public void refreshList() {
      // Offline, a refresh only stops the spinner, and the cached rows stay as they are.
      if (Networks.hasActiveConnection(application)) {
        loadPublicCarePlansFromApi(1);
      } else {
        if (getView() != null) {
          getView().showLoading(false);
        }
      }
    }

    public void loadNext() {
      if (Networks.hasActiveConnection(application)) {
        loadPublicCarePlansFromApi(currentPage + 1);
      } else {
        // Offline paging skips loadPublicCarePlansFromApi, so it sets the flag itself; the
        // database read then clears it through turnOffLoadMoreFlag.
        isLoadingMore = true;
        loadPublicCarePlans(currentPage + 1, true);
      }
    }

    /**
     * Each of these events reloads page 1 from the database. That replaces the adapter data and
     * resets currentPage to 1, so rows from later pages are dropped until the user pages again.
     */
    @Subscribe public void onNewCarePlansDownloaded(NewCarePlansDownloadedEvent event) {
      loadPublicCarePlans(1, false);
    }

    @Subscribe public void onCarePlanSubscribersUpdated(CarePlansSubsUpdatedEvent event) {
      loadPublicCarePlans(1, false);
    }

    @Subscribe public void onJournalCarePlanUpdated(JournalCarePlansUpdatedEvent event) {
      loadPublicCarePlans(1, false);
    }

    public void viewFocused() {
      Timber.d("Groups.viewFocused");
      setupActionBar();
    }

    public void openCarePlan(CarePlan carePlan) {
      if (carePlan != null) {
        // Installed plans whose section string equals HYBRID ignoring case open ContentActivity
        // with their more-info URL, id and title. Other installed plans open ContentActivity with
        // just the id. Plans that are not installed go to the get-started flow.
        if (carePlan.isInstalled() && carePlan.getSection().equalsIgnoreCase(CarePlan.CarePlanSection.HYBRID.toString())) {
          Intent postIntent = new Intent(application, ContentActivity.class);
          postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6017);
          postIntent.putExtra("extra_web_url", carePlan.getMoreInfoUrl());
          postIntent.putExtra("extra_web_careplan_id", carePlan.getId());
          postIntent.putExtra("extra_web_title", carePlan.getTitle());
          // NEW_TASK is required because the activity is started from the Application context
          // rather than from an Activity.
          postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          application.startActivity(postIntent);
        } else if (carePlan.isInstalled()) {
          Intent postIntent = new Intent(application, ContentActivity.class);
          postIntent.putExtra("com.pellenex.android.ofwwatch.extra.OPERATION", 6014);
          postIntent.putExtra("extra_care_plan_id", carePlan.getId());
          postIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          application.startActivity(postIntent);
        } else {
          carePlanHelper.launchCarePlanGetStarted(carePlan.getId(), application);
        }
      }
    }

    public void showMenuDialog(CarePlan carePlanToTakeAction) {
      if (carePlanToTakeAction != null) {
        // The menu is only posted on the bus; whichever subscriber handles
        // ShowBottomSheetMenuEvent displays it.
        BusProvider.getInstance().post(new ShowBottomSheetMenuEvent(getActionsForCarePlan(carePlanToTakeAction)));
      }
    }

    public List<MenuAction> getActionsForCarePlan(final CarePlan carePlan) {
      // A null plan returns null rather than an empty list, so callers must check for it.
      List<MenuAction> menuActions = null;
      if (carePlan != null) {
        menuActions = new ArrayList<>();
        String actionTitle;
        // The first action's label depends on state (view when installed, join for the group
        // section, add otherwise), but it always calls openCarePlan, which picks the matching
        // path.
        if (carePlan.isInstalled()) {
          actionTitle = application.getString(R.string.action_view);
        } else if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
          actionTitle = application.getString(R.string.action_join_group);
        } else {
          actionTitle = application.getString(R.string.action_add);
        }
        menuActions.add(new MenuAction(actionTitle, new Action0() {
          @Override public void call() {
            openCarePlan(carePlan);
          }
        }));

        // Share is offered only when the plan already has a share URL. shareCarePlan still
        // requests a fresh shortened URL.
        if (!Strings.isBlank(carePlan.getShareUrl())) {
          menuActions.add(new MenuAction(application.getResources().getString(R.string.Share), new Action0() {
            @Override public void call() {
              shareCarePlan(carePlan);
            }
          }));
        }
        // The check-in options test the plan's own section string, not this screen's section, and
        // apply only to installed plans approved with value 1.
        if (carePlan.getSection().equalsIgnoreCase(CarePlan.CarePlanSection.GROUP.name())) {
          if (carePlan.isInstalled() && carePlan.getIsApproved() == 1) {
            // The mark is stored per user under the user id followed by "REP_GROUP_KEY", and blank
            // means no mark. There are three cases: no mark offers to mark; a mark on this plan
            // offers to remove it; a mark on another plan offers to mark after a confirmation.
            String groupMarkerId = sharedPreferences.getString(appSession.getUser().getId() + "REP_GROUP_KEY", "");
            if (Strings.isBlank(groupMarkerId)) {
              menuActions.add(new MenuAction(application.getResources().getString(R.string.action_mark_checkin_group),
                                             new Action0() {
                    @Override public void call() {
                      markAsCheckinGroup(carePlan, false);
                    }
                  }));
            } else if (carePlan.getId().equalsIgnoreCase(groupMarkerId)) {
              menuActions.add(new MenuAction(application.getResources().getString(R.string.action_remove_mark_checkin_group),
                                             new Action0() {
                    @Override public void call() {
                      removeMarkCheckinGroup(carePlan);
                    }
                  }));
            } else {
              menuActions.add(new MenuAction(application.getResources().getString(R.string.action_mark_checkin_group),
                                             new Action0() {
                    @Override public void call() {
                      markAsCheckinGroup(carePlan, true);
                    }
                  }));
            }
          }
        }
        // A null isRemovable counts as 0, so removal is offered only when the value is exactly 1
        // and the plan is installed.
        if (Numbers.valueOrDefault(carePlan.getIsRemovable(), 0) == 1) {
          if (carePlan.isInstalled()) {
            String title;
            if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
              title = application.getResources().getString(R.string.action_leave_group);
            } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
              title = application.getResources().getString(R.string.action_remove_applet);
            } else {
              title = application.getResources().getString(R.string.action_remove_module);
            }
            menuActions.add(new MenuAction(title, new Action0() {
              @Override public void call() {
                removeCarePlan(carePlan);
              }
            }));
          }
        }
      }
      return menuActions;
    }

    public void removeCarePlan(final CarePlan carePlan) {
      if (getView() != null && carePlan != null) {
        // Only the group section gets the group prompt; hybrid and module sections both use the
        // module prompt.
        final String confirmDialogText = (carePlanSection == CarePlan.CarePlanSection.GROUP) ?
                                         application.getString(R.string.remove_group_prompt, carePlan.getTitle()) :
                                         application.getString(R.string.remove_module_prompt, carePlan.getTitle());
        getView().showConfirmDialog(null, confirmDialogText, getView().getString(R.string.dialog_yes_button),
                                    getView().getString(R.string.dialog_no_button), new MaterialDialog.ButtonCallback() {
              @Override public void onPositive(MaterialDialog dialog) {
                dialog.dismiss();
                // The dialog closes before removal starts. The negative button has no callback, so
                // choosing it leaves the plan untouched.
                finalizeCarePlanRemoval(carePlan);
              }
            });
      }

    }

    private void finalizeCarePlanRemoval(final CarePlan carePlan) {
      if (getView() != null) {
        if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
          getView().showProgressDialog(R.string.removing_group);
        } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
          getView().showProgressDialog(R.string.removing_applet);
        } else {
          getView().showProgressDialog(R.string.removing_module);
        }
      }
      // Removes the plan from the primary journal. onNext receives the result, and a null value
      // there is treated as a failure.
      carePlanHelper.removeJournalCarePlan(appSession.getPrimaryJournal(), carePlan, new Observer<CarePlan>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
              Timber.e(e, "Failed to remove journal care plan.");
              if (getView() != null) {
                getView().hideProgressDialog();
                if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
                  getView().showErrorDialog(R.string.remove_group_failed);
                } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
                  getView().showErrorDialog(R.string.remove_applet_failed);
                } else {
                  getView().showErrorDialog(R.string.remove_module_failed);
                }
              }
            }

            @Override public void onNext(CarePlan carePlan) {
              if (getView() != null) {
                if (carePlan != null) {

                  // Clear the check-in group mark if it points to the removed care plan
                  String groupMarkerId = sharedPreferences.getString(appSession.getUser().getId() + "REP_GROUP_KEY", "");
                  if (carePlan.getId().equalsIgnoreCase(groupMarkerId)) {
                    removeMarkCheckinGroup(carePlan);
                  }

                  // Marks the local copy as uninstalled so its row redraws at once, then posts the
                  // journal event. This presenter is subscribed to that event and reloads page 1
                  // from the database in response.
                  carePlan.setInstalled(false);
                  getView().hideProgressDialog();
                  getView().showToast(getView().getResources().getString(R.string.operation_success));
                  getView().notifyItemUpdated(carePlan);
                  BusProvider.getInstance()
                             .post(new JournalCarePlansUpdatedEvent(appSession.getPrimaryJournal(), JournalCarePlansUpdatedEvent.UpdateType.LEAVE_CARE_PLAN));
                } else {
                  getView().hideProgressDialog();
                  if (carePlanSection == CarePlan.CarePlanSection.GROUP) {
                    getView().showErrorDialog(R.string.remove_group_failed);
                  } else if (carePlanSection == CarePlan.CarePlanSection.HYBRID) {
                    getView().showErrorDialog(R.string.remove_applet_failed);
                  } else {
                    getView().showErrorDialog(R.string.remove_module_failed);
                  }
                }
              }
            }
          });
    }

    public void shareCarePlan(final CarePlan carePlan) {
      if (getView() != null) {
        getView().showProgressDialog(R.string.loading);
      }
      carePlanHelper.getCarePlanShareUrl(carePlan, new Observer<ShortenedUrl>() {
            @Override public void onCompleted() {}

            @Override public void onError(Throwable e) {
              Timber.e(e, "Failed to share care plan.");
              if (getView() != null) {
                getView().hideProgressDialog();
              }
            }

            @Override public void onNext(ShortenedUrl shortenedUrl) {
              // A null response or a blank URL only closes the progress dialog, and no share sheet
              // opens.
              if (shortenedUrl != null && !Strings.isBlank(shortenedUrl.getUrl())) {
                shareCarePlanLink(shortenedUrl.getUrl(), carePlan);
                // The new shortened URL is stored on the plan object after the share is started.
                carePlan.setShareUrl(shortenedUrl.getUrl());
              } else {
                if (getView() != null) {
                  getView().hideProgressDialog();
                }
              }
            }
          });
    }

    private void shareCarePlanLink(String url, CarePlan carePlan) {
      // Uses the best context available: the view's, then the window owner's activity, then the
      // application.
      if (getView() != null) {
        getView().hideProgressDialog();
        AppUtil.shareLink(url, carePlan.getTitle(), getView().getContext());
      } else if (windowOwnerPresenter.getActivity() != null) {
        AppUtil.shareLink(url, carePlan.getTitle(), windowOwnerPresenter.getActivity());
      } else {
        AppUtil.shareLink(url, carePlan.getTitle(), application);
      }
    }

    private void getCarePlanItemFromDB(final CarePlan carePlans, final int page, final boolean turnOffLoadMoreFlag, final int currentCount,
                                       final int maxCount) {
      carePlanHelper.getCarePlanItemFromDBDayZero(carePlans.getId(), new Observer<Item>() {
        @Override public void onCompleted() {
          if (currentCount == maxCount) {
            if (careplanList.size()>1) {
              Collections.sort(careplanList, new Comparator<CarePlan>() {
                @Override public int compare(CarePlan lhs, CarePlan rhs) {
                  return lhs.getTitle().compareTo(rhs.getTitle());
                }
              });
            }
            notifyCarePlanChange(careplanList, page, turnOffLoadMoreFlag);
          }
        }

        @Override public void onError(Throwable e) {
          Timber.e(e, "error in getting CarePlanItems");
        }

        @Override public void onNext(Item item) {
          if (item != null) {
            if (item.getDay() == 0) {
              AppletsItems appletsItems = gson.fromJson(item.getData(), AppletsItems.class);
              if (appletsItems != null && appletsItems.getUrl() != null && !appletsItems.getUrl().isEmpty()) {
                List<Item> items = new ArrayList<Item>();
                items.add(item);
                carePlans.setItems(items);
                careplanList.add(carePlans);
              }
            }
          }
        }
      });
    }

    private void getCareplanItemsAPI(final int page, final String careplanId, final int currentCount, final int maxCount) {
      carePlanHelper.getCareplanItemsAPI(careplanId, new Observer<CarePlanItems>() {
        @Override public void onCompleted() {}

        @Override public void onError(Throwable e) {
          Timber.e(e, "error in getting CarePlanItems");
        }

        // A null response or a null item list is skipped silently. Errors are only logged and
        // never touch isLoadingMore, so the page reload in handleFetchedCarePlans does not wait
        // for these item calls.
        @Override public void onNext(CarePlanItems carePlanItems) {
          if (carePlanItems != null && carePlanItems.getItems() != null) {
            saveCareplanItems(page, careplanId, carePlanItems.getItems(), currentCount, maxCount);
          }
        }
      });
    }

    private void saveCareplanItems(final int page, final String carePlanId, final List<Item> carePlanItems, final int currentCount,
                                   final int maxCount) {
      // Item saving runs on its own; a failure is logged and does not affect the list.
      carePlanHelper.saveCarePlanItems(carePlanItems, new Observer<Void>() {
            @Override public void onCompleted() {
              if (currentCount == maxCount) {
              }

            }

            @Override public void onError(Throwable e) {
              Timber.e(e, "error in saving CarePlanItems");
            }

            @Override public void onNext(Void aVoid) {}
          });
    }

    private void markAsCheckinGroup(final CarePlan carePlan, boolean withWarning) {
      // When another group is already marked, a dialog naming the old and new groups asks first,
      // and the change is saved only on the positive button.
      if (withWarning) {
        new MaterialDialog.Builder(getView().getContext())
            .content(Html.fromHtml("Change your default check in group from <b>" + getCareplanWithId(getGroupMarkerId()) + "</b> to <b>" + carePlan.getTitle() + "</b> ?"))
            .positiveText("Change")
            .negativeText("Cancel")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The new group id is put in the shared bundle and tracked before the preference
                // is written.
                bundle.putString("Check_in_group_id", carePlan.getId());
                trackingHelper.trackState("ofw_default_checkin", bundle);
                // commit() writes synchronously, so getGroupMarkerId returns the new id straight
                // away.
                sharedPreferences.edit().putString(appSession.getUser().getId() + "REP_GROUP_KEY", carePlan.getId()).commit();
                getView().notifyItemUpdated(carePlan, carePlan.getId());
                getView().showToast(getView().getString(R.string.Changes_successfully_saved));
              }
            })
            .show();
      } else {
        sharedPreferences.edit().putString(appSession.getUser().getId() + "REP_GROUP_KEY", carePlan.getId()).commit();
        getView().notifyItemUpdated(carePlan, carePlan.getId());
        getView().showToast(getView().getString(R.string.Changes_successfully_saved));
      }

    }

    private void removeMarkCheckinGroup(CarePlan carePlan) {
      // Clearing stores an empty string instead of removing the key; every reader here treats a
      // blank value as no mark.
      sharedPreferences.edit().putString(appSession.getUser().getId() + "REP_GROUP_KEY", "").commit();
      getView().notifyItemUpdated(carePlan, "");
      getView().showToast(getView().getString(R.string.Changes_successfully_saved));
    }

    public String getGroupMarkerId() {
      return sharedPreferences.getString(appSession.getUser().getId() + "REP_GROUP_KEY","");
    }

    /**
     * Looks up the stored plan whose "_id" column equals the given id and returns its title, which
     * the confirmation text in markAsCheckinGroup uses.
     */
    private String getCareplanWithId(final String careplanId) {
      return Select.from(CarePlan.class)
          .where(Condition.prop("_id").eq(careplanId))
          .first()
          .getTitle();
    }

    public void showToastGroup() {
      if (getView() !=null ) {
        // Shown only while a view is attached; with no view the call does nothing.
        getView().showToast(application.getString(R.string.this_is_check_in_group));
      }
    }
  }
}
