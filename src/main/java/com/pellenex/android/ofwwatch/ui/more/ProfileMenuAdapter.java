/*
 * Shows ProfileMenu entries in a RecyclerView, inflating one list_profile_menu_item_view row per
 * entry and binding it by position. Taps on a row's title are reported to an optional listener.
 * setList swaps in a whole new backing list.
 */
package com.pellenex.android.ofwwatch.ui.more;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.R;

import java.util.ArrayList;
import java.util.List;

public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.PhrMenuItemViewHolder> {

  public interface OnItemClickListener {
    void onItemClick(ProfileMenu item);
  }

  private List<ProfileMenu> items;
  private OnItemClickListener onItemClickListener;

  public ProfileMenuAdapter(OnItemClickListener onItemClickListener) {
    this.items = new ArrayList<>();
    this.onItemClickListener = onItemClickListener;
  }

  @Override public PhrMenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.list_profile_menu_item_view, parent, false);
    return new PhrMenuItemViewHolder(itemView);
  }

  @Override public void onBindViewHolder(PhrMenuItemViewHolder holder, int position) {
    // The item is captured final so a title click reports the entry bound at this position.
    // Rebinding the holder replaces the listener.
    final ProfileMenu item = items.get(position);
    holder.getItemViewAsDerivedType().bindTo(item.getTitle());
    holder.getItemViewAsDerivedType().menuTitleView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The listener may be null, and then title clicks are ignored.
        if (onItemClickListener != null) {
          onItemClickListener.onItemClick(item);
        }
      }
    });
  }

  @Override public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  /**
   * Keeps the given list by reference and reports all its entries as inserted from position 0. A
   * null list makes getItemCount return 0.
   */
  public void setList (List<ProfileMenu> list) {
    items = list;
    notifyItemRangeInserted(0, getItemCount());
  }

  public class PhrMenuItemViewHolder extends RecyclerView.ViewHolder{

    public PhrMenuItemViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * The cast requires the row layout's root to be a ProfileMenuItemView; any other root throws
     * ClassCastException when bound.
     */
    public ProfileMenuItemView getItemViewAsDerivedType() {
      return (ProfileMenuItemView) itemView;
    }

  }
}
