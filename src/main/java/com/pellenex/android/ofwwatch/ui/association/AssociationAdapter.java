package com.pellenex.android.ofwwatch.ui.association;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.association.Group;
import com.pellenex.android.ofwwatch.ui.resources.CarePlanListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of associations (groups with their check-in counts); a tap on a row opens its plan.
 */
public class AssociationAdapter extends RecyclerView.Adapter<AssociationAdapter.ViewHolder> {

    private final List<Group> groups = new ArrayList<>();
    private CarePlanListAdapter.OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(CarePlanListAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setGroups(List<Group> groupList) {
        groups.clear();
        if (groupList != null) {
            groups.addAll(groupList);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_association, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.getItemView().bindTo(groups.get(position), onItemClickListener);
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public AssociationItemView getItemView() {
            return (AssociationItemView) itemView;
        }
    }
}
