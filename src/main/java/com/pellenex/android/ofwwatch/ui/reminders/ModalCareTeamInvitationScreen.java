/*
 * Defines a modal screen that shows one pending care team invitation and lets the user accept or
 * decline it. The screen carries the invite id into its Mortar scope and Dagger module, and
 * Presenter receives it from there as a String. On load, the presenter first asks
 * InvitationHelper.getPendingInviteById for the invite. When that yields null, it loads the invite
 * from the API instead, and keeps the result in a field that acceptInvite and declineInvite
 * require. Both actions dismiss the view at once and report the server result with a Toast,
 * deleting the stored invite on success.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.ModalPresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.InvitationHelper;
import com.pellenex.android.ofwwatch.data.helpers.NotificationsHelper;
import com.pellenex.android.ofwwatch.data.model.BaseResponse;
import com.pellenex.android.ofwwatch.data.model.PendingInvite;
import com.pellenex.android.ofwwatch.data.model.PendingInvitesListResponse;
import com.pellenex.android.ofwwatch.data.model.PublicPendingInvite;
import com.orm.SugarRecord;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.ViewPresenter;

import rx.Observer;

import timber.log.Timber;

@Layout(R.layout.view_modal_care_team_invitation)
@Transition(value = {R.animator.scale_fade_in, R.animator.scale_fade_out, R.animator.scale_fade_in, R.animator.scale_fade_out})
public class ModalCareTeamInvitationScreen extends TransitionScreen {
  private final String pendingInviteId;

  public ModalCareTeamInvitationScreen(String pendingInviteId) {
    this.pendingInviteId = pendingInviteId;
  }

  // Appending the id makes the scope name unique per invite: for example, id "42" gives the class
  // name followed by "_42", so screens for different invites do not share a scope.
  @Override public String getMortarScopeName() {
    return getClass().getName() + "_" + pendingInviteId;
  }

  @Override public Object getDaggerModule() {
    return new Module(pendingInviteId);
  }

  @dagger.Module(
      injects = ModalCareTeamInvitationView.class,
      addsTo = ModalPresenter.Module.class,
      library = true
  )
  public static class Module {
    private final String pendingInviteId;

    public Module(String pendingInviteId) {
      this.pendingInviteId = pendingInviteId;
    }

    /**
     * Every unqualified String injected in this graph is this id, including the presenter's
     * pendingInviteId constructor parameter.
     */
    @Provides String providesPendingInviteId() {
      return pendingInviteId;
    }
  }

  @Singleton
  public static class Presenter extends ViewPresenter<ModalCareTeamInvitationView> {
    private final Application application;
    private final Flow flow;
    private final String pendingInviteId;
    private final AppSession appSession;
    private final InvitationHelper invitationHelper;
    private final NotificationsHelper notificationsHelper;

    /**
     * Null until one of the two loads delivers an invite; acceptInvite and declineInvite do
     * nothing while it is null.
     */
    private PendingInvite pendingInvite;

    @Inject
    public Presenter(Application application, Flow flow, String pendingInviteId, AppSession appSession, InvitationHelper invitationHelper, NotificationsHelper notificationsHelper) {
      this.application = application;
      this.flow = flow;
      this.pendingInviteId = pendingInviteId;
      this.appSession = appSession;
      this.invitationHelper = invitationHelper;
      this.notificationsHelper = notificationsHelper;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);

      if (getView() != null) {
        loadPendingInvite();
      }
    }

    /**
     * Bus unregistration failures are logged and swallowed so super.dropView always runs and the
     * view is released.
     */
    @Override public void dropView(ModalCareTeamInvitationView view) {
      try {
        BusProvider.getInstance().unregister(this);
      } catch (Exception e) {
        Timber.w(e, "Error");
      }
      super.dropView(view);
    }

    public String getPendingInviteId() {
      return pendingInviteId;
    }

    public void closeModalView() {
      // Closing is delegated to NotificationsHelper, which stops the modal service.
      notificationsHelper.stopModalService();
    }

    private void loadPendingInvite() {
      invitationHelper.getPendingInviteById(pendingInviteId, new Observer<PendingInvite>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override public void onNext(PendingInvite pendingInvite) {
          // A null result means this lookup did not find the invite, so it is fetched from the API
          // instead; errors are only logged and leave the view unpopulated.
          if (pendingInvite != null) {
            Presenter.this.pendingInvite = pendingInvite;

            if (getView() != null) {
              getView().populate(pendingInvite);
            }
          } else {
            loadPendingInviteFromApi();
          }
        }
      });
    }

    private void loadPendingInviteFromApi() {
      invitationHelper.loadPendingInviteById(pendingInviteId, new Observer<PublicPendingInvite>() {
        @Override public void onCompleted() {

        }

        @Override public void onError(Throwable e) {
          Timber.w(e, "Error");
        }

        @Override public void onNext(PublicPendingInvite publicPendingInvite) {
          // The public form from the API is converted so later accept and decline calls work with
          // the same PendingInvite type.
          pendingInvite = PendingInvite.from(publicPendingInvite);

          if (getView() != null) {
            getView().populate(pendingInvite);
          }
        }
      });
    }

    public void acceptInvite() {
      if (pendingInvite != null) {
        // The dismiss animation starts before the request finishes, so results are reported with
        // Toasts on the Application context, which does not depend on the view.
        getView().animateDismiss(true);

        invitationHelper.acceptInvite(pendingInvite, new Observer<PendingInvitesListResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Failed to accept invitation.");
            Toast.makeText(application, application.getResources().getString(R.string.Error_occured_while_processing_request), Toast.LENGTH_LONG).show();
          }

          @Override public void onNext(PendingInvitesListResponse pendingInvitesListResponse) {
            // The stored invite is deleted only after the server accepts it; on error it stays in
            // storage.
            SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
            Toast.makeText(application, application.getResources().getString(R.string.You_successfully_accepted_care_team_member_invitation), Toast.LENGTH_LONG).show();
          }
        });
      }
    }

    public void declineInvite() {
      if (pendingInvite != null) {
        // Declining mirrors acceptInvite but calls deleteInvite and shows the declined message on
        // success.
        getView().animateDismiss(true);

        invitationHelper.deleteInvite(pendingInvite, new Observer<BaseResponse>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable e) {
            Timber.w(e, "Failed to decline invitation.");
            Toast.makeText(application, application.getResources().getString(R.string.Error_occured_while_processing_request), Toast.LENGTH_LONG).show();
          }

          @Override public void onNext(BaseResponse pendingInvitesListResponse) {
            SugarRecord.deleteAll(PendingInvite.class, "_id = ?", pendingInvite.getInviteId());
            Toast.makeText(application, application.getResources().getString(R.string.You_successfully_declined_care_team_member_invitation), Toast.LENGTH_LONG).show();
          }
        });
      }
    }
  }
}
