/*
 * Shows one DoctorOffice as a list row. After inflation ButterKnife binds its four text views, and
 * bindTo then fills them from the office. Name and address are hidden when blank, contact numbers
 * are joined into one line, and valid email addresses are appended as mailto links after a fixed
 * label. bindTo needs onFinishInflate to have run first, because the text view fields stay null
 * until then.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.common.base.Joiner;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.DoctorOffice;
import com.pellenex.android.ofwwatch.ui.misc.SafeUrlSpan;
import com.pellenex.android.ofwwatch.util.Strings;

public class DoctorOfficeItemView extends LinearLayout {

  @InjectView(R.id.name_textview) TextView nameTextView;
  @InjectView(R.id.address_textview) TextView addressTextView;
  @InjectView(R.id.contact_numbers_textview) TextView contactNumbersTextView;
  @InjectView(R.id.contact_email_textview) TextView contactEmailsTextView;

  public DoctorOfficeItemView(Context context) {
    super(context);
  }

  public DoctorOfficeItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DoctorOfficeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Injection has to come after super.onFinishInflate so that the child views exist to be found
    // by id.
    ButterKnife.inject(this);
  }

  public void bindTo(DoctorOffice item) {

    if (!Strings.isBlank(item.getOfficeName())) {
      nameTextView.setText(item.getOfficeName());
      nameTextView.setVisibility(VISIBLE);
    } else {
      nameTextView.setVisibility(GONE);
    }

    if (!Strings.isBlank(item.getCompleteAddress())) {
      addressTextView.setText(item.getCompleteAddress());
      addressTextView.setVisibility(VISIBLE);
    } else {
      addressTextView.setVisibility(GONE);
    }

    if (item.getContactNumbers() != null && !item.getContactNumbers().isEmpty()) {
      // skipNulls drops null entries, so ["555-1", null, "555-2"] becomes "555-1, 555-2".
      contactNumbersTextView.setText(Joiner.on(", ").skipNulls().join(item.getContactNumbers()));
    } else {
      contactNumbersTextView.setText("");
    }

    // The label is set again with setText on every bind, which clears links appended by an earlier
    // bind when the view is reused, because append below adds to this text.
    contactEmailsTextView.setText(R.string.doctor_location_email);
    
    if (item.getEmails() != null && !item.getEmails().isEmpty()) {
      String emailLinkFormat = "<a href=\"mailto:%s\">%s</a>";
      String emails = "";
      for (int i = 0; i < item.getEmails().size(); i++) {
        // Addresses that fail Strings.isEmailValid are skipped, and the separator is added only
        // once a link is already present, so two entries with only the second one valid give a
        // single anchor with no leading comma.
        if (Strings.isEmailValid(item.getEmails().get(i))) {
          if (!emails.isEmpty()) {
            emails += ", ";
          }

          emails += String.format(emailLinkFormat, item.getEmails().get(i), item.getEmails().get(i));
        }
      }

      contactEmailsTextView.append(SafeUrlSpan.parseSafeHtml(emails));
      contactEmailsTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
  }
}
