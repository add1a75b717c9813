/*
 * Finds DeviceView's swipe list and its empty-state label by id in source and casts them into the
 * target's fields. reset clears both fields again.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pellenex.android.ofwwatch.R;

public class DeviceView$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.pellenex.android.ofwwatch.ui.devices.devices.DeviceView target, Object source) {
    View view;
    // These lookups are required, so a layout lacking either id fails here rather than leaving a
    // field null.
    view = finder.findRequiredView(source, R.id.my_device_listview, "field 'myDevices'");
    target.myDevices = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.textview_deviceList, "field 'textViewDeviceList'");
    target.textViewDeviceList = (TextView) view;
  }

  public static void reset(com.pellenex.android.ofwwatch.ui.devices.devices.DeviceView target) {
    target.myDevices = null;
    target.textViewDeviceList = null;
  }
}
