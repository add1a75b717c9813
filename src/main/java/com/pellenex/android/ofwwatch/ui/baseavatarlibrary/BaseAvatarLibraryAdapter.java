/*
 * Backs a list of avatar items for an adapter view. setAvatars swaps in a new list and tells
 * observers to refresh, and the count, item and id lookups all read that list.
 */
package com.pellenex.android.ofwwatch.ui.baseavatarlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class BaseAvatarLibraryAdapter extends BindableAdapter<BaseAvatarLibraryItem> {
  /**
   * Starts as an empty list, so getCount returns 0 until setAvatars is called.
   */
  private List<BaseAvatarLibraryItem> avatars = Collections.emptyList();

  public BaseAvatarLibraryAdapter(
      Context context) {
    super(context);
  }

  @Override public int getCount() {
    return avatars.size();
  }

  @Override public BaseAvatarLibraryItem getItem(int position) {
    return avatars.get(position);
  }

  /**
   * The id is just the position, so ids do not stay with an item across setAvatars calls.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View newView(LayoutInflater inflater, int position, ViewGroup container) {
    return null;
  }

  @Override public void bindView(BaseAvatarLibraryItem item, int position, View view) {
  }

  public void setAvatars(List<BaseAvatarLibraryItem> avatars) {
    this.avatars = avatars;
    notifyDataSetChanged();
  }
}
