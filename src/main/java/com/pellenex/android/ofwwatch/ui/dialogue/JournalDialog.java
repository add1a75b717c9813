/*
 * Reads the journal name and the owner name back from the fragment's arguments and shows them as
 * two text lines in a padded, centred column built in code, with no layout resource. When the
 * journal or the user passed to newInstance is null, its key is left out of the bundle and its
 * line shows no text.
 */
package com.pellenex.android.ofwwatch.ui.dialogue;

import android.app.DialogFragment;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.data.helpers.JournalHelper;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.pellenex.android.ofwwatch.data.model.User;

import flow.Flow;

/**
 * A dialog showing whose journal the profile is: the journal's name and the signed-in user's.
 * A tap anywhere closes it.
 */
public class JournalDialog extends DialogFragment {

  /**
   * Bundle keys shared by newInstance, which writes the names, and onCreateView, which reads them.
   */
  private static final String ARG_JOURNAL_NAME = "journal_name";
  private static final String ARG_OWNER_NAME = "owner_name";

  public static JournalDialog newInstance(Journal journal, User user, Flow flow,
      JournalHelper journalHelper) {
    JournalDialog dialog = new JournalDialog();
    // The names go in the arguments, so a dialog the system makes again shows them too.
    Bundle args = new Bundle();
    if (journal != null) {
      args.putCharSequence(ARG_JOURNAL_NAME, journal.getFullName());
    }
    if (user != null) {
      // First and last name joined by one space, e.g. "Ana" and "Cruz" give "Ana Cruz".
      args.putCharSequence(ARG_OWNER_NAME, user.getFirstName() + " " + user.getLastName());
    }
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout layout = new LinearLayout(getActivity());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setGravity(Gravity.CENTER);
    // 24 dp converted to pixels for the screen's density and rounded, e.g. 72 px at a density
    // factor of 3.
    int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
        getResources().getDisplayMetrics()));
    layout.setPadding(padding, padding, padding, padding);

    TextView name = new TextView(getActivity());
    // 20 sp follows the user's font-scale setting; the owner line below keeps the theme's default
    // size.
    name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    name.setText(getArguments().getCharSequence(ARG_JOURNAL_NAME));
    layout.addView(name);

    TextView owner = new TextView(getActivity());
    owner.setText(getArguments().getCharSequence(ARG_OWNER_NAME));
    layout.addView(owner);

    // Neither TextView has a click listener, so a tap on a text line or on the padding reaches
    // this column's listener.
    layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
    return layout;
  }
}
