/*
 * Feeds a list view with DoctorAbout entries. setAbouts swaps in a new list and notifies the view,
 * getCount and getItem read that list, newView inflates a row layout, and bindView hands each
 * entry to the row's DoctorAboutItemView.
 */
package com.pellenex.android.ofwwatch.ui.doctorinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.DoctorAbout;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class DoctorAboutAdapter extends BindableAdapter<DoctorAbout> {

    /**
     * Starts as an empty list, so getCount returns 0 until setAbouts is first called.
     */
    private List<DoctorAbout> abouts = Collections.emptyList();

    public DoctorAboutAdapter(Context context) {
        super(context);
    }

    @Override
    public DoctorAbout getItem(int position) {
        return abouts.get(position);
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.listview_item_doctor_about, container, false);
    }

    @Override
    public void bindView(DoctorAbout item, int position, View view) {
        // The cast only holds if the root of listview_item_doctor_about is a DoctorAboutItemView.
        DoctorAboutItemView aboutItemView = (DoctorAboutItemView) view;
        aboutItemView.bindTo(item);
    }

    @Override
    public int getCount() {
        return abouts.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setAbouts(List<DoctorAbout> abouts) {
        this.abouts = abouts;
        notifyDataSetChanged();
    }
}
