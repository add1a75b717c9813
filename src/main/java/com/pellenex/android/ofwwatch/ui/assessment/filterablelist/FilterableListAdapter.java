/*
 * Backs a list of FilterableListItem rows with a text filter. The constructor sorts the given
 * items with the item comparator and copies them into two lists. source keeps the full set, and
 * items is the subset that the list shows. The Filter from getFilter reads source on a background
 * thread and hands its matches to publishResults, which swaps them into items on the UI thread.
 * Each row is a CheckedTextView, and a normal click passes the row's item to the
 * OnItemSelectedListener.
 */
package com.pellenex.android.ofwwatch.ui.assessment.filterablelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.conversational.FilterableListItem;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FilterableListAdapter extends ArrayAdapter<FilterableListItem> implements Filterable {

  /**
   * Every count, getItem and getItemByText call reads this list. publishResults replaces it with
   * the filter's result list, so after any filter run it is a separate list from source.
   */
  private List<FilterableListItem> items;
  /**
   * The full item set; filtering always starts from here, so narrowing never loses items.
   */
  private List<FilterableListItem> source;
  private FilterableListItem.ItemComparator comparator = new FilterableListItem.ItemComparator();
  private OnItemSelectedListener onItemSelectedListener;

  public interface OnItemSelectedListener {
    void onItemSelected(FilterableListItem item);
  }

  /**
   * Collections.sort reorders the caller's sourceList in place before both copies are made. The
   * superclass gets no objects; getCount and getItem are overridden so rows come only from items.
   */
  public FilterableListAdapter(Context context, List<FilterableListItem> sourceList,
      OnItemSelectedListener listener) {
    super(context, R.layout.filterable_list_item_view);
    Collections.sort(sourceList, comparator);
    this.items = new ArrayList<>();
    this.items.addAll(sourceList);
    this.source = new ArrayList<>();
    this.source.addAll(sourceList);
    this.onItemSelectedListener = listener;
  }

  @Override
  public int getCount() {
    return items != null ? items.size() : 0;
  }

  public int getSourceCount() {
    return source != null ? source.size() : 0;
  }

  @Override
  public FilterableListItem getItem(int position) {
    return items.get(position);
  }

  /**
   * super.getView inflates or reuses the layout passed to the constructor, and the cast needs that
   * layout's root to be a CheckedTextView. The text it sets is then overwritten with getText().
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = super.getView(position, convertView, parent);
    final CheckedTextView textView = (CheckedTextView) view;
    FilterableListItem item = getItem(position);
    textView.setText(item.getText());
    // getItem(position) is read again when the click happens, so it returns whatever items holds
    // at that position at that moment.
    textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (Views.isNormalClick(view)) {
          if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(getItem(position));
          }
        }
      }
    });
    return view;
  }

  @Override public Filter getFilter() {
    return new Filter() {

      @SuppressWarnings("unchecked") @Override protected void publishResults(CharSequence filter, FilterResults results) {
        // NOTE: this function is *always* called from the UI thread.
        items = (List) results.values;
        notifyDataSetChanged();
      }

      @SuppressWarnings("unchecked") @Override protected FilterResults performFiltering(CharSequence constraint) {
        // NOTE: this function is *always* called from a background thread, and
        // not the UI thread.
        FilterResults filterResults = new FilterResults();
        ArrayList<FilterableListItem> tempList = new  ArrayList<FilterableListItem>();
        // constraint is the result from text you want to filter against.
        // Longer constraints match anywhere in the text, single characters match the start.
        CharSequence sequence = constraint.toString().toLowerCase();
        for(int i = 0; i < getSourceCount(); i++){
          FilterableListItem item = source.get(i);
          if(sequence.length() > 1) {
            if (item.getText().toLowerCase().contains(sequence.toString()))
              tempList.add(item);
          } else {
            if (item.getText().toLowerCase().startsWith(sequence.toString()))
              tempList.add(item);
          }
        }
        filterResults.count = tempList.size();
        filterResults.values = tempList;
        return filterResults;
      }
    };
  }

  /**
   * With sort true, the caller's list is reordered in place. Both lists are reset to its contents,
   * which drops any active filter.
   */
  public void setList(List<FilterableListItem> list, boolean sort) {
    if(sort) {
      Collections.sort(list, comparator);
    }
    items.clear();
    source.clear();
    items.addAll(list);
    source.addAll(list);
    notifyDataSetChanged();
  }

  /**
   * Both lists are re-sorted so the new item sits in comparator order. It is shown even if it
   * doesn't match the current filter, until the next filter run.
   */
  public void addItemToSource(FilterableListItem item) {
    source.add(item);
    items.add(item);
    Collections.sort(source, comparator);
    Collections.sort(items, comparator);
    notifyDataSetChanged();
  }

  /**
   * List.remove drops only the first element equal to item, from each list.
   */
  public void removeItemFromSource(FilterableListItem item) {
    source.remove(item);
    items.remove(item);
    notifyDataSetChanged();
  }

  /**
   * Searches items, which is the filtered list, not source. The match is exact but ignores case.
   * The result is null for blank text, an empty list or no match.
   */
  public FilterableListItem getItemByText(String text) {
    FilterableListItem foundItem = null;
    if(!Strings.isBlank(text) && !Lists.isEmpty(items)) {
      for (FilterableListItem item : items) {
        if (item.getText().equalsIgnoreCase(text)) {
          foundItem = item;
          break;
        }
      }
    }
    return foundItem;
  }
}
