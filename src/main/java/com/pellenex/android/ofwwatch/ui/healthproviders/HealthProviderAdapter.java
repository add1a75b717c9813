/*
 * Shows a list of HealthProvider records in a list view and reports taps on each row and on its
 * book and share buttons. getCount and getItem read the current list, newView inflates the row
 * layout, and bindView fills the row and attaches click handlers that pass the row position and
 * row view to the listeners. setHealthProviders swaps the list and calls notifyDataSetChanged so
 * the list asks for counts and rows again. A listener must be set before rows are bound, because
 * bindView only attaches handlers for listeners that are non-null at bind time.
 */
package com.pellenex.android.ofwwatch.ui.healthproviders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.HealthProvider;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;
import com.pellenex.android.ofwwatch.ui.misc.BindableItemClickListener;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.Collections;
import java.util.List;

public class HealthProviderAdapter extends BindableAdapter<HealthProvider>
{
    /**
     * Starts as an empty list so getCount and getItem work before any data arrives;
     * setHealthProviders may still store null, which getCount counts as zero rows.
     */
    private List<HealthProvider> healthProviders = Collections.emptyList();
    private BindableItemClickListener onItemClickListener;
    private BindableItemClickListener onBookButtonClickListener;
    private BindableItemClickListener onShareButtonClickListener;


    public HealthProviderAdapter(Context context)
    {
        super(context);
    }


    @Override
    public int getCount()
    {
        return healthProviders != null ? healthProviders.size() : 0;
    }


    @Override
    public HealthProvider getItem(int position)
    {
        // Has no bounds or null check, so it relies on the list asking only for positions below
        // getCount.
        return healthProviders.get(position);
    }


    @Override
    public long getItemId(int position)
    {
        // The position is used as the id, so ids follow list order rather than records: whichever
        // record sits at index 3 gets id 3, and that changes after setHealthProviders.
        return position;
    }


    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container)
    {
        // attachToRoot is false because the list adds the row itself; bindView casts the result,
        // so this layout's root must be a HealthProviderItemView.
        return inflater.inflate(R.layout.listview_item_health_provider, container, false);
    }


    @Override
    public void bindView(HealthProvider item, final int position, final View view)
    {
        // Throws ClassCastException if the inflated row is not a HealthProviderItemView.
        HealthProviderItemView itemView = (HealthProviderItemView) view;
        itemView.bindTo(item);

        // Listener fields are checked when the row is bound, so a listener set after rows are on
        // screen only reaches rows bound later.
        if (onItemClickListener != null)
        {
            MaterialRippleLayout rippleItem = ButterKnife.findById(view, R.id.ripple_item);
            rippleItem.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicks reach the listener only when Views.isNormalClick accepts them.
                    if (Views.isNormalClick(v))
                    {
                        // Passes the whole row view, not the ripple that was tapped, along with
                        // the position captured when the row was bound.
                        onItemClickListener.onItemClick(position, view);
                    }
                }
            });
        }

        if (onBookButtonClickListener != null)
        {
            MaterialRippleLayout rippleBook = ButterKnife.findById(view, R.id.ripple_book_button);
            rippleBook.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Views.isNormalClick(v))
                    {
                        onBookButtonClickListener.onItemClick(position, view);
                    }
                }
            });
        }

        if (onShareButtonClickListener != null)
        {
            MaterialRippleLayout rippleShare = ButterKnife.findById(view, R.id.ripple_share_button);
            rippleShare.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (Views.isNormalClick(v))
                    {
                        onShareButtonClickListener.onItemClick(position, view);
                    }
                }
            });
        }
    }


    public void setOnItemClickListener(BindableItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }


    public void setOnBookButtonClickListener(BindableItemClickListener onBookButtonClickListener)
    {
        this.onBookButtonClickListener = onBookButtonClickListener;
    }


    public void setOnShareButtonClickListener(BindableItemClickListener onShareButtonClickListener)
    {
        this.onShareButtonClickListener = onShareButtonClickListener;
    }


    /**
     * Stores the given list as is and redraws; passing null shows an empty list.
     */
    public void setHealthProviders(List<HealthProvider> healthProviders)
    {
        this.healthProviders = healthProviders;
        notifyDataSetChanged();
    }
}
