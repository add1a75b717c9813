/*
 * Shows contact entries as icon cells: each cell is the inflated ImageView, given the entry's icon
 * resource and, as its content description, the entry's URL. setContacts keeps the given list by
 * reference and notifies the grid.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.DoctorContact;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Grid adapter for a doctor's ways of contact, one icon each. It stays empty until setContacts is
 * called.
 */
public class DoctorContactAdapter extends BindableAdapter<DoctorContact> {

    /**
     * Starts as an empty list, so getCount is 0 and nothing is bound before setContacts.
     */
    private List<DoctorContact> contacts = Collections.emptyList();

    public DoctorContactAdapter(Context context) {
        super(context);
    }

    @Override
    public DoctorContact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.gridview_item_doctor_contact, container, false);
    }

    @Override
    public void bindView(DoctorContact item, int position, View view) {
        ((ImageView) view).setImageResource(item.getIconResId());
        view.setContentDescription(item.getUrl());
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list is replaced.
        return position;
    }

    public void setContacts(List<DoctorContact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }
}
