/*
 * A row view for one connected device. onFinishInflate binds its image and name views. bindTo then
 * fills them from a Devices item, picking a logo and a label from the item's type.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Devices;

public class ConnectedAppsItemView extends RelativeLayout
{

    @InjectView(R.id.image_device)
    ImageView imageDevice;

    @InjectView(R.id.text_device_name)
    TextView textDeviceName;

    public ConnectedAppsItemView(Context context)
    {
        super(context);
    }

    public ConnectedAppsItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ConnectedAppsItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void bindTo(Devices devices)
    {

        // The type string is compared with each DeviceType's toString. A type matching none of
        // FITBIT, JAWBONE or GOOGLEFIT leaves both views as they were, and a null type throws
        // here.
        if (devices.getDeviceType().equals(Devices.DeviceType.FITBIT.toString()))
        {
            // Glide is given the application context, so the image request follows the
            // application's lifecycle rather than an activity's.
            Glide.with(getContext().getApplicationContext())
                 .load(R.drawable.fitbit_logo)
                 .into(imageDevice);
            textDeviceName.setText(getContext().getString(R.string.fitbit));
        }
        else if (devices.getDeviceType().equals(Devices.DeviceType.JAWBONE.toString()))
        {
            Glide.with(getContext().getApplicationContext())
                 .load(R.drawable.jawbone_logo)
                 .into(imageDevice);
            textDeviceName.setText(getContext().getString(R.string.jawbone));
        }else if(devices.getDeviceType().equals(Devices.DeviceType.GOOGLEFIT.toString())){
            Glide.with(getContext().getApplicationContext())
                    .load(R.drawable.google_fit)
                    .into(imageDevice);
            textDeviceName.setText(getContext().getString(R.string.googleFit));
        }

    }
}
