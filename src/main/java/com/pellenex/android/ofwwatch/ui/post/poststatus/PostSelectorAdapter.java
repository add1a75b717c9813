/*
 * Shows a list of care plans as rows with a radio button, marks one row as checked, and reports
 * row or radio taps to one registered listener. The view holder is an inner class, so its click
 * handlers read the adapter's current list and listener at the moment of the tap. Only
 * setPositionChecked moves the check mark, so the listener owner must call it to change the
 * checked row.
 */
package com.pellenex.android.ofwwatch.ui.post.poststatus;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.CarePlan;

import java.util.ArrayList;
import java.util.List;

public class PostSelectorAdapter extends RecyclerView.Adapter<PostSelectorAdapter.PostSelectorItemViewHolder> {
  private List<CarePlan> carePlanList = new ArrayList<>();
  /**
   * Starts at 0, so row 0 is drawn checked until setPositionChecked is called; a value outside the
   * list leaves every row unchecked.
   */
  private int positionChecked;

  @Override
  public PostSelectorItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_item_post_selector, parent, false);
    return new PostSelectorItemViewHolder(view);
  }

  @Override public void onBindViewHolder(PostSelectorItemViewHolder holder, int position) {
    CarePlan carePlan = carePlanList.get(position);
    // Every row is rebound with its own checked flag, so after the full refresh in
    // setPositionChecked the previously selected row is drawn unchecked.
    holder.getItemView().bindTo(carePlan, (position == positionChecked));
  }

  @Override public int getItemCount() {
    return carePlanList.size();
  }

  public void setPositionChecked(int position){
    this.positionChecked = position;
    notifyDataSetChanged();
  }

  public void setCarePlanList(List<CarePlan> carePlanList) {
    // Keeps the caller's list object itself, not a copy, so later changes to that list show up on
    // the next bind.
    this.carePlanList = carePlanList;
    notifyDataSetChanged();
  }

  public class PostSelectorItemViewHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener, PostSelectorItemView.OnRadioClickListener {

    public PostSelectorItemViewHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
    }

    public PostSelectorItemView getItemView() {
      // Called on every bind, so the radio listener is set again on whichever holder now owns this
      // recycled row.
      PostSelectorItemView postSelectorItemView = ((PostSelectorItemView) itemView);
      postSelectorItemView.setOnRadioClickListener(this);
      return postSelectorItemView;
    }

    @Override public void onClick(View v) {
      if (onItemClickListener != null) onItemClickListener.onItemClick(v, getLayoutPosition(),
          carePlanList.get(getLayoutPosition()));
    }

    @Override public void onRadioClick() {
      // A radio tap reports a null view, which lets the listener tell it apart from a tap on the
      // whole row.
      if (onItemClickListener != null) onItemClickListener.onItemClick(null, getLayoutPosition(),
          carePlanList.get(getLayoutPosition()));
    }
  }

  public interface OnItemClickListener {
    void onItemClick(View view, int position, CarePlan carePlan);
  }

  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }
}
