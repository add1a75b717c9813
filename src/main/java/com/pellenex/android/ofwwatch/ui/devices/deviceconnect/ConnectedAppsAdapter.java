/*
 * A list adapter that shows a journal's connected devices, one row per Devices entry, using the
 * list_item_device_connected layout. newView inflates a row and bindView passes the item to that
 * row's bindTo, so the layout's root must be a ConnectedAppsItemView or the cast fails.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConnectedAppsAdapter extends BindableAdapter<Devices>
{
    /**
     * Starts as the list given to the constructor; setDevicesList replaces it.
     */
    private List<Devices> devicesList = new ArrayList<>();

    public ConnectedAppsAdapter(List<Devices> devices, Context context)
    {
        super(context);
        // The caller's list is kept by reference, not copied; a null list makes getCount throw.
        this.devicesList = devices;
    }

    @Override
    public int getCount()
    {
        return devicesList.size();
    }

    @Override
    public Devices getItem(int i)
    {
        return devicesList.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids stay stable only while the list is unchanged.
        return i;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container)
    {
        return inflater.inflate(R.layout.list_item_device_connected, container, false);
    }

    @Override
    public void bindView(Devices item, int position, View view)
    {
        ((ConnectedAppsItemView) view).bindTo(item);
    }

    public void setDevicesList(List<Devices> devicesList)
    {
        this.devicesList = devicesList;
        notifyDataSetChanged();
    }
}
