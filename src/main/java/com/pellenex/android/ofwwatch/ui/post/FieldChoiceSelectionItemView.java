/*
 * Shows the choices of one custom post field as a single-choice list and writes the picked value
 * into the post. bindTo stores the post and the field, then loads the field's choices into the
 * adapter with this view as the row listener. When a row reports a checked choice, the view
 * records its position, puts the choice value into the post fields under the field key and tells
 * the post's field-changed listener. bindTo must come after onFinishInflate, which creates the
 * adapter.
 */
package com.pellenex.android.ofwwatch.ui.post;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.pellenex.android.ofwwatch.R;
import com.pellenex.android.ofwwatch.data.model.post.Choice;
import com.pellenex.android.ofwwatch.data.model.post.PostCustom;
import com.pellenex.android.ofwwatch.data.model.post.PostField;

public class FieldChoiceSelectionItemView extends FrameLayout implements
        ChoiceItemView.ChoiceItemListener {

    @InjectView(R.id.choices_listview)
    ListView choicesListView;

    private FieldChoiceAdapter fieldChoiceAdapter;

    private PostCustom postCustom;
    private PostField postField;

    public FieldChoiceSelectionItemView(Context context) {
        super(context);
    }

    public FieldChoiceSelectionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FieldChoiceSelectionItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        fieldChoiceAdapter = new FieldChoiceAdapter(getContext());
        choicesListView.setAdapter(fieldChoiceAdapter);
        choicesListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    public void onItemClickListener(Choice choice, int choicePosition, boolean isChecked) {
        // Unchecked events still reach the final notifyDataSetChanged, so the rows redraw from the
        // unchanged selected position.
        if (isChecked) {
            choicesListView.setSelection(choicePosition);
            fieldChoiceAdapter.setSelectedPosition(choicePosition);
            postCustom.getFields().put(postField.getKey(), choice.getValue());

            if (postCustom.getOnFieldChangedListener() != null) {
                postCustom.getOnFieldChangedListener().onValueChanged(postField, choice.getValue());
            }
        }
        fieldChoiceAdapter.notifyDataSetChanged();
    }

    public void bindTo(PostCustom postCustom, PostField field) {
        this.postCustom = postCustom;
        this.postField = field;

        // With no choices the adapter keeps its previous list, which is empty by default.
        if (field.getChoices() != null) {
            // The list's current selection becomes the adapter's starting selected position.
            fieldChoiceAdapter.setChoices(field.getChoices(), choicesListView.getSelectedItemPosition(), this);
        }
    }
}
