/*
 * Shows the invite form, with a title, a name field and a contact field, and forwards user actions
 * to AddCareTeamScreen.Presenter. The view receives its Presenter on construction, binds its
 * widgets after inflation and only then hands itself to the Presenter. The Presenter in turn calls
 * back into the view to fill fields, set the title and show dialogs. A back press with a partly
 * filled form asks before discarding, and sending proceeds only once the contact passes
 * validation.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;
import com.rengwuxian.materialedittext.MaterialEditText;

import javax.inject.Inject;

import mortar.Mortar;

public class AddCareTeamView extends CoreLayout
{

   @Inject AddCareTeamScreen.Presenter presenter;

   @InjectView(R.id.title_textview)          TextView          titleTextView;
   @InjectView(R.id.name_edittext)           MaterialEditText  nameEditText;
   @InjectView(R.id.contact_edittext)        MaterialEditText  contactEditText;

   public AddCareTeamView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      // Injection happens in the constructor, so the presenter field is set before onFinishInflate
      // uses it.
      Mortar.inject(context, this);
   }

   @Override protected void onFinishInflate()
   {
      super.onFinishInflate();
      // Widgets must be bound before takeView, because taking the view triggers onLoad, which
      // reads the toolbar and sets the title text.
      ButterKnife.inject(this);
      presenter.takeView(this);
   }

   @Override protected void onDetachedFromWindow()
   {
      // Dropped before the superclass detaches, so the Presenter stops reaching this view once it
      // leaves the window.
      presenter.dropView(this);
      super.onDetachedFromWindow();
   }

   @Override public void onViewFocussed()
   {
      super.onViewFocussed();
      presenter.setActionBar();
   }

   @Override public boolean onBackPressed()
   {
      // An empty form takes the default back behaviour; text in either field shows the
      // confirmation dialog instead.
      if (Strings.isBlank(getName()) && Strings.isBlank(getContact()))
      {
         return super.onBackPressed();
      }
      else
      {
         // The positive "Keep" button only closes the dialog; the negative "Discard" button closes
         // it and leaves the screen.
         showConfirmDialog(
               getContext().getResources().getString(R.string.Discard_Invitation),
               getContext().getResources().getString(R.string.If_back_now_invitation_discarded),
               getContext().getResources().getString(R.string.Keep),
               getContext().getResources().getString(R.string.Discard),
               new MaterialDialog.ButtonCallback()
               {
                  @Override public void onPositive(MaterialDialog dialog)
                  {
                     super.onPositive(dialog);
                     dialog.dismiss();
                  }

                  @Override public void onNegative(MaterialDialog dialog)
                  {
                     super.onNegative(dialog);
                     dialog.dismiss();
                     presenter.exitScreen();
                  }
               });

         // Returning true reports the back press as handled, so the screen stays until the user
         // picks Discard.
         return true;
      }
   }

   @OnClick(R.id.send_button) void onSendButtonClick(View view)
   {
      // validateInput runs only after the click check passes; of the two fields, only the contact
      // is validated before sending.
      if (Views.isNormalClick(view) && validateInput())
      {
         presenter.sendInvite(getName(), getContact());
      }
   }

   @OnClick(R.id.contacts_button) void onContactsButtonClick(View view)
   {
      if (Views.isNormalClick(view))
      {
         presenter.importContacts();
      }
   }

   public String getName()
   {
      // Returned untrimmed, unlike getContact.
      return nameEditText.getText().toString();
   }

   public void setName(String name)
   {
      nameEditText.setText(name);
   }

   public String getContact()
   {
      // Trimmed, so a value typed as " 5551234 " is both checked and sent as "5551234".
      return contactEditText.getText().toString().trim();
   }

   public void setContact(String contact)
   {
      contactEditText.setText(contact);
   }

   public void initTitle(CareTeamMember.MemberType memberType)
   {
      // Friend gets the friend instructions and every other member type gets the family ones;
      // memberType must not be null, since switching on a null enum throws NullPointerException.
      switch (memberType)
      {
         case Friend:
            titleTextView.setText(R.string.care_team_friend_instructions);
            break;

         default:
            titleTextView.setText(R.string.care_team_family_instructions);
      }
   }

   private boolean validateInput()
   {
      boolean valid = true;

      String contact = getContact();

      // The contact passes if Strings.isEmailValid accepts it or PhoneNumberUtils finds it a
      // well-formed SMS address; otherwise the error text is shown on the field and false is
      // returned.
      if (!Strings.isEmailValid(contact) && !PhoneNumberUtils.isWellFormedSmsAddress(contact))
      {
         contactEditText.setError(getContext().getResources().getString(R.string.Please_insert_valid_email_mobile));
         valid = false;
      }

      return valid;
   }
}
