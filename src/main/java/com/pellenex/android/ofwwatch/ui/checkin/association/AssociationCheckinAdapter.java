/*
 * Feeds a RecyclerView with one selectable row per CarePlan. Each row is inflated from
 * item_view_check_in_association, whose root must be an AssociationCheckinItemView. Binding hands
 * that view the plan, the shared IAssociationCheckin callback and the row position, so the row
 * view wires up its own clicks.
 */
package com.pellenex.android.ofwwatch.ui.checkin.association;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import java.util.ArrayList;
import java.util.List;

public class AssociationCheckinAdapter extends RecyclerView.Adapter<AssociationCheckinAdapter.ViewHolder> {

    /**
     * Held by reference: the constructor and setCareplans store the caller's list, so later
     * changes to that list appear here only after the caller notifies the adapter.
     */
    List<CarePlan> careplans = new ArrayList<>();
    IAssociationCheckin checkinInterface;

    public AssociationCheckinAdapter () {

    }

    public AssociationCheckinAdapter (List<CarePlan> careplans, IAssociationCheckin checkinInterface) {
        this.careplans = careplans;
        this.checkinInterface = checkinInterface;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_check_in_association, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getItemView().bindTo(careplans.get(position), checkinInterface, position);
    }

    @Override
    public int getItemCount() {
        return careplans.size();
    }

    public List<CarePlan> getCareplans() {
        return careplans;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so call notifyDataSetChanged
     * afterwards or the row count and contents stay stale.
     */
    public void setCareplans(List<CarePlan> careplans) {
        this.careplans = careplans;
    }

    public IAssociationCheckin getCheckinInterface() {
        return checkinInterface;
    }

    public void setCheckinInterface(IAssociationCheckin checkinInterface) {
        this.checkinInterface = checkinInterface;
    }

    public CarePlan getItem (int position) {
        return careplans.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Casts the inflated root; a layout whose root is any other view type fails here with
         * ClassCastException.
         */
        public AssociationCheckinItemView getItemView() {
            return (AssociationCheckinItemView) itemView;
        }

    }
}
