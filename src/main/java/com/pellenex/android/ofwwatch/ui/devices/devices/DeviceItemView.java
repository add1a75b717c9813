/*
 * Shows one row of the device list: the device's type as its text, plus an icon chosen from that
 * type. The child views are bound only once inflation finishes, so bind must not be called before
 * onFinishInflate.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Devices;

public class DeviceItemView extends FrameLayout {


    @InjectView(R.id.textview_device_item_name)
    TextView deviceItemName;
    @InjectView(R.id.imageview_device_icon)
    ImageView deviceIcon;


    public DeviceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // deviceItemName and deviceIcon stay null until this call.
        ButterKnife.inject(this);
    }


    public void bind(Devices devices) {
        deviceItemName.setText(devices.getDeviceType());
        // A switch on a String throws NullPointerException if getDeviceType returns null. A type
        // other than "JAWBONE" or "FITBIT" leaves the icon as it already was.
        switch (devices.getDeviceType()) {
            case "JAWBONE":
                deviceIcon.setImageResource(R.mipmap.ic_jawbone);
                break;
            case "FITBIT":
                deviceIcon.setImageResource(R.mipmap.ic_fitbit);
                break;
        }


    }
}
