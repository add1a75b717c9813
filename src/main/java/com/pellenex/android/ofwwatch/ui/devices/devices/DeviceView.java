/*
 * Shows a journal's connected devices in a swipeable list with a header, or a label when there are
 * none. The constructor injects the presenter from the context's scope and inflates the header.
 * onFinishInflate then binds the child views, builds the adapter and swipe menu, wires the
 * listeners, and finally hands the view to the presenter, which fills the adapter. Swiping a row
 * offers Open and Disconnect; Disconnect asks for confirmation, then has the presenter disconnect
 * and reload.
 */
package com.pellenex.android.ofwwatch.ui.devices.devices;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.pellenex.android.ofwwatch.R;

import javax.inject.Inject;

import mortar.Mortar;

public class DeviceView extends FrameLayout {
    @Inject
    DeviceScreen.Presenter presenter;
    @InjectView(R.id.my_device_listview)
    SwipeMenuListView myDevices;
    @InjectView(R.id.textview_deviceList)
    TextView textViewDeviceList;

    AlertDialog.Builder alertDialogBuilder;

    DeviceAdapter deviceAdapter;
    View header;


    public DeviceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Injection happens in the constructor, so presenter is set before onFinishInflate calls
        // takeView. The context must carry a scope that provides it.
        Mortar.inject(context, this);
        // The header is inflated with no parent and attached to the list in onFinishInflate.
        header = View.inflate(getContext(), R.layout.listview_header_device_menu, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // myDevices and textViewDeviceList are null until this call.
        ButterKnife.inject(this);

        deviceAdapter = new DeviceAdapter(getContext());
        // The header is added before setAdapter, which older Android versions require. The false
        // flag makes it not selectable.
        myDevices.addHeaderView(header, null, false);
        // One builder serves every disconnect dialog. Each click resets its message and buttons
        // before create builds a fresh dialog.
        alertDialogBuilder = new AlertDialog.Builder(getContext());
        // The label is given its no-device text up front; the presenter only toggles its
        // visibility.
        textViewDeviceList.setText(getContext().getResources().getString(R.string.No_device_currently_connected));


        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Every row gets the same two items. Their order fixes the indexes onMenuItemClick
            // sees: 0 is Open and 1 is Disconnect. Widths pass through dp2px, so 90 dp at density
            // 2.0 becomes 180 px.
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9,
                        0xCE)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set item title
                openItem.setTitle(getContext().getResources().getString(R.string.Open));
                // set item title fontsize
                openItem.setTitleSize(18);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "disconnect" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(95));
                // set item title
                deleteItem.setTitle(getContext().getResources().getString(R.string.Disconnect));
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);


            }
        };

// set creator
        myDevices.setMenuCreator(creator);


        myDevices.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 does nothing; index 1 builds and shows the confirmation dialog.
                switch (index) {
                    case 0:
                        // open
                        break;
                    case 1: // disconnect
                        alertDialogBuilder.setMessage(getContext().getResources().getString(R.string.You_about_disconnect_device));

                        alertDialogBuilder.setPositiveButton(getContext().getResources().getString(R.string.Confirm), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // position is final so the dialog's click still refers to the row
                                // that was swiped. getItem's result is cast to String, so a
                                // non-String item throws ClassCastException here.
                                presenter.disconnect((String)deviceAdapter.getItem(position));

                                // Reloading lets the presenter fetch the list again and reset the
                                // adapter and label visibility.
                                presenter.setDeviceList();

                            }
                        });

                        alertDialogBuilder.setNegativeButton(getContext()
                                        .getResources()
                                        .getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }

                                }
                        );

                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                        break;
                }
                // false : close the menu; true : not close the menu
                return false;
            }
        });


        // set SwipeListener
        myDevices.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });


        myDevices.setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
            @Override
            public void onMenuOpen(int position) {

            }

            @Override
            public void onMenuClose(int position) {
            }
        });


        // set OnItemLongClickListener
        myDevices.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Returning false leaves the long press unconsumed, so default handling still
                // applies.
                return false;
            }
        });


        myDevices.setAdapter(deviceAdapter);


        // This is the last step: every view field, the adapter and all listeners exist by now, so
        // the presenter's onLoad can fill deviceAdapter and switch visibility.
        presenter.takeView(DeviceView.this);

    }

    private int dp2px(int dp) {
        // Converts dp to pixels using the display density and truncates the result. For example,
        // 95 dp at density 1.5 gives 142.5, returned as 142.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());


    }

}
