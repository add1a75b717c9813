/*
 * Defines the pending-invites screen: its layout and slide transitions, a Dagger module that
 * publishes the screen's action bar config under the name actionBarConfig, and a singleton
 * presenter that drives PendingInvitesView. The presenter fills its list only from invites cached
 * in the local database: it shows the cache first, then fetches a page from the API, saves it to
 * the database and reloads the cache. The onRequest flag keeps fetches from overlapping, and
 * hasNext records whether the last saved response had another page. Accepting or declining an
 * invite calls the API, deletes the invite's local row and reloads from page 1.
 */
package com.pellenex.android.ofwwatch.ui.pendinginvites;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_pending_invites)
@Transition({
    R.animator.slide_in_right, R.animator.slide_out_left,
    R.animator.slide_in_left, R.animator.slide_out_right
})
public class PendingInvitesScreen extends TransitionScreen {
  // Built once per screen instance; the same object goes to the module, to getActionBarConfig and
  // so to the presenter, so the toolbar the presenter sets on it in onLoad is visible through all
  // three.
  private final ActionBarPresenter.Config actionBarConfig =
      new ActionBarPresenter.Config(true, true, "Pending Invites", null);

  @Override public String getMortarScopeName() {
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    return new Module(actionBarConfig);
  }

  @Override public ActionBarPresenter.Config getActionBarConfig() {
    return actionBarConfig;
  }

  public interface OnPendingInviteScreenListener {
    void finish(Action action);
  }

  public enum Action {
    ACCEPT,
    DECLINE,
    NONE,
    NOT_FOUND
  }

  // Adds to the main screen's graph, so Flow, the helpers, AppSession and Application must come
  // from that graph or its parents; this module itself only supplies the named Config.
  @dagger.Module(
      injects = PendingInvitesView.class,
      addsTo = MainScreen.Module.class,
      library = true
  )
  public static class Module {
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(ActionBarPresenter.Config actionBarConfig) {
      this.actionBarConfig = actionBarConfig;
    }

    @Provides
    @Named("actionBarConfig")
    public ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }
  }

  // Singleton within this screen's graph, so one presenter outlives view detach and reattach and
  // keeps its list, page and flags.
  @Singleton
  public static class Presenter extends ViewPresenter<PendingInvitesView>
      implements OnActionClickListener {
    private final Flow flow;
    private final ActionBarPresenter actionBar;
    private final ActionBarPresenter.Config actionBarConfig;
    private final InvitationHelper invitationHelper;
    private final JournalHelper journalHelper;
    private final AppSession appSession;
    private final TrackingHelper trackingHelper;
    private final Application application;

    private boolean isRegistered;
    /**
     * onRequest is true from the start of an API fetch until its save to the database ends or
     * either step fails; hasNext mirrors the last saved response; page starts at 1.
     */
    private boolean onRequest;
    private boolean hasNext;
    private int page;
    private List<PendingInvite> mList = new ArrayList<>();

    @Inject Presenter(Flow flow, ActionBarPresenter actionBar,
        @Named("actionBarConfig") ActionBarPresenter.Config actionBarConfig,
        JournalHelper journalHelper, InvitationHelper invitationHelper, AppSession appSession,
        TrackingHelper helper, Application application) {
      this.flow = flow;
      this.actionBar = actionBar;
      this.actionBarConfig = actionBarConfig;
      this.invitationHelper = invitationHelper;
      this.journalHelper = journalHelper;
      this.appSession = appSession;
      this.trackingHelper = helper;
      this.application = application;
      onRequest = false;
      hasNext = false;
      page = 1;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // The toolbar has to be on the config before setConfig hands the config to the action bar.
      actionBarConfig.setToolbar(getView().getToolbar());
      actionBar.setConfig(actionBarConfig);
      // Cached rows are shown first so the list is not empty while the API request runs.
      loadInvitesFromDb();
      loadPendingInvites();
      trackingHelper.trackState("PendingInvites_Screen");
      isRegistered = true;
    }

    @Override public void dropView(PendingInvitesView view) {
      if (isRegistered) {

        isRegistered = false;
      }
      super.dropView(view);
    }

    private void loadInvitesFromDb() {
      // Needs a logged-in user, since getUser() is dereferenced directly.
      invitationHelper.loadInvitesFromDb(appSession.getUser().getId(),
          new Observer<List<PendingInvite>>() {

            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
              Timber.w(e, "Failed to load invites from the db.");
            }

            // The list is replaced with all cached rows, so page loads and view reattaches do not
            // duplicate them.
            @Override public void onNext(List<PendingInvite> pendingInvites) {
              getList().clear();
              getList().addAll(pendingInvites);
              if (getView() != null) {
                getView().notifyDataSetChanged();
                getView().onLoadProgress(false);
                getView().setRefreshing(false);
                // The next-page indicator stays on only if the last saved API response reported
                // another page.
                getView().setLoadingNextPage(hasNext);
              }
            }
          });
    }

    public void loadPendingInvites() {
      // A full reload: page goes back to 1 and the list is cleared once the first page is saved.
      page = 1;
      loadPendingInvites(this.page, true);
    }

    public void loadPendingInvites(int page) {
      // For later pages; the argument is not stored, so callers track the current page through
      // incrementPage and decrementPage.
      loadPendingInvites(page, false);
    }

    public void loadPendingInvites(final int page, final boolean clear) {
      // Calls made while a fetch or save is running are dropped, not queued; for example, a
      // request for page 2 during a refresh does nothing.
      if (!onRequest) {
        onRequest = true;
        invitationHelper.loadLatestInvitesFromApi(page,
            new Observer<PendingInvitesListResponse>() {

              @Override public void onCompleted() {
              }

              @Override public void onError(Throwable e) {
                Timber.w(e, "Failed to load pending invites from api.");
                onRequest = false;
                if (getView() != null) {
                  // View.post queues the UI changes on the view's message queue instead of running
                  // them inside the callback.
                  getView().post(new Runnable() {
                    @Override public void run() {
                      getView().onLoadProgress(false);
                      getView().setRefreshing(false);
                      getView().setLoadingNextPage(false);
                    }
                  });
                }
              }

              @Override public void onNext(PendingInvitesListResponse response) {
                // onRequest stays true here and is cleared only when the save finishes, so no
                // second fetch can start in between.
                saveInvitationsToDb(response, clear);
              }
            });
      }
    }

    private void saveInvitationsToDb(final PendingInvitesListResponse response,
        final boolean clear) {
      invitationHelper.saveInvitesToDb(response.getInvitations(), new Observer<Void>() {
        @Override public void onCompleted() {
          onRequest = false;
          // Example: a response saying there is a next page sets hasNext to true, and the reload
          // below turns the next-page indicator on.
          hasNext = response.hasNext();
          if (clear) {
            getList().clear();
          }
          // Reloads every cached row for the user, not just this page, and replaces the list with
          // them.
          loadInvitesFromDb();
        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Failed to save invitations to db.");
          onRequest = false;
          if (getView() != null) {
            getView().post(new Runnable() {
              @Override public void run() {
                getView().onLoadProgress(false);
                getView().setRefreshing(false);
                getView().setLoadingNextPage(false);
              }
            });
          }
        }

        @Override public void onNext(Void aVoid) {
        }
      });
    }

    private void acceptInvitationInvites(final PendingInvite pendingInvite) {
      invitationHelper.acceptInvite(pendingInvite, new Observer<PendingInvitesListResponse>() {

        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(PendingInvitesListResponse pendingInvitesListResponse) {
          // The local row whose _id equals the invite id is removed before the reload, so the
          // accepted invite leaves the cache; if a fetch is already running, the reload call is
          // dropped by the onRequest guard.
          SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
          loadPendingInvites();
          if (getView() != null) {
            getView().showToast(
                application.getResources().getString(R.string.Successfully_accepted_invitation));
          }
        }
      });
    }

    private void deleteInvitationInvites(final PendingInvite pendingInvite) {
      invitationHelper.deleteInvite(pendingInvite, new Observer<BaseResponse>() {

        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {

        }

        @Override public void onNext(BaseResponse pendingInvitesListResponse) {
          // Same as accepting: remove the row locally, restart from page 1, then confirm with a
          // toast.
          SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
          loadPendingInvites();
          if (getView() != null) {
            getView().showToast(
                application.getResources().getString(R.string.Successfully_declined_invitation));
          }
        }
      });
    }

    public void onRefocused() {
      // Reapplies this screen's config so the action bar shows its settings again when the screen
      // is back in front.
      actionBar.setConfig(actionBarConfig);
    }

    public boolean hasNext() {
      return hasNext;
    }

    public boolean isOnRequest() {
      return onRequest;
    }

    public List<PendingInvite> getList() {
      return mList;
    }

    public void incrementPage() {
      // page is changed only by these two methods and by loadPendingInvites(), which resets it to
      // 1.
      this.page++;
    }

    public void decrementPage() {
      this.page--;
    }

    public int getPage() {
      return page;
    }

    @Override public void onClickAcceptInvite(View view, int position, PendingInvite pendingInvite,
        OnRequestActionInviteListener callBack) {
      // Only the invite is passed on; success is reported with a toast from the accept handler.
      acceptInvitationInvites(pendingInvite);
    }

    @Override public void onClickDeclineInvite(View view, int position, PendingInvite pendingInvite,
        OnRequestActionInviteListener callBack) {
      deleteInvitationInvites(pendingInvite);
    }
  }
}
