package com.pellenex.android.ofwwatch.ui.resources.faq;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.data.model.careplan.Item;
import com.pellenex.android.ofwwatch.ui.misc.SearchResultsAdapter;

/**
 * The FAQ items (care-plan items of the FAQ plan) as rows showing their titles.
 */
public class FaqAdapter extends SearchResultsAdapter {

    public FaqAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public void bindView(Item item, int position, View view) {
        ((TextView) view).setText(item.getTitle());
    }
}
