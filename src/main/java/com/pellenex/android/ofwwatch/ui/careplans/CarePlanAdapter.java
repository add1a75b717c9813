/*
 * Holds its own list of care plans, changed by setItems, addItem and removeItem, and notifies the
 * list after each change so rows are rebound. Button visibility comes from the two listener fields
 * at bind time. Setting either listener therefore refreshes every row, and each click handler
 * checks the current listener again before calling it. bindView looks up the row's views on each
 * call and loads the thumbnail with Glide or shows a placeholder.
 */
package com.pellenex.android.ofwwatch.ui.careplans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlanPhoto;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of care plans: icon, title and description, with an enroll button when an enroll listener
 * is set and an actions button when an actions listener is set.
 */
public class CarePlanAdapter extends BindableAdapter<CarePlan> {

    /**
     * The listeners of a row's buttons; the same as the package's own interfaces.
     */
    public interface OnEnrollClickListener extends com.pellenex.android.ofwwatch.ui.careplans.OnEnrollClickListener {
    }

    public interface OnActionsClickListener extends com.pellenex.android.ofwwatch.ui.careplans.OnActionsClickListener {
    }

    private final List<CarePlan> items = new ArrayList<>();
    /**
     * Either listener may stay null; a null listener hides its button in every row.
     */
    private OnEnrollClickListener onEnrollClickListener;
    private OnActionsClickListener onActionsClickListener;

    public CarePlanAdapter(Context context) {
        super(context);
    }

    public void setOnEnrollClickListener(OnEnrollClickListener onEnrollClickListener) {
        this.onEnrollClickListener = onEnrollClickListener;
        // Notifying rebinds the rows already drawn, so they show or hide the enroll button to
        // match.
        notifyDataSetChanged();
    }

    public void setOnActionsClickListener(OnActionsClickListener onActionsClickListener) {
        this.onActionsClickListener = onActionsClickListener;
        notifyDataSetChanged();
    }

    public void setItems(List<CarePlan> carePlans) {
        items.clear();
        if (carePlans != null) {
            items.addAll(carePlans);
        }
        notifyDataSetChanged();
    }

    public void addItem(CarePlan carePlan) {
        // contains uses CarePlan.equals, so an equal plan is not added a second time and no notify
        // happens.
        if (!items.contains(carePlan)) {
            items.add(carePlan);
            notifyDataSetChanged();
        }
    }

    public void removeItem(CarePlan carePlan) {
        // remove returns false when the plan is absent; nothing is notified then.
        if (items.remove(carePlan)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CarePlan getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids shift after addItem or removeItem.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.care_plan_list_item, container, false);
    }

    @Override
    public void bindView(final CarePlan carePlan, int position, View view) {
        TextView title = (TextView) view.findViewById(R.id.care_plan_title);
        TextView description = (TextView) view.findViewById(R.id.care_plan_description);
        ImageView icon = (ImageView) view.findViewById(R.id.care_plan_icon);
        View enroll = view.findViewById(R.id.care_plan_enroll_button);
        View actions = view.findViewById(R.id.care_plan_actions_button);

        title.setText(carePlan.getTitle());
        description.setText(Strings.valueOrDefault(carePlan.getDescription(), ""));
        // The row uses the first thumbnail photo at small size, not the cover photo.
        String iconUrl = carePlan.getFirstThumbnailPhotoUrl(CarePlanPhoto.PhotoSize.Small);
        if (!Strings.isBlank(iconUrl)) {
            Glide.with(getContext()).load(iconUrl).into(icon);
        } else {
            // Rows without a thumbnail show the placeholder drawable instead of an empty icon.
            icon.setImageResource(R.drawable.care_plan_placeholder);
        }

        // Visibility reflects the listener at bind time; only a later notify updates it.
        enroll.setVisibility(onEnrollClickListener != null ? View.VISIBLE : View.GONE);
        // Each bind sets a new listener holding this row's carePlan, so a recycled row acts on its
        // current plan.
        enroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked again at click time, in case it was set to null after
                // the row was bound.
                if (onEnrollClickListener != null && Views.isNormalClick(v)) {
                    onEnrollClickListener.onEnrollClick(carePlan);
                }
            }
        });
        actions.setVisibility(onActionsClickListener != null ? View.VISIBLE : View.GONE);
        actions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onActionsClickListener != null && Views.isNormalClick(v)) {
                    onActionsClickListener.onActionsClick(carePlan);
                }
            }
        });
    }
}
