/*
 * Backs a list of doctor offices. Each row is inflated from listview_item_doctor_office, cast to
 * DoctorOfficeItemView and bound to its office; clicks pass the position and row to an optional
 * listener. setOffices replaces the whole list and refreshes the rows.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.DoctorOffice;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.ui.misc.BindableItemClickListener;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Collections;
import java.util.List;

public class DoctorOfficeAdapter extends BindableAdapter<DoctorOffice> {

    /**
     * Starting from an empty list makes getCount 0 before setOffices is called.
     */
    private List<DoctorOffice> offices = Collections.emptyList();
    private BindableItemClickListener listener;

    public DoctorOfficeAdapter(Context context, BindableItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public DoctorOffice getItem(int position) {
        return offices.get(position);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        // The inflated root must be a DoctorOfficeItemView, since bindView casts it.
        return inflater.inflate(R.layout.listview_item_doctor_office, container, false);
    }

    @Override
    public void bindView(DoctorOffice item, final int position, final View view) {
        ((DoctorOfficeItemView) view).bindTo(item);

        // The listener is set again on each bind so a reused row reports the position it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks rejected by Views.isNormalClick, or made while no listener is set, are
                // dropped.
                if (Views.isNormalClick(v) && listener != null) {
                    listener.onItemClick(position, view);
                }
            }
        });
    }

    @Override
    public int getCount() {
        return offices.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an office when the list changes.
        return position;
    }

    public void setOffices(List<DoctorOffice> offices) {
        // The given list itself is kept, and passing null makes getCount throw a
        // NullPointerException.
        this.offices = offices;
        notifyDataSetChanged();
    }
}
