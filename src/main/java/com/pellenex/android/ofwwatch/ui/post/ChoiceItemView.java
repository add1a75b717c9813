package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.pellenex.android.ofwwatch.data.model.post.Choice;

/**
 * One option of a choice field: a radio button that shows the choice text, checked when its
 * position is the selected one, and tells the listener when it is tapped.
 */
public class ChoiceItemView extends RadioButton {

    public interface ChoiceItemListener {
        void onItemClickListener(Choice choice, int choicePosition, boolean isChecked);
    }

    public ChoiceItemView(Context context) {
        super(context);
    }

    public ChoiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindView(final Choice choice, final int position, int selectedPosition,
                         final ChoiceItemListener listener) {
        setText(choice.getText());
        setChecked(position == selectedPosition);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClickListener(choice, position, isChecked());
                }
            }
        });
    }
}
