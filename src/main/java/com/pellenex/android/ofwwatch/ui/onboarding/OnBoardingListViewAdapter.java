/*
 * Adapts a list of AssessmentChatEntry items into onboarding chat rows, choosing a tester-message
 * row or a patient-response row from each entry's user type. newView inflates the layout for that
 * type, and bindView sets the first row's top padding, binds the entry, copies its tag onto the
 * view and then notifies the listener. notifyItemAdded and notifyItemUpdated set targetPosition,
 * which marks the single tester row bound with animation until the next such call. The list is
 * held by reference, so removeItems changes the caller's list too.
 */
package com.pellenex.android.ofwwatch.ui.onboarding;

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
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.List;

import timber.log.Timber;

public class OnBoardingListViewAdapter extends BindableAdapter<AssessmentChatEntry>
{

    private static final int TESTER_MSG_VIEW_TYPE = 0;
    private static final int PATIENT_RESPONSE_VIEW_TYPE = 1;
    private static final int TESTER_TYPING_VIEW_TYPE = 2;
    /**
     * Passed to each patient row in bindView; null until setAvatarPlaceHolder is called.
     */
    private String avatarPlaceHolder;

    /**
     * -1 means no row animates; once set, the value is kept across later binds until another
     * notify call changes it.
     */
    private int targetPosition = -1;
    private List<AssessmentChatEntry> items;

    private OnItemViewBoundListener onItemViewBoundListener;


    public OnBoardingListViewAdapter(Context context, List<AssessmentChatEntry> items)
    {
        super(context);
        this.items = items;
    }


    public interface OnItemViewBoundListener
    {
        void onItemViewBound(View view);
    }

    @Override public int getCount()
    {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    @Override public AssessmentChatEntry getItem(int position)
    {
        AssessmentChatEntry item = null;
        // Positions at or past the end yield null instead of throwing.
        if (position < getCount())
            item = items.get(position);
        return item;
    }


    @Override public long getItemId(int i)
    {
        AssessmentChatEntry item = getItem(i);
        // The id follows the entry's hashCode, with 0 for a missing entry.
        return item != null ? item.hashCode() : 0L;
    }

    @Override public int getViewTypeCount()
    {
        return 2;
    }

    @Override public int getItemViewType(int position)
    {
        // Stays -1 for a missing entry or for any user type other than patient or health care
        // professional.
        int viewType = -1;

        AssessmentChatEntry item = getItem(position);
        if (item != null)
        {
            if (item.getUserType() == UserType.PATIENT)
                viewType = PATIENT_RESPONSE_VIEW_TYPE;
            else if (item.getUserType() == UserType.HEALTH_CARE_PROFESSIONAL)
                viewType = TESTER_MSG_VIEW_TYPE;
        }

        return viewType;
    }


    @Override public View newView(LayoutInflater inflater, int position, ViewGroup container)
    {
        View view;

        int viewType = getItemViewType(position);
        switch (viewType)
        {
            case TESTER_MSG_VIEW_TYPE:
                view = inflater.inflate(R.layout.list_ra_tester_item_view, container, false);
                break;

            case PATIENT_RESPONSE_VIEW_TYPE:
                view = inflater.inflate(R.layout.list_ra_user_response_item_view, container, false);
                break;

            default:
                // A blank View stands in for rows whose type is -1.
                view = new View(getContext());
                break;
        }

        return view;
    }


    @Override public void bindView(AssessmentChatEntry item, int position, View view)
    {
        // only the first item gets the activity's vertical margin as top padding
        if (position == 0)
        {
            // Other rows reset the top padding to 0 below because a recycled view may still carry
            // the first row's padding.
            int paddingTop = getContext().getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
            view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        } else
        {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }

        // Only tester rows use this flag; patient rows are bound without it.
        boolean animate = position == targetPosition;

        switch (getItemViewType(position))
        {
            case TESTER_MSG_VIEW_TYPE:
            {
                final AssessmentTesterItemView itemView = (AssessmentTesterItemView) view;
                itemView.bindTo(item, animate);
                break;
            }

            case PATIENT_RESPONSE_VIEW_TYPE:
            {
                final AssessmentUserResponseItemView itemView = (AssessmentUserResponseItemView) view;
                itemView.bindTo(item, avatarPlaceHolder);
                break;
            }
        }


        // A blank tag leaves the view's tag unchanged, so a recycled view keeps whatever tag it
        // had.
        if (item != null && !Strings.isBlank(item.getTag()))
        {
            view.setTag(item.getTag());
            Timber.d("bindView tag --> " + item.getTag());
        }


        // The listener is called after padding, content and tag are all set.
        if (onItemViewBoundListener != null)
            onItemViewBoundListener.onItemViewBound(view);
    }


    public void setOnItemViewBoundListener(OnItemViewBoundListener listener)
    {
        onItemViewBoundListener = listener;
    }

    public void setAvatarPlaceHolder(String url)
    {
        avatarPlaceHolder = url;
    }


    public void notifyItemAdded()
    {
        // For example, with 5 entries position 4 animates; with an empty list this gives -1, so
        // nothing animates.
        targetPosition = getCount() - 1;
        notifyDataSetChanged();
    }

    public void notifyItemUpdated(int position)
    {
        targetPosition = position;
        notifyDataSetChanged();
    }

    public void removeItems(int rangeStart, int rangeEnd)
    {
        // The range is inclusive and must lie inside the list; for example, with 5 entries
        // removeItems(1, 3) clears positions 1 to 3 and leaves 2, while an out-of-range or
        // reversed range does nothing.
        if (rangeStart < getCount() && rangeEnd < getCount() && rangeStart > -1 && rangeEnd > -1 && rangeStart <= rangeEnd)
        {
            // Clearing a subList view removes the entries from the backing list, which must
            // therefore be modifiable.
            items.subList(rangeStart, rangeEnd + 1).clear();
            notifyDataSetChanged();
        }
    }

    public void setItems(List<AssessmentChatEntry> items)
    {
        // targetPosition is not reset, so the old target can animate again in the new list.
        this.items = items;
        notifyDataSetChanged();
    }


    public static class TesterMessageViewHolder
    {
        protected AssessmentTesterItemView itemView;

        public TesterMessageViewHolder(View itemView)
        {
            // Casting here throws ClassCastException if the view is not an
            // AssessmentTesterItemView.
            this.itemView = (AssessmentTesterItemView) itemView;
        }
    }

    public static class UserResponseViewHolder
    {
        protected AssessmentUserResponseItemView itemView;

        public UserResponseViewHolder(View itemView)
        {
            // Casting here throws ClassCastException if the view is not an
            // AssessmentUserResponseItemView.
            this.itemView = (AssessmentUserResponseItemView) itemView;
        }
    }
}
