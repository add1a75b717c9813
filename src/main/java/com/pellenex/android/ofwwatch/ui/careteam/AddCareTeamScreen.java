/*
 * Defines the screen for inviting a care-team member to a journal. The screen object carries the
 * Journal and member type, exposes them through its Dagger module, and names a Mortar scope per
 * journal. Inside that scope a singleton Presenter drives AddCareTeamView: it configures the
 * action bar on load, launches a contact picker and copies the picked contact into the view, sends
 * the invite through JournalHelper with dialogs for the outcome, and navigates back through Flow.
 * On entering its scope the Presenter registers with ActivityResultRegistrar, so the picker's
 * result can reach onActivityResult.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.TransitionScreen;
import com.pellenex.android.ofwwatch.core.android.ActionBarPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultPresenter;
import com.pellenex.android.ofwwatch.core.android.ActivityResultRegistrar;
import com.pellenex.android.ofwwatch.core.android.WindowOwnerPresenter;
import com.pellenex.android.ofwwatch.core.anim.Transition;
import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.helpers.TrackingHelper;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.JournalInviteResponse;
import com.pellenex.android.ofwwatch.ui.contactpicker.ContactPickerActivity;
import com.pellenex.android.ofwwatch.ui.main.MainScreen;
import com.pellenex.android.ofwwatch.util.Views;

import dagger.Provides;

import flow.Flow;
import flow.Layout;

import javax.inject.Inject;
import javax.inject.Singleton;

import mortar.MortarScope;
import mortar.ViewPresenter;

import rx.Observer;

@Layout(R.layout.view_add_care_team)
@Transition({R.animator.slide_in_right, R.animator.slide_out_left, R.animator.slide_in_left, R.animator.slide_out_right})
public class AddCareTeamScreen extends TransitionScreen
{
   // Both values are fixed at construction and reach the Presenter only through the Module built
   // in getDaggerModule.
   private final Journal journal;
   private final CareTeamMember.MemberType memberType;

   public AddCareTeamScreen(Journal journal, CareTeamMember.MemberType memberType)
   {
      this.journal = journal;
      this.memberType = memberType;
   }

   @Override public String getMortarScopeName()
   {
      // A null journal yields an empty id. For example, a journal with id "42" gives
      // "com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamScreen_42", while no journal gives a
      // name ending in "_". Screens for different journals therefore get separate scopes and
      // separate Presenter instances.
      String journalId = journal == null ? "" : journal.getId();
      return getClass().getName() + "_" + journalId;
   }

   @Override public Object getDaggerModule()
   {
      // Builds a new Module on each call, carrying this screen's journal and member type.
      return new Module(journal, memberType);
   }

   // addsTo stacks this module on MainScreen.Module's graph, where the Presenter's other
   // dependencies such as Flow must be found; library = true keeps these bindings from being
   // reported as unused.
   @dagger.Module(
         addsTo = MainScreen.Module.class,
         injects = AddCareTeamView.class,
         library = true
   )
   public static class Module
   {
      private final Journal journal;
      private final CareTeamMember.MemberType memberType;

      public Module(Journal journal, CareTeamMember.MemberType memberType)
      {
         this.journal = journal;
         this.memberType = memberType;
      }

      @Provides
      Journal providesJournal()
      {
         // Returns the constructor value as-is, which is null when the screen was created without
         // a journal.
         return journal;
      }

      @Provides
      CareTeamMember.MemberType providesMemberType()
      {
         return memberType;
      }
   }

   @Singleton
   public static class Presenter extends ViewPresenter<AddCareTeamView>
         implements ActivityResultPresenter.ActivityResultListener
   {
      /**
       * Request code that onActivityResult matches to recognise the contact picker's result.
       */
      private static final int CONTACT_PICKER_REQUEST = 8001;

      private final Flow flow;
      private final ActionBarPresenter actionBarPresenter;
      private final ActivityResultRegistrar activityResultRegistrar;
      private final WindowOwnerPresenter windowOwnerPresenter;
      private final JournalHelper journalHelper;
      private final Journal journal;
      private final CareTeamMember.MemberType memberType;
      private final TrackingHelper trackingHelper;
      private final Application application;
      /**
       * Built once per Presenter; onLoad attaches the current view's toolbar to it each time a
       * view loads.
       */
      ActionBarPresenter.Config config;

      @Inject public Presenter(Flow flow, ActionBarPresenter actionBarPresenter, ActivityResultRegistrar activityResultRegistrar, WindowOwnerPresenter windowOwnerPresenter, JournalHelper journalHelper, Application applicationContext, Journal journal, CareTeamMember.MemberType memberType, TrackingHelper trackingHelper, Application application)
      {
         this.flow = flow;
         this.actionBarPresenter = actionBarPresenter;
         this.activityResultRegistrar = activityResultRegistrar;
         this.windowOwnerPresenter = windowOwnerPresenter;
         this.journalHelper = journalHelper;
         this.journal = journal;
         this.memberType = memberType;
         this.trackingHelper = trackingHelper;
         this.application = application;

         this.config = new ActionBarPresenter.Config(true, true, "Invite Care Team", null);
      }

      @Override protected void onLoad(Bundle savedInstanceState)
      {
         super.onLoad(savedInstanceState);
         // The view may have been dropped, so view access is guarded here and in the callbacks
         // below.
         if (getView() != null)
         {
            trackingHelper.trackState("AddCareTeam_Screen");

            // Set on every load, because a newly inflated view brings its own toolbar.
            config.setToolbar(getView().getToolbar());

            setActionBar();
            // Safe to set the title here because the view calls takeView only after its widgets
            // are bound.
            getView().initTitle(memberType);
         }
      }

      @Override public void onEnterScope(MortarScope scope)
      {
         super.onEnterScope(scope);
         // Registering under this scope routes the results of startActivityForResult calls to
         // onActivityResult below.
         activityResultRegistrar.register(scope, this);
      }

      @Override public void onActivityResult(int requestCode, int resultCode, Intent intent)
      {
         // Only the contact-picker request is handled; any other request code is ignored.
         switch (requestCode)
         {
            case CONTACT_PICKER_REQUEST:
               // A cancelled pick or a missing Intent leaves both fields unchanged.
               if (resultCode == Activity.RESULT_OK && intent != null)
               {
                  String contact = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.contact");
                  String name = intent.getStringExtra("com.pellenex.android.ofwwatch.extra.name");

                  if (getView() != null)
                  {
                     getView().setContact(contact);
                     getView().setName(name);

                     // Hides the keyboard once both fields are filled from the picked contact.
                     Views.hideSoftKeyboard(getView());
                  }
               }
               break;
         }
      }

      public void setActionBar()
      {
         // The view also calls this whenever it regains focus, which re-applies this screen's
         // action bar config.
         actionBarPresenter.setConfig(config);
      }

      public void sendInvite(String name, String emailOrPhoneNumber)
      {
         // The request is sent even when no view is attached; only the progress dialog is skipped.
         if (getView() != null)
         {
            getView().showProgressDialog(R.string.send_invite_progress);
         }

         // The callbacks may run after the view is gone, so each one checks getView() and shows
         // nothing when it is null.
         journalHelper.inviteMember(journal, name, emailOrPhoneNumber, memberType, new Observer<JournalInviteResponse>()
         {
            @Override public void onCompleted()
            {
            }

            @Override public void onError(Throwable e)
            {
               if (getView() != null)
               {
                  getView().hideProgressDialog();
                  getView().showErrorDialog(R.string.unknown_error);
               }
            }

            @Override public void onNext(JournalInviteResponse journalInviteResponse)
            {
               if (getView() != null)
               {
                  getView().hideProgressDialog();

                  // A null response is treated as a failure, the same as a response reporting an
                  // error.
                  if (journalInviteResponse != null && !journalInviteResponse.hasError())
                  {
                     getView().showConfirmDialog(
                           application.getResources().getString(R.string.Invitation_sent),
                           application.getResources().getString(R.string.invitation_sent_successfully),
                           application.getResources().getString(R.string.Ok),
                           null,
                           new MaterialDialog.ButtonCallback()
                           {
                              @Override public void onPositive(MaterialDialog dialog)
                              {
                                 super.onPositive(dialog);
                                 // Pressing OK leaves the screen; the null negative text gives the
                                 // dialog a single button.
                                 flow.goBack();
                              }
                           });
                  }
                  else
                  {
                     getView().showErrorDialog(application.getResources().getString(R.string.Sorry_invitation_not_successfully_sent));
                  }
               }
            }
         });
      }

      public void importContacts()
      {
         Intent intent = new Intent(getView().getContext(), ContactPickerActivity.class);
         // Started from the window's activity with CONTACT_PICKER_REQUEST, which onActivityResult
         // matches when the result comes back.
         windowOwnerPresenter.getActivity().startActivityForResult(intent, CONTACT_PICKER_REQUEST);
      }

      public void exitScreen()
      {
         // Used by the view's discard dialog to leave without sending.
         flow.goBack();
      }
   }
}
