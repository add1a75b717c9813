/*
 * Defines a Flow screen for entering a custom journal post of one PostType, together with its
 * Dagger module and presenter. The screen captures the journal, post type and date, plus an action
 * bar config whose title is the post type name and which has a Save menu action. getDaggerModule
 * passes these values and the view state to Module, whose provider methods feed the presenter's
 * named constructor parameters. The presenter builds a PostCustomScreen-owned PostCustom in its
 * constructor and fills the view on load. It enables Save only while every required field has a
 * value, and on save sends the post through ActivitiesHelper, leaves the screen and broadcasts a
 * timeline update. The back button asks for confirmation once any field holds a value.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.BetterViewPresenter;
import com.pellenex.android.ofwwatch.core.BusProvider;
import com.pellenex.android.ofwwatch.core.CorePresenter;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.helpers.ActivitiesHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.bus.TimelineDataUpdatedEvent;
import com.pellenex.android.ofwwatch.data.model.post.PostActivity;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;
import com.pellenex.android.ofwwatch.data.model.post.PostType;
import com.pellenex.android.ofwwatch.ui.webcontent.WebContentScreen;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import dagger.Provides;

import flow.Backstack;
import flow.Flow;
import flow.Layout;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import rx.Observer;
import rx.functions.Action0;

@Layout(R.layout.view_post_custom)
@Transition({
    R.animator.slide_in_right, R.animator.slide_out_left,
    R.animator.slide_in_left, R.animator.slide_out_right
})
public class PostCustomScreen extends TransitionScreen {

  private final ActionBarPresenter.Config actionBarConfig;
  private final Journal journal;
  private final PostType postType;
  private final Date date;

  public PostCustomScreen(Journal journal, PostType postType) {
    // The default date is the moment the screen object is created, not the moment the post is
    // saved.
    this(journal, postType, new Date());
  }

  public PostCustomScreen(Journal journal, PostType postType, Date date) {
    actionBarConfig =
        new ActionBarPresenter.Config(true, true, postType.getName(),
            new ActionBarPresenter.MenuAction("Save", new Action0() {
              @Override
              public void call() {
              }
            }));

    this.journal = journal;
    this.postType = postType;
    this.date = date;
  }

  @Override
  public String getMortarScopeName() {
    // Two PostCustomScreen instances give the same scope name whatever journal or post type they
    // carry.
    return getClass().getName();
  }

  @Override
  public Object getDaggerModule() {
    // Each call builds a new Module, but it wraps the same config, journal, post type and date
    // objects this screen holds.
    return new Module(getViewState(), actionBarConfig, journal, postType, date);
  }

  @Singleton
  public static class Presenter extends BetterViewPresenter<PostCustomView>
      implements PostCustom.OnFieldChangedListener {

    private static final String POST_CUSTOM_KEY = "post_custom_key";
    private final ActionBarPresenter.Config actionBarConfig;

    private final ActionBarPresenter actionBar;
    private final ActivitiesHelper activitiesHelper;
    private final AppSession appSession;
    private final Application application;
    private final Flow flow;
    private final Date date;
    private final TrackingHelper trackingHelper;
    private Journal journal;
    private PostCustom postCustom;
    private PostType postType;
    private boolean isSaving = false;
    private boolean showChart;

    @Inject
    public Presenter(SparseArray<Parcelable> viewState, Flow flow, ActionBarPresenter actionBar,
        @Named("postCustomActionBarConfig") ActionBarPresenter.Config actionBarConfig,
        Application application, @Named("postCustomJournal") Journal journal,
        @Named("postCustomPostType") PostType postType, Date date, ActivitiesHelper activitiesHelper,
        AppSession appSession, TrackingHelper trackingHelper) {
      super(viewState);
      this.flow = flow;
      this.actionBar = actionBar;
      this.actionBarConfig = actionBarConfig;
      this.application = application;
      this.activitiesHelper = activitiesHelper;
      this.appSession = appSession;

      this.journal = journal;
      this.postType = postType;
      this.trackingHelper = trackingHelper;

      // The post is built once per presenter. Its source is "user_" followed by the user id, so
      // user id 42 gives "user_42". Registering this presenter as the listener makes each field
      // edit call onValueChanged.
      postCustom = PostCustom.newJournalPost(journal, postType);
      postCustom.setType(postType.getType());
      postCustom.setSource("user_" + this.appSession.getUser().getId());
      postCustom.setOnFieldChangedListener(this);
      postCustom.setDate(date);

      this.date = date;
      showChart = false;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      // Everything below needs an attached view, so loading without one does nothing beyond the
      // superclass.
      if (getView() != null) {
        trackingHelper.trackState("PostCustom_Screen");
        // The post type is prepared before the form is filled from it.
        postType.prepareFromDatabase();
        getView().populateForm(postType);
        getView().populateUser(appSession.getUser());
        // The adapter receives this presenter's PostCustom, so edits land in the fields map that
        // isValidPost and onBackPressed read; showChart is false at this call.
        getView().getCustomFieldAdapter().setValues(postCustom, postType, showChart);
      }
    }

    public String getType() {
      return postType.getName();
    }

    @Override
    protected void onSave(Bundle outState) {
      super.onSave(outState);
    }

    @Override
    public void onValueChanged(PostField postField, Object value) {
      // Validity is checked on every change with error dialogs off, then updateMenu redraws the
      // Save item in its new enabled state.
      actionBarConfig.getAction().setEnabled(isValidPost(false));
      actionBar.updateMenu();
    }

    public void showJournalChart() {
    }

    /**
     * Only required fields are checked, and the first failing one ends the loop. A field passes
     * when its key is present and String.valueOf of its value is not blank. A null value becomes
     * "null" and passes, while a value of "  " fails. With showError set, the dialog reads the
     * field title followed by the is_required string. A post type with no required fields is
     * always valid.
     */
    private boolean isValidPost(boolean showError) {
      for (PostField field : postType.getPostFields()) {
        if (field.isRequired()) {
          if (postCustom.getFields().containsKey(field.getKey())) {
            if (!Strings.isBlank(String.valueOf(postCustom.getFields().get(field.getKey())))) {
              continue;
            }
          }
          if (showError) {
            getView().showErrorDialog(
                field.getTitle() + application.getResources().getString(R.string.is_required));
          }
          return false;
        }
      }
      return true;
    }

    public void savePost() {
      if (isValidPost(true)) {
        // The soft keyboard is hidden before the progress dialog opens over the form.
        Views.hideSoftKeyboard(getView());
        processPost();
      }
    }

    private void processPost() {
      getView().showProgressDialog(application.getResources().getString(R.string.Saving_post));

      // Success is driven by onCompleted alone; onNext ignores the returned PostActivity.
      activitiesHelper.saveCustomPostActivity(postCustom, this.appSession.getUser().getId(),
          new Observer<PostActivity>() {
            @Override
            public void onCompleted() {
              if (getView() != null) {
                getView().hideProgressDialog();
              }
              // The screen is left even if the view is already detached. The date is then read
              // from the post's fields under a fixed key; if that key is missing, String.valueOf
              // stores and broadcasts the text "null".
              exitScreen(true);
              String datePosted =
                  String.valueOf(postCustom.getFields().get("_ct_datepicker_54210fda4e94f"));

              // The date is recorded in the session and sent on the bus, so timeline subscribers
              // can refresh for that date.
              appSession.setNewTimelineDataDateRecorded(datePosted);
              BusProvider.getInstance().post(new TimelineDataUpdatedEvent(datePosted));
            }

            @Override
            public void onError(Throwable e) {
              // The view may have been detached by the time the error arrives.
              if (getView() != null) {
                getView().hideProgressDialog();
                getView().showErrorDialog(R.string.post_activity_failed);
              }
            }

            @Override
            public void onNext(PostActivity postActivity) {
            }
          });
    }

    public void exitScreen(boolean isSuccess) {
      Backstack backstack = this.flow.getBackstack();
      // On success, when the stack holds more than one screen, the current screen is popped, and a
      // PostSelectorScreen now on top is popped too. For example, a stack of Timeline,
      // PostSelector and PostCustom becomes just Timeline. Otherwise flow performs a plain goBack.
      if (isSuccess && backstack.size() > 1) {
        Backstack.Builder builder = backstack.buildUpon();
        builder.pop();
        if (builder.build().current().getScreen() instanceof PostSelectorScreen) {
          builder.pop();
        }

        this.flow.backward(builder.build());
      } else {
        this.flow.goBack();
      }
    }

    public boolean onBackPressed() {
      // When any field is set, a confirmation dialog opens and true is returned so the caller
      // treats the back press as handled. Yes leaves without saving through exitScreen(false), and
      // No keeps the screen. A null or empty fields map returns false.
      if (postCustom.getFields() != null && postCustom.getFields().size() > 0) {
        getView().showConfirmDialog(getView().getContext().getString(R.string.dialog_confirm),
            getView().getContext().getString(R.string.post_confirm_discard),
            getView().getContext().getString(R.string.dialog_yes_button),
            getView().getContext().getString(R.string.dialog_no_button),
            new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                exitScreen(false);
              }

              @Override
              public void onNegative(MaterialDialog dialog) {
              }
            });
        return true;
      }
      return false;
    }

    public void openAutomateThis() {
      // The title joins the Automate string and the post type name with no separator between them.
      WebContentScreen webScreen =
          new WebContentScreen(application.getResources().getString(R.string.Automate) +
              postType.getName(), postType.getAutomateThis(), true, true, null);
      this.flow.goTo(webScreen);
    }
  }

  // addsTo makes this a child of CorePresenter.Module's graph, so the presenter's unqualified
  // dependencies, such as Flow and AppSession, must come from that parent graph.
  @dagger.Module(
      addsTo = CorePresenter.Module.class,
      injects = PostCustomView.class,
      library = true
  )
  public static class Module {

    /**
     * The module stores references only, so each provider method returns the very objects the
     * screen passed in, every time it is called.
     */
    private final SparseArray<Parcelable> viewState;
    private final ActionBarPresenter.Config actionBarConfig;
    private final Journal journal;
    private final PostType postType;
    private final Date date;

    public Module(SparseArray<Parcelable> viewState, ActionBarPresenter.Config actionBarConfig,
        Journal journal, PostType postType, Date date) {
      this.viewState = viewState;
      this.actionBarConfig = actionBarConfig;
      this.journal = journal;
      this.postType = postType;
      this.date = date;
    }

    @Provides
    SparseArray<Parcelable> providesViewState() {
      return viewState;
    }

    @Provides
    @Named("postCustomActionBarConfig")
    ActionBarPresenter.Config providesActionBarConfig() {
      return actionBarConfig;
    }

    @Provides
    @Named("postCustomJournal")
    Journal providesJournal() {
      return journal;
    }

    @Provides
    @Named("postCustomPostType")
    PostType providesPostType() {
      return postType;
    }

    @Provides
    Date providesDate() {
      return date;
    }
  }
}
