/*
 * Binds a connected-device row: inject finds the device image and device name views in source and
 * stores them in the target, failing if either id is missing; reset clears both fields.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellenex.android.ofwwatch.R;

public class ConnectedAppsItemView$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final ConnectedAppsItemView target, Object source)
    {
        View view = finder.findRequiredView(source, R.id.image_device, "field 'imageDevice'");
        target.imageDevice = (ImageView) view;
        view = finder.findRequiredView(source, R.id.text_device_name, "field 'textDeviceName'");
        target.textDeviceName = (TextView) view;
    }

    public static void reset(ConnectedAppsItemView target)
    {
        target.imageDevice = null;
        target.textDeviceName = null;
    }
}
