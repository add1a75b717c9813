package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the swipe list of DeviceView: one device name (its type, e.g. "FITBIT") per connected
 * device. The name is what the disconnect action hands to the presenter.
 */
public class DeviceAdapter extends BindableAdapter<Object> {
    private final List<Devices> devices = new ArrayList<>();

    public DeviceAdapter(Context context) {
        super(context);
    }

    public void setDevices(List<Devices> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    @Override public int getCount() {
        return devices.size();
    }

    @Override public Object getItem(int position) {
        return devices.get(position).getDeviceType();
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.list_item_device, container, false);
    }

    @Override public void bindView(Object item, int position, View view) {
        ((DeviceItemView) view).bind(devices.get(position));
    }
}
