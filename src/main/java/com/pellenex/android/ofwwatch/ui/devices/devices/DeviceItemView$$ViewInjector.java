/*
 * Binds DeviceItemView's two child views: inject looks up the name TextView and the icon ImageView
 * by id in source and casts each into the target's field, and reset sets both fields back to null.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class DeviceItemView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.devices.devices.DeviceItemView target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted description names the field in
    // that failure message, so a missing view never leaves a silent null.
    view = finder.findRequiredView(source, R.id.textview_device_item_name, "field 'deviceItemName'");
    target.deviceItemName = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageview_device_icon, "field 'deviceIcon'");
    target.deviceIcon = (ImageView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.devices.devices.DeviceItemView target) {
    target.deviceItemName = null;
    target.deviceIcon = null;
  }
}
