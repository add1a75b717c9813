/*
 * Binds AddCareTeamView's three view fields and two button click handlers from an inflated layout.
 * inject looks up each id through the finder, casts the result to the field's type, and wires the
 * buttons to the view's handler methods; reset clears the fields again.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddCareTeamView$$ViewInjector
{
   public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamView target, Object source)
   {
      View view;
      // findRequiredView fails when the id is absent, using the given description to name the
      // field or method that needed it; a view of the wrong class fails at the cast.
      view = finder.findRequiredView(source, R.id.title_textview, "field 'titleTextView'");
      target.titleTextView = (TextView) view;
      view = finder.findRequiredView(source, R.id.name_edittext, "field 'nameEditText'");
      target.nameEditText = (MaterialEditText) view;
      view = finder.findRequiredView(source, R.id.contact_edittext, "field 'contactEditText'");
      target.contactEditText = (MaterialEditText) view;
      view = finder.findRequiredView(source, R.id.send_button, "method 'onSendButtonClick'");
      // The listener passes the clicked view on, and the handler hands it to Views.isNormalClick.
      view.setOnClickListener(
            new android.view.View.OnClickListener()
            {
               @Override
               public void onClick(android.view.View p0)
               {
                  target.onSendButtonClick(p0);
               }
            });
      view = finder.findRequiredView(source, R.id.contacts_button, "method 'onContactsButtonClick'");
      view.setOnClickListener(
            new android.view.View.OnClickListener()
            {
               @Override
               public void onClick(android.view.View p0)
               {
                  target.onContactsButtonClick(p0);
               }
            });
   }

   /**
    * Only the three fields are cleared; the click listeners set in inject stay on the buttons.
    */
   public static void reset(com.pellenex.android.ofwwatch.ui.careteam.AddCareTeamView target)
   {
      target.titleTextView = null;
      target.nameEditText = null;
      target.contactEditText = null;
   }
}
