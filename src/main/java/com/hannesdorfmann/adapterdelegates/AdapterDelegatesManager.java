/*
 * Routes RecyclerView adapter calls to delegates keyed by view type. getItemViewType picks the
 * delegate for a position; onCreateViewHolder and onBindViewHolder then look that delegate up
 * again by its type.
 */
package com.hannesdorfmann.adapterdelegates;

import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Keeps the delegates of an adapter by their view type and hands each call to the delegate that
 * takes the item.
 */
public class AdapterDelegatesManager<T> {

    /**
     * SparseArrayCompat keeps its keys sorted, so valueAt walks the delegates in ascending order
     * of view type.
     */
    private final SparseArrayCompat<AdapterDelegate<T>> delegates = new SparseArrayCompat<>();

    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<T> delegate) {
        int viewType = delegate.getItemViewType();
        // Each view type may have one delegate; a second one with the same type throws instead of
        // replacing the first.
        if (delegates.get(viewType) != null) {
            throw new IllegalArgumentException("An AdapterDelegate is already registered for the viewType = "
                    + viewType + ": " + delegates.get(viewType));
        }
        delegates.put(viewType, delegate);
        return this;
    }

    public AdapterDelegatesManager<T> removeDelegate(int viewType) {
        delegates.remove(viewType);
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        // The first match in key order wins: if delegates of types 1 and 5 both accept a position,
        // 1 is returned.
        for (int i = 0; i < delegates.size(); i++) {
            AdapterDelegate<T> delegate = delegates.valueAt(i);
            if (delegate.isForViewType(items, position)) {
                return delegate.getItemViewType();
            }
        }
        throw new IllegalArgumentException("No AdapterDelegate added that matches position=" + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegateFor(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Uses the holder's own view type, which RecyclerView set from getItemViewType when it
        // created the holder, instead of asking the delegates again.
        delegateFor(viewHolder.getItemViewType()).onBindViewHolder(items, position, viewHolder);
    }

    private AdapterDelegate<T> delegateFor(int viewType) {
        AdapterDelegate<T> delegate = delegates.get(viewType);
        if (delegate == null) {
            throw new NullPointerException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate;
    }
}
