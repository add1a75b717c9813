/*
 * Displays one poll choice as either a checkbox or a radio button and reports check changes
 * together with its list position. bindTo picks the visible control from the choice mode, sets its
 * text, and installs listeners on both controls. Those listeners recolour the text and pass each
 * change to the current OnCheckBoxClickListener. toggleSelection and setEnabled act on the
 * controls without rebinding, and setEnabled only recolours unchecked choices.
 */
package com.pellenex.android.ofwwatch.ui.reminders;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.careplan.Choice;

public class PollChoiceItemView extends RelativeLayout {

    @InjectView(R.id.checkbox)
    AppCompatCheckBox choiceCheckbox;
    @InjectView(R.id.radio_button)
    AppCompatRadioButton choiceRadioButton;

    private OnCheckBoxClickListener onCheckBoxClickListener;

    /**
     * Position and mode are stored at each bind; the listeners read position when an event fires,
     * so a rebind changes the reported position.
     */
    private int position;
    private int choiceMode;

    public interface OnCheckBoxClickListener {

        void onClick(boolean isChecked, int position);
    }

    public PollChoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    public void bindTo(Choice choice, int choiceMode, boolean isTrueOrFalse, int position,
                       OnCheckBoxClickListener onCheckBoxClickListener) {
        this.choiceMode = choiceMode;
        this.position = position;
        this.onCheckBoxClickListener = onCheckBoxClickListener;

        // Example: CHOICE_MODE_SINGLE shows the radio button with the choice text, and
        // CHOICE_MODE_MULTIPLE shows the checkbox; any other mode leaves visibility and text as
        // they were. True-or-false choices always use the radio button, and no text is set for
        // them here.
        if (!isTrueOrFalse) {
            switch (choiceMode) {
                case AbsListView.CHOICE_MODE_SINGLE:
                    choiceCheckbox.setVisibility(GONE);
                    choiceRadioButton.setVisibility(VISIBLE);
                    choiceRadioButton.setText(choice.getText());
                    break;
                case AbsListView.CHOICE_MODE_MULTIPLE:
                    choiceCheckbox.setVisibility(VISIBLE);
                    choiceRadioButton.setVisibility(GONE);
                    choiceCheckbox.setText(choice.getText());
                    break;
            }
        } else {
            choiceCheckbox.setVisibility(GONE);
            choiceRadioButton.setVisibility(VISIBLE);
        }

        // Checked text turns white and unchecked text returns to sc_black. The listener field is
        // read when the change fires, so a listener set later through setOnCheckBoxClickListener
        // receives it, and a null listener is skipped.
        choiceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    choiceCheckbox.setTextColor(Color.WHITE);
                } else {
                    choiceCheckbox.setTextColor(buttonView.getResources().getColor(R.color.sc_black));
                }
                if (PollChoiceItemView.this.onCheckBoxClickListener != null) PollChoiceItemView.this
                        .onCheckBoxClickListener.onClick(isChecked, PollChoiceItemView.this.position);
            }
        });

        choiceRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    choiceRadioButton.setTextColor(Color.WHITE);
                } else {
                    choiceRadioButton.setTextColor(buttonView.getResources().getColor(R.color.sc_black));
                }

                if (PollChoiceItemView.this.onCheckBoxClickListener != null) PollChoiceItemView.this
                        .onCheckBoxClickListener.onClick(isChecked, PollChoiceItemView.this.position);
            }
        });
    }

    public void toggleSelection(boolean selected) {
        int textColor = selected ? Color.WHITE : getResources().getColor(R.color.sc_black);

        // The checkbox is used when it is visible, otherwise the radio button. setChecked fires
        // the change listener when the state actually changes, so the callback also runs for a
        // selection made in code.
        if (choiceCheckbox.getVisibility() == VISIBLE) {
            choiceCheckbox.setChecked(selected);
            choiceCheckbox.setTextColor(textColor);
        } else {
            choiceRadioButton.setChecked(selected);
            choiceRadioButton.setTextColor(textColor);
        }
    }

    public void setOnCheckBoxClickListener(OnCheckBoxClickListener onCheckBoxClickListener) {
        this.onCheckBoxClickListener = onCheckBoxClickListener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Checked choices keep their white text; only unchecked ones turn hr_grey when disabled or
        // sc_black when enabled.
        if (!choiceCheckbox.isChecked() && !choiceRadioButton.isChecked()) {
            int color = enabled ? getResources().getColor(R.color.sc_black) : getResources().getColor
                    (R.color.hr_grey);
            choiceCheckbox.setTextColor(color);
            choiceRadioButton.setTextColor(color);
        }

        choiceCheckbox.setEnabled(enabled);
        choiceRadioButton.setEnabled(enabled);
    }
}
