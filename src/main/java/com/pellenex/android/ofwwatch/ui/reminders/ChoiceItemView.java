/*
 * A single answer row that shows text and either a checkbox or a radio button. bindTo is called
 * for each bind, including when a row is reused. It stores the mode, position and callback, sets
 * the text, chooses which button is visible, and installs listeners on both buttons. Those
 * listeners report the checked state and the stored position to the callback. toggleSelection sets
 * the checked state on whichever button is in use.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;

public class ChoiceItemView extends RelativeLayout
{
  @InjectView(R.id.textview) TextView textView;
  @InjectView(R.id.checkbox) AppCompatCheckBox checkBox;
  @InjectView(R.id.radio_button) RadioButton radioButton;

  private int choiceMode;
  /**
   * The listeners read this field when they fire, so a reused row reports the position from its
   * latest bind.
   */
  private int position;

  private OnCheckBoxClickLister onCheckBoxClickListener;

  /**
   * The callback receives the new checked state and the row position from either button.
   */
  public interface OnCheckBoxClickLister
  {
    void onClick(boolean isChecked, int position);
  }

  public ChoiceItemView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // The child views have to be bound here, after inflation, because bindTo uses them directly.
    ButterKnife.inject(this);
  }

  public void bindTo(Choice choice, int choiceMode, boolean isTrueOrFalse, int textGravity, int pos,
                     OnCheckBoxClickLister listener)
  {
    this.choiceMode = choiceMode;
    this.position = pos;
    this.onCheckBoxClickListener = listener;
    textView.setText(choice.getText());
    textView.setGravity(textGravity);
    // True-or-false always uses the radio button. Otherwise single choice shows the radio button
    // and multiple choice the checkbox. Any other mode leaves the visibility from the last bind.
    if(!isTrueOrFalse)
    {
      switch(choiceMode)
      {
        case AbsListView.CHOICE_MODE_SINGLE:
          checkBox.setVisibility(GONE);
          radioButton.setVisibility(VISIBLE);
          break;
        case AbsListView.CHOICE_MODE_MULTIPLE:
          checkBox.setVisibility(VISIBLE);
          radioButton.setVisibility(GONE);
          break;
      }
    }
    else
    {
      checkBox.setVisibility(GONE);
      radioButton.setVisibility(VISIBLE);
    }

    // Each bind installs a new listener on both buttons, replacing the one from the previous bind.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        if(onCheckBoxClickListener != null)
        {
          onCheckBoxClickListener.onClick(isChecked, position);
        }
      }
    });

    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
      {
        if(onCheckBoxClickListener != null)
          onCheckBoxClickListener.onClick(isChecked, position);
      }
    });

    // The background selector depends on isCorrect and is applied even when the radio button is
    // hidden.
    if(choice.isCorrect())
      radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_radio_true));
    else
      radioButton.setBackground(getContext().getResources().getDrawable(R.drawable.selector_radio_false));
  }

  /**
   * Calling setChecked runs the installed listener whenever the state changes, so this also
   * reaches the callback.
   */
  public void toggleSelection(boolean isSelected)
  {
    if(checkBox.getVisibility() == VISIBLE)
      checkBox.setChecked(isSelected);
    else
      radioButton.setChecked(isSelected);
  }

  // region ================================== Setters  =========================================

  public void setOnCheckBoxClickListener(OnCheckBoxClickLister listener)
  {
    // A listener set here is replaced by the one passed to the next bindTo call.
    this.onCheckBoxClickListener = listener;
  }

  //endregion ================================== Setters  =========================================
}
