/*
 * Shows a list of Brand objects in a RecyclerView, one item_view_brand row per entry, and passes
 * row taps to an optional listener. The owner supplies the list with setBrands, which rebinds
 * every row. Each holder casts its root view to BrandsItemView and has it render the brand at its
 * position. Clicks are mapped back to a Brand through the same list.
 */
package com.pellenex.android.ofwwatch.ui.brands;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.Brand;

import java.util.ArrayList;
import java.util.List;

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.BrandViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until data arrives. It must never become null,
     * because getItemCount calls size() on it.
     */
    private List<Brand> brands = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BrandsAdapter(Context context) {
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The layout's root
        // must be a BrandsItemView for getItemView's cast to succeed.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_brand, parent,
                false);
        return new BrandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        Brand brand = brands.get(position);
        holder.getItemView().bindTo(brand);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public void setBrands(List<Brand> brands) {
        // Keeps the caller's list reference rather than a copy, so the adapter and the caller read
        // the same list.
        this.brands = brands;
        notifyDataSetChanged();
    }

    public List<Brand> getBrands() {
        return brands;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class BrandViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public BrandViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public BrandsItemView getItemView() {
            return (BrandsItemView) itemView;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The brand is looked up in the list by the holder's current layout position, so
                // the listener gets the row that is shown.
                onItemClickListener.onItemClick(v, getLayoutPosition(), brands.get(getLayoutPosition()));
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Brand brand);
    }
}
