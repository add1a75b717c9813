/*
 * Shows the connected devices in a list backed by ConnectedAppsAdapter. The view starts with an
 * empty adapter and hands itself to ConnectedAppsScreen.Presenter, which pushes devices in through
 * setDevices; each time the view regains focus, the presenter is told through onViewFocused.
 */
package com.pellenex.android.ofwwatch.ui.devices.deviceconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.data.model.Devices;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import mortar.Mortar;

/**
 * The list of the journal's connected devices; the toolbar's Add opens DeviceConnectScreen.
 */
public class ConnectedAppsView extends CoreLayout {

    @Inject ConnectedAppsScreen.Presenter presenter;

    ListView devicesListView;
    ConnectedAppsAdapter adapter;

    public ConnectedAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        devicesListView = (ListView) findViewById(R.id.listview);
        devicesListView.setEmptyView(findViewById(R.id.empty_view));
        // Starts empty, so empty_view shows until the presenter supplies devices.
        adapter = new ConnectedAppsAdapter(new ArrayList<Devices>(), getContext());
        devicesListView.setAdapter(adapter);
        // Taken after the adapter exists, because the presenter may call setDevices as soon as it
        // loads.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.dropView(this);
    }

    @Override public void onViewFocussed() {
        super.onViewFocussed();
        presenter.onViewFocused();
    }

    public void setDevices(List<Devices> devices) {
        adapter.setDevicesList(devices);
    }
}
