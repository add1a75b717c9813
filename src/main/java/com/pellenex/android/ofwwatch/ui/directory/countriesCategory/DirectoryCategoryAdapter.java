/*
 * Backs a filterable list of CategoryCountry rows. all holds a copy of the list given at
 * construction, and shown is the subset displayed, which starts as that same list. The Filter's
 * performFiltering builds a new matching list from all on a worker thread. publishResults swaps
 * that list into shown on the UI thread and notifies the list view. getCount, getItem and
 * getItemId read whichever subset was published last.
 */
package com.pellenex.android.ofwwatch.ui.directory.countriesCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.directory.CategoryCountry;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The countries or categories of a directory type. The filter keeps those whose name contains the
 * typed text, ignoring case; an empty text shows them all.
 */
public class DirectoryCategoryAdapter extends BindableAdapter<CategoryCountry> implements Filterable {

    private final List<CategoryCountry> all;
    private List<CategoryCountry> shown;

    public DirectoryCategoryAdapter(Context context, List<CategoryCountry> categories) {
        super(context);
        // Copied so later changes to the caller's list don't change the rows or the filter's
        // source.
        this.all = new ArrayList<>(categories);
        this.shown = this.all;
    }

    @Override
    public CategoryCountry getItem(int position) {
        return shown.get(position);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current subset, so a row's id changes when filtering moves
        // it.
        return position;
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup container) {
        return inflater.inflate(R.layout.item_view_directory_category, container, false);
    }

    @Override
    public void bindView(CategoryCountry item, int position, View view) {
        ((DirectoryCategoryItemView) view).bindTo(item);
    }

    @Override
    public Filter getFilter() {
        // A new Filter per call; it keeps no state of its own, reading all and replacing shown.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Trimmed and lowercased with the default locale, e.g. "  Phil " becomes "phil",
                // which matches a category named "Philippines".
                String text = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.getDefault());
                List<CategoryCountry> found = new ArrayList<>();
                for (CategoryCountry category : all) {
                    // A category with a null name appears only when the text is empty.
                    if (text.isEmpty() || (category.getCategory() != null
                            && category.getCategory().toLowerCase(Locale.getDefault()).contains(text))) {
                        found.add(category);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // shown is replaced by a new list, never mutated, so filtering never changes all.
                shown = (List<CategoryCountry>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
