/*
 * An ArrayAdapter of SearchableItem rows that keeps its own lists instead of ArrayAdapter's
 * storage. mOrigList holds every item passed to setList, and mList holds the rows currently shown.
 * The filter scans mOrigList case-insensitively for up to 15 matches and publishes them into
 * mList, which getView, getCount and getItem then read. notifyItemClick forwards a chosen row to
 * the listener set with setOnActionClickListener, so that listener must be set before any click is
 * reported.
 */
package com.pellenex.android.ofwwatch.ui.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.util.Strings;

import java.util.ArrayList;
import java.util.List;

public class SearchableAdapter extends ArrayAdapter<SearchableAdapter.SearchableItem> {

    private Context mContext;
    private final int listItemLayoutId;
    private List<SearchableItem> mOrigList;
    private List<SearchableItem> mList;

    private final SearchToolFilter filter;

    private OnSearchEventListener mOnSearchEventListener;

    public SearchableAdapter(Context context) {
        // The layout id passed to super goes unused for rows, because getView inflates
        // listItemLayoutId itself and getCount reads mList.
        super(context, R.layout.listview_item_search_with_subitem);
        this.mContext = context;
        filter = new SearchToolFilter();
        listItemLayoutId = R.layout.listview_item_search_with_subitem;
        mOrigList = new ArrayList<>();
        mList = new ArrayList<>();
    }

    public SearchableAdapter(Context context, int listItemResourceId) {
        super(context, listItemResourceId);
        this.mContext = context;
        filter = new SearchToolFilter();
        listItemLayoutId = listItemResourceId;
        mOrigList = new ArrayList<>();
        mList = new ArrayList<>();
    }

    public void setOnActionClickListener(OnSearchEventListener onSearchEventListener) {
        mOnSearchEventListener = onSearchEventListener;
    }

    public void setList(List<SearchableItem> list) {
        // Appends rather than replaces, so earlier items stay in both lists; after a filter has
        // run, mList is the published result list and grows too.
        mList.addAll(list);
        mOrigList.addAll(list);
        SearchableAdapter.this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused, and a new one is inflated only when none is given.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(listItemLayoutId, parent, false);
        }

        SearchableItem searchableItem = mList.get(position);

        // The row layout must contain both txt_searchable and txt_searchable_sub_item.
        TextView tvItem = ((TextView) convertView
                .findViewById(R.id.txt_searchable));
        tvItem.setText(searchableItem.getItemText());
        TextView tvSubItem = ((TextView) convertView
                .findViewById(R.id.txt_searchable_sub_item));
        tvSubItem.setText(searchableItem.getSubItemText());
        // A blank sub-text removes the second line from layout rather than leaving an empty gap.
        tvSubItem.setVisibility((Strings.isBlank(searchableItem
                .getSubItemText())) ? View.GONE : View.VISIBLE);

        return convertView;

    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public SearchableItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }


    private class SearchToolFilter extends Filter {

        @Override
        protected FilterResults performFiltering(
                CharSequence constraint) {

            // A null constraint or an empty source list gives null results, and publishResults
            // then keeps the list currently shown.
            if (constraint == null || mOrigList == null
                    || mOrigList.size() == 0) {
                return null;
            }

            FilterResults filterResults = new FilterResults();

            // Case-insensitive match on the searchable text, at most 15 results
            final int MAX = 15;

            List<SearchableItem> limitedResults = new ArrayList<>();

            for (SearchableItem sitem : mOrigList) {

                // Both sides are lowercased and the query is also trimmed, so " dub" matches
                // "Dubai". SearchableItem does not override equals, so the duplicate check only
                // skips the same instance added twice.
                if (sitem
                        .getSearchableText()
                        .toLowerCase()
                        .contains(constraint.toString().toLowerCase().trim())
                        && !limitedResults.contains(sitem)) {
                    limitedResults.add(sitem);
                }

                // Stops scanning as soon as 15 matches are collected, so later matches are never
                // seen.
                if (limitedResults.size() == MAX) {
                    break;
                }
            }

            filterResults.values = limitedResults;
            filterResults.count = limitedResults.size();

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            if (results == null)
                return;

            // Replaces the shown list with the filtered one; mOrigList is untouched, so a later,
            // wider query can find items again.
            mList = (ArrayList<SearchableItem>) results.values;
            notifyDataSetChanged();

        }
    }

    /**
     * A row with separate match text, main text and optional sub text. toString returns the match
     * text, which Filter.convertResultToString returns by default.
     */
    public static class SearchableItem {

        private String searchableText;
        private String itemText;
        private String subItemText;

        public SearchableItem(String seachableText, String itemText,
                              String subItemText) {
            this.searchableText = seachableText;
            this.itemText = itemText;
            this.subItemText = subItemText;
        }

        public String getSearchableText() {
            return searchableText;
        }

        public String getItemText() {
            return itemText;
        }

        public String getSubItemText() {
            return subItemText;
        }

        @Override
        public String toString() {
            return searchableText;
        }
    }

    public void notifyItemClick(int position){
        // getItem reads mList, so position counts within the filtered rows.
        mOnSearchEventListener.onResultSelected(getItem(position));

    }

    public interface OnSearchEventListener{

        void onResultSelected(SearchableItem item);

    }
}
