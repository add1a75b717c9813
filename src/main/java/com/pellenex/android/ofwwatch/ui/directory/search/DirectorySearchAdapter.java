/*
 * Reuses SearchResultsAdapter with the directory search row layout and binds each Item by casting
 * its row to DirectorySearchItemView, so that layout's root must be that class.
 */
package com.pellenex.android.ofwwatch.ui.directory.search;

import android.content.Context;
import android.view.View;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.SearchResultsAdapter;

/**
 * The search results, each in a DirectorySearchItemView.
 */
public class DirectorySearchAdapter extends SearchResultsAdapter {

    public DirectorySearchAdapter(Context context) {
        super(context, R.layout.item_view_directory_search);
    }

    @Override
    public void bindView(Item item, int position, View view) {
        ((DirectorySearchItemView) view).bindTo(item);
    }
}
