/*
 * Wires an EmergencyView to its inflated layout. inject fills the message field, the last known
 * location text and its container, and attaches a click listener to the check-in button; reset
 * clears those three fields again.
 */
package com.pellenex.android.ofwwatch.ui.emergency;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class EmergencyView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EmergencyView target, Object source) {
    View view;
    // Each lookup passes a label naming the target field or method, which is used in the error if
    // the id is absent from the source.
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = (EditText) view;
    view = finder.findRequiredView(source, R.id.last_known_location_textview, "field 'lastKnownLocationView'");
    target.lastKnownLocationView = (TextView) view;
    view = finder.findRequiredView(source, R.id.last_known_location, "field 'lastKnownLocationContainer'");
    target.lastKnownLocationContainer = (LinearLayout) view;
    // The check-in button is not kept in a field; it only gets a listener that passes the clicked
    // view on to target.onCheckIn.
    view = finder.findRequiredView(source, R.id.checkin_button, "method 'onCheckIn'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        View p0
      ) {
        target.onCheckIn(p0);
      }
    });
  }

  /**
   * Only the three widget fields are cleared; the listener already set on the check-in button
   * stays in place.
   */
  public static void reset(EmergencyView target) {
    target.messageView = null;
    target.lastKnownLocationView = null;
    target.lastKnownLocationContainer = null;
  }
}
