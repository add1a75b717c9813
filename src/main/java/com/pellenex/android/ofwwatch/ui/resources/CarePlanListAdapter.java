/*
 * Shows care plans in a RecyclerView list, with each row an inflated CarePlanListItemView. The
 * plans themselves live in a PlansAdapterDataProvider. The mutating methods change that provider
 * first and then send the matching RecyclerView notification, so rows animate in step with the
 * data. Binding picks a default icon and the group-marker state from the plan's section, then
 * wires the row's clicks to listeners the caller supplies. A click goes through only when
 * Views.isNormalClick accepts it and the listener is non-null. Rows carry the plan id as a tag, so
 * a shared listener can look up the plan at click time.
 */
package com.pellenex.android.ofwwatch.ui.resources;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.AppSession;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

/**
 * Provides the views for all the resources.
 */

public class CarePlanListAdapter extends RecyclerView.Adapter<CarePlanListAdapter.ViewHolder> {

    /**
     * Passed to every row's bindTo so the row can load its thumbnail icon.
     */
    private RequestManager imageLoader;
    private OnSingleActionClickListener singleActionClickListener;
    private OnMultiActionsClickListener multiActionsClickListener;
    private OnItemClickListener itemClickListener;
    private AppSession appSession;
    /**
     * Id of the one plan whose group marker is shown, compared ignoring case against GROUP plan
     * ids while binding.
     */
    private String groupMarkerId;
    private OnGroupClickListener groupClickListener;


    /**
     * Nothing is notified here, so rows already bound keep their old marker state until they are
     * bound again.
     */
    public void setGroupMarkerId(String groupMarkerId) {
        this.groupMarkerId = groupMarkerId;
    }


    /**
     * Each callback receives the CarePlan behind the clicked row, and every call site checks its
     * listener for null first.
     */
    public interface OnSingleActionClickListener {
        void onSingleActionClick(CarePlan carePlan);
    }

    public interface OnMultiActionsClickListener {
        void onMultiActionsClick(CarePlan carePlan);
    }

    public interface OnItemClickListener {
        void onItemClick(CarePlan carePlan);
    }

    public interface OnGroupClickListener {
        void onGroupClick(CarePlan carePlan);
    }

    /**
     * Starts from a new, empty data provider. Note that this constructor takes the group listener
     * last, while the next one takes it before appSession.
     */
    public CarePlanListAdapter(RequestManager imageLoader, OnSingleActionClickListener singleActionClickListener,
                               OnMultiActionsClickListener multiActionsClickListener, OnItemClickListener itemClickListener,
                               AppSession appSession, String groupMarkerId, OnGroupClickListener groupClickListener) {
        this(new PlansAdapterDataProvider(), imageLoader, singleActionClickListener, multiActionsClickListener,
                itemClickListener, groupClickListener, appSession, groupMarkerId);
    }

    /**
     * Lets the caller supply the data provider, for example one that already holds plans.
     */
    public CarePlanListAdapter(PlansAdapterDataProvider dataProvider, RequestManager imageLoader, OnSingleActionClickListener singleActionClickListener,
                               OnMultiActionsClickListener multiActionsClickListener, OnItemClickListener itemClickListener,
                               OnGroupClickListener groupClickListener, AppSession appSession, String groupMarkerId) {
        this.dataProvider = dataProvider;
        this.imageLoader = imageLoader;
        this.singleActionClickListener = singleActionClickListener;
        this.multiActionsClickListener = multiActionsClickListener;
        this.itemClickListener = itemClickListener;
        this.groupClickListener = groupClickListener;
        this.appSession = appSession;
        this.groupMarkerId = groupMarkerId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The layout root must be
        // a CarePlanListItemView, since ViewHolder.getItemView casts to it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_care_plan, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final CarePlan carePlan = getItem(position);
        if (carePlan != null) {
            // The row, its actions button and its status view all get the plan id, so tag-based
            // listeners can resolve the plan through getItem(String) when clicked.
            holder.getItemView().setTag(R.id.item_view_tag, carePlan.getId());
            holder.getItemView().actionsButton.setTag(R.id.item_view_tag, carePlan.getId());
            holder.getItemView().statusView.setTag(R.id.item_view_tag, carePlan.getId());
        }

        // Section names are matched ignoring case. A GROUP plan gets the groups icon and shows the
        // marker only if its id equals groupMarkerId, so section "group" with id "A7" and marker
        // id "a7" shows the marker. HYBRID plans get the applets icon, and every other section
        // gets the booklets icon, with no marker for either.
        if (CarePlan.CarePlanSection.GROUP.name().equalsIgnoreCase(carePlan.getSection())) {
            holder.getItemView().bindTo(carePlan, R.drawable.default_groups, imageLoader, groupMarkerId.equalsIgnoreCase(carePlan.getId()), appSession.getUser());
        } else if (CarePlan.CarePlanSection.HYBRID.name().equalsIgnoreCase(carePlan.getSection())) {
            holder.getItemView().bindTo(carePlan, R.drawable.default_applets, imageLoader, false, appSession.getUser());
        } else {
            holder.getItemView().bindTo(carePlan, R.drawable.default_booklets, imageLoader, false, appSession.getUser());
        }
        // This must run after bindTo, because it reads the status view's visibility, which bindTo
        // has just set.
        holder.getItemView().setMultiActionsClickListener(onRawMultiActionClickListener);
        // A new listener is made on each bind and captures that bind's plan, so a recycled row
        // reports the plan it now shows.
        holder.getItemView().getRippleLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Views.isNormalClick(holder.getItemView().getRippleLayout())) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(carePlan);
                    }
                }
            }
        });

        // The marker icon reports its clicks to the group listener, using the same per-bind
        // capture as the row click.
        holder.getItemView().isGroupMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Views.isNormalClick(holder.getItemView().isGroupMarker)) {
                    if (groupClickListener != null) {
                        groupClickListener.onGroupClick(carePlan);
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return dataProvider.getItemCount();
    }

    public CarePlan getItem(int position) {
        return dataProvider.getItem(position);
    }

    /**
     * Lookup by id, used by the listeners that read the plan id from a view tag.
     */
    public CarePlan getItem(String carePlanId) {
        return dataProvider.getItem(carePlanId);
    }

    public int getIndexOf(CarePlan carePlan) {
        return dataProvider.getIndexOf(carePlan);
    }


    private PlansAdapterDataProvider dataProvider;

    /**
     * Replaces the whole list, so every row is refreshed.
     */
    public void setCarePlans(List<CarePlan> carePlans) {
        dataProvider.setCarePlans(carePlans);
        notifyDataSetChanged();
    }

    public void addItems(List<CarePlan> carePlans) {
        // Appending means inserting at the current count, so with 10 items the new ones start at
        // position 10.
        addItems(dataProvider.getItemCount(), carePlans);
    }

    public void addItems(int position, List<CarePlan> carePlans) {
        // A notification goes out only if the provider reports that it inserted the items. The
        // range starts at position and spans carePlans.size(), so adding 3 at position 10 notifies
        // items 10 to 12.
        if (dataProvider.addItems(position, carePlans)) {
            notifyItemRangeInserted(position, carePlans.size());
        }
    }

    public void notifyItemUpdated(CarePlan carePlan) {
        // The provider returns the plan's position, or -1 if the plan is not present, in which
        // case nothing is notified.
        int updatedPosition = dataProvider.updateItem(carePlan);
        if (updatedPosition > -1) {
            notifyItemChanged(updatedPosition);
        }
    }

    public void removeItem(CarePlan carePlan) {
        // As with updates, -1 means the plan was not found and no removal is announced.
        int removedPosition = dataProvider.removeItem(carePlan);
        if (removedPosition > -1) {
            notifyItemRemoved(removedPosition);
        }
    }

    /**
     * Reads the plan id from the tag set in onBindViewHolder, then resolves it through the
     * provider when clicked, so it uses the current data rather than a stale position.
     */
    private View.OnClickListener onRawSingleActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (singleActionClickListener != null) {
                    String carePlanId = (String) v.getTag(R.id.item_view_tag);
                    singleActionClickListener.onSingleActionClick(getItem(carePlanId));
                }
            }
        }
    };

    /**
     * Passed to each row through setMultiActionsClickListener for its actions button and status
     * view.
     */
    private View.OnClickListener onRawMultiActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (multiActionsClickListener != null) {
                    String carePlanId = (String) v.getTag(R.id.item_view_tag);
                    multiActionsClickListener.onMultiActionsClick(getItem(carePlanId));
                }
            }
        }
    };

    private View.OnClickListener onRawItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Views.isNormalClick(v)) {
                if (itemClickListener != null) {
                    String carePlanId = (String) v.getTag(R.id.item_view_tag);
                    itemClickListener.onItemClick(getItem(carePlanId));
                }
            }
        }
    };


    /**
     * Caches no child views; the row view holds its own references.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public CarePlanListItemView getItemView() {
            return (CarePlanListItemView) itemView;
        }
    }


}
