/*
 * Defines a navigation screen, its dependency module and its presenter. Requesting the screen's
 * module adds a Journal and a named action bar Config to the graph inherited from
 * MainScreen.Module, and the presenter receives them along with the helpers. The presenter applies
 * the action bar config when its view loads and whenever it regains focus. Its other methods
 * mostly push new screens onto the Flow named MoreFlow. A screen restored from a parcel carries no
 * journal, so the presenter falls back to the session's primary journal.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.AuthHelper;
import com.pellenex.android.ofwwatch.data.helpers.DeviceHelper;
import com.pellenex.android.ofwwatch.data.helpers.DoctorHelper;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.helpers.UploadHelper;
import com.pellenex.android.ofwwatch.data.helpers.UserHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.PhotoSource;
import com.pellenex.android.ofwwatch.data.model.UserUpdate;
import com.pellenex.android.ofwwatch.ui.about.AboutMyrnaPadillaScreen;
import com.pellenex.android.ofwwatch.ui.about.AboutScreen;
import com.pellenex.android.ofwwatch.ui.brands.BrandsScreen;
import com.pellenex.android.ofwwatch.ui.contactus.ContactUsScreen;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.ui.more.profile.ProfileScreen;
import com.pellenex.android.ofwwatch.ui.onboarding.OnBoardingScreen;
import com.pellenex.android.ofwwatch.ui.settings.ChangePasswordScreen;
import com.pellenex.android.ofwwatch.ui.settings.SettingsScreen;
import com.pellenex.android.ofwwatch.ui.settings.notification.NotificationSettingsScreen;
import com.pellenex.android.ofwwatch.ui.support.SupportScreen;
import com.pellenex.android.ofwwatch.ui.useravatarlibrary.UserAvatarItem;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.AppUtil;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import java.util.LinkedList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import mortar.ViewPresenter;

@Layout(R.layout.view_more)
public class MoreScreen extends TransitionScreen {
  /**
   * Reads nothing from the parcel, so every recreated MoreScreen starts with a null journal and a
   * fresh Config.
   */
  public static final ScreenCreator CREATOR = new ScreenCreator<MoreScreen>() {
    @Override
    protected MoreScreen doCreateFromParcel(Parcel data) {
      return new MoreScreen(null);
    }

    @Override
    public MoreScreen[] newArray(int size) {
      return new MoreScreen[size];
    }
  };

  private final Journal journal;
  private final ActionBarPresenter.Config actionBarConfig;

  public MoreScreen(Journal journal) {
    this.journal = journal;
    // Each screen builds its own Config, and the presenter later attaches the view's toolbar to
    // this same object.
    actionBarConfig = new ActionBarPresenter.Config(true, false, "More", null);
  }

  @Override public String getMortarScopeName() {
    // Using the class name gives every MoreScreen instance the same scope name.
    return getClass().getName();
  }

  @Override public Object getDaggerModule() {
    // A new module is built on each call, wrapping this screen's journal and Config so the graph
    // hands exactly these objects to the presenter.
    return new Module(journal, actionBarConfig);
  }

  /**
   * addsTo makes this module extend the graph built from MainScreen.Module, so every dependency it
   * does not provide itself must come from that parent graph.
   */
  @dagger.Module (
      addsTo = MainScreen.Module.class,
      injects = MoreView.class,
      library = true
  )
  public static class Module {
    private final Journal journal;
    private final ActionBarPresenter.Config actionBarConfig;

    public Module(Journal journal, ActionBarPresenter.Config actionBarConfig) {
      this.journal = journal;
      this.actionBarConfig = actionBarConfig;
    }

    @Provides Journal providesJournal() {
      return journal;
    }

    // Only injection points qualified with the same name receive this Config.
    @Provides @Named("profileActionBarConfig") ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }
  }

  /**
   * One Presenter per graph. It can outlive a MoreView, so every view access goes through
   * getView(), which is null when no view is attached.
   */
  @Singleton
  public static class Presenter extends ViewPresenter<MoreView> {
    private final Flow flow;
    private final ActionBarPresenter actionBarPresenter;
    private final ActionBarPresenter.Config actionBarConfig;
    private final JournalHelper journalHelper;
    private final UserHelper userHelper;
    private final UploadHelper uploadHelper;
    private final DoctorHelper doctorHelper;
    private final AppSession appSession;
    private final Journal journal;
    private final DeviceHelper deviceHelper;
    private final ActivityResultRegistrar activityResultRegistrar;
    private final TrackingHelper trackingHelper;
    private final AuthHelper authHelper;
    private final Application application;

    private UserUpdate userUpdate;
    /**
     * Cleared by exitScreen, but only while no save is pending.
     */
    private boolean isInfoChanged;
    private boolean isAvatarChanged;
    private boolean isBirthdateChanged;
    private UserAvatarItem userAvatarItem;

    private static final int PHOTO_PICKER_REQUEST = 1003;
    private static final int CROP_PHOTO_REQUEST = 1004;
    private Uri photoUri;
    private PhotoSource photoSource;

    /**
     * Read as a list of pending saves: while it holds any entry, exitScreen keeps the change
     * flags.
     */
    private LinkedList<Boolean> isSaving = new LinkedList<>();

    @Inject
    public Presenter(@Named("MoreFlow") Flow flow, ActionBarPresenter actionBarPresenter,
                     @Named("profileActionBarConfig") ActionBarPresenter.Config actionBarConfig,
                     AuthHelper authHelper, JournalHelper journalHelper, UserHelper userHelper,
                     UploadHelper uploadHelper, DoctorHelper doctorHelper, Journal journal,
                     AppSession appSession, DeviceHelper deviceHelper,
                     ActivityResultRegistrar activityResultRegistrar,
                     TrackingHelper trackingHelper, Application application) {

      this.flow = flow;
      this.actionBarPresenter = actionBarPresenter;
      this.actionBarConfig = actionBarConfig;
      this.authHelper = authHelper;
      this.journalHelper = journalHelper;
      this.userHelper = userHelper;
      this.uploadHelper = uploadHelper;
      this.doctorHelper = doctorHelper;
      this.appSession = appSession;
      // A null journal, as from a parcel-restored screen, falls back to the session's primary
      // journal.
      this.journal = (journal == null) ? appSession.getPrimaryJournal() : journal;
      this.deviceHelper = deviceHelper;
      this.activityResultRegistrar = activityResultRegistrar;
      this.trackingHelper = trackingHelper;
      this.application = application;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // The toolbar belongs to the view, so it is wired into the shared Config only when a view is
      // attached, and setConfig then applies it.
      if (getView() != null) {
        actionBarConfig.setToolbar(getView().getToolbar());
        actionBarPresenter.setConfig(actionBarConfig);
      }
    }

    public void onViewFocused() {
      trackingHelper.trackState("More_Screen");
      // Applied on every focus as well as in onLoad, and the Config still holds the toolbar set in
      // onLoad.
      actionBarPresenter.setConfig(actionBarConfig);
    }

    public void exitScreen() {
      // Example: with no pending saves, isInfoChanged and isAvatarChanged both become false; with
      // one pending save, both keep their values. isBirthdateChanged is never reset here.
      if (isSaving.isEmpty()) {
        isInfoChanged = false;
        isAvatarChanged = false;
      }
    }

    public void discardChanges() {
      exitScreen();
      flow.goBack();
    }

    public void goToChangePassword() {
      flow.goTo(new ChangePasswordScreen());
    }

    public void goToSupport() {
      flow.goTo(new SupportScreen());
    }

    public void goToNotificationSettings() {
      flow.goTo(new NotificationSettingsScreen());
    }

    public void logout() {
      // getView() may be null here. The confirmation dialog and everything after it are left to
      // AuthHelper, which receives a localized prompt.
      authHelper.confirmLogout(getView(),
          application.getResources().getString(R.string.Are_sure_logout));
    }

    public void goToOnboardingScreen() {
      flow.goTo(new OnBoardingScreen(MoreScreen.class.getName(), true));
    }

    public void support() {
      // The progress dialog is shown only when a view is attached. The delayed task checks again
      // because the view may detach during the delay.
      if (getView() != null)
        getView().showProgressDialog();
      AppUtil.openSendMail(application, "OFW Watch - Contact Us", "", "support@helpdesk.example");
      // The no-argument Handler binds to the calling thread's Looper, so support() must run on a
      // thread that has one, normally the main thread. The Runnable then runs on that thread after
      // 2000 ms.
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          // Hide the progress dialog once the mail app has had time to open
          if (getView() != null)
            getView().hideProgressDialog();
        }
      }, 2000);
    }

    public void goToAboutAppScreen() {
      flow.goTo(new AboutScreen());
    }

    public void goToAboutMyrnaPadillaScreen() {
      flow.goTo(new AboutMyrnaPadillaScreen());
    }

    public void goToSettings() {
      flow.goTo(new SettingsScreen());
    }

    public void goToProfile() {
      // Passes the Flow and the journal together with the screen of the current back-stack entry.
      // When this is called from this screen, that entry is normally this MoreScreen.
      flow.goTo(new ProfileScreen(flow, flow.getBackstack().current().getScreen(), journal));
    }

    public void goToPrivacy() {
      // Only the two web-content destinations are tracked, and each is tracked before navigating.
      // The WebContentScreen receives a localized title, a second string resource and false.
      trackingHelper.trackState("Privacy_Policy_Screen");
      flow.goTo(new WebContentScreen(application.getString(R.string.Privacy_Policy),
          application.getString(R.string.ofwwatch_privacy), false));
    }

    public void goToTerms() {
      trackingHelper.trackState("Terms_of_Use_Screen");
      flow.goTo(new WebContentScreen(application.getString(R.string.Terms_of_user),
          application.getString(R.string.ofwwatch_terms), false));
    }

    public void goToBrands() {
      // BrandsScreen receives this presenter's Flow, as ProfileScreen does.
      flow.goTo(new BrandsScreen(flow));
    }

    public void goToContact() {
      flow.goTo(new ContactUsScreen());
    }
  }
}
