/*
 * A RecyclerView adapter that lists nearby users, binding each row to an OFWNearbyItemView with a
 * Glide RequestManager and reporting taps as users. Each row stores its user id as a view tag. One
 * click listener, shared by all rows, reads that tag, finds the user in the list and passes it to
 * OnItemClickListener. setUsers replaces the whole list and addUsers appends to it.
 */
package com.pellenex.android.ofwwatch.ui.ofwnearby;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.RequestManager;
import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.UserDataLatLng;
import com.pellenex.android.ofwwatch.util.Lists;
import com.pellenex.android.ofwwatch.util.Strings;
import com.pellenex.android.ofwwatch.util.Views;

import java.util.ArrayList;
import java.util.List;

public class OFWNearbyAdapter extends RecyclerView.Adapter<OFWNearbyAdapter.ViewHolder> {

  private List<UserDataLatLng> users;

  private RequestManager imageLoader;

  private OnItemClickListener itemClickListener;

  /**
   * Looks the user up by id rather than by position, and only for clicks that Views.isNormalClick
   * accepts and only when a listener is set.
   */
  private View.OnClickListener itemRawClickListener = new View.OnClickListener() {

    @Override public void onClick(View v) {
      if (Views.isNormalClick(v)) {
        if (itemClickListener != null) {
          String userId = (String) v.getTag(R.id.item_view_tag);

          UserDataLatLng user = getItemById(userId);

          // If no user in the list matches the tag, the listener receives null.
          itemClickListener.onItemClick(user);
        }
      }
    }
  };

  public OFWNearbyAdapter(RequestManager imageLoader, OnItemClickListener itemClickListener) {
    this.users = new ArrayList<>();
    this.imageLoader = imageLoader;
    this.itemClickListener = itemClickListener;

    // Stable ids require getItemId to return the same value for the same item across updates.
    setHasStableIds(true);
  }

  @Override
  public long getItemId(int position) {
    UserDataLatLng item = getItem(position);

    // The id is the string's 32-bit hash widened to a long.
    return item.get_id().hashCode();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View itemView = inflater.inflate(R.layout.item_view_ofw_nearby, parent, false);

    return new ViewHolder(itemView);
  }

  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    UserDataLatLng user = getItem(position);

    if (user != null) {
      holder.itemView.setTag(R.id.item_view_tag, user.getUserId());

      holder.getItemView().bindTo(user, imageLoader);
      holder.getItemView().setOnClickListener(itemRawClickListener);
    }
  }

  @Override public int getItemCount() {
    // A null or empty list counts as zero rows.
    return !Lists.isEmpty(users) ? users.size() : 0;
  }

  public UserDataLatLng getItem(int position) {
    // An out-of-range position, such as -1 or getItemCount(), returns null instead of throwing;
    // onBindViewHolder skips null items.
    return position > -1 && position < getItemCount() ? users.get(position) : null;
  }

  public UserDataLatLng getItemById(String userId) {
    if (!Lists.isEmpty(users)) {
      for(UserDataLatLng user : users) {
        if (Strings.areEqual(user.getUserId(), userId)) {
          return user;
        }
      }
    }

    return null;
  }

  public void setUsers(List<UserDataLatLng> users) {
    this.users.clear();
    // Copies the items into the adapter's own list, so later changes to the caller's list do not
    // show until the next call.
    this.users.addAll(users);

    notifyDataSetChanged();
  }

  public void addUsers(List<UserDataLatLng> newUser) {
    if (!Lists.isEmpty(users)) {
      // The insert starts at the old count, so the notice covers exactly the appended rows: with
      // 10 rows and 5 new users it reports positions 10 to 14.
      int positionStart = getItemCount();

      users.addAll(newUser);

      notifyItemRangeInserted(positionStart, newUser.size());
    }
  }

  protected static class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
      super(itemView);
    }

    public OFWNearbyItemView getItemView() {
      // The cast needs the root view of item_view_ofw_nearby to be an OFWNearbyItemView.
      return (OFWNearbyItemView) itemView;
    }
  }

  public interface OnItemClickListener {
    public void onItemClick(UserDataLatLng user);
  }
}
