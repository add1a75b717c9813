/*
 * Shows a doctor's contacts in a grid and offices in a list, with an empty-state panel that starts
 * hidden, and forwards taps to DoctorOfficeScreen.Presenter. The presenter is injected in the
 * constructor, and views are bound and adapters created in onFinishInflate. Only then does the
 * view hand itself to the presenter, and it withdraws itself when it is detached from the window.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.core.CoreLayout;
import com.pellenex.android.ofwwatch.ui.misc.BindableItemClickListener;

import javax.inject.Inject;

import mortar.Mortar;

public class DoctorOfficeView extends CoreLayout implements BindableItemClickListener
{
    @InjectView(R.id.contacts_gridview)
    GridView contactsGridView;

    @InjectView(R.id.offices_listview)
    ListView officesListView;

    @InjectView(R.id.empty_view)
    LinearLayout emptyView;

    @InjectView(R.id.empty_message)
    TextView emptyMessage;

    @InjectView(R.id.empty_image)
    ImageView emptyImage;

    private DoctorContactAdapter doctorContactAdapter;
    private DoctorOfficeAdapter doctorOfficeAdapter;

    @Inject
    DoctorOfficeScreen.Presenter presenter;

    public DoctorOfficeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Injection happens here so that presenter is already set when onFinishInflate calls
        // takeView.
        Mortar.inject(context, this);
    }

    @Override protected void onFinishInflate()
    {
        super.onFinishInflate();
        // Must come before the lines below, which dereference the bound fields.
        ButterKnife.inject(this);

        doctorContactAdapter = new DoctorContactAdapter(getContext());
        contactsGridView.setAdapter(doctorContactAdapter);

        // Set empty view
        emptyView.setVisibility(INVISIBLE);
        emptyMessage.setText(R.string.empty_doctor_offices);
        emptyImage.setImageResource(R.drawable.ofw_watch_text_logo);

        // Passing this makes the view the BindableItemClickListener for office rows, so their taps
        // arrive in onItemClick.
        doctorOfficeAdapter = new DoctorOfficeAdapter(getContext(), this);
        officesListView.setAdapter(doctorOfficeAdapter);

        // Called last so the presenter only sees the view once both adapters are attached.
        presenter.takeView(this);
    }

    @Override protected void onDetachedFromWindow()
    {
        // Pairs with the takeView in onFinishInflate, dropping the presenter's hold on this view.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @OnItemClick(R.id.contacts_gridview)
    void onDoctorContactItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // position indexes the contact adapter directly, so the grid and the adapter must hold the
        // same items in the same order.
        presenter.openContact(doctorContactAdapter.getItem(position));
    }

    @Override public void onItemClick(int position, View v)
    {
        presenter.openOfficeMap(doctorOfficeAdapter.getItem(position));
    }

    public DoctorContactAdapter getDoctorContactAdapter()
    {
        return doctorContactAdapter;
    }

    public DoctorOfficeAdapter getDoctorOfficeAdapter()
    {
        return doctorOfficeAdapter;
    }

    /**
     * Nothing in this class hides the panel again once it is shown.
     */
    public void showEmptyContactsAndOfficesView()
    {
        emptyView.setVisibility(VISIBLE);
    }
}
