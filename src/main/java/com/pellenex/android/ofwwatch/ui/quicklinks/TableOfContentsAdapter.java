/*
 * Backs a RecyclerView of ScheduledActivity rows. setContents replaces the list, and each row is
 * inflated as a TableOfContentsItemView and bound to its item. The adapter itself is the click
 * listener for every row and reports the clicked item to the OnItemClickListener.
 */
package com.pellenex.android.ofwwatch.ui.quicklinks;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.ScheduledActivity;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.List;

public class TableOfContentsAdapter extends RecyclerView.Adapter<TableOfContentsAdapter.ViewHolder>
    implements View.OnClickListener {
  private OnItemClickListener itemClickListener;
  private List<ScheduledActivity> contents;

  public TableOfContentsAdapter(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_item_view_table_of_contents, parent, false);
    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    holder.getItemView().bindTo(getItem(position));
    // The position tag is written on the row and on its child view so a click can be mapped back
    // to its row, and it is rewritten on every bind because recycled views change position.
    holder.getItemView().setTag(R.id.item_view_tag, position);
    holder.getItemView().getChildView().setTag(R.id.item_view_tag, position);
    holder.getItemView().setOnClickListener(this);
  }

  @Override public int getItemCount() {
    // A null or empty list counts as zero rows.
    return !Lists.isEmpty(contents) ? contents.size() : 0;
  }

  public ScheduledActivity getItem(int position) {
    // Positions outside 0 to count minus one give null: with a three-item list, position 3 returns
    // null.
    return (position > -1 && position < getItemCount()) ? contents.get(position) : null;
  }

  public void setContents(List<ScheduledActivity> contents) {
    this.contents = contents;
    notifyDataSetChanged();
  }

  @Override
  public void onClick(View v) {
    if (Views.isNormalClick(v) && itemClickListener != null) {
      // The tag is unboxed as an int, which relies on onBindViewHolder having set it on the
      // clicked row.
      int position = (int) v.getTag(R.id.item_view_tag);
      itemClickListener.onItemClick(getItem(position));
    }
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public TableOfContentsItemView getItemView() {
      return (TableOfContentsItemView) itemView;
    }
  }

  public interface OnItemClickListener {
    void onItemClick(ScheduledActivity item);
  }
}
