/*
 * Feeds a list of care plans to a RecyclerView, where each row is a ViewableCarePlanListItemView
 * inflated from a layout and filled by bindTo. Binding stores the plan's id as a view tag on the
 * card and on its action button. One shared click listener reads that tag, finds the plan with
 * getItem(String) and passes it to the OnItemClickListener. setCarePlans swaps the whole list, and
 * updateItem replaces one entry matched by id.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class ViewableCarePlansAdapter extends RecyclerView.Adapter<ViewableCarePlansAdapter.ViewHolder> {
    private List<CarePlan> carePlans;
    private RequestManager imageLoader;

    private OnItemClickListener itemClickListener;
    /**
     * One listener instance serves every card and button; it finds the plan through the
     * item_view_tag id set in onBindViewHolder, not through an adapter position.
     */
    private View.OnClickListener onRawItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Views.isNormalClick(v)) {
                if (itemClickListener != null) {
                    String carePlanId = (String) v.getTag(R.id.item_view_tag);
                    // If no plan has the tagged id, for example after the list was replaced, the
                    // listener still receives null.
                    itemClickListener.onItemClick(getItem(carePlanId));
                }
            }
        }
    };

    public ViewableCarePlansAdapter(OnItemClickListener itemClickListener, RequestManager imageLoader) {
        this.itemClickListener = itemClickListener;
        this.imageLoader = imageLoader;
    }

    @Override
    public ViewableCarePlansAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_viewable_careplan_list, parent, false);
        return new ViewableCarePlansAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewableCarePlansAdapter.ViewHolder holder, int position) {
        CarePlan carePlan = getItem(position);
        if(carePlan != null) {
            // Both the card and its button carry the id because either one can be clicked; tags
            // are written only for a non-null plan.
            holder.getItemView().setTag(R.id.item_view_tag, carePlan.getId());
            holder.getItemView().viewActionButton.setTag(R.id.item_view_tag, carePlan.getId());
        }
        // bindTo is called even with null, and in that case it leaves the card as it was.
        holder.getItemView().bindTo(carePlan, imageLoader);

        holder.getItemView().setOnClickListener(onRawItemClickListener);
        holder.getItemView().viewActionButton.setOnClickListener(onRawItemClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero items.
        return !Lists.isEmpty(carePlans) ? carePlans.size() : 0;
    }

    public CarePlan getItem(int position) {
        // Out-of-range positions, including every position while the list is null, return null
        // instead of throwing.
        if (position > -1 && position < getItemCount()) {
            return carePlans.get(position);
        }
        return null;
    }

    /**
     * Linear search by id; when ids repeat, the first match wins.
     */
    public CarePlan getItem(String carePlanId) {
        if (!Lists.isEmpty(carePlans)) {
            for (CarePlan carePlan : carePlans) {
                if (Strings.areEqual(carePlan.getId(), carePlanId)) {
                    return carePlan;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first position whose id equals carePlan's id, or -1 when carePlan is null or no
     * id matches; for example, ids [a, b, c] and a plan with id b give 1.
     */
    public int getIndexOf(CarePlan carePlan) {
        if(carePlan != null) {
            for(int i = 0; i < getItemCount(); i++) {
                CarePlan carePlanInList = getItem(i);
                if (carePlanInList != null) {
                    if (Strings.areEqual(carePlanInList.getId(), carePlan.getId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void setCarePlans(List<CarePlan> carePlans) {
        // The list is stored by reference, so updateItem later edits the caller's list directly.
        this.carePlans = carePlans;

        notifyDataSetChanged();
    }

    public void updateItem(CarePlan carePlan) {
        int index = getIndexOf(carePlan);
        if (index > -1) {
            // Inserting at index shifts the old entry to index+1, which is then removed, leaving
            // the new object in its place: updating b in [a, b, c] gives [a, b', b, c], then [a,
            // b', c]. The list must support add and remove.
            carePlans.add(index, carePlan);
            carePlans.remove(index + 1);
            notifyItemChanged(index);
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public ViewableCarePlanListItemView getItemView() {
            // The cast holds only while item_view_viewable_careplan_list has a
            // ViewableCarePlanListItemView as its root, since onCreateViewHolder inflates that
            // layout.
            return (ViewableCarePlanListItemView) this.itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CarePlan carePlan);
    }
}
