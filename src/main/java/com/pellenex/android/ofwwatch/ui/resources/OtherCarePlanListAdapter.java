/*
 * Adapter that shows a list of care plans in a RecyclerView, inflating one
 * OtherCarePlanListItemView card per row. Binding a row tags the card with its plan id and
 * installs two click paths. A card click finds the plan from that tag when the click happens,
 * while a ripple click uses the plan captured at bind time. Both paths report to the single
 * OnItemClickListener when one is set. Lookups by position, by id and by index all read the list
 * given to setCarePlans, and notifyItemUpdated replaces one entry of that list by id.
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

public class OtherCarePlanListAdapter extends RecyclerView.Adapter<OtherCarePlanListAdapter.ViewHolder> {

    private List<CarePlan> carePlans;

    private RequestManager imageLoader;
    private OnItemClickListener itemClickListener;

    public OtherCarePlanListAdapter(RequestManager imageLoader, OnItemClickListener itemClickListener) {
        this.imageLoader = imageLoader;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_other_care_plan, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CarePlan carePlan = getItem(position);
        if (carePlan != null) {
            // The tag is only set for a non-null plan; onRawItemClickListener reads it to look the
            // plan up by id.
            holder.getItemView().setTag(R.id.item_view_tag, carePlan.getId());
        }
        holder.getItemView().bindTo(carePlan, imageLoader);

        holder.getItemView().setOnClickListener(onRawItemClickListener);

        // A new listener is created on each bind and captures this position's plan, so a recycled
        // card reports the plan it currently shows.
        holder.getItemView().getRippleLayout().setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (Views.isNormalClick(holder.getItemView().getRippleLayout()) && itemClickListener != null) {
                    itemClickListener.onItemClick(carePlan);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return !Lists.isEmpty(carePlans) ? carePlans.size() : 0;
    }

    public CarePlan getItem(int position) {
        // Positions out of range, such as -1 or a position equal to the size, return null instead
        // of throwing.
        return position > -1 && position < getItemCount() ? carePlans.get(position) : null;
    }

    /**
     * Linear search that returns the first plan whose id matches, or null when none matches or the
     * list is empty.
     */
    public CarePlan getItem(String id) {
        if (!Lists.isEmpty(carePlans)) {
            for (CarePlan list : carePlans) {
                if (Strings.areEqual(list.getId(), id)) {
                    return list;
                }
            }
        }

        return null;
    }

    /**
     * Returns the position of the first plan with the same id as item, or -1 for a null item or no
     * match. For example, with ids [a, b, b], a plan with id b gives 1.
     */
    public int getIndexOf(CarePlan item) {
        int index = -1;
        if (item != null) {
            for (int i = 0; i < getItemCount(); i++) {
                CarePlan carePlan = getItem(i);
                if (carePlan != null && Strings.areEqual(carePlan.getId(), item.getId())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Keeps the given list itself, which notifyItemUpdated later changes in place, and redraws
     * every row.
     */
    public void setCarePlans(List<CarePlan> carePlans) {
        this.carePlans = carePlans;
        notifyDataSetChanged();
    }

    /**
     * Inserting at index pushes the old plan to index + 1, and removing index + 1 drops it, so the
     * net effect is a replacement: [a, b, c] with a new b becomes [a, b', c]. The list must
     * support add and remove. Only that row is redrawn, and a plan whose id is not in the list is
     * ignored.
     */
    public void notifyItemUpdated(CarePlan carePlan) {
        int index = getIndexOf(carePlan);
        if (index > -1) {
            carePlans.add(index, carePlan);
            carePlans.remove(index + 1);
            notifyItemChanged(index);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CarePlan carePlan);
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public OtherCarePlanListItemView getItemView() {
            // The cast requires the root of item_view_other_care_plan to be an
            // OtherCarePlanListItemView.
            return (OtherCarePlanListItemView) itemView;
        }
    }

    private View.OnClickListener onRawItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v) && itemClickListener != null) {
                // The id comes from the tag set in onBindViewHolder, so the plan is looked up in
                // the current list at click time.
                String id = (String) v.getTag(R.id.item_view_tag);
                CarePlan carePlan = getItem(id);
                itemClickListener.onItemClick(carePlan);
            }
        }
    };
}
