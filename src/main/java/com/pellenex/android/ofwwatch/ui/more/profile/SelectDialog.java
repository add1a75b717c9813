/*
 * Shows a scrolling list of strings inside an AlertDialog. The constructor inflates
 * custom_dialog_list and binds its ListView to an ArrayAdapter that starts empty. Callers then
 * fill the list with setList and receive taps through setItemClickListener.
 */
package com.pellenex.android.ofwwatch.ui.more.profile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pellenex.android.ofwwatch.R;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends AlertDialog {

  private ListView listView;
  private ArrayAdapter<String> adapter;

  /**
   * Being protected, this constructor can be called only from the same package or from a subclass.
   */
  protected SelectDialog(@NonNull Context context) {
    super(context);
    View v = LayoutInflater.from(context).inflate(R.layout.custom_dialog_list, null);
    setView(v);
    listView = (ListView) v.findViewById(R.id.lv);
    adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
    listView.setAdapter(adapter);
  }

  public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    listView.setOnItemClickListener(itemClickListener);
  }

  /**
   * Replaces the current rows instead of appending to them. ArrayAdapter notifies the list of
   * changes by default, so the rows refresh without any further call.
   */
  public void setList(List<String> list){
    adapter.clear();
    adapter.addAll(list);
  }

}
