/*
 * Feeds a chat-style list of assessment entries, showing patient entries as user responses and
 * health care professional entries as tester messages. getItemViewType picks the row kind, newView
 * inflates the matching layout, and bindView fills it, sets its top padding and passes an animate
 * flag to tester rows. notifyItemAdded and notifyItemUpdated set targetPosition before a data-set
 * change, marking the one row that animates. setItems swaps in a whole new list.
 */
package com.pellenex.android.ofwwatch.ui.conversationalcrud2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.rat.AssessmentChatEntry;
import com.pellenex.android.ofwwatch.data.model.rat.UserType;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentTesterItemView;
import com.pellenex.android.ofwwatch.ui.assessment.AssessmentUserResponseItemView;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.List;

public class ConversationalAdapter extends BindableAdapter<AssessmentChatEntry> {
    private static final int TESTER_MSG_VIEW_TYPE = 0;
    private static final int PATIENT_RESPONSE_VIEW_TYPE = 1;
    private static final int TESTER_TYPING_VIEW_TYPE = 2;

    /**
     * Held by reference, so changes the caller makes to this list show up after a notify call;
     * null is treated as an empty list.
     */
    private List<AssessmentChatEntry> items;
    private int targetPosition = -1;
    private OnItemViewBoundListener onItemViewBoundListener;

    public ConversationalAdapter(Context context, List<AssessmentChatEntry> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public AssessmentChatEntry getItem(int position) {
        // Positions out of range, including -1, yield null instead of throwing.
        return position < getCount() && position > -1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        AssessmentChatEntry entry = getItem(position);
        // Ids come from the entry's hashCode; a missing entry gets 0.
        return entry != null ? entry.hashCode() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 for a missing entry or for a user type other than patient or health care
        // professional; newView then returns an empty placeholder View.
        int type = -1;
        AssessmentChatEntry entry = getItem(position);
        if (entry != null) {
            if (entry.getUserType() == UserType.PATIENT) {
                type = PATIENT_RESPONSE_VIEW_TYPE;

            } else if (entry.getUserType() == UserType.HEALTH_CARE_PROFESSIONAL) {
                type = TESTER_MSG_VIEW_TYPE;
            }
        }
        return type;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        int layoutResourceId;
        switch (getItemViewType(position)) {
            case PATIENT_RESPONSE_VIEW_TYPE:
                layoutResourceId = R.layout.list_ra_user_response_item_view;
                break;

            case TESTER_MSG_VIEW_TYPE:
                layoutResourceId = R.layout.list_ra_tester_item_view;
                break;

            default:
                return new View(getContext());
        }
        return inflater.inflate(layoutResourceId, container, false);
    }

    @Override
    public void bindView(AssessmentChatEntry item, int position, View view) {
        // Views are reused, so the top padding is set on every bind: the first row gets the
        // activity vertical margin as a top gap and every other row has its top padding cleared.
        if (position == 0) {
            int paddingTop = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.activity_vertical_margin);
            view.setPadding(view.getPaddingLeft(), paddingTop,
                    view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }

        // Only the row at targetPosition animates; for example, after notifyItemAdded with 5
        // entries that is the row at position 4.
        boolean animate = position == targetPosition ? true : false;
        switch (getItemViewType(position)) {
            case PATIENT_RESPONSE_VIEW_TYPE:
                ((AssessmentUserResponseItemView) view).bindTo(item);
                break;

            case TESTER_MSG_VIEW_TYPE:
                ((AssessmentTesterItemView) view).bindTo(item, animate);
                break;
        }

        // Lets an outside listener act on each row once it has been filled.
        if (onItemViewBoundListener != null) {
            onItemViewBoundListener.onItemViewBound(view);
        }
    }

    public void notifyItemAdded() {
        targetPosition = getCount() - 1;
        notifyDataSetChanged();
    }

    public void notifyItemUpdated(int position) {
        targetPosition = position;
        notifyDataSetChanged();
    }

    public void setItems(List<AssessmentChatEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnItemViewBoundListener {
        public void onItemViewBound(View targetView);
    }
}
