/*
 * Binds the four text views of a DoctorOfficeItemView by looking each one up by id in source
 * through the finder and casting it to TextView, while reset nulls the same four fields.
 * DoctorOfficeItemView starts inject from onFinishInflate through ButterKnife.inject.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DoctorOfficeItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeItemView target, Object source) {
    View view;
    // findRequiredView is given a description of the field, so that a missing id fails with a
    // message naming the field.
    view = finder.findRequiredView(source, R.id.name_textview, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_textview, "field 'addressTextView'");
    target.addressTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_numbers_textview, "field 'contactNumbersTextView'");
    target.contactNumbersTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.contact_email_textview, "field 'contactEmailsTextView'");
    target.contactEmailsTextView = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.doctorinfo.DoctorOfficeItemView target) {
    target.nameTextView = null;
    target.addressTextView = null;
    target.contactNumbersTextView = null;
    target.contactEmailsTextView = null;
  }
}
