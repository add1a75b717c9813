/*
 * Adapts a list of Choice items to ChoiceItemView rows. newView inflates a row and bindView hands
 * it the item along with the adapter-wide choice mode, text gravity, true-or-false flag, checkbox
 * callback and position. setChoices swaps the list and refreshes the view. The choice-mode and
 * gravity setters do not refresh, so they only affect rows bound after the change.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;
import com.pellenex.android.ofwwatch.ui.misc.BindableAdapter;

import java.util.Collections;
import java.util.List;

public class ChoiceAdapter extends BindableAdapter<Choice>
{
  /**
   * The list starts empty, so getCount is 0 until setChoices is called.
   */
  private List<Choice> choices = Collections.emptyList();
  private ChoiceItemView.OnCheckBoxClickLister onCheckBoxClickListener;
  /**
   * The defaults are single-choice mode and left-aligned text.
   */
  private int choiceMode = AbsListView.CHOICE_MODE_SINGLE;
  private int textGravity = Gravity.LEFT;
  private boolean isTrueOrFalse;

  public ChoiceAdapter(Context context, boolean isTrueOrFalse, ChoiceItemView.OnCheckBoxClickLister onCheckBoxClickListener)
  {
    super(context);
    this.onCheckBoxClickListener = onCheckBoxClickListener;
    this.isTrueOrFalse = isTrueOrFalse;
  }

  @Override
  public Choice getItem(int position)
  {
    return choices.get(position);
  }

  @Override
  public View newView(LayoutInflater inflater, int position, ViewGroup container)
  {
    // The layout's root must be a ChoiceItemView, because bindView casts the view to that type.
    return inflater.inflate(R.layout.listview_item_choice, container, false);
  }

  @Override
  public void bindView(Choice item, int position, View view)
  {
    ChoiceItemView choiceItemView = (ChoiceItemView) view;
    choiceItemView.bindTo(item, choiceMode, isTrueOrFalse, textGravity, position, onCheckBoxClickListener);
  }

  @Override
  public int getCount()
  {
    return choices.size();
  }

  @Override public long getItemId(int position)
  {
    // The id is just the position, so ids do not follow a choice when the list changes.
    return position;
  }

  // region ================================== Setters  =========================================

  public void setChoices(List<Choice> choices)
  {
    // The caller's list is kept by reference and read from directly afterwards.
    this.choices = choices;
    notifyDataSetChanged();
  }

  public void setChoiceMode(int choiceMode)
  {
    // No change notification is sent, so rows already on screen keep the old mode until they are
    // bound again.
    this.choiceMode = choiceMode;
  }

  public void setTextGravity(int textGravity)
  {
    this.textGravity = textGravity;
  }

  //endregion ================================== Setters  =========================================
}
