/*
 * Shows care team members in a RecyclerView list and narrows them by title through a Filter.
 * setItems keeps the caller's list as the unfiltered source and shows a copy of it. The filter
 * builds a new list from that source and swaps it in as the shown list. Binding works out each
 * member's display title and stores it back on the member, so later filtering compares against
 * that text. Clicks go to the supplied listener or, when none was given, to the row's own info
 * dialog.
 */
package com.pellenex.android.ofwwatch.ui.careteam;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.CareTeamMember;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class CareTeamAdapter extends RecyclerView.Adapter<CareTeamAdapter.ProfileCareTeamItemViewHolder> implements Filterable {

  private final OnItemClickListener onItemClickListener;

  /**
   * Rows currently shown, replaced wholesale by setItems or by each filter result.
   */
  private List<CareTeamMember> items;
  /**
   * Unfiltered source list from setItems, and null until setItems runs; every filter pass reads
   * it, so setItems must come first.
   */
  private List<CareTeamMember> originalItems;

  public CareTeamAdapter(OnItemClickListener onItemClickListener) {
    this.items = new ArrayList<CareTeamMember>();
    this.onItemClickListener = onItemClickListener;
  }

  @Override
  public ProfileCareTeamItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    final View itemView = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.list_care_team_item_view, viewGroup, false);
    return new ProfileCareTeamItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(ProfileCareTeamItemViewHolder holder, int position) {

    final CareTeamMember item = items.get(position);

    String userTitle = null;
    // The raw code "group_admin" is shown as "Group Admin", and any other title is used as is.
    if (Strings.areEqual(item.getUserTitle(), "group_admin")) {
      userTitle = "Group Admin";
    } else {
      userTitle = item.getUserTitle();
    }

    // With no title, the user type stands in, with underscores removed before capitalizing, so
    // "care_giver" becomes "caregiver" first.
    if (Strings.isBlank(userTitle) && !Strings.isBlank(item.getUserType())) {
      userTitle =
          Strings.capitalizeWordsGrammatically(item.getUserType().replace("_", ""));
    }

    // hold the userTitle for search functionality
    item.setUserTitle(userTitle);

    // Passing null makes the row view fall back to showing its own member info dialog on click.
    if (onItemClickListener != null) {
      holder.getItemViewAsDerivedType().bindTo(item, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (Views.isNormalClick(v)) {
            onItemClickListener.onItemClick(item);
          }
        }
      });
    } else {
      holder.getItemViewAsDerivedType().bindTo(item, null);
    }
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  @Override
  public Filter getFilter() {
    return new Filter() {

      @Override
      protected FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        // A blank query restores the source list itself, not a copy of it.
        if (Strings.isBlank(charSequence)) {
          filterResults.values = originalItems;
          filterResults.count = originalItems.size();
        } else {
          List<CareTeamMember> filterItems = new ArrayList<>();

          for (CareTeamMember item : originalItems) {
            // Only a whole title matches, ignoring case: "group admin" finds "Group Admin" but
            // "admin" does not.
            if (!Strings.isBlank(item.getUserTitle()) && item.getUserTitle().toLowerCase().equals(charSequence.toString().toLowerCase())) {
              filterItems.add(item);
            }
          }

          filterResults.values = filterItems;
          filterResults.count = filterItems.size();
        }

        return filterResults;
      }

      @Override
      protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // performFiltering runs on a Filter worker thread and publishResults on the UI thread, so
        // only this method swaps the shown list and notifies the view.
        items = (List<CareTeamMember>) filterResults.values;
        notifyDataSetChanged();
      }
    };
  }


  public static class ProfileCareTeamItemViewHolder extends RecyclerView.ViewHolder {

    public ProfileCareTeamItemViewHolder(View itemView) {
      super(itemView);

    }

    /**
     * The cast requires the root of list_care_team_item_view to be a CareTeamItemView.
     */
    public CareTeamItemView getItemViewAsDerivedType() {
      return (CareTeamItemView) itemView;
    }

  }

  public void setItems(List<CareTeamMember> careTeamMembers) {
    // The caller's list is kept by reference as the filter source, while the shown list is a
    // separate copy.
    originalItems = careTeamMembers;
    items = new ArrayList<CareTeamMember>(careTeamMembers);
    notifyDataSetChanged();
  }

  public static interface OnItemClickListener {

    public void onItemClick(CareTeamMember careTeamMember);

  }


}
